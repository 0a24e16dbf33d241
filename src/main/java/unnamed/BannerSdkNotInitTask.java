/*
 * Reports a banner load failure with code -1 and a fixed not-initialised message to the ad's
 * callback, if one is set when the task runs.
 */
package unnamed;

import com.valretix.openapi.MGBannerAd;
import com.valretix.openapi.ad.MGBannerAdImpl;

public class BannerSdkNotInitTask implements Runnable {
    final MGBannerAdImpl impl;

    public BannerSdkNotInitTask(MGBannerAdImpl mgBannerAd) {
        impl = mgBannerAd;
    }

    @Override
    public void run() {
        if (impl.mCallback != null) {
            ((MGBannerAd.BannerAdCallback) impl.mCallback).onLoadFailed(-1, "did nor init ValreTix sdk");
        }
    }
}
