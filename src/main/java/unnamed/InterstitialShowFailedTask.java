/*
 * Carries a code and message from the interstitial proxy listener into onShowFailed on the outer
 * ad's callback, unchanged.
 */
package unnamed;

import com.valretix.openapi.MGInterstitialAd;
import com.valretix.openapi.ad.MGInterstitialAdImpl;

public class InterstitialShowFailedTask implements Runnable {
    /**
     * Captured at construction, so the callback sees the values given when the task was made,
     * whenever it runs.
     */
    final int code;
    final String message;
    final MGInterstitialAdImpl.ProxyInterstitialListener owner;

    public InterstitialShowFailedTask(MGInterstitialAdImpl.ProxyInterstitialListener interstitialListener2, int i, String s) {
        owner = interstitialListener2;
        code = i;
        message = s;
    }

    @Override
    public void run() {
        if (owner.outer.mCallback != null) {
            ((MGInterstitialAd.InterstitialCallback) owner.outer.mCallback).onShowFailed(code, message);
        }
    }
}
