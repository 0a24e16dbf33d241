/*
 * Entry point for fetching the advertising device id through DevicesSafeHelper, with results
 * delivered to an OaidUpdater.
 */
package com.valretix.env;

import android.content.Context;

import com.valretix.adutil.safe.DevicesSafeHelper;
import com.valretix.common.utils.LogUtil;

import unnamed.OaidUpdater;

/**
 * 设备相关信息获取类
 */
public class Device {

    private static final String TAG = "tag_valretixDevice";

    /**
     * 多厂商获取OAID
     *
     * @param context Context
     */
    public static void getDeviceIds(Context context) {
        try {
            // isSupport runs first, so unsupported devices only log. getIds repeats the check and
            // records the supporting candidate. Exceptions are logged and never rethrown.
            boolean support = DevicesSafeHelper.getInstance().isSupport(context);
            if (support) {
                DevicesSafeHelper.getInstance().getIds(context, new OaidUpdater());
            } else {
                LogUtil.d(TAG, "unsupport to get oaid");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(TAG, "get OAID failed: " + e.getMessage());
        }
    }

}
