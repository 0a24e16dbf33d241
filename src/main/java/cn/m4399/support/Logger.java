/*
 * Writes printf-style messages to Android's log at five levels under one tag; e forwards to error,
 * and each call formats its text before logging.
 */
package cn.m4399.support;

import android.util.Log;

/**
 * printf-style logging under one tag.
 */
public final class Logger {
    private static final String TAG = "m4399ad";

    private Logger() {
    }

    private static String format(String msg, Object... args) {
        // Without arguments the text is logged as is, so a stray percent sign can't throw; with
        // arguments, a pattern that doesn't match them throws from String.format.
        return args.length == 0 ? msg : String.format(msg, args);
    }

    public static void verbose(String msg, Object... args) {
        Log.v(TAG, format(msg, args));
    }

    public static void debug(String msg, Object... args) {
        Log.d(TAG, format(msg, args));
    }

    public static void info(String msg, Object... args) {
        Log.i(TAG, format(msg, args));
    }

    public static void warn(String msg, Object... args) {
        Log.w(TAG, format(msg, args));
    }

    public static void error(String msg, Object... args) {
        Log.e(TAG, format(msg, args));
    }

    public static void e(String msg, Object... args) {
        error(msg, args);
    }
}
