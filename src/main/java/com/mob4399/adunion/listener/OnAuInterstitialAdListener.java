package com.mob4399.adunion.listener;

/** Events of an AdUnion interstitial ad. */
public interface OnAuInterstitialAdListener {
    /**
     * Unlike the banner and native listeners, loading hands over no view.
     */
    void onInterstitialLoaded();

    void onInterstitialLoadFailed(String message);

    void onInterstitialClicked();

    void onInterstitialClosed();
}
