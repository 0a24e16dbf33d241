/*
 * Holds the activity, request and platform list until the handler runs it, then calls
 * loadPlatforms on the main looper when performLoadAd was called from another thread.
 */
package unnamed;

import com.valretix.core.bean.AdRequest;
import android.app.Activity;

import java.util.List;

class LoadPlatformsTask implements Runnable {

    final ExpressNativeAdProcessor processor;
    final Activity activity;
    final AdRequest request;
    final List platforms;

    LoadPlatformsTask(ExpressNativeAdProcessor processor, Activity activity, AdRequest request, List platforms) {
        this.processor = processor;
        this.activity = activity;
        this.request = request;
        this.platforms = platforms;
    }

    @Override
    public void run() {
        processor.loadPlatforms(activity, request, platforms);
    }
}
