/*
 * Reports a banner load failure with code -1 and the same fixed argument message as
 * BannerInvalidArgsTask, using the ad's own callback if one is set.
 */
package unnamed;

import com.valretix.openapi.MGBannerAd;
import com.valretix.openapi.ad.MGBannerAdImpl;

public class BannerMissingArgsTask implements Runnable {
    final MGBannerAdImpl impl;

    public BannerMissingArgsTask(MGBannerAdImpl mgBannerAd) {
        impl = mgBannerAd;
    }

    @Override
    public void run() {
        if (impl.mCallback != null) {
            ((MGBannerAd.BannerAdCallback) impl.mCallback).onLoadFailed(-1, "activity and blockId won'n be null");
        }
    }
}
