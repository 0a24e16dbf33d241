/*
 * Reports an interstitial load failure with code -1 and a fixed not-initialised message to the
 * ad's callback.
 */
package unnamed;

import com.valretix.openapi.MGInterstitialAd;
import com.valretix.openapi.ad.MGInterstitialAdImpl;

/**
 * SDK未初始化时的插屏加载失败回调
 */
public class InterstitialInitFailTask implements Runnable {
    final MGInterstitialAdImpl impl;

    public InterstitialInitFailTask(MGInterstitialAdImpl mgInterstitialAd) {
        impl = mgInterstitialAd;
    }

    @Override
    public void run() {
        // If no callback is set when the task runs, the failure is dropped without any other
        // report.
        if (impl.mCallback != null) {
            ((MGInterstitialAd.InterstitialCallback) impl.mCallback).onLoadFailed(-1, "did nor init ValreTix sdk");
        }
    }
}
