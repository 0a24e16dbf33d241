package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.AuNativeAdListener;
import com.mob4399.adunion.model.NativeAdSize;

import unnamed.NativeAdManager;

/**
 * AdUnion native ad: loads one native ad view of the given size for the position on creation.
 */
public class AdUnionNative {

    public AdUnionNative(Activity activity, String posId, NativeAdSize adSize, AuNativeAdListener listener) {
        // Loading starts in the constructor; the object keeps no state, so results reach only the
        // listener.
        NativeAdManager.getInstance().loadAd(activity, posId, adSize, listener);
    }
}
