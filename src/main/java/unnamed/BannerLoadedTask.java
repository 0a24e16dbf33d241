/*
 * Signals a finished banner load to the user callback of the listener's outer ad, and is skipped
 * if that callback is null when the task runs.
 */
package unnamed;

import com.valretix.openapi.MGBannerAd;
import com.valretix.openapi.ad.MGBannerAdImpl;

public class BannerLoadedTask implements Runnable {
    final MGBannerAdImpl.BannerListener owner;

    public BannerLoadedTask(MGBannerAdImpl.BannerListener bannerListener) {
        owner = bannerListener;
    }

    @Override
    public void run() {
        if (owner.outer.mCallback != null) {
            ((MGBannerAd.BannerAdCallback) owner.outer.mCallback).onLoaded();
        }
    }
}
