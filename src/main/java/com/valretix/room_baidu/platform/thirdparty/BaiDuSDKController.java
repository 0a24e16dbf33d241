/*
 * Singleton holding the Baidu app id passed to init; isSDKIncluded ignores its context and only
 * checks that the Baidu AdView class exists.
 */
package com.valretix.room_baidu.platform.thirdparty;

import android.content.Context;

import com.valretix.core.helper.ReflectHelper;

/**
 * Keeps the Baidu app id the Baidu rooms load under.
 */
public class BaiDuSDKController {

    private static final BaiDuSDKController INSTANCE = new BaiDuSDKController();

    /**
     * Volatile, so an id set by init on one thread is visible to readers on other threads.
     */
    private volatile String mAppId;

    public static BaiDuSDKController getInstance() {
        return INSTANCE;
    }

    public static boolean isSDKIncluded(Context context) {
        return ReflectHelper.classExists("com.baidu.mobads.AdView");
    }

    public void init(Context context, String appId) {
        mAppId = appId;
    }
}
