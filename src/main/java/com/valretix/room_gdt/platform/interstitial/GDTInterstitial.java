/*
 * Adapts GDT's older interstitial, which is built directly from the app key and block id, to the
 * interstitial platform contract. Each successful preload creates a fresh InterstitialAD with a
 * new listener and loads it. show refuses unless the status is 2, reports event 14 and posts
 * GDTInterstitialShowTask to the UI thread. The listener moves mStatusCode to 2 on receipt, 3 on
 * exposure and 4 on failure, and forwards each callback to the registered listener.
 */
package com.valretix.room_gdt.platform.interstitial;

import android.app.Activity;

import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.interstitial.InterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.ClientProperties;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.interstitial.BaseInsertPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_gdt.platform.thirdparty.GDTAdHolder;

import unnamed.GDTInterstitialShowTask;

/**
 * GDT's old-style interstitial, which takes the app id itself.
 */
@IChannel(key = GDTInterstitial.NAME, type = "Interstitial")
public class GDTInterstitial extends BaseInsertPlatform {

    private static final String TAG = "ValretixAds_" + GDTInterstitial.class.getSimpleName();

    public static final String NAME = "GDT";
    private static final String VERSION = "4.211.1081";

    private int mStatusCode = 0;
    private InterstitialAdEventListener mListener;
    private String mOurBlockId = "";
    /**
     * Public, unlike the other fields, and replaced on every successful preload, so an ad loaded
     * earlier is dropped.
     */
    public InterstitialAD mInterstitialAD;

    @Override
    public int getStatusCode(String ourBlockId) {
        return mStatusCode;
    }

    @Override
    public void preload(Activity activity, String appKey, String blockId, String appSecret,
                        String ourBlockId, InterstitialAdEventListener listener) {
        LogUtil.i(TAG, "preload GDT : [appKey=" + appKey + ",blockId=" + blockId + ",ourBlockId=" + ourBlockId + "]");
        mListener = listener;
        mOurBlockId = ourBlockId;
        // The || chain stops at the first check that returns true, and preload then returns before
        // reporting, changing the status or creating an ad.
        if (checkStringEmpty(mListener, mOurBlockId, 2, ourBlockId)
                || checkStringEmpty(mListener, mOurBlockId, 1, appKey)
                || checkStringEmpty(mListener, mOurBlockId, 3, blockId)
                || isActivityNull(mListener, mOurBlockId, activity)) {
            return;
        }
        reportEvent("03");
        mStatusCode = 1;
        // A new object per preload means the listener attached next belongs to the latest request.
        mInterstitialAD = new InterstitialAD(activity, appKey, blockId);
        mInterstitialAD.setADListener(new InterstitialListener());
        mInterstitialAD.loadAD();
    }

    @Override
    public void show(Activity activity, String blockId, String ourBlockId) {
        LogUtil.i(TAG, "GDT show: " + blockId + " " + ourBlockId);
        mOurBlockId = ourBlockId;
        // Readiness is checked before the UI task is posted: status 1 (still loading), 3 (already
        // shown) or 4 all lead to SHOW_ERROR and leave status 4, so another show needs a new
        // preload first.
        if (mInterstitialAD == null || mStatusCode != 2) {
            mStatusCode = 4;
            if (mListener != null) {
                mListener.onAdFailed(mOurBlockId, ValretixAdsError.SHOW_ERROR, "GDT interstitial is not ready.");
            }
            return;
        }
        // Event 14 is reported when the show is queued, before the task runs on the UI thread.
        reportEvent("14");
        activity.runOnUiThread(new GDTInterstitialShowTask(this, activity));
    }

    private void reportEvent(String eventType) {
        // A positive price level is appended: level 3 gives "GDT3", level 0 gives "GDT".
        String dspId = platformPriceLevel > 0 ? NAME + platformPriceLevel : NAME;
        ReportHelper.getInstance().reportInterstitial(new ReportHelper.Builder().setEventType(eventType)
                .setDspId(dspId).setDspVersion(VERSION).setBlockId(mOurBlockId));
    }

    class InterstitialListener implements InterstitialADListener {

        @Override
        public void onADReceive() {
            mStatusCode = 2;
            reportEvent("04");
            if (mListener != null) {
                mListener.onCacheReady(mOurBlockId);
            }
        }

        @Override
        public void onNoAD(AdError adError) {
            LogUtil.e(TAG, "GDT errorcode: " + adError.getErrorCode() + "   " + adError.getErrorMsg());
            mStatusCode = 4;
            if (mListener != null) {
                mListener.onAdFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR,
                        "code:" + adError.getErrorCode() + "   message:" + adError.getErrorMsg());
            }
        }

        @Override
        public void onADExposure() {
            // Here exposure marks the ad shown: status 3, event 05 and onAdShow all happen in this
            // one callback.
            mStatusCode = 3;
            reportEvent("05");
            if (mListener != null) {
                mListener.onAdShow(mOurBlockId, NAME);
            }
        }

        @Override
        public void onADClicked() {
            reportEvent("06");
            if (mListener != null) {
                mListener.onAdClick(mOurBlockId);
            }
        }

        @Override
        public void onADClosed() {
            reportEvent("07");
            if (mListener != null) {
                mListener.onAdClose(mOurBlockId);
            }
        }
    }

    @Override
    public boolean isSDKIncluded() {
        return GDTAdHolder.isSDKIncluded(ClientProperties.sApplicationContext);
    }
}
