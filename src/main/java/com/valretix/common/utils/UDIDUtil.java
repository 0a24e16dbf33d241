package com.valretix.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.valretix.ValretixAdsConfig;

import unnamed.UdidUpdateTask;

/**
 * The device's UDID (MD5 of the Android id), kept in preferences; when it changes, the server is
 * told the new and the old one (UdidUpdateTask), which then stores the new one.
 */
public class UDIDUtil {

    private static final String PREFS = "valretix_udid";
    private static final String KEY_UDID = "udid";

    /**
     * Set from the host just before the update task is queued.
     */
    public static String URL_UPDATE_UDID = "";

    public static String readString(Context context) {
        return prefs(context).getString(KEY_UDID, "");
    }

    public static void writeString(Context context, String udid) {
        prefs(context).edit().putString(KEY_UDID, udid).apply();
    }

    public static String getUdid(Context context) {
        String udid = readString(context);
        // With nothing stored, a value is computed on each call but not stored. Only checkUpdate
        // stores one.
        return TextUtils.isEmpty(udid) ? createUdid(context) : udid;
    }

    /** Stores the UDID on first run; reports a changed one to the server. */
    public static void checkUpdate(Context context) {
        String newUdid = createUdid(context);
        String oldUdid = readString(context);
        if (TextUtils.isEmpty(oldUdid)) {
            // The first run stores the value without telling the server.
            writeString(context, newUdid);
        } else if (!oldUdid.equals(newUdid)) {
            URL_UPDATE_UDID = ValretixAdsConfig.getHost() + "/api/udid/update";
            ThreadPoolExecutorManager.getInstance().executeNetwork(new UdidUpdateTask(newUdid, oldUdid, context));
        }
    }

    private static String createUdid(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The package name is hashed in, so each app on a device gets its own value.
        return Utils.md5(androidId + context.getPackageName());
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
