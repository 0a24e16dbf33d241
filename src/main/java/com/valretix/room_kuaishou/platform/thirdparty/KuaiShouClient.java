package com.valretix.room_kuaishou.platform.thirdparty;

import android.content.Context;

/**
 * Keeps the Kuaishou app id the Kuaishou rooms load under.
 */
public class KuaiShouClient {

    /**
     * volatile, so an id written on one thread is seen by readers on any other thread.
     */
    private static volatile String sAppId;

    public static void initSDK(Context context, String appId) {
        sAppId = appId;
    }
}
