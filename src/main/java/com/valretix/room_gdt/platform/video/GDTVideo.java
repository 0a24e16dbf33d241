/*
 * Adapts a GDT (com.qq.e) rewarded video to the VideoEventListener contract. preload checks its
 * arguments, then either reports an unshown, unexpired cached ad as loaded at once or creates or
 * reloads a RewardVideoAD. The GDTRewardListener attached to that ad moves mStatusCode through its
 * values and forwards SDK events. show needs status 2; it runs showAd on the main thread and posts
 * a task when called from another thread. Every callback goes through WrapListener, which logs,
 * sets status 4 on load or play failure and forwards to the caller's listener if one was given.
 */
package com.valretix.room_gdt.platform.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.ClientProperties;
import com.valretix.listener.VideoEventListener;
import com.valretix.platform.core.LogMsgConstants;
import com.valretix.platform.video.BaseVideoPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_gdt.platform.thirdparty.GDTAdHolder;
import com.valretix.room_gdt.platform.thirdparty.GDTManager;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import unnamed.GDTVideoShowTask;

/**
 * 功能描述：广点通视频平台处理类
 */
@IChannel(key = "GDT", type = "Video")
public class GDTVideo extends BaseVideoPlatform {

    // 判断广告过期时预留的时间（毫秒）
    private static final int DELTA = 1000;
    private static final String TAG = "ValretixAds_" + GDTVideo.class.getSimpleName();
    @SuppressWarnings("FieldCanBeLocal")
    private RewardVideoAD mRewardVideoAD;// 广点通的广告实例
    private GDTRewardListener mGDTListener;// 广点通的广告监听
    private WrapListener mWrapListener;// mobgi层的sdk监听
    /**
     * Shared by preload, show and both listeners: set to 1 when a load starts, 2 in onVideoCached,
     * 3 on exposure and 4 on any failure. show, and the cache shortcut in preload, both require 2.
     */
    private int mStatusCode = 0;
    /**
     * Used as the block id in every callback and report, but assigned only in show, which turns a
     * null block id into the empty string.
     */
    private String mOurBlockId = "";// 调用者传入的blockId
    /**
     * Bound to the main looper so that show can hand showAd to the UI thread whatever thread the
     * caller is on.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * preload sets this false and show sets it true; onError reads it to decide whether an SDK
     * error counts as a play failure or a load failure.
     */
    private boolean isPlay = false;

