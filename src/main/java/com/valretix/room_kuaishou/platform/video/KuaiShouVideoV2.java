/*
 * Wraps the Kuaishou reward-video SDK as a video platform channel. preload checks its inputs,
 * reports a load event and hands the load to the UI thread. show stores the caller's block id and
 * starts playback on the UI thread. Two inner listeners take the SDK callbacks. They share the
 * outer status code, the cached ad, the reward flag and the event listener, and forward results to
 * that listener. reportEvent sends each lifecycle event tagged with the price level.
 */
package com.valretix.room_kuaishou.platform.video;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsRewardVideoAd;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.VideoEventListener;
import com.valretix.platform.core.LogMsgConstants;
import com.valretix.platform.video.BaseVideoPlatform;
import com.valretix.plugins.factory.IChannel;

import java.util.List;

import unnamed.KuaiShouVideoLoadTask;
import unnamed.ShowTask;

@IChannel(key = "Kuaishou_V2", type = "Video")
public class KuaiShouVideoV2 extends BaseVideoPlatform{

    private static final String TAG = "ValretixAds_KuaiShouVideo";
    /**
     * Set only by show. Failure callbacks in preload and every reportEvent use whatever value show
     * last stored, and reportEvent leaves the block id off the report while it is empty.
     */
    public String mOurBlockId = "";
    public VideoEventListener mVideoEventListener;
    public KsRewardVideoAd curVideo;
    /**
     * Set by onRewardVerify, then read and cleared in onPageDismiss, so each dismissal reports the
     * reward state of the ad that just closed.
     */
    private boolean isReward = false;
    /**
     * Becomes 1 once preload's checks pass, 2 when an ad is cached and 3 on play start. It becomes
     * 4 on any validation, load or play failure.
     */
    public int mStatusCode = 0;
    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public String getPlatformName(){
        return "Kuaishou";
    }

    @Override
    public boolean isSDKIncluded() {
        return true;
    }

