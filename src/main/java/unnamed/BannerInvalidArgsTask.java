/*
 * Reports a banner load failure with code -1 and a fixed argument message to the ad's own
 * callback.
 */
package unnamed;

import com.valretix.openapi.MGBannerAd;
import com.valretix.openapi.ad.MGBannerAdImpl;

/**
 * 跟banner广告有关的异步任务
 */
public class BannerInvalidArgsTask implements Runnable {
    final MGBannerAdImpl impl;

    public BannerInvalidArgsTask(MGBannerAdImpl mgBannerAd) {
        impl = mgBannerAd;
    }

    @Override
    public void run() {
        // Unlike the listener-based tasks, this reads the callback from the ad itself and does
        // nothing when none is set.
        if (impl.mCallback != null) {
            ((MGBannerAd.BannerAdCallback) impl.mCallback).onLoadFailed(-1, "activity and blockId won'n be null");
        }
    }
}
