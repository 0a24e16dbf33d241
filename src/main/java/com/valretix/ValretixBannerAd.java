/*
 * Groups the banner's two listeners: one hears the load result and the other hears events after
 * display, and every call carries the block id.
 */
package com.valretix;

/** The banner strategy's listeners to its caller. */
public interface ValretixBannerAd {

    interface AdLoadListener {
        void onAdLoaded(String blockId);

        void onAdLoadFailed(String blockId, int code, String message);
    }

    interface AdInteractionListener {
        void onAdClicked(String blockId);

        void onAdDisplay(String blockId);

        void onAdClose(String blockId);

        void onAdError(String blockId, int code, String message);
    }
}
