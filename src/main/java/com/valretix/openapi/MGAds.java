package com.valretix.openapi;

import android.app.Activity;

import com.valretix.openapi.ad.MGInterstitialAdImpl;

/**
 * Makes the SDK's ad objects for the app: {@code MGAds.creator().interstitialObtain(...)}.
 */
public class MGAds {

    private static final MGAds CREATOR = new MGAds();

    public static MGAds creator() {
        return CREATOR;
    }

    public MGInterstitialAd interstitialObtain(Activity activity, String blockId, MGInterstitialAd.InterstitialCallback callback) {
        return new MGInterstitialAdImpl(activity, blockId, callback);
    }
}
