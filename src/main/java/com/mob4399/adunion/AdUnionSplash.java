package com.mob4399.adunion;

import android.app.Activity;
import android.view.ViewGroup;

import com.mob4399.adunion.listener.OnAuSplashAdListener;

import unnamed.SplashAdManager;

/**
 * AdUnion splash ad: loads the position's splash into the container, trying its networks in order.
 */
public class AdUnionSplash {

    /**
     * Every splash load goes through one shared manager instance, whichever AdUnionSplash object
     * calls it.
     */
    public void loadSplashAd(Activity activity, ViewGroup container, String posId, OnAuSplashAdListener listener) {
        SplashAdManager.getInstance().loadSplashAd(activity, container, posId, listener);
    }
}
