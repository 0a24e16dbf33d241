// Stand-in for the Mintegral ad SDK's interstitial video listener (com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListener).
package com.mintegral.msdk.interstitialvideo.out;

/** Callbacks come with the unit id, or with the placement and unit ids when the handler was made with a placement id. */
public interface InterstitialVideoListener {
    default void onLoadSuccess(String unitId) {
    }

    default void onLoadSuccess(String placementId, String unitId) {
    }

    default void onVideoLoadSuccess(String unitId) {
    }

    default void onVideoLoadSuccess(String placementId, String unitId) {
    }

    void onVideoLoadFail(String message);

    void onAdShow();

    void onAdClose(boolean isCompleteView);

    default void onAdCloseWithIVReward(boolean isComplete, int alertStatus) {
    }

    void onShowFail(String message);

    default void onVideoAdClicked(String unitId) {
    }

    default void onVideoAdClicked(String placementId, String unitId) {
    }

    default void onVideoComplete(String unitId) {
    }

    default void onVideoComplete(String placementId, String unitId) {
    }

    default void onEndcardShow(String unitId) {
    }

    default void onEndcardShow(String placementId, String unitId) {
    }
}
