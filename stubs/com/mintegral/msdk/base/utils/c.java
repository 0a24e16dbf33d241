// Stand-in for the Mintegral ad SDK's internal device info (com.mintegral.msdk.base.utils.c).
package com.mintegral.msdk.base.utils;

import android.content.Context;

public class c {
    /** The app's package name. */
    public static String u(Context context) {
        return context.getPackageName();
    }
}
