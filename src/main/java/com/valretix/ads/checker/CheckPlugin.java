package com.valretix.ads.checker;

import com.valretix.common.utils.LogUtil;

/**
 * The debug checker's entry for the SDK's own events: config errors and platform cache states.
 */
public class CheckPlugin {

    private static final String TAG = "ValretixAds_Checker";
    private static final CheckPlugin INSTANCE = new CheckPlugin();

    public static CheckPlugin get() {
        return INSTANCE;
    }

    public void reportConfigError(String state, int code, int adType) {
        LogUtil.w(TAG, "[type=" + adType + "] config " + state + ": " + code);
    }

    public void reportCache(Object platform, String state) {
        LogUtil.d(TAG, platform + " cache " + state);
    }

    public void reportCache(Object platform, String state, String message) {
        LogUtil.d(TAG, platform + " cache " + state + ": " + message);
    }
}
