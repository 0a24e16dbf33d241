package com.valretix.openapi;

import android.app.Activity;

import com.valretix.openapi.ad.MGVideoAdImpl;

/**
 * Makes the SDK's ad objects.
 */
public class MGAds {

    private static final MGAds INSTANCE = new MGAds();

    public static MGAds creator() {
        return INSTANCE;
    }

    /** A rewarded video for our block. */
    public MGVideoAd videoObtain(Activity activity, String blockId, MGVideoAd.VideoCallback callback) {
        return new MGVideoAdImpl(activity, blockId, callback);
    }
}
