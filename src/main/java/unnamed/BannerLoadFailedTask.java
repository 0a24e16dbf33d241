/*
 * Carries an error code and message from the banner listener and hands both unchanged to
 * onLoadFailed on the outer ad's callback.
 */
package unnamed;

import com.valretix.openapi.MGBannerAd;
import com.valretix.openapi.ad.MGBannerAdImpl;

/**
 * banner
 */
public class BannerLoadFailedTask implements Runnable {
    /**
     * Captured at construction, so the callback sees the values given when the task was made,
     * whenever it runs.
     */
    final int code;
    final String message;
    final MGBannerAdImpl.BannerListener owner;

    public BannerLoadFailedTask(MGBannerAdImpl.BannerListener bannerListener, int i, String s) {
        owner = bannerListener;
        code = i;
        message = s;
    }

    @Override
    public void run() {
        if (owner.outer.mCallback != null) {
            ((MGBannerAd.BannerAdCallback) owner.outer.mCallback).onLoadFailed(code, message);
        }
    }
}
