/*
 * Adapts the Sigmob rewarded video SDK to BaseVideoPlatform. preload checks the third-party block
 * id, app key and secret, then sets the status to loading, reports event 03 and posts a load task
 * to the main looper. realLoadAd starts the SDK, attaches a fresh WindRewardedVideoCallback to the
 * shared rewarded ad and requests a load. show records our block id and posts a show task. The
 * callback sets mStatusCode to 2 on load, 3 on close and 4 on any failure, and reports events 04
 * to 08 alongside the VideoEventListener calls.
 */
package com.valretix.room_sigmob.platform.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.MainThread;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.VideoEventListener;
import com.valretix.platform.core.LogMsgConstants;
import com.valretix.platform.video.BaseVideoPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_sigmob.platform.thirdparty.SigMobController;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;

import unnamed.SigMobVideoLoadTask;
import unnamed.SigMobVideoShowTask;

@IChannel(key = "Sigmob", type = "Video")
public class SigMobVideo extends BaseVideoPlatform {
    private static final String TAG = "ValretixAds_SigMobVideo";
    public VideoEventListener mVideoEventListener;
    public int mStatusCode = 0;
    /**
     * Created on the first realLoadAd and reused afterwards, so the placement from that first call
     * stays in use for later loads.
     */
    public WindRewardAdRequest rewardAdRequest;
    /**
     * The Sigmob placement id, stored only after all of preload's checks pass.
     */
    public String mBlockId;
    /**
     * Set in show, not in preload. Until the first show, preload's failure callbacks and its 03
     * report carry null.
     */
    public String mOurBlockId;

    /**
     * Bound to the main looper, so the load and show tasks run on the UI thread.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());


    public SigMobVideo() {
    }

    @Override
    public boolean isSDKIncluded() {
        return SigMobController.isSDKIncluded();
    }

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public String getPlatformName() {
        return "Sigmob";
    }

    @Override
    public String[] requiredPermission() {
        // No runtime permissions are declared for this platform.
        return new String[0];
    }

    public final void reportEvent(String eventType) {
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType(eventType)
                .setDspId("Sigmob")
                .setDspVersion("2.18.3")
                .setBlockId(mOurBlockId);
        ReportHelper.getInstance().reportVideo(builder);
    }

    @Override
    public void preload(Activity activity, String appKey, String thirdBlockId, String thirdPartyKey,
                        VideoEventListener videoEventListener) {
        LogUtil.i(TAG, "SigMob preload : [appKey=" + appKey + ", blockId=" + thirdBlockId + ", appSecret(AppId)=" + (TextUtils.isEmpty(thirdPartyKey) ? "" : "***") + "]");
        mVideoEventListener = videoEventListener;
        // 第三方的blockId
        if (TextUtils.isEmpty(thirdBlockId)) {
            // Each config check sets status 4 and reports CONFIG_ERROR. The order is block id, app
            // key, then secret, so only the first empty one is named.
            mStatusCode = 4;
            String errorMsg = LogMsgConstants.getParameterEmptyLogger("blockId");
            LogUtil.w(TAG, errorMsg);
            callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.CONFIG_ERROR, errorMsg);
            return;
        }
        if (TextUtils.isEmpty(appKey)) {
            mStatusCode = 4;
            String errorMsg = LogMsgConstants.getParameterEmptyLogger("appKey");
            LogUtil.w(TAG, errorMsg);
            callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.CONFIG_ERROR, errorMsg);
            return;
        }
        if (TextUtils.isEmpty(thirdPartyKey)) {
            mStatusCode = 4;
            String errorMsg = LogMsgConstants.getParameterEmptyLogger("appSecret");
            LogUtil.w(TAG, errorMsg);
            callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.CONFIG_ERROR, errorMsg);
            return;
        }
        // A null activity is checked last and is reported as INVALID_ARGUMENT rather than
        // CONFIG_ERROR.
        if (activity == null) {
            String errorMsg = LogMsgConstants.getParameterEmptyLogger("activity");
            LogUtil.w(TAG, errorMsg);
            callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.INVALID_ARGUMENT, errorMsg);
            return;
        }
        this.mBlockId = thirdBlockId;
        mStatusCode = 1;
        reportEvent("03");
        // The try covers only building and posting the task, not the later load on the main
        // thread.
        try {
            mMainHandler.post(new SigMobVideoLoadTask(this, activity, thirdPartyKey, appKey, thirdBlockId));
        } catch (Throwable e) {
            e.printStackTrace();
            mStatusCode = 4;
            if (null != mVideoEventListener) {
                // This path passes an empty block id and THIRD_PARTY_ERROR, with the throwable's
                // message after an "Unknown error" prefix.
                mVideoEventListener.onAdLoadFailed("", ValretixAdsError.THIRD_PARTY_ERROR, "Unknown error: " + e.getMessage());
            }
        }
    }

    /**
     * Must run on the main thread. Each call reruns SDK init with the application context and
     * replaces the listener on the shared rewarded ad, so only the newest callback receives
     * events.
     */
    @MainThread
    public final void realLoadAd(Activity activity, String appKey, String thirdPartyKey, String thirdBlockId) {
        SigMobController.getInstance().init(activity.getApplication(), appKey, thirdPartyKey);
        WindRewardedVideoAd rewardedVideoAd = WindRewardedVideoAd.sharedInstance();
        rewardedVideoAd.setWindRewardedVideoAdListener(new WindRewardedVideoCallback());
        if (null == rewardAdRequest) {
            rewardAdRequest = new WindRewardAdRequest(thirdBlockId, "User123", null);
        }
        rewardedVideoAd.loadAd(rewardAdRequest);
    }

