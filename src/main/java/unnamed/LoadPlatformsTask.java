package unnamed;

import android.app.Activity;

import java.util.List;

/**
 * Defers loadPlatforms to the main thread when performLoadAd is called from another thread.
 */
class LoadPlatformsTask implements Runnable {

    final ExpressNativeAdProcessor processor;
    final Activity activity;
    final AdRequest2 request;
    final List platforms;

    LoadPlatformsTask(ExpressNativeAdProcessor processor, Activity activity, AdRequest2 request, List platforms) {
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
