/*
 * Forwards an interstitial close from the proxy listener to the user callback of the listener's
 * outer ad.
 */
package unnamed;

import com.valretix.openapi.MGInterstitialAd;
import com.valretix.openapi.ad.MGInterstitialAdImpl;

public class InterstitialCloseTask implements Runnable {
    final MGInterstitialAdImpl.ProxyInterstitialListener owner;

    public InterstitialCloseTask(MGInterstitialAdImpl.ProxyInterstitialListener interstitialListener2) {
        owner = interstitialListener2;
    }

    @Override
    public void run() {
        // The callback is read when the task runs, so a callback removed after scheduling gets no
        // call.
        if (owner.outer.mCallback != null) {
            ((MGInterstitialAd.InterstitialCallback) owner.outer.mCallback).onClose();
        }
    }
}
