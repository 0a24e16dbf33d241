/*
 * Notifies the interstitial ad's proxy listener, not the user callback, that the ad for its
 * mMediaBlockId has loaded.
 */
package unnamed;

import com.valretix.openapi.ad.MGInterstitialAdImpl;

public class InterstitialAdLoadedNotifyTask implements Runnable {
    final MGInterstitialAdImpl impl;

    public InterstitialAdLoadedNotifyTask(MGInterstitialAdImpl mgInterstitialAd) {
        impl = mgInterstitialAd;
    }

    @Override
    public void run() {
        // Both fields are read at run time, and a null listener skips the call.
        if (impl.mProxyListener != null) {
            impl.mProxyListener.onAdLoaded(impl.mMediaBlockId);
        }
    }
}
