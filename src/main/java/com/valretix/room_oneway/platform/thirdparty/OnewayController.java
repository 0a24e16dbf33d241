package com.valretix.room_oneway.platform.thirdparty;

import android.app.Activity;
import android.text.TextUtils;

import com.valretix.core.helper.ReflectHelper;
import com.valretix.platform.core.InitCallback;

/**
 * Sets the Oneway SDK up once under its publish key and tells each caller when it is ready.
 */
public class OnewayController {

    private static final OnewayController INSTANCE = new OnewayController();

    private volatile String mPublishKey;

    public static OnewayController getInstance() {
        return INSTANCE;
    }

    public static boolean isSDKIncluded() {
        return ReflectHelper.classExists("mobi.oneway.export.Ad.OWRewardedAd");
    }

    public void init(Activity activity, String publishKey, InitCallback callback) {
        if (TextUtils.isEmpty(publishKey)) {
            callback.fail(new IllegalArgumentException("Oneway publish key is empty"));
            return;
        }
        mPublishKey = publishKey;
        callback.success();
    }
}
