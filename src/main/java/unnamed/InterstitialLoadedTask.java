/*
 * Tells the outer ad's user callback that the interstitial has loaded, reaching it through the
 * proxy listener.
 */
package unnamed;

import com.valretix.openapi.MGInterstitialAd;
import com.valretix.openapi.ad.MGInterstitialAdImpl;

/**
 * 插屏广告加载成功回调事件.
 */
public class InterstitialLoadedTask implements Runnable {
    final MGInterstitialAdImpl.ProxyInterstitialListener owner;

    public InterstitialLoadedTask(MGInterstitialAdImpl.ProxyInterstitialListener interstitialListener2) {
        owner = interstitialListener2;
    }

    @Override
    public void run() {
        // The callback is checked at run time; with none set, the load event is skipped.
        if (owner.outer.mCallback != null) {
            ((MGInterstitialAd.InterstitialCallback) owner.outer.mCallback).onLoaded();
        }
    }
}
