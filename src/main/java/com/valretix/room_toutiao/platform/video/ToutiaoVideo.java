/*
 * Adapts a rewarded video ad from the imported ad SDK to the host's video platform. preload
 * validates its arguments, records the context and app name, reports "03" and, on the UI thread,
 * initializes the SDK and calls loadAd. RewardLoadListener stores the ad and attaches the
 * interaction and download listeners. The ad counts as ready (status 2, onAdLoaded) only once the
 * SDK reports the video cached. show plays the stored ad on the UI thread, and
 * RewardInteractionListener reports show, click, error and close to the host; the reward flag from
 * onRewardVerify decides whether close also reports "08".
 */
package com.valretix.room_toutiao.platform.video;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.common.utils.PackageUtil;
import com.valretix.listener.VideoEventListener;
import com.valretix.platform.core.LogMsgConstants;
import com.valretix.platform.video.BaseVideoPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoManagerHolder;

@IChannel(key = "Toutiao", type = "Video")
public class ToutiaoVideo extends BaseVideoPlatform {

    public static final String NAME = "Toutiao";
    private static final String TAG = "ValretixAds_ToutiaoVideo";
    public static final String VERSION = "3.0.0.4";

    /**
     * Load state: 0 initially, 1 while loading, 2 once cached and ready, 3 once shown or about to
     * be shown, 4 after a failure.
     */
    public int mStatusCode = 0;
    public String mOurBlockId = "";
    private Context appContext;
    public VideoEventListener mVideoEventListener;
    /**
     * Set by onRewardVerify, and cleared on skip and after every close, so one reward decision
     * applies to one playback only.
     */
    private boolean isReward = false;
    /**
     * Guards the one-time download toast; each new ad load resets it to false.
     */
    private volatile boolean isDownloading = false;
    public String appName;


    public TTRewardVideoAd mTTRewardVideoAd;
    public TTAdManager mTTAdManager;
    private TTAdNative mTTAdNative;

    @Override
    public String[] requiredPermission() {
        return new String[]{

        };
    }

    @Override
    public int getStatusCode() {

        return mStatusCode;
    }

    /**
     * 视频预加载
     *
     * @param activity          activity
     * @param appKey            appKey
     * @param blockId           blockId
     * @param ourBlockId        ourBlockId
     * @param videoEventListener videoEventListener
     */
    @Override
    public void preload(Activity activity, String appKey, String blockId, String ourBlockId, VideoEventListener videoEventListener) {

        // Checks run in the order blockId, appKey, activity. Each failure sets status 4 and
        // reports CONFIG_ERROR for an empty key, or INVALID_ARGUMENT for a null activity.
        LogUtil.i(TAG, "TouTiao preload : [appKey=" + appKey + ",blockId=" + blockId + ",level=" + platformPriceLevel + "]");
        mVideoEventListener = videoEventListener;
        // Assigned before validation, so failure callbacks and reports carry the caller's block
        // id.
        mOurBlockId = ourBlockId;
        if (TextUtils.isEmpty(blockId)) {
            mStatusCode = 4;
            String msg = LogMsgConstants.getParameterEmptyLogger("blockId");
            LogUtil.w(TAG, msg);
            callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.CONFIG_ERROR, msg);
            return;
        }

