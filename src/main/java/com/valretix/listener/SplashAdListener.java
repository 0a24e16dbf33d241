package com.valretix.listener;

/** What a splash platform tells the SDK; blockId is our block id. */
public interface SplashAdListener {

    void onAdsReady(String blockId);

    void onAdsPresent(String blockId);

    void onAdsClick(String blockId);

    /**
     * A type of 0 means the show ended, 1 a skip and 2 a failed show; the splash driver treats 2
     * as a failure.
     */
    void onAdsDismissed(String blockId, int type);

    void onAdsFailure(String blockId, int code, String message);

    void onTick(long millisUntilFinished);

    /**
     * The splash driver ignores this; skips reach it as onAdsDismissed with type 1.
     */
    void onAdSkip(long remainTime);
}
