// Stand-in for the Mintegral ad SDK's internal log (com.mintegral.msdk.base.utils.g).
package com.mintegral.msdk.base.utils;

import android.util.Log;

public class g {
    public static void a(String tag, String message) {
        Log.d(tag, message);
    }

    public static void d(String tag, String message) {
        Log.e(tag, message);
    }
}
