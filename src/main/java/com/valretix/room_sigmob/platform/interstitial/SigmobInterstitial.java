/*
 * Adapts Sigmob's full-screen video ad to the interstitial platform. preload checks our block id,
 * app key, block id and activity. It then stores state, reports event "03", sets status 1 and runs
 * SigmobInterstitialLoadTask on the UI thread. show runs SigmobInterstitialShowTask the same way.
 * The inner FullScreenVideoListener turns SDK callbacks into status changes, report events and
 * InterstitialAdEventListener calls. The SDK ad, request and interaction listener fields are not
 * assigned here; the tasks receive this instance.
 */
package com.valretix.room_sigmob.platform.interstitial;

import android.app.Activity;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.interstitial.BaseInsertPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_sigmob.platform.thirdparty.SigMobController;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.fullscreenvideo.WindFullScreenAdRequest;
import com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAd;
import com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAdListener;

import unnamed.SigmobInterstitialLoadTask;
import unnamed.SigmobInterstitialShowTask;

@IChannel(key = "Sigmob",type = "Interstitial")
public class SigmobInterstitial extends BaseInsertPlatform {
    private static final String TAG = "ValretixAds_SigmobInterstitial";
    public final String NAME = "Sigmob";

    public final String VERSION = "2.18.3";

    public InterstitialAdEventListener mListener;

    public String mBlockId = "";
    /**
     * Overwritten by show as well as preload, so callbacks after a show report the id passed to
     * show.
     */
    public String mOurBlockId = "";
    /**
     * 0 before preload. Set to 1 by preload, 2 on load success, 3 on close, and 4 in the show
     * catch and the failure callbacks.
     */
    public int mStatusCode = 0;

    public WindFullScreenVideoAd mWindFullScreenVideoAd;
    public WindFullScreenAdRequest mAdRequest;
    public WindFullScreenVideoAdListener mInteractListener;

    /**
     * 预加载
     *
     * @param activity       activity
     * @param appkey         appkey
     * @param blockId        blockId
     * @param appSecret      appSecret
     * @param ourBlockId     ourBlockId
     * @param eventListener  eventListener
     */
    @Override
    public void preload(Activity activity, String appkey, String blockId, String appSecret, String ourBlockId, InterstitialAdEventListener eventListener) {
        LogUtil.i(TAG,"preload Sigmob : [appKey=" + appkey
                + ",blockId=" + blockId
                +",ourBlockId=" + ourBlockId + "]");
        mListener = eventListener;
        mOurBlockId = ourBlockId;
        // Any true result ends preload, and || stops at the first true one, so later checks don't
        // run. The order is our block id (tested as its own value), app key, block id, then
        // activity.
        boolean errorCallback = checkStringEmpty(mListener, mOurBlockId,
                2, mOurBlockId)
                || checkStringEmpty(mListener, mOurBlockId, 1, appkey)
                || checkStringEmpty(mListener, mOurBlockId, 3, blockId)
                || isActivityNull(mListener, mOurBlockId, activity);
        if (errorCallback) return;
        mListener = eventListener;
        mBlockId = blockId;

        // Reached only when all four checks pass.
        reportEvent("03");
        mStatusCode = 1;
        // The block id is not passed; the task receives this instance, whose mBlockId was just
        // set.
        activity.runOnUiThread(new SigmobInterstitialLoadTask(this, activity, appSecret, appkey));
    }