    public IAdRequestManager adRequestManager;
    @Override
    public void preload(final Activity activity, final String appKey, final String blockId, String orientation, VideoEventListener videoEventListener) {
        LogUtil.i(TAG, "Kuaishou preload : [appKey=" + appKey + ",blockId=" + blockId + ",level=" + platformPriceLevel + "]");
        mVideoEventListener = videoEventListener;
        // The checks run in the order blockId, appKey, activity. The first failing one sets status
        // 4, logs and calls back with that parameter's name, then returns before the load event is
        // reported.
        if (TextUtils.isEmpty(blockId)) {
            mStatusCode = 4;
            String log = LogMsgConstants.getParameterEmptyLogger("blockId");
            LogUtil.w(TAG, log);
            callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.CONFIG_ERROR, log);
            return;
        }
        if (TextUtils.isEmpty(appKey)) {
            mStatusCode = 4;
            String log = LogMsgConstants.getParameterEmptyLogger("appKey");
            LogUtil.w(TAG, log);
            callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.CONFIG_ERROR, log);
            return;
        }
        if (activity == null) {
            mStatusCode = 4;
            String log = LogMsgConstants.getParameterEmptyLogger("activity");
            LogUtil.w(TAG, log);
            callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.INVALID_ARGUMENT, log);
            return;
        }
        mStatusCode = 1;
        reportEvent("03");
        // preload returns at once, and any load result arrives later through the listener
        // callbacks.
        activity.runOnUiThread(new KuaiShouVideoLoadTask(this,activity,appKey,blockId));

    }

    @Override
    public void show(final Activity activity, String sdkBlockId, String ourBlockId) {
        LogUtil.i(TAG, "KuaiShouVideo show-->" + ourBlockId);
        // Stored before the task is posted, so the callbacks and reports during this playback
        // carry this id.
        this.mOurBlockId = ourBlockId;
        // Unlike preload, show does not check the activity for null before this call.
        activity.runOnUiThread(new ShowTask(this,activity));
    }

    @Override
    public String[] requiredPermission() {
        return new String[0];
    }

    @Override
    public boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }
    public class RewardVideoLoadListener implements IAdRequestManager.RewardVideoAdListener{

        private RewardVideoLoadListener() {}

        public RewardVideoLoadListener(KuaiShouVideoLoadTask loadTask) {
            this();
        }

        @Override
        public void onError(int code, String msg) {
            LogUtil.w(TAG, "onError:" + code + " " + msg);
            mStatusCode = 4;
            if (mVideoEventListener != null) {
                mVideoEventListener.onAdLoadFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "code:" + code + "   message:" + msg);
            }
        }

        @Override
        public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> rewardVideoAdList) {
            // A null or empty list counts as a load failure with status 4, even though the request
            // itself succeeded.
            if (rewardVideoAdList == null || rewardVideoAdList.size() <= 0) {
                LogUtil.d(TAG, "request success, but have not any ad can be use");
                mStatusCode = 4;
                if (mVideoEventListener != null) {
                    mVideoEventListener.onAdLoadFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "request success, but have not any ad can be use");
                }
                return;
            }
            // Only the first ad in the list is kept, and a later successful load replaces it.
            curVideo = rewardVideoAdList.get(0);
            LogUtil.d(TAG, "onRewardVideoCached");
            reportEvent("04");
            mStatusCode = 2;
            if (mVideoEventListener != null) {
                mVideoEventListener.onAdLoaded(mOurBlockId);
            }
        }
    }
    public class RewardInteractionListener implements KsRewardVideoAd.RewardAdInteractionListener{

        private RewardInteractionListener() {}

        public RewardInteractionListener(KuaiShouVideoLoadTask loadTask) {
            this();
        }

        @Override
        public void onAdClicked() {
            LogUtil.d(TAG, "onAdClicked: ");
            reportEvent("06");
            if (mVideoEventListener != null) {
                mVideoEventListener.onVideoClicked(mOurBlockId);
            }
        }

        @Override
        public void onPageDismiss() {
            LogUtil.i(TAG, "onAdClose");
            // Event 08 is reported ahead of 07 only when a reward was verified during this
            // showing.
            if(isReward){
                reportEvent("08");
            }
            reportEvent("07");
            if (mVideoEventListener != null) {
                mVideoEventListener.onVideoFinished(mOurBlockId, isReward);
            }
            // Cleared after the callback so the next showing starts unrewarded.
            isReward = false;
        }

        @Override
        public void onVideoPlayError(int i, int i1) {
            LogUtil.d(TAG, "onVideoPlayError: "+i+" "+i1);
            mStatusCode = 4;
            if (mVideoEventListener != null) {
                mVideoEventListener.onPlayFailed(mOurBlockId);
                // A play failure passes 2 to onUnlockPlatform, where play start passes 1.
                mVideoEventListener.onUnlockPlatform(2);
            }

        }

        @Override
        public void onVideoPlayEnd() {
            LogUtil.d(TAG, "onVideoPlayEnd: ");
        }

        @Override
        public void onVideoPlayStart() {
            LogUtil.i(TAG, "onAdShow");
            mStatusCode = 3;
            reportEvent("05");
            if (mVideoEventListener != null) {
                mVideoEventListener.onVideoStarted(mOurBlockId, "Kuaishou_V2");
                mVideoEventListener.onUnlockPlatform(1);
            }
        }

        @Override
        public void onRewardVerify() {
            isReward = true;
            LogUtil.d(TAG, "onRewardVerify: ");
        }
    }

    public final void reportEvent(String eventType) {
        // A level of 0 or below gives plain "Kuaishou", while level 3 gives "Kuaishou3", so
        // reports are split by price level.
        String platform = platformPriceLevel <= 0 ? "Kuaishou" : "Kuaishou" + platformPriceLevel;
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType(eventType)
                .setDspId(platform)
                .setDspVersion("2.6.8");
        if (!TextUtils.isEmpty(mOurBlockId)) {
            builder.setBlockId(mOurBlockId);
        }
        ReportHelper.getInstance().reportVideo(builder);
    }
}
