/*
 * Tells the banner ad's user callback that the banner closed, reaching it through the listener's
 * outer ad.
 */
package unnamed;

import com.valretix.openapi.MGBannerAd;
import com.valretix.openapi.ad.MGBannerAdImpl;

public class BannerCloseTask implements Runnable {
    final MGBannerAdImpl.BannerListener owner;

    public BannerCloseTask(MGBannerAdImpl.BannerListener bannerListener) {
        owner = bannerListener;
    }

    @Override
    public void run() {
        // Checked at run time, so when no callback is set the close goes unreported.
        if (owner.outer.mCallback != null) {
            ((MGBannerAd.BannerAdCallback) owner.outer.mCallback).onCLose();
        }
    }
}
