/*
 * Reads screen width and orientation from the context's current resources, so the values follow
 * rotation.
 */
package com.valretix.common.utils;

import android.content.Context;
import android.content.res.Configuration;

public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getScreenWidthDP(Context context) {
        // Pixels divided by density: 1080 px at density 2.625 gives about 411.4 dp.
        return getScreenWidth(context) / context.getResources().getDisplayMetrics().density;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
