/*
 * Adapts the Baidu reward video SDK to the platform's video interface under channel key Baidu with
 * type Video. preload checks the activity, app key and block id, reports an event and reaches
 * loadAd on the main thread, either directly or through a posted task. loadAd initializes the SDK,
 * creates the reward ad once and loads it. show reaches showAd on the main thread in the same way.
 * The inner listener sets mStatusCode to 2 on download success, 3 on close and 4 on failure, and
 * passes each SDK event to the caller's listener with a report event.
 */
package com.valretix.room_baidu.platform.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mobads.rewardvideo.RewardVideoAd;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.ClientProperties;
import com.valretix.listener.LenovoVideoListener;
import com.valretix.listener.VideoEventListener;
import com.valretix.platform.core.IUIDisplay;
import com.valretix.platform.core.LogMsgConstants;
import com.valretix.platform.video.BaseVideoPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_baidu.platform.thirdparty.BaiDuSDKController;

import unnamed.BaiduVideoLoadTask;
import unnamed.BaiduVideoShowTask;

@IChannel(key = "Baidu", type = "Video")
public class BaiduVideo extends BaseVideoPlatform implements IUIDisplay {

    /**
     * log TAG
     */
    private static final String TAG = "ValretixAds_" + BaiduVideo.class.getSimpleName();
    

    /**
     * Assigned only in show, so failures in preload carry the id from an earlier show, or null
     * before the first one.
     */
    private String mOurBlockId;
    private int mStatusCode = 0;
    private VideoEventListener mEventListener;
    private BaiduRewardVideoListener mRewardVideoListener;

    private RewardVideoAd mRewardVideoAd;
    /**
     * Main-looper handler used by preload and show to hop to the UI thread.
     */
    private Handler mMainHandler;

