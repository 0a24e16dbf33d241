/*
 * Thin wrappers over android.util.Log at five levels. The two-argument forms take a caller's tag.
 * The one-argument forms pass TAG to them. getStackTrace turns a throwable into text for a log
 * message.
 */
package com.valretix.common.utils;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The SDK's log calls; the one-argument forms log under the SDK's common tag.
 */
public class LogUtil {

    private static final String TAG = "ValretixAds";

    public static void v(String tag, String msg) {
        // String.valueOf turns a null msg into the text "null", so Log is never passed a null
        // message; the same holds for every level below.
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void v(String msg) {
        v(TAG, msg);
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    /**
     * Returns the trace as printStackTrace writes it, causes included, or "" for a null throwable.
     */
    public static String getStackTrace(Throwable t) {
        if (t == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        t.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