    /**
     * 获取sdk平台状态
     *
     * @return 状态码
     */
    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    /**
     * <br/> 1. 检查传入参数,是否合法，为null则回调onAdLoadFailed
     * <br/> 2. 检查当前广告是否已缓存且未展示、未过期，如果是，直接回调onAdLoaded方法，否则继续下面的步骤
     * <br/> 3. 上报数据
     * <br/> 4. 尝试拉起广告缓存
     */
    @Override
    public void preload(final Activity activity, final String ourAppKey, String ourBlockId, String parameter, VideoEventListener listener) {
        LogUtil.i(TAG, "preload GDT : [appKey=" + ourAppKey + ",blockId=" + ourBlockId + "]");
        mWrapListener = new WrapListener(listener);
        isPlay = false;
        if (activity == null) {
            mStatusCode = 4;
            String dLog = LogMsgConstants.getParameterEmptyLogger("activity");
            mWrapListener.onAdLoadFailed(mOurBlockId, ValretixAdsError.INVALID_ARGUMENT, dLog);
        } else if (TextUtils.isEmpty(ourAppKey)) {
            mStatusCode = 4;
            String dLog = LogMsgConstants.getParameterEmptyLogger("appKey");
            mWrapListener.onAdLoadFailed(mOurBlockId, ValretixAdsError.CONFIG_ERROR, dLog);
        } else if (TextUtils.isEmpty(ourBlockId)) {
            mStatusCode = 4;
            String dLog = LogMsgConstants.getParameterEmptyLogger("blockId");
            mWrapListener.onAdLoadFailed(mOurBlockId, ValretixAdsError.CONFIG_ERROR, dLog);
        } else if (mRewardVideoAD == null || mStatusCode != 2 || mRewardVideoAD.hasShown() || isExpired()) {
            mStatusCode = 1;
            reportEvent("03");
            GDTManager.init(activity.getApplicationContext(), appKey);
            try {
                // The SDK object and its listener are built only once, so later preloads just call
                // loadAD again on the same instance.
                if (mRewardVideoAD == null) {
                    mGDTListener = new GDTRewardListener();
                    mRewardVideoAD = new RewardVideoAD(activity, ourBlockId, mGDTListener);
                }
                mRewardVideoAD.loadAD();
            } catch (Throwable throwable) {
                mStatusCode = 4;
                mWrapListener.onAdLoadFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "Unknown error: " + throwable);
            }
        } else {
            reportEvent("04");
            mWrapListener.onAdLoaded(mOurBlockId);
        }
    }

    private boolean isExpired() {
        if (mRewardVideoAD == null) {
            LogUtil.w(TAG, "rewardVideo null");
            // A missing ad counts as not expired; preload tests for null before calling this, and
            // show calls showAd only when the ad exists.
            return false;
        }
        // The ad counts as expired DELTA ms early. For example, an expiry timestamp of 50000 makes
        // it expired from an elapsedRealtime of 49000 onward.
        return SystemClock.elapsedRealtime() >= mRewardVideoAD.getExpireTimestamp() - DELTA;
    }

    /**
     * 检查当前验证是否有效，如果有效再播放
     */
    @Override
    public void show(final Activity activity, final String appKey, final String blockId) {
        isPlay = true;
        mOurBlockId = blockId == null ? "" : blockId;
        // Play is allowed only in status 2. An ad already exposed (status 3) or a failed or
        // unfinished load leads to onPlayFailed and then onUnlockPlatform(2).
        if (mStatusCode == 2 && mRewardVideoAD != null) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                showAd();
            } else {
                // Off the main thread, the show is deferred by posting a task to the main looper
                // that holds this instance.
                mMainHandler.post(new GDTVideoShowTask(this));
            }
        } else {
            LogUtil.w(TAG, "call show() but not ready");
            mWrapListener.onPlayFailed(blockId);
            mWrapListener.onUnlockPlatform(2);
        }
    }

    /**
     * Must run with mRewardVideoAD non-null, which show checks before calling or posting. Each
     * failure path sends onPlayFailed and then onUnlockPlatform(2), and WrapListener sets status
     * 4.
     */
    public final void showAd() {
        if (mRewardVideoAD.hasShown()) {// 广告展示检查1：广告只能展示一次
            LogUtil.w(TAG, "once load but show again.");
            mWrapListener.onPlayFailed(mOurBlockId);
            mWrapListener.onUnlockPlatform(2);
            return;
        }
        if (isExpired()) {// 广告展示检查2：展示广告时应该不超过广告有效期
            LogUtil.w(TAG, "Expired ad");
            mWrapListener.onPlayFailed(mOurBlockId);
            mWrapListener.onUnlockPlatform(2);
            return;
        }
        try {
            mRewardVideoAD.showAD();
            // The show report is sent only when showAD returns without throwing.
            reportEvent("14");
        } catch (Throwable e) {
            LogUtil.w(TAG, "Unknown error: " + e);
            mWrapListener.onPlayFailed(mOurBlockId);
            mWrapListener.onUnlockPlatform(2);
        }
    }

    /**
     * 没有需要申请的权限
     */
    @Override
    public String[] requiredPermission() {
        return new String[0];
    }

    /**
     * 上报
     */
    private void reportEvent(String eventType) {
        String dspId = "GDT";
        // For example, a platformPriceLevel of 3 gives the DSP id GDT3, while 0 or less keeps
        // plain GDT.
        if (platformPriceLevel > 0) {
            dspId = "GDT" + platformPriceLevel;
        }
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType(eventType)
                .setDspId(dspId)
                .setDspVersion("4.211.1081")
                .setBlockId(mOurBlockId);
        ReportHelper.getInstance().reportVideo(builder);
    }

    @Override
    public boolean isSDKIncluded() {
        return GDTAdHolder.isSDKIncluded(ClientProperties.sApplicationContext);
    }

    /**
     * 获取渠道名称
     *
     * @return 初始化Bean实例的时候，标记其所属的平台类型
     */
    @Override
    public String getPlatformName() {
        return "GDT";
    }

    /**
     * mobgi层的监听封装类
     */
    class WrapListener implements VideoEventListener {

        /**
         * May be null. Every forwarding method checks it, so events are still logged and the
         * status still updated when no caller listener exists.
         */
        private VideoEventListener delegate;

        private WrapListener(VideoEventListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onAdLoadFailed(String blockId, ValretixAdsError error, String msg) {
            LogUtil.w(TAG, "onAdLoadFailed->" + error + " " + msg);
            // Status 4 is set before forwarding, so any later show is refused until preload loads
            // the ad again.
            mStatusCode = 4;
            if (delegate != null) {
                delegate.onAdLoadFailed(blockId, error, msg);
            }
        }

        @Override
        public void onAdLoaded(String blockId) {
            LogUtil.i(TAG, "onAdLoaded");
            if (delegate != null) {
                delegate.onAdLoaded(blockId);
            }
        }

        @Override
        public void onVideoStarted(String blockId, String platform) {
            LogUtil.i(TAG, "onVideoStarted->" + platform);
            if (delegate != null) {
                delegate.onVideoStarted(blockId, platform);
            }
        }

        @Override
        public void onVideoClicked(String blockId) {
            LogUtil.i(TAG, "onVideoClicked->" + blockId);
            if (delegate != null) {
                delegate.onVideoClicked(blockId);
            }
        }

        @Override
        public void onVideoFinished(String blockId, boolean isComplete) {
            LogUtil.i(TAG, "onVideoFinished,reward:" + isComplete);
            if (delegate != null) {
                delegate.onVideoFinished(blockId, isComplete);
            }
        }

        @Override
        public void onPlayFailed(String blockId) {
            LogUtil.w(TAG, "onPlayFailed->" + blockId);
            mStatusCode = 4;
            if (delegate != null) {
                delegate.onPlayFailed(blockId);
            }
        }

        @Override
        public void onUnlockPlatform(int unLockType) {
            if (delegate != null) {
                delegate.onUnlockPlatform(unLockType);
            }
        }

    }

    /**
     * 平台的回调函数实现处
     */
    class GDTRewardListener implements RewardVideoADListener {

        /**
         * Records whether onReward fired during the current play. onADClose passes it on as the
         * completion flag and then clears it for the next play.
         */
        private boolean rewarded = false;

        private GDTRewardListener() {
        }

        @Override
        public void onADLoad() {
        }

        @Override
        public void onVideoCached() {
            LogUtil.v(TAG, "onVideoCached");
            // Status 2 is set here, once the video is cached, and not in onADLoad, so show waits
            // for the cached video.
            mStatusCode = 2;
            reportEvent("04");
            mWrapListener.onAdLoaded(mOurBlockId);
        }

        @Override
        public void onADShow() {
            LogUtil.v(TAG, "onAdShow");
        }

        @Override
        public void onADExpose() {
            reportEvent("05");
            // Status 3 on exposure makes a second show call fail until the next preload. A
            // successful start sends onUnlockPlatform(1), while failures send 2.
            mStatusCode = 3;
            mWrapListener.onVideoStarted(mOurBlockId, getPlatformName());
            mWrapListener.onUnlockPlatform(1);
        }

        @Override
        public void onReward() {
            reportEvent("08");
            rewarded = true;
        }

        @Override
        public void onADClick() {
            reportEvent("06");
            mWrapListener.onVideoClicked(mOurBlockId);
        }

        @Override
        public void onVideoComplete() {

        }

        @Override
        public void onADClose() {
            reportEvent("07");
            mWrapListener.onVideoFinished(mOurBlockId, rewarded);
            rewarded = false;
        }

        @Override
        public void onError(AdError adError) {
            // Because preload resets isPlay, an error that arrives after a new preload is handled
            // as a load failure even if an earlier show is still in progress.
            if (isPlay) {
                LogUtil.w(TAG, "SHOW ERROR->" + adError.getErrorCode() + " " + adError.getErrorMsg());
                mWrapListener.onPlayFailed(mOurBlockId);
                int errorCode = adError.getErrorCode();
                // For these three SDK error codes the play failure is reported without
                // onUnlockPlatform(2); every other code also sends it.
                if (errorCode != 102006 && errorCode != 112001 && errorCode != 112004) {
                    mWrapListener.onUnlockPlatform(2);
                }
            } else {
                LogUtil.w(TAG, "ERROR->" + adError.getErrorCode() + " " + adError.getErrorMsg());
                mWrapListener.onAdLoadFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, adError.getErrorMsg());
            }
        }
    }

}
