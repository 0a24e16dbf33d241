package com.valretix.room_toutiao.platform.thirdparty;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.valretix.common.utils.PackageUtil;
import com.valretix.core.helper.ReflectHelper;

/**
 * Starts the Toutiao SDK under the room's app id and hands out its ad manager.
 */
public class ToutiaoManagerHolder {

    public static boolean isSDKIncluded() {
        return ReflectHelper.classExists("com.bytedance.sdk.openadsdk.TTAdSdk");
    }

    public static void init(Context context, String appId) {
        // The app name comes from the application context.
        init(context, appId, PackageUtil.getAppName(context.getApplicationContext()));
    }

    /**
     * Synchronized so concurrent loads do not run the SDK init at the same time. A null app id
     * skips init.
     */
    private static synchronized void init(Context context, String appId, String appName) {
        if (appId == null) {
            return;
        }
        // The application context is passed so the SDK does not hold an activity.
        TTAdSdk.init(context.getApplicationContext(), new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(false)
                .appName(appName)
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(false)
                .directDownloadNetworkType(4, 5, 3)
                .supportMultiProcess(false)
                .build());
    }

    /** The SDK's ad manager after init under the app id, or null when the SDK is absent. */
    public static TTAdManager getInstance(String appId, String appName, Context context) {
        // An absent SDK returns null before any init, which callers treat as invalid arguments.
        if (!isSDKIncluded()) {
            return null;
        }
        // Init runs on every call, under the app id of this call.
        init(context, appId, appName);
        return TTAdSdk.getAdManager();
    }
}
