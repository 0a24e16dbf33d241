/*
 * Serves the interstitial slot through Sigmob's rewarded video ad. preload checks our block id,
 * app key, block id and activity. It then reports event "03" under DSP id "Sigmob_V2", sets status
 * 1 and runs SigmobInterstitialV2LoadTask on the UI thread with the block id. show stores our
 * block id and runs SigmobInterstitialV2ShowTask on the UI thread. The inner RewardedVideoListener
 * maps SDK callbacks to status values, report events and InterstitialAdEventListener calls, with
 * its own choice of error codes.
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
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;

import unnamed.SigmobInterstitialV2LoadTask;
import unnamed.SigmobInterstitialV2ShowTask;

@IChannel(key = "Sigmob_V2",type = "Interstitial")
public class SigmobInterstitialV2 extends BaseInsertPlatform {

    private static final String TAG = "ValretixAds_SigmobInterstitialV2";

    public final String NAME = "Sigmob";

    public final String VERSION = "2.18.3";

    public InterstitialAdEventListener mListener;

    public String mBlockId = "";
    /**
     * Private, unlike the other state fields. The inner listener still reads it, and show
     * overwrites it.
     */
    private String mOurBlockId = "";
    /**
     * 0 before preload. Set to 1 by preload, 2 on load success, 3 on close, and 4 in the show
     * catch and the failure callbacks.
     */
    public int mStatusCode = 0;

    /**
     * Not assigned in this class; the tasks receive this instance.
     */
    public WindRewardAdRequest mRewardRequest;

    public void preload(Activity activity, String appkey, String blockId, String appSecret, String ourBlockId, InterstitialAdEventListener listener) {
        LogUtil.i(TAG,"preload Sigmob_V2 : [appKey=" + appkey
                + ",blockId=" + blockId
                + ",ourBlockId=" + ourBlockId + "]");
        mListener = listener;
        mOurBlockId = ourBlockId;
        // Any true result ends preload, and || skips the remaining checks after the first true
        // one. Our block id is tested as its own value.
        boolean errorCallback = checkStringEmpty(mListener, mOurBlockId,
                2, mOurBlockId)
                || checkStringEmpty(mListener, mOurBlockId, 1, appkey)
                || checkStringEmpty(mListener, mOurBlockId, 3, blockId)
                || isActivityNull(mListener, mOurBlockId, activity);
        if (errorCallback) {
            return;
        }
        mListener = listener;
        mBlockId = blockId;
        reportEvent("03");
        mStatusCode = 1;
        // The block id goes to the load task directly, along with the app secret and app key.
        activity.runOnUiThread(new SigmobInterstitialV2LoadTask(this, activity, appSecret, appkey,blockId));
    }

    public void show(Activity activity, String blockId, String ourBlockId) {
        LogUtil.i(TAG,"Sigmob show: " + ourBlockId);
        mOurBlockId = ourBlockId;
        // Catches exceptions from building or posting the task, such as a null activity. On the UI
        // thread the task runs at once inside this try. Status becomes 4 and SHOW_ERROR goes to
        // the listener.
        try {
            // The show task gets our block id, not the third-party blockId argument, which show
            // leaves unused.
            activity.runOnUiThread(new SigmobInterstitialV2ShowTask(this, activity, ourBlockId));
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
     * Reports under "Sigmob_V2" rather than NAME, and includes our block id even when it is empty.
     */
    public final void reportEvent(final String eventType){
        ReportHelper.Builder builder = new ReportHelper.Builder().setEventType(eventType).
                setDspId("Sigmob_V2").setDspVersion(VERSION).setBlockId(mOurBlockId);
        ReportHelper.getInstance().reportInterstitial(builder);
    }

    /**
     * Inner class, so callbacks change this instance's status. They read mListener and mOurBlockId
     * as they are when each callback fires.
     */
    public class RewardedVideoListener implements WindRewardedVideoAdListener {

        private RewardedVideoListener() {
        }

        /**
         * Ignores the load task and delegates to the private constructor.
         */
        public RewardedVideoListener(SigmobInterstitialV2LoadTask loadTask) {
            this();
        }

        @Override
        public void onVideoAdLoadSuccess(String placementId) {
            LogUtil.i(TAG,"SigMob: video ad load success.");
            mStatusCode = 2;
            reportEvent("04");
            if (mListener != null) {
                mListener.onCacheReady(mOurBlockId);
            }
        }

        @Override
        public void onVideoAdPreLoadSuccess(String s) {
            LogUtil.d(TAG,"SigMob: video ad preload success: " + s);
        }

        @Override
        public void onVideoAdPreLoadFail(String s) {
            LogUtil.w(TAG,"SigMob: video ad preload failed: " + s);
            mStatusCode = 4;
            if (mListener != null) {
                mListener.onAdFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, s);
            }
        }

        @Override
        public void onVideoAdPlayStart(String placementId) {
            LogUtil.i(TAG,"SigMob: video ad play start.");
            reportEvent("05");
            if (mListener != null) {
                mListener.onAdShow(mOurBlockId, NAME + "_V2");
            }
        }

        @Override
        public void onVideoAdPlayEnd(String s) {
            LogUtil.d(TAG,"SigMob: video ad play end: " + s);
        }

        @Override
        public void onVideoAdClicked(String placementId) {
            LogUtil.d(TAG,"SigMob: video ad clicked.");
            reportEvent("06");
            if (mListener != null) {
                mListener.onAdClick(mOurBlockId);
            }
        }

        @Override
        public void onVideoAdClosed(WindRewardInfo windRewardInfo, String placementId) {
            LogUtil.i(TAG,"SigMob: video ad closed: " + windRewardInfo);

            mStatusCode = 3;
            reportEvent("07");
            if (mListener != null) {
                mListener.onAdClose(mOurBlockId);
            }
        }

        @Override
        public void onVideoAdLoadError(WindAdError windError, String s) {
            LogUtil.w(TAG,"SigMob: video ad load error: " + windError.toString());
            mStatusCode = 4;
            if (mListener != null) {
                mListener.onAdFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, windError.toString());
            }
        }

        @Override
        public void onVideoAdPlayError(WindAdError windError, String s) {
            LogUtil.w(TAG,"SigMob: video ad play error: " + windError.toString());
            mStatusCode = 4;
            if (mListener != null) {
                mListener.onAdFailed(mOurBlockId, ValretixAdsError.SHOW_ERROR, windError.toString());
            }
        }
    }
}
