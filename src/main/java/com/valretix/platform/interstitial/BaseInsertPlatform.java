package com.valretix.platform.interstitial;

import android.app.Activity;
import android.text.TextUtils;

import com.valretix.ValretixAdsError;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.core.LogMsgConstants;

/**
 * An interstitial network adapter. The strategy sets appKey, thirdPartyBlockId and
 * platformPriceLevel from the config before preload; the adapter tells its listener when its ad is
 * cached, shown, clicked, closed or failed. Status codes: 0 idle, 1 loading, 2 ready, 3 shown,
 * 4 failed.
 */
public abstract class BaseInsertPlatform {

    private static final String TAG = "ValretixAds_BaseInsertPlatform";

    public String appKey;
    public String thirdPartyBlockId;
    /** Appended to the adapter's name in its reports when positive. */
    public int platformPriceLevel;

    public abstract void preload(Activity activity, String appKey, String thirdPartyBlockId, String appSecret,
                                 String ourBlockId, InterstitialAdEventListener listener);

    public abstract void show(Activity activity, String thirdPartyBlockId, String ourBlockId);

    public abstract int getStatusCode(String ourBlockId);

    /** Whether the network's SDK is in the app. */
    public abstract boolean isSDKIncluded();

    /** Whether the network runs on this device. */
    public boolean isSupported() {
        // Override to turn the network off on devices it does not support.
        return true;
    }

    /**
     * When the value is empty, tells the listener (CONFIG_ERROR for a config value, INVALID_ARGUMENT
     * for our block id) and returns true.
     *
     * @param kind 1 app key, 2 our block id, 3 third-party block id, 4 app secret
     */
    protected boolean checkStringEmpty(InterstitialAdEventListener listener, String ourBlockId, int kind, String value) {
        if (!TextUtils.isEmpty(value)) {
            return false;
        }
        // The kind only picks the name for the message; any kind other than 1, 2 or 3 is reported
        // as appSecret.
        String name = kind == 1 ? "appKey" : kind == 2 ? "ourBlockId" : kind == 3 ? "thirdPartyBlockId" : "appSecret";
        String msg = LogMsgConstants.getParameterEmptyLogger(name);
        LogUtil.w(TAG, getClass().getSimpleName() + ": " + msg);
        if (listener != null) {
            // Only an empty ourBlockId counts as a caller error; the other values come from the
            // config.
            listener.onAdFailed(ourBlockId, kind == 2 ? ValretixAdsError.INVALID_ARGUMENT : ValretixAdsError.CONFIG_ERROR, msg);
        }
        return true;
    }

    /** When the activity is null, tells the listener and returns true. */
    protected boolean isActivityNull(InterstitialAdEventListener listener, String ourBlockId, Activity activity) {
        // A null activity is always INVALID_ARGUMENT; with no listener only the log tells of it.
        if (activity != null) {
            return false;
        }
        String msg = LogMsgConstants.getParameterEmptyLogger("activity");
        LogUtil.w(TAG, getClass().getSimpleName() + ": " + msg);
        if (listener != null) {
            listener.onAdFailed(ourBlockId, ValretixAdsError.INVALID_ARGUMENT, msg);
        }
        return true;
    }
}
