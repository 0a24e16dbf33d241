package com.valretix.openapi;

import android.app.Activity;

import com.valretix.ads.api.AdSlot;
import com.valretix.openapi.ad.MGBannerAdImpl;
import com.valretix.openapi.ad.MGExpressAdImpl;
import com.valretix.openapi.ad.MGNativeImpl;

/**
 * The app's entry to ValreTix ads: MGAds.creator().xxxObtain(...) gives the ad object of a block.
 */
public class MGAds {

    private static final MGAds CREATOR = new MGAds();

    public static MGAds creator() {
        return CREATOR;
    }

    public MGBannerAd bannerObtain(Activity activity, AdSlot adSlot, MGBannerAd.BannerAdCallback callback) {
        return new MGBannerAdImpl(activity, adSlot, callback);
    }

    public MGNativeAd nativeObtain(Activity activity, AdSlot adSlot, MGNativeAd.NativeAdLoadCallback callback) {
        return new MGNativeImpl(activity, adSlot, callback);
    }

    public MGExpressAd expressObtain(Activity activity, AdSlot adSlot, MGExpressAd.ExpressAdLoadCallback callback) {
        return new MGExpressAdImpl(activity, adSlot, callback);
    }
}
