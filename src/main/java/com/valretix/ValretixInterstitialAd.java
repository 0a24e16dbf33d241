/*
 * Groups the interstitial's listeners; only the load callbacks carry the block id, and the
 * interaction callbacks take none.
 */
package com.valretix;

/** The interstitial strategy's listeners to its caller. */
public interface ValretixInterstitialAd {

    interface AdLoadListener {
        void onAdLoaded(String blockId);

        void onAdLoadFailed(String blockId, int code, String message);
    }

    interface AdInteractionListener {
        void onAdClicked();

        void onAdDisplayed();

        void onAdDismissed();

        void onAdError(int code, String message);
    }
}
