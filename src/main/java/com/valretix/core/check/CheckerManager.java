package com.valretix.core.check;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.valretix.ValretixAdsConfig;
import com.valretix.ads.checker.CheckerWindow;
import com.valretix.adutil.safe.DevicesSafeHelper;
import com.valretix.common.utils.LogUtil;

import unnamed.BuildWindowRunnable;
import unnamed.ResourceConfigLoader;

/**
 * The SDK's self-check at init: logs what the integration is missing (channel config, OAID SDK).
 * In test mode it also builds the checker window over the app's launcher activity.
 */
public class CheckerManager {

    private static final String TAG = "ValretixAds_Checker";

    public static void check(Context context) throws ClassNotFoundException {
        // Only logged; a missing channel id does not stop init.
        String channel = ResourceConfigLoader.getInstance(context).getChannelId();
        LogUtil.i(TAG, "Channel id: " + (TextUtils.isEmpty(channel) ? "missing" : channel));
        LogUtil.i(TAG, "OAID SDK: " + (DevicesSafeHelper.getInstance().isSupport(context) ? "present" : "absent"));
        if (ValretixAdsConfig.getMode() == ValretixAdsConfig.Mode.MODE_TEST) {
            // Test mode needs the app to declare a launcher activity.
            Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // Throws ClassNotFoundException, which check passes on to its caller.
            Class<?> activity = Class.forName(launcher.getComponent().getClassName());
            // Posted to the main looper, so the window is built on the main thread after check
            // returns.
            new Handler(Looper.getMainLooper()).post(
                    new BuildWindowRunnable(new CheckerWindow.Builder(context).setActivities(activity)));
        }
    }
}
