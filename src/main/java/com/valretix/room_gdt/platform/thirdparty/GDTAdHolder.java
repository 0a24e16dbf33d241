package com.valretix.room_gdt.platform.thirdparty;

import android.content.Context;

import com.valretix.core.helper.ReflectHelper;

public class GDTAdHolder {

    /** The GDT SDK counts as present when its splash and ad error classes can be loaded. */
    public static boolean isSDKIncluded(Context context) {
        // The context is not used. Both classes must load; if either is missing, the SDK counts as
        // absent.
        return ReflectHelper.classExists("com.qq.e.ads.splash.SplashAD")
                && ReflectHelper.classExists("com.qq.e.comm.util.AdError");
    }
}
