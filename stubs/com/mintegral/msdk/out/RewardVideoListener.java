// Stand-in for the Mintegral ad SDK's rewarded video listener (com.mintegral.msdk.out.RewardVideoListener).
package com.mintegral.msdk.out;

/** Callbacks come with the unit id, or with the placement and unit ids when the handler was made with a placement id. */
public interface RewardVideoListener {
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

    void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount);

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
