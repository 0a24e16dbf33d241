package com.valretix.core;

import android.content.Context;

/**
 * Process-wide values set at init: the application context, the app id, and the server clock's
 * offset from the device clock in ms (from a response's Date header).
 */
public class ClientProperties {

    public static Context sApplicationContext;

    public static String sAppId = "";

    /**
     * Stays 0 until a response's Date header sets it.
     */
    public static long sDraftTime = 0L;
}
