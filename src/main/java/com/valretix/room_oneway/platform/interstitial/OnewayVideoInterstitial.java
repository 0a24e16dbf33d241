/*
 * Runs Oneway's interstitial video through a single status field. preload records the listener and
 * our block id, rejects an empty block id, an empty app key or a null activity, reports "03", sets
 * status 1 and starts OnewayController with a OneWayInterstitialInitCallback. InterstitialListener
 * moves the status as the SDK answers: onAdReady sets 2, onAdShow 3, onSdkError 4. Each callback
 * forwards to the listener under the current mOurBlockId. show plays only when the status is 2 and
 * the SDK reports an ad ready.
 */
package com.valretix.room_oneway.platform.interstitial;

import android.app.Activity;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.interstitial.BaseInsertPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_oneway.platform.thirdparty.OnewayController;

import mobi.oneway.export.Ad.OWInterstitialAd;
import mobi.oneway.export.AdListener.OWInterstitialAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

import unnamed.OneWayInterstitialInitCallback;

/**
 * Oneway's interstitial video. The SDK takes no block ids: once set up with the publish key it
 * keeps one ad ready.
 */
@IChannel(key = OnewayVideoInterstitial.NAME, type = "Interstitial")
public class OnewayVideoInterstitial extends BaseInsertPlatform {

    public static final String NAME = "Oneway";
    private static final String TAG = "ValretixAds_" + OnewayVideoInterstitial.class.getSimpleName();
    /**
     * Tag passed to the SDK's show call.
     */
    private static final String AD_TAG = "interstitial_ad";

    public int mStatus = 0;
    public String mOurBlockId = "";
    public InterstitialAdEventListener mListener;

    @Override
    public boolean isSDKIncluded() {
        return OnewayController.isSDKIncluded();
    }

    /**
     * The block id is ignored; one status serves every block.
     */
    @Override
    public int getStatusCode(String ourBlockId) {
        return mStatus;
    }

    @Override
    public void preload(Activity activity, String appKey, String thirdPartyBlockId, String appSecret,
                        String ourBlockId, InterstitialAdEventListener listener) {
        LogUtil.i(TAG, "preload oneway interstitial : [appKey=" + appKey + "]");
        mListener = listener;
        // Stored before the checks, so failure callbacks already carry it.
        mOurBlockId = ourBlockId;
        // Checked in order: our block id, then the app key, then the activity. The first failure
        // ends preload before any report or status change; the third-party block id is not
        // checked.
        if (checkStringEmpty(mListener, mOurBlockId, 2, ourBlockId)
                || checkStringEmpty(mListener, mOurBlockId, 1, appKey)
                || isActivityNull(mListener, mOurBlockId, activity)) {
            return;
        }
        reportEvent("03");
        mStatus = 1;
        OnewayController.getInstance().init(activity, appKey, new OneWayInterstitialInitCallback(this, activity));
    }

    @Override
    public void show(Activity activity, String thirdPartyBlockId, String ourBlockId) {
        // Replaced on every show, so later callbacks are attributed to the block last shown.
        mOurBlockId = ourBlockId;
        // Needs both status 2 and the SDK's static readiness check; either one alone is not
        // enough.
        if (mStatus == 2 && OWInterstitialAd.isReady()) {
            OWInterstitialAd.show(activity, AD_TAG);
            // Reported only after the SDK's show call returns.
            reportEvent("14");
        } else {
            mStatus = 4;
            if (mListener != null) {
                mListener.onAdFailed(mOurBlockId, ValretixAdsError.SHOW_ERROR, "oneway isn't ready but call show()");
            }
        }
    }

    private void reportEvent(String eventType) {
        ReportHelper.getInstance().reportInterstitial(new ReportHelper.Builder().setEventType(eventType)
                .setDspId(NAME).setDspVersion("2.4.0").setBlockId(mOurBlockId));
    }

    public class InterstitialListener implements OWInterstitialAdListener {

        @Override
        public void onAdReady() {
            mStatus = 2;
            reportEvent("04");
            if (mListener != null) {
                mListener.onCacheReady(mOurBlockId);
            }
        }

        @Override
        public void onAdShow(String tag) {
            mStatus = 3;
            reportEvent("05");
            if (mListener != null) {
                mListener.onAdShow(mOurBlockId, NAME);
            }
        }

        @Override
        public void onAdClick(String tag) {
            reportEvent("06");
            if (mListener != null) {
                mListener.onAdClick(mOurBlockId);
            }
        }

        @Override
        public void onAdClose(String tag, OnewayAdCloseType type) {
            // A skipped close reports "16" and then the usual "07".
            if (type == OnewayAdCloseType.SKIPPED) {
                reportEvent("16");
            }
            reportEvent("07");
            if (mListener != null) {
                mListener.onAdClose(mOurBlockId);
            }
        }

        @Override
        public void onAdFinish(String tag, OnewayAdCloseType type, String message) {
            // Only logged; the status is not changed and nothing is forwarded.
            LogUtil.d(TAG, "onAdFinish: " + tag + ", type: " + type);
        }

        @Override
        public void onSdkError(OnewaySdkError error, String message) {
            LogUtil.e(TAG, "Error : " + error + " " + message);
            // Any SDK error sets status 4, so a later show fails until a new ready callback sets 2
            // again.
            mStatus = 4;
            if (mListener != null) {
                mListener.onAdFailed(mOurBlockId, ValretixAdsError.THIRD_PARTY_ERROR, message);
            }
        }
    }
}