    @Override
    public void show(Activity activity, String appKey, String blockId) {
        // Stored before posting so that callbacks from this show carry the block id passed here.
        this.mOurBlockId = blockId;
        try {
            mMainHandler.post(new SigMobVideoShowTask(this, activity));
        } catch (Throwable e) {
            e.printStackTrace();
            mStatusCode = 4;
            if (null != mVideoEventListener) {
                mVideoEventListener.onPlayFailed(mOurBlockId);
                // Unlock code 2 follows a failed play; a normal close sends 1.
                mVideoEventListener.onUnlockPlatform(2);
            }
        }
    }

    /**
     * An inner class, so each event can read and update the enclosing adapter's status, listener
     * and block id.
     */
    class WindRewardedVideoCallback implements WindRewardedVideoAdListener {

        private WindRewardedVideoCallback() {
        }

        @Override
        public void onVideoAdLoadSuccess(String placementId) {
            LogUtil.i(TAG, "SigMob: video ad load success.");
            // On load success the status becomes 2 and event 04 is reported before the listener is
            // told.
            mStatusCode = 2;
            reportEvent("04");
            if (null != mVideoEventListener) {
                mVideoEventListener.onAdLoaded("");
            }
        }

        @Override
        public void onVideoAdPreLoadSuccess(String placementId) {
            // Preload success is only logged; the listener learns the ad is ready from
            // onVideoAdLoadSuccess.
            LogUtil.d(TAG, "SigMob: video ad preload success: " + placementId);
        }

        @Override
        public void onVideoAdPreLoadFail(String placementId) {
            LogUtil.w(TAG, "SigMob: video ad preload failed: " + placementId);
            // A preload failure is handled like a load error: status 4 and onAdLoadFailed, with
            // the placement id in the message.
            mStatusCode = 4;
            if (null != mVideoEventListener) {
                mVideoEventListener.onAdLoadFailed("", ValretixAdsError.THIRD_PARTY_ERROR,
                        "TP-Error: " + placementId);
            }
        }

        @Override
        public void onVideoAdPlayStart(String placementId) {
            LogUtil.i(TAG, "SigMob: video ad play start.");
            reportEvent("05");
            if (null != mVideoEventListener) {
                mVideoEventListener.onVideoStarted(mOurBlockId,getPlatformName());
            }
        }

        @Override
        public void onVideoAdPlayEnd(String placementId) {
            // Play end is only logged; completion is reported from onVideoAdClosed.
            LogUtil.d(TAG, "SigMob: video ad play end: " + placementId);
        }

        @Override
        public void onVideoAdClicked(String placementId) {
            LogUtil.d(TAG, "SigMob: video ad clicked.");
            // A click reports 06 and leaves the status unchanged.
            reportEvent("06");
            if (null != mVideoEventListener) {
                mVideoEventListener.onVideoClicked(mOurBlockId);
            }
        }

        @Override
        public void onVideoAdClosed(WindRewardInfo windRewardInfo, String placementId) {
            LogUtil.i(TAG, "SigMob: video ad closed: " + windRewardInfo);
            mStatusCode = 3;
            // Example: a finished view reports 07 then 08 and passes true to onVideoFinished,
            // while an unfinished one reports only 07 and passes false. Both then unlock with code
            // 1.
            boolean complete = windRewardInfo.isComplete();
            reportEvent("07");
            if (complete) {
                reportEvent("08");
            }
            if (null != mVideoEventListener) {
                mVideoEventListener.onVideoFinished(mOurBlockId, complete);
                mVideoEventListener.onUnlockPlatform(1);
            }
        }

        @Override
        public void onVideoAdLoadError(WindAdError windAdError, String placementId) {
            LogUtil.w(TAG, "SigMob: video ad load error: " + windAdError.toString());
            mStatusCode = 4;
            if (null != mVideoEventListener) {
                // The SDK error's text is forwarded under THIRD_PARTY_ERROR, but its code is not
                // passed on.
                mVideoEventListener.onAdLoadFailed("", ValretixAdsError.THIRD_PARTY_ERROR,
                        windAdError.toString());
            }
        }

        @Override
        public void onVideoAdPlayError(WindAdError windAdError, String placementId) {
            LogUtil.w(TAG, "SigMob: video ad play error: " + windAdError.toString());
            // Play errors follow the same path as the show failure: onPlayFailed, then unlock code
            // 2.
            mStatusCode = 4;
            if (null != mVideoEventListener) {
                mVideoEventListener.onPlayFailed(mOurBlockId);
                mVideoEventListener.onUnlockPlatform(2);
            }
        }
    }

}
