package com.mob4399.adunion;

import android.content.Context;

import com.mob4399.adunion.listener.OnAuInitListener;

import unnamed.AdPositionMetaProvider;
import unnamed.AppConfig;

/**
 * AdUnion's init: fetches the app's config (networks and positions) and initializes the networks.
 */
public class AdUnionSDK {

    public static void init(Context context, String appId, OnAuInitListener listener) {
        // The application context is stored, so the context passed in is not held after init.
        AppConfig.setContext(context.getApplicationContext());
        AdPositionMetaProvider.init(appId, listener);
    }
}
