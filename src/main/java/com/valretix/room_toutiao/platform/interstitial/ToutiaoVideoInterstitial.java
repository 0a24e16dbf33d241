/*
 * Loads and shows a Toutiao full-screen video ad as an interstitial. preload checks its arguments,
 * reports event 03, sets mStatus to 1 and posts a ToutiaoVideoPreloadTask with the app key and
 * block id on the UI thread. loadAd builds a portrait or landscape request for that block with a
 * ToutiaoVideoLoadCallback built on this instance. show posts a ToutiaoVideoShowTask only when an
 * ad object is held and mStatus is 2. The inner FullScreenVideoListener turns playback events into
 * reports and listener calls.
 */
package com.valretix.room_toutiao.platform.interstitial;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.common.utils.ScreenUtil;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.interstitial.BaseInsertPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoManagerHolder;

import unnamed.ToutiaoVideoLoadCallback;
import unnamed.ToutiaoVideoPreloadTask;
import unnamed.ToutiaoVideoShowTask;

@IChannel(key = "Toutiao-CY", type = "Interstitial")
public class ToutiaoVideoInterstitial extends BaseInsertPlatform {
    public static final String NAME = "Toutiao-CY";
    public static final String VERSION = "3.0.0.4";
    public static final String TAG = "ValretixAds_" + ToutiaoVideoInterstitial.class.getSimpleName();

    public InterstitialAdEventListener mListener;
    public TTFullScreenVideoAd mTTFullScreenVideoAd;
    public TTAdManager mTTAdManager;
    public TTAdNative mTTAdNative;
    /**
     * Status read by getStatusCode and show: 0 at first, 1 after preload, 3 once the ad is
     * displayed. show requires 2, which this class never assigns itself.
     */
    public int mStatus;

    public String mOurBlockId = "";

    @Override
    public void preload(Activity activity, String appKey, String blockId, String extra, String ourBlockId,
                        InterstitialAdEventListener listener) {
        LogUtil.i(TAG, "preload Toutiao-CY : [appKey=" + appKey + ",blockId=" + blockId
                + ",ourBlockId=" + ourBlockId + "]");

        mListener = listener;
        mOurBlockId = ourBlockId;

        // The checks short-circuit, so only the first failing argument is reported, under the
        // listener and block id that were just stored.
        boolean hasError = checkStringEmpty(mListener, mOurBlockId, 2, mOurBlockId) ||
                checkStringEmpty(mListener, mOurBlockId, 1, appKey) ||
                checkStringEmpty(mListener, mOurBlockId, 3, blockId) ||
                isActivityNull(mListener, mOurBlockId, activity);
        if (hasError) {
            return;
        }

        // Unlike the other Toutiao interstitials, no context or third-party block id is stored
        // here. The block id is handed to the preload task, and loadAd takes it as a parameter.
        reportEvent("03");
        mStatus = 1;
        activity.runOnUiThread(new ToutiaoVideoPreloadTask(this, activity, appKey, blockId));
    }

    public final void loadAd(Activity activity, String blockId) {
        // 2: landscape, 1: portrait
        int orientation = ScreenUtil.isLandscape(activity.getApplicationContext()) ? 2 : 1;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(blockId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(orientation)
                .build();

        // Throws NullPointerException if mTTAdNative has not been set on this instance.
        mTTAdNative.loadFullScreenVideoAd(adSlot, new ToutiaoVideoLoadCallback(this));
    }

    /**
     * Sends the SDK's playback events to reports and to mListener. Its own two ids appear only in
     * log lines; reports and callbacks use the outer mOurBlockId, which is the id from the latest
     * preload or show.
     */
    public class FullScreenVideoListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
        private String ourBlockId;
        private String thirdBlockId;

        public FullScreenVideoListener(String ourBlockId, String thirdBlockId) {
            this.ourBlockId = ourBlockId;
            this.thirdBlockId = thirdBlockId;
        }

        @Override
        public void onAdShow() {
            LogUtil.i(TAG, "onAdShow() thirdBlock=" + thirdBlockId + ", ourBlock=" + ourBlockId);
            // Status 3 marks the ad as shown. getStatusCode returns it unchanged because it only
            // checks for status 2.
            mStatus = 3;
            reportEvent("05");
            if (mListener != null) {
                mListener.onAdShow(mOurBlockId, NAME);
            }
        }

        @Override
        public void onAdVideoBarClick() {
            LogUtil.i(TAG, "onAdVideoBarClick() thirdBlock=" + thirdBlockId + ", ourBlock=" + ourBlockId);
            reportEvent("06");
            if (mListener != null) {
                mListener.onAdClick(mOurBlockId);
            }
        }

        @Override
        public void onAdClose() {
            LogUtil.i(TAG, "onAdClose() thirdBlock=" + thirdBlockId + ", ourBlock=" + ourBlockId);
            reportEvent("07");
            if (mListener != null) {
                mListener.onAdClose(mOurBlockId);
            }
        }

        @Override
        public void onVideoComplete() {

        }

        @Override
        public void onSkippedVideo() {
            LogUtil.i(TAG, "onSkippedVideo thirdBlock=" + thirdBlockId + ", ourBlock=" + ourBlockId);
            // A skip is reported as event 16 only. It does not reach mListener and does not change
            // mStatus.
            reportEvent("16");
        }
    }

    @Override
    public void show(Activity activity, String appKey, String ourBlockId) {
        // Reports an empty id but does not stop show, and mOurBlockId is overwritten with that id
        // either way.
        checkStringEmpty(mListener, mOurBlockId, 2, ourBlockId);
        mOurBlockId = ourBlockId;

        // Both conditions are needed. Status 2 with a null ad object fails with SHOW_ERROR, and so
        // does a held ad with any other status.
        if (mTTFullScreenVideoAd != null && mStatus == 2) {
            activity.runOnUiThread(new ToutiaoVideoShowTask(this, appKey, activity));
        } else {
            String errorMsg = "Toutiao is not ready but call show()";
            LogUtil.w(TAG, errorMsg);
            if (mListener != null) {
                mListener.onAdFailed(mOurBlockId, ValretixAdsError.SHOW_ERROR, errorMsg);
            }
        }
    }

    @Override
    public int getStatusCode(String ourBlockId) {
        // Lowers a ready status to 1 when the ad object is gone, so callers see loading rather
        // than ready, which matches show's own check. For example, mStatus 2 with
        // mTTFullScreenVideoAd null stores 1 and returns 1.
        if (mStatus == 2 && mTTFullScreenVideoAd == null) {
            mStatus = 1;
        }
        return mStatus;
    }

    /**
     * The DSP id is NAME, with the price level added when it is positive, so level 1 gives
     * "Toutiao-CY1".
     */
    public final void reportEvent(final String eventCode) {
        String requestPriceLevel = NAME;
        if (platformPriceLevel > 0) {
            requestPriceLevel = NAME + platformPriceLevel;
        }
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType(eventCode)
                .setDspId(requestPriceLevel)
                .setDspVersion(VERSION)
                .setBlockId(mOurBlockId);
        ReportHelper.getInstance().reportInterstitial(builder);
    }

    @Override
    public boolean isSDKIncluded() {
        return ToutiaoManagerHolder.isSDKIncluded();
    }
}
