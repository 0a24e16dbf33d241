package com.valretix.openapi;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.openapi.ad.MGInterstitialAdImpl;
import com.valretix.openapi.ad.MGSplashImpl;
import com.valretix.openapi.ad.MGVideoAdImpl;

/**
 * Makes the SDK's ad objects: MGAds.creator().xxxObtain(...) gives the ad object of a block.
 */
public class MGAds {

    /**
     * The creator is one shared instance and holds no state.
     */
    private static final MGAds INSTANCE = new MGAds();

    /**
     * Every obtain call builds a new ad object; nothing is cached or reused here.
     */
    public static MGAds creator() {
        return INSTANCE;
    }

    /** A splash for our block, shown in the container; skipView may be null. */
    public MGSplashAd splashObtain(Activity activity, String blockId, ViewGroup container, View skipView,
                                   MGSplashAd.SplashCallback callback) {
        // Each call makes a new object, even for the same block.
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
}
