/*
 * Reports an interstitial load failure with code -1 and a fixed argument message to the ad's
 * callback, reading it from the ad object directly rather than from a listener.
 */
package unnamed;

import com.valretix.openapi.MGInterstitialAd;
import com.valretix.openapi.ad.MGInterstitialAdImpl;

public class InterstitialArgsFailTask implements Runnable {
    final MGInterstitialAdImpl impl;

    public InterstitialArgsFailTask(MGInterstitialAdImpl mgInterstitialAd) {
        impl = mgInterstitialAd;
    }

    @Override
    public void run() {
        if (impl.mCallback != null) {
            ((MGInterstitialAd.InterstitialCallback) impl.mCallback).onLoadFailed(-1, "activity and blockId won'n be null");
        }
    }
}