    public BaiduVideo() {
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public boolean isSDKIncluded() {
        return BaiDuSDKController.isSDKIncluded(ClientProperties.sApplicationContext);
    }

    @Override
    public void preload(Activity activity, String appKey, String blockId, String appSecret,
                        VideoEventListener eventListener) {
        LogUtil.i(TAG, "preload Baidu [appKey=" + appKey + ",blockId=" + blockId + "]");
        // The listener is stored before the checks so that their failures can reach it.
        mEventListener = eventListener;
        // The checks run in the order activity, appKey, blockId: an empty key fails with
        // CONFIG_ERROR and the other two with INVALID_ARGUMENT, each setting status 4.
        if (activity == null) {
            mStatusCode = 4;
            String errMsg = LogMsgConstants.getParameterEmptyLogger("activity");
            callbackLoadFailed(mEventListener, mOurBlockId, ValretixAdsError.INVALID_ARGUMENT, errMsg);
            return;
        }

        if (TextUtils.isEmpty(appKey)) {
            mStatusCode = 4;
            String errMsg = LogMsgConstants.getParameterEmptyLogger("appKey");
            callbackLoadFailed(mEventListener, mOurBlockId, ValretixAdsError.CONFIG_ERROR, errMsg);
            return;
        }

        if (TextUtils.isEmpty(blockId)) {
            mStatusCode = 4;
            String errMsg = LogMsgConstants.getParameterEmptyLogger("blockId");
            callbackLoadFailed(mEventListener, mOurBlockId, ValretixAdsError.INVALID_ARGUMENT, errMsg);
            return;
        }

        // Status 1 and event 03 come only after all three checks pass.
        mStatusCode = 1;
        reportEvent("03");

        // 初始化和加载在主线程中执行
        if (Looper.getMainLooper() == Looper.myLooper()) {
            loadAd(activity, appKey);
        } else {
            mMainHandler.post(new BaiduVideoLoadTask(this, activity, appKey));
        }
    }

    /**
     * 在主线程中，调用激励视频初始化
     */
    public final void loadAd(Activity activity, String appKey) {
        BaiDuSDKController.getInstance().init(activity, appKey);
        try {
            // The ad and its listener are made once per instance, and later calls reload the same
            // ad; the block id comes from the thirdPartyBlockId field, not from preload's blockId
            // argument.
            if (mRewardVideoAd == null) {
                mRewardVideoListener = new BaiduRewardVideoListener();
                mRewardVideoAd = new RewardVideoAd(activity, thirdPartyBlockId, mRewardVideoListener, true);
            }

            mRewardVideoAd.load();
        } catch (Throwable e) {
            e.printStackTrace();
            mStatusCode = 4;
            callbackLoadFailed(mEventListener, mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "Unknown error: " + e);
        }
    }

    @Override
    public void show(Activity activity, String platformId, String ourBlockId) {
        LogUtil.i(TAG, "show : " + ourBlockId);
        mOurBlockId = ourBlockId;
        // A null activity gives a play failure followed by onUnlockPlatform(2), the same pair used
        // when showAd throws; a normal close unlocks with 1.
        if (activity == null) {
            LogUtil.w(TAG, "activity is null");
            mStatusCode = 4;
            callbackPlayFailed(mEventListener, mOurBlockId, ValretixAdsError.SHOW_ERROR, "activity is null");
            if (mEventListener != null) {
                mEventListener.onUnlockPlatform(2);
            }
            return;
        }

        if (Looper.getMainLooper() == Looper.myLooper()) {
            showAd();
        } else {
            mMainHandler.post(new BaiduVideoShowTask(this));
        }
    }

    /**
     * 在主线程中，调用广告展示
     */
    public final void showAd() {
        try {
            // A listener of this subtype hears the start before the SDK show call, so it hears it
            // even if show then throws.
            if (mEventListener instanceof LenovoVideoListener) {
                ((LenovoVideoListener) mEventListener).onLenovoVideoStart(mOurBlockId);
            }
            // If no ad has been created yet, this throws NullPointerException and the catch turns
            // it into a play failure; event 14 is reported only when show returns normally.
            mRewardVideoAd.show();
            reportEvent("14");
        } catch (Exception e) {
            LogUtil.w(TAG, "Show error: " + e);
            mStatusCode = 4;
            callbackPlayFailed(mEventListener, mOurBlockId, ValretixAdsError.SHOW_ERROR, "e.getCause().getMessage()");
            if (mEventListener != null) {
                mEventListener.onUnlockPlatform(2);
            }
        }
    }

    private void reportEvent(String type) {
        // Level 0 or below gives the dsp id Baidu, while level 2 gives Baidu2; sent through
        // reportVideo.
        String uniqueName = (platformPriceLevel <= 0 ? "Baidu" : "Baidu" + platformPriceLevel);
        ReportHelper.Builder reportBuilder = new ReportHelper.Builder().
                setEventType(type).
                setDspId(uniqueName).
                setDspVersion("5.85").
                setBlockId(mOurBlockId);
        ReportHelper.getInstance().reportVideo(reportBuilder);
    }

    @Override
    public String[] requiredPermission() {
        // An empty array asks for no extra permissions.
        return new String[0];
    }

    @Override
    public void onResume() {
        // Resume and pause reach the SDK only once loadAd has created the ad.
        if (mRewardVideoAd != null) {
            mRewardVideoAd.resume();
        }
    }

    @Override
    public void onPause() {
        if (mRewardVideoAd != null) {
            mRewardVideoAd.pause();
        }
    }

    @Override
    public String getPlatformName() {
        return "Baidu";
    }

    /**
     * BaiduRewardVideoListener
     */
    class BaiduRewardVideoListener implements RewardVideoAd.RewardVideoAdListener {

        /**
         * Overwritten on each close, so no result carries over from an earlier play.
         */
        private boolean rewarded = false;

        private BaiduRewardVideoListener() {
        }

        @Override
        public void onVideoDownloadSuccess() {
            LogUtil.i(TAG, "onVideoDownloadSuccess");
            // Status 2 is set before event 04 and onAdLoaded.
            mStatusCode = 2;

            reportEvent("04");

            if (mEventListener != null) {
                mEventListener.onAdLoaded(mOurBlockId);
            }
        }

        @Override
        public void onVideoDownloadFailed() {
            LogUtil.w(TAG, "onVideoDownloadFailed");
            mStatusCode = 4;
            // A download failure and onAdFailed both report a load failure with INTERNAL_ERROR and
            // status 4.
            callbackLoadFailed(mEventListener, mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "onVideoDownloadFailed");
        }

        @Override
        public void playCompletion() {

        }

        @Override
        public void onAdShow() {
            LogUtil.i(TAG, "onAdShow()");
            reportEvent("05");

            if (mEventListener != null) {
                mEventListener.onVideoStarted(mOurBlockId, getPlatformName());
            }
        }

        @Override
        public void onAdClick() {
            LogUtil.i(TAG, "onAdClick");
            reportEvent("06");

            if (mEventListener != null) {
                mEventListener.onVideoClicked(mOurBlockId);
            }
        }

        // 激励到帐事件
        @Override
        public void onAdClose(float playScale) {
            LogUtil.i(TAG, "onAdClose");
            mStatusCode = 3;
            // The reward needs playScale to be exactly 1: a close at 1.0 reports 08 then 07 and
            // passes true, while at 0.95 only 07 is sent with false.
            rewarded = 1 == playScale;
            if (rewarded) {
                reportEvent("08");
            }
            reportEvent("07");

            if (mEventListener != null) {
                mEventListener.onVideoFinished(mOurBlockId, rewarded);
                // Every close unlocks with 1 after the finished callback, whatever the reward.
                mEventListener.onUnlockPlatform(1);
            }
        }

        @Override
        public void onAdFailed(String s) {
            LogUtil.w(TAG, "onAdFailed : " + s);
            mStatusCode = 4;
            // The SDK message is passed through unchanged as the failure text.
            callbackLoadFailed(mEventListener, mOurBlockId, ValretixAdsError.INTERNAL_ERROR, s);
        }
    }
}
