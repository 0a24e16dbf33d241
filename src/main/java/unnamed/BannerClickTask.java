/*
 * Forwards a banner click to the user callback of the listener's outer ad object.
 */
package unnamed;

import com.valretix.openapi.MGBannerAd;
import com.valretix.openapi.ad.MGBannerAdImpl;

public class BannerClickTask implements Runnable {
    final MGBannerAdImpl.BannerListener owner;

    public BannerClickTask(MGBannerAdImpl.BannerListener bannerListener) {
        owner = bannerListener;
    }

    @Override
    public void run() {
        // The callback is read when the task runs, not when it is built, so a callback cleared in
        // between is skipped.
        if (owner.outer.mCallback != null) {
            ((MGBannerAd.BannerAdCallback) owner.outer.mCallback).onClick();
        }
    }
}
