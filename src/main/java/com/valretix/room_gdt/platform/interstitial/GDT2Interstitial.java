/*
 * Adapts GDT's unified interstitial to the interstitial platform contract. preload validates its
 * arguments, records the block and listener, initialises GDTManager with the app key and asks the
 * SDK for a full-screen ad. show posts GDT2InterstitialShowTask to the UI thread, and showAd
 * displays the ad only once the load has succeeded. The inner listener turns SDK callbacks into
 * status changes, report events and listener calls: mStatusCode is 1 while loading, 2 on receipt,
 * 3 once opened and 4 after any failure.
 */
package com.valretix.room_gdt.platform.interstitial;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.ClientProperties;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.interstitial.BaseInsertPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_gdt.platform.thirdparty.GDTAdHolder;
import com.valretix.room_gdt.platform.thirdparty.GDTManager;

import unnamed.GDT2InterstitialShowTask;

/**
 * GDT's unified (2.0) interstitial; GDT_CYInterstitial is its copy under another key.
 */
@IChannel(key = GDT2Interstitial.NAME, type = "Interstitial")
public class GDT2Interstitial extends BaseInsertPlatform {

    private static final String TAG = "ValretixAds_" + GDT2Interstitial.class.getSimpleName();

    public static final String NAME = "GDT_V2";
    private static final String VERSION = "4.211.1081";

    /**
     * Starts at 0 and is rewritten by preload, showAd and the listener callbacks; it is the only
     * readiness signal showAd checks.
     */
    private int mStatusCode = 0;
    private InterstitialAdEventListener mListener;
    private String mOurBlockId = "";
    private UnifiedInterstitialAD mUnifiedInterstitialAD;

    @Override
    public int getStatusCode(String ourBlockId) {
        // The block id argument is ignored, so one instance tracks a single status for the block
        // of its last call.
        return mStatusCode;
    }

    @Override
    public void preload(Activity activity, String appKey, String blockId, String appSecret,
                        String ourBlockId, InterstitialAdEventListener listener) {
        LogUtil.i(TAG, "preload GDT_New(2.0) : [appKey=" + appKey + ",blockId=" + blockId + ",ourBlockId=" + ourBlockId + "]");
        mListener = listener;
        mOurBlockId = ourBlockId;
        // The || chain stops at the first check that returns true, and preload then returns
        // without reporting, changing the status or loading.
        if (checkStringEmpty(mListener, mOurBlockId, 2, ourBlockId)
                || checkStringEmpty(mListener, mOurBlockId, 1, appKey)
                || checkStringEmpty(mListener, mOurBlockId, 3, blockId)
                || isActivityNull(mListener, mOurBlockId, activity)) {
            return;
        }
        reportEvent("03");
        mStatusCode = 1;
        GDTManager.init(activity.getApplicationContext(), appKey);
        // The SDK object is created only on the first successful preload and reused afterwards, so
        // its block id and listener stay those of that first call.
        if (mUnifiedInterstitialAD == null) {
            mUnifiedInterstitialAD = new UnifiedInterstitialAD(activity, blockId, new UnifiedInterstitialListener());
        }
        mUnifiedInterstitialAD.loadFullScreenAD();
    }

    @Override
    public void show(Activity activity, String blockId, String ourBlockId) {
        LogUtil.i(TAG, "GDT show: " + blockId + " " + ourBlockId);
        mOurBlockId = ourBlockId;
        // show checks no readiness itself; it only records the block and hands the activity to the
        // task on the UI thread.
        activity.runOnUiThread(new GDT2InterstitialShowTask(this, activity));
    }

    public final void showAd(Activity activity) {
        // Shows only when an ad object exists and the status is exactly 2. A call while loading
        // (1), after onADOpened (3) or after a failure (4) sets status 4 and fails with
        // SHOW_ERROR.
        if (mUnifiedInterstitialAD != null && mStatusCode == 2) {
            mUnifiedInterstitialAD.showFullScreenAD(activity);
            // Event 14 is reported right after the show request, before any SDK callback.
            reportEvent("14");
        } else {
            mStatusCode = 4;
            if (mListener != null) {
                mListener.onAdFailed(mOurBlockId, ValretixAdsError.SHOW_ERROR, "GDT interstitial is not ready.");
            }
        }
    }

    private void reportEvent(String eventType) {
        // A positive price level is appended to the name: level 2 gives "GDT_V22", level 0 or
        // below gives "GDT_V2".
        String dspId = platformPriceLevel > 0 ? NAME + platformPriceLevel : NAME;
        ReportHelper.getInstance().reportInterstitial(new ReportHelper.Builder().setEventType(eventType)
                .setDspId(dspId).setDspVersion(VERSION).setBlockId(mOurBlockId));
    }

    class UnifiedInterstitialListener implements UnifiedInterstitialADListener {

        @Override
        public void onADReceive() {
            // Status 2 is what showAd requires, so it is set before onCacheReady lets the caller
            // try to show.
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
        public void onADOpened() {
            // In this listener the opened callback, not exposure, marks the ad shown and calls
            // onAdShow; onADExposure only reports event 05.
            mStatusCode = 3;
            if (mListener != null) {
                mListener.onAdShow(mOurBlockId, NAME);
            }
        }

        @Override
        public void onADExposure() {
            reportEvent("05");
        }

        @Override
        public void onADClicked() {
            reportEvent("06");
            if (mListener != null) {
                mListener.onAdClick(mOurBlockId);
            }
        }

        @Override
        public void onADLeftApplication() {
        }

        @Override
        public void onADClosed() {
            reportEvent("07");
            if (mListener != null) {
                mListener.onAdClose(mOurBlockId);
            }
        }

        @Override
        public void onVideoCached() {
        }
    }

    @Override
    public boolean isSDKIncluded() {
        return GDTAdHolder.isSDKIncluded(ClientProperties.sApplicationContext);
    }
}
