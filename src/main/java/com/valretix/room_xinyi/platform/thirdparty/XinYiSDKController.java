package com.valretix.room_xinyi.platform.thirdparty;

import android.content.Context;

import unnamed.AdSdk;

/**
 * Starts the in-project XY SDK for the XinYi rooms.
 */
public class XinYiSDKController {

    private static final XinYiSDKController INSTANCE = new XinYiSDKController();

    /**
     * Volatile so an init on another thread sees the context set last.
     */
    private volatile Context mContext;

    private XinYiSDKController() {
    }

    /** The context given last is the one init hands to the SDK. */
    public static XinYiSDKController getInstance(Context context) {
        // Only the application context is kept, so an activity passed here is not held.
        INSTANCE.mContext = context.getApplicationContext();
        return INSTANCE;
    }

    /** AdSdk.init runs once per process; later calls do nothing. */
    public void init() {
        AdSdk.init(mContext);
    }
}
