package com.valretix.openapi;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.ads.api.AdSlot;
import com.valretix.ads.api.FeedAdParams;
import com.valretix.openapi.ad.MGBannerAdImpl;
import com.valretix.openapi.ad.MGExpressAdImpl;
import com.valretix.openapi.ad.MGFeedAdImpl;
import com.valretix.openapi.ad.MGInterstitialAdImpl;
import com.valretix.openapi.ad.MGNativeImpl;
import com.valretix.openapi.ad.MGSplashImpl;
import com.valretix.openapi.ad.MGVideoAdImpl;

/**
 * Makes the SDK's ad objects: MGAds.creator().xxxObtain(...) gives the ad object of a block.
 */
public class MGAds {

    private static final MGAds INSTANCE = new MGAds();

    public static MGAds creator() {
        return INSTANCE;
    }

    /** A splash for our block, shown in the container; skipView may be null. */
    public MGSplashAd splashObtain(Activity activity, String blockId, ViewGroup container, View skipView,
                                   MGSplashAd.SplashCallback callback) {
        return new MGSplashImpl(activity, blockId, container, skipView, callback);
    }

    /** A rewarded video for our block. */
    public MGVideoAd videoObtain(Activity activity, String blockId, MGVideoAd.VideoCallback callback) {
        return new MGVideoAdImpl(activity, blockId, callback);
    }

    /** An interstitial for our block. */
    public MGInterstitialAd interstitialObtain(Activity activity, String blockId,
                                               MGInterstitialAd.InterstitialCallback callback) {
        return new MGInterstitialAdImpl(activity, blockId, callback);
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

    public MGFeedAd feedObtain(Activity activity, FeedAdParams params, MGFeedAd.FeedADLoadCallback callback) {
        return new MGFeedAdImpl(activity, params, callback);
    }
}
