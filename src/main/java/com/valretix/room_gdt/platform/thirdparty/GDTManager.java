package com.valretix.room_gdt.platform.thirdparty;

import android.content.Context;

/**
 * Keeps the GDT app id that the rooms' ad objects are created under.
 */
public class GDTManager {

    private static volatile String sAppId;

    /**
     * Only the id is stored, and each call overwrites the last. The context is not kept.
     */
    public static void init(Context context, String appId) {
        sAppId = appId;
    }
}
