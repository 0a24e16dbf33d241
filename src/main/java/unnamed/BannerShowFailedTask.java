/*
 * Passes an error code and message from the banner listener unchanged to onShowFailed on the user
 * callback. Nothing happens if the outer ad's callback is null at run time.
 */
package unnamed;

import com.valretix.openapi.MGBannerAd;
import com.valretix.openapi.ad.MGBannerAdImpl;

public class BannerShowFailedTask implements Runnable {
    final int code;
    final String message;
    final MGBannerAdImpl.BannerListener owner;

    public BannerShowFailedTask(MGBannerAdImpl.BannerListener bannerListener, int i, String s) {
        owner = bannerListener;
        code = i;
        message = s;
    }

    @Override
    public void run() {
        if (owner.outer.mCallback != null) {
            ((MGBannerAd.BannerAdCallback) owner.outer.mCallback).onShowFailed(code, message);
        }
    }
}
