/*
 * Defers one ad load. The constructor captures the processor, activity, request and platform, and
 * whatever thread or handler the task is posted to runs it by passing all four unchanged to the
 * processor's realLoadAd.
 */
package unnamed;

import com.valretix.core.bean.AdRequest;
import android.app.Activity;

import com.valretix.core.strategy.FixedNativeAdProcessor;
import com.valretix.platform.nativead.AbstractFixedNativePlatform;

public class AdLoadTask implements Runnable {

    final FixedNativeAdProcessor processor;

    final Activity activity;

    final AdRequest request;

    final AbstractFixedNativePlatform platform;

    public AdLoadTask(FixedNativeAdProcessor processor, Activity activity, AdRequest request, AbstractFixedNativePlatform platform) {
        this.processor = processor;
        this.activity = activity;
        this.request = request;
        this.platform = platform;
    }

    @Override
    public void run() {
        this.processor.realLoadAd(this.activity, this.request, this.platform);
    }
}
