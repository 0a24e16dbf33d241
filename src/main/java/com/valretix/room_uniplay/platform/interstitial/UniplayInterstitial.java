/*
 * Adapts the Uniplay interstitial to the base insert platform. preload stores the listener and
 * block id, validates the block id, app key and activity, then runs an InterstitialPreloadTask on
 * the UI thread. show re-validates the incoming block id, adopts it and runs a
 * UniplayInterstitialShowTask. The inner InterstitialAdCallback turns SDK callbacks into
 * statusCode changes, report events and listener calls, all keyed by the current mOurBlockId.
 */
package com.valretix.room_uniplay.platform.interstitial;

import android.app.Activity;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.ClientProperties;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.interstitial.BaseInsertPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_uniplay.platform.thirdparty.UniplayAdHolder;
import com.uniplay.adsdk.InterstitialAd;
import com.uniplay.adsdk.InterstitialAdListener;

import unnamed.InterstitialPreloadTask;
import unnamed.UniplayInterstitialShowTask;

/**
 * Uniplay插屏聚合
 */
@IChannel(key = "Uniplay", type = "Interstitial")
public class UniplayInterstitial extends BaseInsertPlatform {

    public static final String NAME = "Uniplay";
    public static final String VERSION = "6.1.9";
    public static final String TAG = "ValretixAds_" + UniplayInterstitial.class.getSimpleName();

    /**
     * Starts at 0. The callbacks set it to 2 on ready, 3 on show and 4 on failure. One value
     * serves every block id.
     */
    public int statusCode = 0;
    public InterstitialAdEventListener mListener;
    public InterstitialAd mInterstitialAd;
    /**
     * 广告位ID
     * OurPlacementId
     */
    public String mOurBlockId = "";
    public String mAppkey = "";
    //时间戳
    public long timeStamp;

    @Override
    public void preload(Activity activity, String appKey, String blockId, String plash, String ourBlockId, InterstitialAdEventListener listener) {
        LogUtil.i(TAG, "preload Uniplay : [appKey=" + appKey + ",blockId=" + blockId + ",ourBlockId=" + ourBlockId + "]");
        mListener = listener;
        mOurBlockId = ourBlockId;
        // The checks short-circuit in this order: block id (code 2), app key (code 1), then
        // activity. The first failure stops preload. mListener and mOurBlockId were already
        // overwritten above, so they are replaced even when preload fails.
        boolean hasError = checkStringEmpty(mListener, mOurBlockId, 2, mOurBlockId)
                || checkStringEmpty(mListener, mOurBlockId, 1, appKey)
                || isActivityNull(mListener, mOurBlockId, activity);
        if (hasError) {
            return;
        }
        mListener = listener;
        mAppkey = appKey;
        // runOnUiThread executes at once when called on the UI thread and otherwise posts the
        // task.
        activity.runOnUiThread(new InterstitialPreloadTask(UniplayInterstitial.this, activity));
    }

    public final void reportEvent(String action) {
        // mOurBlockId is read when the report is sent, so events that follow a show() carry that
        // call's block id.
        ReportHelper.Builder builder = new ReportHelper.Builder().setEventType(action).setDspId(NAME)
                .setBlockId(mOurBlockId).setDspVersion(VERSION);
        ReportHelper.getInstance().reportInterstitial(builder);
    }

    @Override
    public void show(Activity activity, String plash, String ourBlockId) {
        // The check uses the incoming ourBlockId. mListener may still be null here if preload
        // never stored one.
        if (checkStringEmpty(mListener, mOurBlockId, 2, ourBlockId)) {
            return;
        }
        // Overwriting here means every later callback reports and notifies under this id.
        mOurBlockId = ourBlockId;

        activity.runOnUiThread(new UniplayInterstitialShowTask(UniplayInterstitial.this, activity));
    }

    @Override
    public boolean isSDKIncluded() {
        return UniplayAdHolder.isSDKIncluded(ClientProperties.sApplicationContext);
    }

    /**
     * Being an inner (non-static) class, it writes the outer statusCode and reads mListener and
     * mOurBlockId directly.
     */
    public class InterstitialAdCallback implements InterstitialAdListener {

        @Override
        public void onInterstitialAdReady() {
            LogUtil.d(TAG, "onInterstitialAdReady");
            statusCode = 2;
            reportEvent("04");
            if (mListener != null) {
                mListener.onCacheReady(mOurBlockId);
            }
        }

        @Override
        public void onInterstitialAdShow() {
            LogUtil.d(TAG, "onInterstitialAdShow");
            statusCode = 3;
            reportEvent("05");
            if (mListener != null) {
                mListener.onAdShow(mOurBlockId, NAME);
            }
        }

        @Override
        public void onInterstitialAdClick() {
            LogUtil.d(TAG, "onInterstitialAdClick");
            reportEvent("06");
            if (mListener != null) {
                mListener.onAdClick(mOurBlockId);
            }
        }

        @Override
        public void onInterstitialAdFailed(String errMsg) {
            LogUtil.d(TAG, "onInterstitialAdFailed: " + errMsg);
            // Unlike the other callbacks, a failure sends no report event. It only updates the
            // status and forwards errMsg under INTERNAL_ERROR.
            statusCode = 4;
            if (mListener != null) {
                mListener.onAdFailed(mOurBlockId,
                        ValretixAdsError.INTERNAL_ERROR, errMsg);
            }
        }

        @Override
        public void onInterstitialAdClose() {
            LogUtil.d(TAG, "onInterstitialAdClose");
            reportEvent("07");
            if (mListener != null) {
                mListener.onAdClose(mOurBlockId);
            }
        }
    }


    @Override
    public int getStatusCode(String blockId) {
        // blockId is ignored, so every block id gets the last status set by any callback.
        return statusCode;
    }
}
