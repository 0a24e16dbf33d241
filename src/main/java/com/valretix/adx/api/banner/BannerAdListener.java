package com.valretix.adx.api.banner;

/** What an ADX banner view tells its owner. */
public interface BannerAdListener {

    void onAdLoaded();

    void onAdLoadFailed(int errorCode, String message);

    void onAdShow();

    void onAdClicked();

    void onAdClosed();

    void onAdError(int errorCode, String message);
}
