package com.valretix.core.check;

import android.content.Context;
import android.text.TextUtils;

import com.valretix.adutil.safe.DevicesSafeHelper;
import com.valretix.common.utils.LogUtil;

import unnamed.ResourceConfigLoader;

/**
 * The SDK's self-check at init: logs what the integration is missing (channel config, OAID SDK).
 */
public class CheckerManager {

    private static final String TAG = "ValretixAds_Checker";

    public static void check(Context context) {
        String channel = ResourceConfigLoader.getInstance(context).getChannelId();
        LogUtil.i(TAG, "Channel id: " + (TextUtils.isEmpty(channel) ? "missing" : channel));
        LogUtil.i(TAG, "OAID SDK: " + (DevicesSafeHelper.getInstance().isSupport(context) ? "present" : "absent"));
    }
}
