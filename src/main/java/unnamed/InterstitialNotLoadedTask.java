/*
 * Reports a show failure with the fixed code 1020 and a message asking for load() first to the
 * interstitial ad's callback, if one is set.
 */
package unnamed;

import com.valretix.openapi.MGInterstitialAd;
import com.valretix.openapi.ad.MGInterstitialAdImpl;

/**
 * 展示插屏时尚未加载的失败回调
 */
public class InterstitialNotLoadedTask implements Runnable {
    final MGInterstitialAdImpl impl;

    public InterstitialNotLoadedTask(MGInterstitialAdImpl mgInterstitialAd) {
        impl = mgInterstitialAd;
    }

    @Override
    public void run() {
        if (impl.mCallback != null) {
            ((MGInterstitialAd.InterstitialCallback) impl.mCallback).onShowFailed(1020, "please call load() first");
        }
    }
}
