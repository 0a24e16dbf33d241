// Stand-in for the Uniplay ad SDK's native ads (com.uniplay.adsdk.AdNative): each load gives the next numbered plain ad.
package com.uniplay.adsdk;

import android.content.Context;
import android.text.TextUtils;

import com.uniplay.adsdk.info.NativeAdInfo;

public class AdNative {
    private static final AdNative INSTANCE = new AdNative();

    private String appId;
    private int loaded;

    public static AdNative getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        this.appId = appId;
    }

    public void loadAdNativeData(AdNativeListener listener) {
        StandInAdView.onMain(() -> {
            if (TextUtils.isEmpty(appId)) {
                listener.onAdFailed("app id is empty");
            } else {
                listener.onAdRecieved("ok", new NativeAdInfo(++loaded));
            }
        });
    }

    /** Exposures and clicks go to the ad server, which the stand-in has none of. */
    public void onDisplay(int index) {
    }

    public void setOnClickListener(int index) {
    }

    public void setOnClickListener(int index, float downX, float downY, float upX, float upY) {
    }
}
