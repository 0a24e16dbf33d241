/*
 * Adapts a rewarded-video SDK to the platform's video interface. preload checks the app key and
 * activity, reports a load event, sets status 1 and starts SDK initialisation through a callback
 * object that is given this instance. Helper classes hold this instance and can change its public
 * fields, such as the status and the initialised flag. show plays an ad only when the status is 2
 * and the SDK reports an ad ready; otherwise it tells the listener that playback failed. Both
 * preload and show send tracking events through reportEvent.
 */
package com.valretix.room_oneway.platform.video;

import android.app.Activity;
import android.text.TextUtils;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.VideoEventListener;
import com.valretix.platform.core.LogMsgConstants;
import com.valretix.platform.video.BaseVideoPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_oneway.platform.thirdparty.OnewayController;

import mobi.oneway.export.Ad.OWRewardedAd;
import mobi.oneway.export.AdListener.OWRewardedAdListener;

import unnamed.OnewayRewardVideoInitCallback;
import unnamed.OnewayRewardVideoListener;

@IChannel(key = "Oneway", type = "Video")
public class OnewayVideo extends BaseVideoPlatform {

    public static final String NAME = "Oneway";
    public static final String TAG = "ValretixAds_" + OnewayVideo.class.getSimpleName();

    private static final String AD_TAG = "reward_ad";

    /**
     * Read by getStatusCode: 0 before preload, 1 while loading and 4 after a rejected preload;
     * show requires 2.
     */
    public int mStatusCode = 0;
    public String mOurBlockId = "";
    public VideoEventListener mVideoEventListener;
    /**
     * Volatile so that a change made on another thread is seen by the next preload, which skips
     * init while this is true.
     */
    public volatile boolean isRewardVideoInitialized = false;
    /**
     * Built with this instance so the SDK's reward callbacks can reach this adapter's fields.
     */
    public OWRewardedAdListener mRewardedAdListener = new OnewayRewardVideoListener(this);

    @Override
    public String getPlatformName() {
        return NAME;
    }

    @Override
    public boolean isSDKIncluded() {
        return OnewayController.isSDKIncluded();
    }

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public String[] requiredPermission() {
        return new String[0];
    }

    @Override
    public void preload(Activity activity, String appKey, String thirdPartyBlockId,
                        String ourBlockId, VideoEventListener listener) {
        LogUtil.i(TAG, "preload oneway : [appKey=" + appKey + "]");
        mVideoEventListener = listener;
        // The checks run in order, so an empty app key is reported as a config error even when the
        // activity is also null.
        if (TextUtils.isEmpty(appKey)) {
            mStatusCode = 4;
            String errorMsg = LogMsgConstants.getParameterEmptyLogger("appKey");
            LogUtil.w(TAG, errorMsg);
            callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.CONFIG_ERROR, errorMsg);
        } else if (null == activity) {
            mStatusCode = 4;
            String errorMsg = LogMsgConstants.getParameterEmptyLogger("activity");
            LogUtil.w(TAG, errorMsg);
            callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.INVALID_ARGUMENT, errorMsg);
        } else {
            reportEvent("03");
            mStatusCode = 1;
            // When the SDK is already initialised, init is not called again and the status stays
            // 1.
            if (!isRewardVideoInitialized) {
                OnewayController.getInstance().init(activity, appKey, new OnewayRewardVideoInitCallback(this, activity));
            }
        }
    }

    public final void reportEvent(String eventType) {
        ReportHelper.Builder builder = new ReportHelper.Builder();
        builder.setEventType(eventType).setDspId(getPlatformName()).setDspVersion("2.4.0");
        // The block id is added only when it is set; before the first show it is empty, so events
        // omit it.
        if (!TextUtils.isEmpty(mOurBlockId)) {
            builder.setBlockId(mOurBlockId);
        }
        ReportHelper.getInstance().reportVideo(builder);
    }

    @Override
    public void show(Activity activity, String thirdPartBlockId, String ourBlockId) {
        // Stored first so the report event and the failure callbacks below carry this call's block
        // id.
        mOurBlockId = ourBlockId;
        // Both conditions are needed, because status 2 alone does not show that the SDK still
        // holds a playable ad.
        if (2 == mStatusCode && OWRewardedAd.isReady()) {
            LogUtil.i(TAG, "OnewayVideo show");
            OWRewardedAd.show(activity, AD_TAG);
            reportEvent("14");
        } else {
            LogUtil.w(TAG, "oneway isn't ready but call show()");
            if (null != mVideoEventListener) {
                mVideoEventListener.onPlayFailed(mOurBlockId);
                mVideoEventListener.onUnlockPlatform(2);
            }
        }
    }
}
