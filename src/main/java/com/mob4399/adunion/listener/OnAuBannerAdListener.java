package com.mob4399.adunion.listener;

import android.view.View;

/** Events of an AdUnion banner ad. */
public interface OnAuBannerAdListener {
    /**
     * The banner arrives as a view; the caller adds it to its layout.
     */
    void onBannerLoaded(View view);

    void onBannerFailed(String message);

    void onBannerClicked();

    void onBannerClosed();
}
