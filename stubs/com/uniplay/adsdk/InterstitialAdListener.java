// Stand-in for the Uniplay ad SDK's interstitial listener (com.uniplay.adsdk.InterstitialAdListener).
package com.uniplay.adsdk;

public interface InterstitialAdListener {
    void onInterstitialAdReady();

    void onInterstitialAdShow();

    void onInterstitialAdClick();

    void onInterstitialAdFailed(String reason);

    void onInterstitialAdClose();
}
