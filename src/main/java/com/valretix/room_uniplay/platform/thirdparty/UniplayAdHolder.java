/*
 * Reports whether the Uniplay SDK is packaged by looking up its AdView class through reflection.
 */
package com.valretix.room_uniplay.platform.thirdparty;

import android.content.Context;

import com.valretix.core.helper.ReflectHelper;

public class UniplayAdHolder {

    public static boolean isSDKIncluded(Context context) {
        return ReflectHelper.classExists("com.uniplay.adsdk.AdView");
    }
}
