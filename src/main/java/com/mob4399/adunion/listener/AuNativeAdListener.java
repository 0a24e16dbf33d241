package com.mob4399.adunion.listener;

import android.view.View;

/** Events of an AdUnion native ad. */
public interface AuNativeAdListener {
    /**
     * The loaded native ad arrives as a view for the caller to place.
     */
    void onNativeAdLoaded(View view);

    void onNativeAdError(String message);

    void onNativeAdExposure();

    void onNativeAdClicked();

    void onNativeAdClosed();
}
