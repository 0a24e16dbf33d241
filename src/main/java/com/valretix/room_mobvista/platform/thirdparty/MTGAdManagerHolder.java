/*
 * Detects the Mintegral SDK at runtime by checking through reflection whether its factory class
 * exists.
 */
package com.valretix.room_mobvista.platform.thirdparty;

import com.valretix.core.helper.ReflectHelper;

public class MTGAdManagerHolder {

    public static boolean isSDKIncluded() {
        return ReflectHelper.classExists("com.mintegral.msdk.out.MIntegralSDKFactory");
    }
}
