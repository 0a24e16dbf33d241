/*
 * Adapts the Mintegral interstitial video handler to the BaseInsertPlatform interface. preload
 * validates its inputs, reports event 03, sets status 1 and posts a load runnable on the UI thread
 * with the app secret, app key, activity and block id. VideoListener callbacks move mStatus
 * through ready, shown and failed, report each step and forward it to the publisher listener. show
 * plays the video only when the handler exists and the status is ready. In any other state, show
 * marks a failure.
 */
package com.valretix.room_mobvista.platform.interstitial;

import android.app.Activity;

import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.interstitial.BaseInsertPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_mobvista.platform.thirdparty.MTGAdManagerHolder;

import unnamed.VideoInterstitialLoadRunnable;

/**
 * Interstitial video adapter for Mintegral.
 */
@IChannel(key = "Mobvista-CY", type = "Interstitial")
public class MintegralVideoInterstitial extends BaseInsertPlatform {

    private static final String TAG = "ValretixAds_" + MintegralVideoInterstitial.class.getSimpleName();

    public static final String NAME = "Mobvista-CY";

    public static final String VERSION = "10.2.1";

    /**
     * Cleared by both video load callbacks; this class never sets it to true.
     */
    public boolean isLoading = false;

    public MTGInterstitialVideoHandler mInterstitialVideoHandler;

    /**
     * 广告回调接口
     */
    private InterstitialAdEventListener mListener;

    /**
     * Read by getStatusCode: 0 idle, 1 loading after preload, 2 cached and showable, 3 shown, 4
     * load or show failed.
     */
    private int mStatus = 0;

    private String mOurBlockId = "";

    @Override
    public boolean isSDKIncluded() {
        return MTGAdManagerHolder.isSDKIncluded();
    }

    @Override
    public void preload(Activity activity, String appKey, String blockId
            , String appSecret, String ourBlockId,
                        InterstitialAdEventListener listener) {
        LogUtil.i(TAG, "preload mobvista-CY : [appKey=" + appKey + ",blockId=" + blockId + ",ourBlockId=" + ourBlockId + "]");
        mListener = listener;
        mOurBlockId = ourBlockId;
        // Checks stop at the first failure, in the order: our block id, app key, block id,
        // activity. appSecret is never checked.
        boolean isError = checkStringEmpty(mListener, mOurBlockId, 2, mOurBlockId);
        isError = isError || checkStringEmpty(mListener, mOurBlockId, 1, appKey);
        isError = isError || checkStringEmpty(mListener, mOurBlockId, 3, blockId);
        isError = isError || isActivityNull(mListener, mOurBlockId, activity);
        if (isError) {
            return;
        }
        // 缓存状态上报
        reportEvent("03");
        // 已进入预加载流程但未完成
        mStatus = 1;
        activity.runOnUiThread(new VideoInterstitialLoadRunnable(this,appSecret,appKey,activity,blockId));
    }

    @Override
    public void show(Activity activity, String placementID, String ourBlockId) {
        checkStringEmpty(mListener, mOurBlockId, 2, ourBlockId);
        mOurBlockId = ourBlockId;
        // Only status 2 allows showing. Example: after onAdShow sets 3, a second show() call sets
        // 4 and reports SHOW_ERROR, so another successful load is needed before showing again.
        if (null != mInterstitialVideoHandler && mStatus == 2) {
            // 展示请求上报
            reportEvent("14");
            mInterstitialVideoHandler.show();
        } else {
            mStatus = 4;
            if (null != mListener) {
                mListener.onAdFailed(mOurBlockId, ValretixAdsError.SHOW_ERROR, "no ready but call show()");
            }
        }
    }

    @Override
    public int getStatusCode(String blockId) {
        return mStatus;
    }

    public class VideoListener implements InterstitialVideoListener {

        private VideoListener() {}

        // Used by the load runnable to create the listener.
        public VideoListener(VideoInterstitialLoadRunnable runnable) {
            this();
        }

        /**
         * Left empty: readiness is signalled only by onVideoLoadSuccess.
         */
        public void onLoadSuccess(String s) {

        }

        public void onVideoLoadSuccess(String unitId) {
            isLoading = false;
            LogUtil.w(TAG, "onVideoLoadSuccess [unitId=" + unitId + "]");
            // Status 2 is what show() requires, and it is set before onCacheReady so the publisher
            // can show from inside the callback.
            mStatus = 2;
            // 缓存成功上报
            reportEvent("04");
            if (null != mListener) {
                mListener.onCacheReady(mOurBlockId);
            }
        }

        @Override
        public void onVideoLoadFail(String msg) {
            isLoading = false;
            mStatus = 4;
            LogUtil.w(TAG, "onVideoLoadFail [msg=" + msg + "]");
            if (null != mListener) {
                mListener.onAdFailed(mOurBlockId
                        , ValretixAdsError.INTERNAL_ERROR, msg);
            }
        }

        @Override
        public void onAdShow() {
            LogUtil.i(TAG, "onAdShow()");
            mStatus = 3;
            // 广告播放上报
            reportEvent("05");
            if (null != mListener) {
                mListener.onAdShow(mOurBlockId, NAME);
            }
        }

        @Override
        public void onAdClose(boolean isCompleteView) {
            // A close without a complete view reports 16 before 07, while a complete view reports
            // only 07. mStatus is not touched here, so it stays 3 after a normal show.
            LogUtil.w(TAG, "onVideoLoadSuccess [isCompleteView=" + isCompleteView + "]");
            if (!isCompleteView) {
                // 广告跳过上报
                reportEvent("16");
            }
            // 广告关闭上报
            reportEvent("07");
            if (null != mListener) {
                mListener.onAdClose(mOurBlockId);
            }
        }

        @Override
        public void onShowFail(String message) {
            // A show failure sets status 4, so show() refuses until a later load succeeds.
            mStatus = 4;
            if (null != mListener) {
                mListener.onAdFailed(mOurBlockId
                        , ValretixAdsError.INTERNAL_ERROR, "onVideoLoadSuccess [msg=" + message + "]");
            }
        }

        public void onVideoAdClicked(String unitId) {
            // 广告点击上报
            reportEvent("06");
            if (null != mListener) {
                mListener.onAdClick(mOurBlockId);
            }
        }

        public void onVideoComplete(String unitId) {
            LogUtil.d(TAG, "onVideoComplete: " + unitId);
        }

        public void onEndcardShow(String unitId) {
            LogUtil.d(TAG, "onEndcardShow: " + unitId);
        }
    }


    private void reportEvent(String typeCode) {
        // Uses the current our-block id, which preload and show overwrite, so events follow the
        // latest request.
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType(typeCode)
                .setDspId(NAME)
                .setDspVersion(VERSION)
                .setBlockId(mOurBlockId);
        ReportHelper.getInstance().reportInterstitial(builder);
    }
}
