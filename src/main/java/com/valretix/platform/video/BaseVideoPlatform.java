package com.valretix.platform.video;

import android.app.Activity;

import com.valretix.ValretixAdsError;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.VideoEventListener;

/**
 * A network's rewarded video adapter. The strategy sets the supplier's app key, block id and price
 * level, then calls preload(activity, appKey, thirdPartyBlockId, appSecret, listener); once
 * getStatusCode() is 2 (ready), show(activity, thirdPartyBlockId, ourBlockId) plays the ad.
 */
public abstract class BaseVideoPlatform {

    /**
     * Used only as the log tag of the shared failure callbacks below.
     */
    private static final String TAG = "ValretixAds_BaseVideoPlatform";

    public String appKey;
    public String thirdPartyBlockId;
    /**
     * Above 0, Valretix_YSVideo adds it to its reported dsp id, so level 3 reports Valretix_YS3.
     */
    public int platformPriceLevel;

    public abstract void preload(Activity activity, String appKey, String thirdPartyBlockId, String appSecret,
                                 VideoEventListener listener);

    public abstract void show(Activity activity, String thirdPartyBlockId, String ourBlockId);

    /** 0 idle, 1 loading, 2 ready, 3 shown, 4 failed. */
    public abstract int getStatusCode();

    public abstract String[] requiredPermission();

    public abstract String getPlatformName();

    public abstract boolean isSDKIncluded();

    public boolean isSupported() {
        return true;
    }

    /**
     * Logs first, then tells the listener. A null listener gets only the log.
     */
    public void callbackLoadFailed(VideoEventListener listener, String blockId, ValretixAdsError error, String message) {
        LogUtil.w(TAG, getPlatformName() + " load failed: " + error + " " + message);
        if (listener != null) {
            listener.onAdLoadFailed(blockId, error, message);
        }
    }

    /**
     * The listener gets only the block id. The error and message reach the log and nowhere else.
     */
    public void callbackPlayFailed(VideoEventListener listener, String blockId, ValretixAdsError error, String message) {
        LogUtil.w(TAG, getPlatformName() + " play failed: " + error + " " + message);
        if (listener != null) {
            listener.onPlayFailed(blockId);
        }
    }
}
