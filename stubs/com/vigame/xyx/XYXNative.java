// Stand-in for the game's native cross-promo side (native code, not rebuilt).
package com.vigame.xyx;

import android.util.Log;

/**
 * Stand-in for the game's native cross-promo side behind XYXNative (native code, not rebuilt):
 * it writes each exposure report it is handed to the log.
 */
public class XYXNative {

    public static void exposure(String report, String icon) {
        Log.i("XYXNative", "exposure " + report + " " + icon);
    }
}
