package com.valretix;

/** What the splash strategy tells its caller; the String is our block id. */
public interface ValretixSplashAdListener {

    void onAdsReady(String blockId);

    void onAdsPresent(String blockId);

    void onAdsClick(String blockId);

    /**
     * The finish state says whether the splash completed, was skipped or was clicked away.
     */
    void onAdsDismissed(String blockId, ValreTixAdSDK.FinishState finishState);

    void onAdsFailure(String blockId, ValretixAdsError error, String message);

    /**
     * Countdown updates, which carry no block id.
     */
    void onTick(long millisUntilFinished);
}
