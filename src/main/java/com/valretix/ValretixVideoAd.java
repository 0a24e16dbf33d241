/*
 * One listener covers loading and display; the load callbacks carry no block id, and dismissal
 * reports whether the reward is valid.
 */
package com.valretix;

/** The video strategy's listener to its caller. */
public interface ValretixVideoAd {

    interface AdListener {
        void onAdLoaded();

        void onAdLoadFailed(int code, String message);

        void onAdDisplayed(String blockId);

        void onAdClicked(String blockId);

        void onAdDismissed(String blockId, boolean rewardValid);

        void onAdError(String blockId, int code, String message);
    }
}
