package com.mob4399.adunion.listener;

/** Events of an AdUnion splash ad. */
public interface OnAuSplashAdListener {
    /**
     * There is no loaded event; exposure is the first sign of success.
     */
    void onSplashExposure();

    void onSplashDismissed();

    void onSplashLoadFailed(String message);

    void onSplashClicked();
}
