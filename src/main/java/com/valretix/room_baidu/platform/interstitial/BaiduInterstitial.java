/*
 * Adapts the Baidu interstitial SDK to the host's insert-platform contract. preload checks its
 * inputs and stores the listener and our block id. It then reports an event and posts
 * InterstitialLoadTask to the UI thread, and show posts BaiduInterstitialShowTask the same way.
 * The inner BaiduInterstitialListener turns SDK callbacks into status changes, reports and calls
 * on the shared mEventListener. callbackFailed is the common failure path that sets status 4. show
 * reuses the listener stored by preload, so preload must run first for show's callbacks to reach
 * anyone.
 */
package com.valretix.room_baidu.platform.interstitial;

import android.app.Activity;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.ClientProperties;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.interstitial.BaseInsertPlatform;
import com.valretix.room_baidu.platform.thirdparty.BaiDuSDKController;

import unnamed.InterstitialLoadTask;
import unnamed.BaiduInterstitialShowTask;

/**
 * <p>
 * 插屏：百度<br/>
 * 必要参数：mAppKey mThirdPartyBlockId
 */
public class BaiduInterstitial extends BaseInsertPlatform {

    private static String NAME = "Baidu";
    public static String TAG = "ValretixAds_" + BaiduInterstitial.class.getSimpleName();

    public InterstitialAdEventListener mEventListener;
    public String mOurBlockId;
    /**
     * One state for the whole instance, starting at 0. preload, the listener callbacks and
     * callbackFailed move it to 1, 2, 3 or 4, and getStatusCode returns it whatever block id is
     * passed.
     */
    private int mStatusCode = 0 ;
    public InterstitialAd mInterstitialAd;


    @Override
    public void preload(Activity activity, String appKey, String thirdPartyBlockId, String thirdPartyParams, String ourBlockId,
                        InterstitialAdEventListener interstitialAdEventListener) {
        LogUtil.i(TAG, "preload " + NAME + " : [appkey = " + appKey + "thirdBlockId = " + thirdPartyBlockId + "]");
        mEventListener = interstitialAdEventListener;
        mOurBlockId = ourBlockId;

        if (checkStringEmpty(mEventListener, mOurBlockId, 1, appKey)
                || checkStringEmpty(mEventListener, mOurBlockId, 3, this.thirdPartyBlockId)
                || isActivityNull(mEventListener, mOurBlockId, activity)) {
            // No callback is made on this line; it only records the failed state before leaving.
            mStatusCode = 4;
            return;
        }
        mStatusCode = 1;
        reportEvent("03");
        // Loading runs on the UI thread, so preload returns before the posted task has run.
        activity.runOnUiThread(new InterstitialLoadTask(this, activity, appKey));
    }

    @Override
    public void show(Activity activity, String sceneId, final String ourBlockId) {
        LogUtil.i(TAG, NAME + " show : " + ourBlockId);
        // Overwrites the block id stored by preload, so later callbacks and reports carry the id
        // passed to show.
        mOurBlockId = ourBlockId;
        if (activity == null) {
            // Without an activity there is no UI thread to post to; the failure goes to the
            // listener recorded by preload, if there is one.
            callbackFailed(mEventListener, mOurBlockId, ValretixAdsError.SHOW_ERROR, "Activity is null");
            return;
        }
        reportEvent("14");
        activity.runOnUiThread(new BaiduInterstitialShowTask(this, activity));
    }

    @Override
    public int getStatusCode(String ourBlockId) {
        return mStatusCode;
    }

    public class BaiduInterstitialListener implements InterstitialAdListener {
        @Override
        public void onAdReady() {
            LogUtil.i(TAG, "onAdReady");
            reportEvent("04");
            // The report is sent before the status becomes 2 and before the listener hears that
            // the cache is ready.
            mStatusCode = 2;
            if (mEventListener != null) {
                mEventListener.onCacheReady(mOurBlockId);
            }
        }

        @Override
        public void onAdPresent() {
            LogUtil.i(TAG, "onAdPresent");
           reportEvent("05");
            if (mEventListener != null) {
                mEventListener.onAdShow(mOurBlockId, NAME);
            }
        }

        @Override
        public void onAdClick(InterstitialAd interstitialAd) {
            LogUtil.i(TAG, "onAdClick");
           reportEvent("06");
            if (mEventListener != null) {
                mEventListener.onAdClick(mOurBlockId);
            }
        }

        @Override
        public void onAdDismissed() {
            LogUtil.i(TAG, "onAdDismissed");
           reportEvent("07");
            // After dismissal the status moves to 3, so polling getStatusCode no longer returns
            // the ready value 2.
            mStatusCode = 3;
            if (mEventListener != null) {
                mEventListener.onAdClose(mOurBlockId);
            }
        }

        @Override
        public void onAdFailed(String reason) {
            LogUtil.w(TAG, "onAdFailed : " + reason);
            // SDK failures go through callbackFailed so the status becomes 4 as well as the
            // listener being told.
            callbackFailed(mEventListener, mOurBlockId, ValretixAdsError.THIRD_PARTY_ERROR, reason);
        }
    }

    /**
     * Takes the listener and block id as arguments instead of reading the fields. It still sets
     * the status field to 4 every time, even when the listener is null.
     */
    public final void callbackFailed(
            InterstitialAdEventListener interstitialAdEventListener
            , String ourBlockId
            , ValretixAdsError error
            , String errorMsg) {
        mStatusCode = 4;
        if (interstitialAdEventListener != null){
            interstitialAdEventListener.onAdFailed(ourBlockId, error, errorMsg);
        }
    }

    /**
     * 上报事件数据
     *
     * @param type 事件类型
     */
    private void reportEvent(String type) {
        // The DSP id carries the price level only when it is positive: level 0 or below gives
        // "Baidu", and level 3 gives "Baidu3".
        String dspName = platformPriceLevel <= 0 ? NAME : NAME + platformPriceLevel;
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setBlockId(mOurBlockId)
                .setEventType(type)
                .setDspId(dspName)
                .setDspVersion("5.85");
        ReportHelper.getInstance().reportInterstitial(builder);
    }

    /**
     * 检查第三方SDK是否集成
     */
    @Override
    public boolean isSDKIncluded() {
        // Reads the application context held in ClientProperties, so the answer does not depend on
        // preload having run.
        return BaiDuSDKController.isSDKIncluded(ClientProperties.sApplicationContext);
    }
}