    /**
     * 播放广告
     *
     * @param activity      activity
     * @param blockId       blockId
     * @param ourBlockId    blockId
     */
    @Override
    public void show(Activity activity, String blockId, String ourBlockId) {
        LogUtil.i(TAG,"Sigmob show: " + ourBlockId);
        mOurBlockId = ourBlockId;
        // Catches what building or posting the task throws, such as a NullPointerException for a
        // null activity. When show is called on the UI thread, runOnUiThread runs the task at
        // once, so the task's own exceptions land here too. Either way status becomes 4 and
        // SHOW_ERROR is reported.
        try {
            activity.runOnUiThread(new SigmobInterstitialShowTask(this, blockId, activity));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG,"Unknown error : TTInteractionAd is null or status code != STATUS_CODE_READY");
            mStatusCode = 4;
            if (mListener != null) {
                mListener.onAdFailed(mOurBlockId, ValretixAdsError.SHOW_ERROR, "Unknown error!");
            }
        }

    }

    @Override
    public int getStatusCode(String blockId) {
        return mStatusCode;
    }

    @Override
    public boolean isSDKIncluded() {
        return SigMobController.isSDKIncluded();
    }

    /**
     * Always sets the block id, even when it is empty, and reports under the DSP id "Sigmob".
     */
    public final void reportEvent(final String eventType){
        ReportHelper.Builder builder = new ReportHelper.Builder().setEventType(eventType).
                setDspId(NAME).setDspVersion(VERSION).setBlockId(mOurBlockId);
        ReportHelper.getInstance().reportInterstitial(builder);
    }

    /**
     * Inner class, so each callback writes this instance's mStatusCode and uses its reportEvent.
     * It reads mListener and mOurBlockId as they are when the callback fires.
     */
    public class FullScreenVideoListener implements WindFullScreenVideoAdListener {

        private FullScreenVideoListener() {
        }

        /**
         * The load task argument is ignored; the constructor only delegates to the private one.
         */
        public FullScreenVideoListener(SigmobInterstitialLoadTask loadTask) {
            this();
        }

        @Override
        public void onFullScreenVideoAdLoadSuccess(String placementId) {
            LogUtil.i(TAG,"SigMob: video ad load success.");
            mStatusCode = 2;
            reportEvent("04");
            if (mListener != null) {
                mListener.onCacheReady(mOurBlockId);
            }
        }

        @Override
        public void onFullScreenVideoAdPreLoadSuccess(String s) {
            LogUtil.d(TAG,"SigMob: video ad preload success: " + s);
        }

        @Override
        public void onFullScreenVideoAdPreLoadFail(String s) {
            LogUtil.w(TAG,"SigMob: video ad preload failed: " + s);
            mStatusCode = 4;
            if (mListener != null) {
                mListener.onAdFailed(mOurBlockId, ValretixAdsError.THIRD_PARTY_ERROR, "TP-Error: " + s);
            }
        }

        @Override
        public void onFullScreenVideoAdPlayStart(String placementId) {
            LogUtil.i(TAG,"SigMob: video ad play start.");
            reportEvent("05");
            if (mListener != null) {
                mListener.onAdShow(mOurBlockId, NAME);
            }
        }

        @Override
        public void onFullScreenVideoAdPlayEnd(String s) {
            LogUtil.d(TAG,"SigMob: video ad play end: " + s);
        }

        @Override
        public void onFullScreenVideoAdClicked(String placementId) {
            LogUtil.d(TAG,"SigMob: video ad clicked.");
            reportEvent("06");
            if (mListener != null) {
                mListener.onAdClick(mOurBlockId);
            }
        }

        @Override
        public void onFullScreenVideoAdClosed(String placementId) {
            LogUtil.i(TAG,"SigMob: video ad closed: " + placementId);

            mStatusCode = 3;
            reportEvent("07");
            if (mListener != null) {
                mListener.onAdClose(mOurBlockId);
            }
        }

        @Override
        public void onFullScreenVideoAdLoadError(WindAdError windError, String s) {
            LogUtil.w(TAG,"SigMob: video ad load error: " + windError.toString());
            mStatusCode = 4;
            if (mListener != null) {
                mListener.onAdFailed(mOurBlockId, ValretixAdsError.THIRD_PARTY_ERROR, windError.toString());
            }
        }

        @Override
        public void onFullScreenVideoAdPlayError(WindAdError windError, String s) {
            LogUtil.w(TAG,"SigMob: video ad play error: " + windError.toString());
            mStatusCode = 4;
            if (mListener != null) {
                mListener.onAdFailed(mOurBlockId, ValretixAdsError.THIRD_PARTY_ERROR, windError.toString());
            }
        }
    }
}