        if (TextUtils.isEmpty(appKey)) {
            mStatusCode = 4;
            String msg = LogMsgConstants.getParameterEmptyLogger("appKey");
            LogUtil.w(TAG, msg);
            callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.CONFIG_ERROR, msg);
            return;
        }
        if (activity == null) {
            mStatusCode = 4;
            String msg = LogMsgConstants.getParameterEmptyLogger("activity");
            LogUtil.w(TAG, msg);
            callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.INVALID_ARGUMENT, msg);
            return;
        }
        mVideoEventListener = videoEventListener;
        appContext = activity.getApplicationContext();
        // The app name is looked up once and kept across later preloads.
        if (TextUtils.isEmpty(appName)) {
            appName = PackageUtil.getAppName(appContext);
        }
        mStatusCode = 1;
        reportEvent("03");
        //主线程
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Init and the manager lookup must come before loadAd, which creates the ad native
                // from mTTAdManager.
                ToutiaoManagerHolder.init(activity, appKey);
                mTTAdManager = TTAdSdk.getAdManager();
                TTAdSdk.getAdManager().requestPermissionIfNecessary(activity.getApplicationContext());
                loadAd(activity, blockId);
            }
        });
    }

    public final void reportEvent(String type) {
        // A positive price level is appended to the platform id, e.g. level 2 gives NAME + "2"; 0
        // or below reports NAME alone.
        String dspId = (platformPriceLevel <= 0) ? NAME : (NAME + platformPriceLevel);
        ReportHelper.Builder builder = new ReportHelper.Builder().setEventType(type)
                .setDspId(dspId).setDspVersion(VERSION);
        // An empty block id is left out of the report rather than sent as an empty value.
        if (!TextUtils.isEmpty(mOurBlockId)) {
            builder.setBlockId(mOurBlockId);
        }
        ReportHelper.getInstance().reportVideo(builder);
    }

    /**
     * Requests exactly one reward video for the code id at 1080x1920. It needs mTTAdManager from
     * preload; results arrive through RewardLoadListener.
     */
    public final void loadAd(Activity activity, String codeid) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeid)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setAdCount(1)
                .setUserID("user123")
                .build();
        mTTAdNative = mTTAdManager.createAdNative(activity);
        mTTAdNative.loadRewardVideoAd(adSlot, new RewardLoadListener());
    }


    /**
     * Load callback
     */
    class RewardLoadListener implements TTAdNative.RewardVideoAdListener {
        @Override
        public void onError(int i, String s) {
            // 40018 is also logged as a package-name mismatch. The host gets INTERNAL_ERROR with a
            // message such as "code:40018   message:<sdk text>".
            if (i == 40018) {
                Log.e("tag_valretix", "The package names do not match." + s);
            }
            LogUtil.w(TAG, "onError:" + i + s);
            mStatusCode = 4;
            if (mVideoEventListener != null) {
                mVideoEventListener.onAdLoadFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "code:" + i + "   " + "message:" + s);
            }
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            // Receiving the ad object does not make it ready: status stays 1 here and becomes 2 in
            // onRewardVideoCached. A null ad is ignored, which leaves status at 1.
            LogUtil.d(TAG, "onRewardVideoAdLoad，not download finished.");
            if (ad != null) {
                // Resets the toast guard, so a newly loaded ad can announce its own download.
                isDownloading = false;
                mTTRewardVideoAd = ad;
                mTTRewardVideoAd.setShowDownLoadBar(true);
                mTTRewardVideoAd.setRewardAdInteractionListener(new RewardInteractionListener());
                mTTRewardVideoAd.setDownloadListener(new VideoDownloadListener());
            }
        }

        @Override
        public void onRewardVideoCached() {
            LogUtil.d(TAG, "onRewardVideoCached");
            reportEvent("04");
            mStatusCode = 2;
            if (mVideoEventListener != null) {
                mVideoEventListener.onAdLoaded(mOurBlockId);
            }
        }
    }

    /**
     * 穿山甲下载监听
     */
    class VideoDownloadListener implements TTAppDownloadListener {
        @Override
        public void onIdle() {
            LogUtil.v(TAG, "onIdle");
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            LogUtil.v(TAG, "onDownloadActive: " + totalBytes + ", " + currBytes + ", " + fileName + ", " + appName);
            // The toast appears only on the first active callback that reports received bytes; a
            // callback with currBytes 0 leaves the flag unset, so a later one can still show it.
            if (!isDownloading && currBytes > 0) {
                isDownloading = true;
                Toast.makeText(appContext, "开始下载" + appName, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            LogUtil.v(TAG, "onDownloadPaused: " + totalBytes + ", " + currBytes + ", " + fileName + ", " + appName);
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            LogUtil.v(TAG, "onDownloadFailed：" + totalBytes + ", " + currBytes + ", " + fileName + ", " + appName);
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            LogUtil.v(TAG, "onDownloadFinished: " + totalBytes + ", " + fileName + ", " + appName);
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            LogUtil.v(TAG, "onInstalled: " + fileName + ", " + appName);

        }
    }

    /**
     * Interact callback
     */
    class RewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {
        @Override
        public void onAdShow() {
            LogUtil.i(TAG, "onAdShow");
            // Status 3 marks the ad as used; onUnlockPlatform gets 1 on a successful start, while
            // onVideoError sends 2.
            mStatusCode = 3;
            reportEvent("05");
            if (mVideoEventListener != null) {
                mVideoEventListener.onVideoStarted(mOurBlockId, NAME);
                mVideoEventListener.onUnlockPlatform(1);
            }
        }

        @Override
        public void onAdClose() {
            LogUtil.i(TAG, "onAdClose");
            // A verified reward reports "08" before the close event "07"; the flag is then cleared
            // for the next playback.
            if (isReward) {
                reportEvent("08");
            }
            reportEvent("07");
            if (mVideoEventListener != null) {
                mVideoEventListener.onVideoFinished(mOurBlockId, isReward);
            }
            isReward = false;
        }


        @Override
        public void onVideoComplete() {
            LogUtil.i(TAG, "onVideoComplete");
        }

        @Override
        public void onVideoError() {
            // 激励视频播放中出现错误
            mStatusCode = 4;
            if (mVideoEventListener != null) {
                mVideoEventListener.onPlayFailed(mOurBlockId);
                mVideoEventListener.onUnlockPlatform(2);
            }
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
            // The last verify call before close decides whether close reports a reward.
            isReward = rewardVerify;
            LogUtil.i(TAG, "onRewardVerify:" + rewardVerify + "   " + rewardAmount + "  " + rewardName);
        }

        @Override
        public void onSkippedVideo() {
            //跳过视频播放
            isReward = false;
        }

        @Override
        public void onAdVideoBarClick() {
            reportEvent("06");
            if (mVideoEventListener != null) {
                mVideoEventListener.onVideoClicked(mOurBlockId);
            }
        }
    }

    /**
     * 视频展示
     *
     * @param activity  activity
     * @param videoId   videoId
     * @param ourBlockId ourBlockId
     */
    @Override
    public void show(final Activity activity, String videoId, String ourBlockId) {
        LogUtil.i(TAG, "ToutiaoVideo show-->" + ourBlockId);
        // Work runs on the UI thread. statusTerminalCheck changes status 1 or 2 to 3 before
        // playing, so a show while still loading also marks the ad as used. A null ad returns
        // without any host callback.
        mOurBlockId = ourBlockId;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                statusTerminalCheck();
                if (mTTRewardVideoAd == null) {
                    LogUtil.w(TAG, "show: cacheBean is null");
                    return;
                }
                mTTRewardVideoAd.showRewardVideoAd(activity);
            }
        });
    }

    private void statusTerminalCheck() {
        // Leaves status 0, 3 and 4 unchanged, so an earlier failure is not overwritten by a show.
        if (mStatusCode == 2 || mStatusCode == 1) {
            mStatusCode = 3;
        }
    }

    @Override
    public boolean isSDKIncluded() {
        return ToutiaoManagerHolder.isSDKIncluded();
    }

    @Override
    public String getPlatformName() {
        return NAME;
    }
}
