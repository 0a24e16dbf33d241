/*
 * Reads the app's label from the package manager as a String.
 */
package com.valretix.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class PackageUtil {

    public static String getAppName(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return String.valueOf(context.getPackageManager().getApplicationLabel(info));
        } catch (Exception e) {
            LogUtil.w("ValretixAds_PackageUtil", "getAppName failed: " + e);
            return "";
        }
    }
}
