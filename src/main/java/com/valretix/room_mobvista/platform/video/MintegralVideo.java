/*
 * Loads and shows Mintegral rewarded video. preload checks the keys and the activity, then posts
 * SdkInitAndLoadTask to the UI thread with this adapter, the secret, the key and the block id.
 * initAd creates the reward video handler for a unit and attaches a MintegralVideoListener bound
 * to this adapter. show plays only when a handler exists and mStatusCode is 2; otherwise it sets
 * status 4 and tells the listener. reportEvent tags each report with the price level and, when
 * known, our block id.
 */
package com.valretix.room_mobvista.platform.video;

import android.app.Activity;
import android.text.TextUtils;

import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.VideoEventListener;
import com.valretix.platform.core.LogMsgConstants;
import com.valretix.platform.video.BaseVideoPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_mobvista.platform.thirdparty.MTGAdManagerHolder;

import unnamed.MintegralVideoListener;
import unnamed.SdkInitAndLoadTask;

/**
 * Rewarded video adapter for Mintegral: the SDK starts under the app secret (its app id) and the
 * app key, and the reward video handler loads the third-party block id (its unit id).
 */
@IChannel(key = "Mobvista", type = "Video")
public class MintegralVideo extends BaseVideoPlatform {

    public static final String TAG = "ValretixAds_MintegralVideo";
    public static final String NAME = "Mobvista";
    public static final String VERSION = "10.2.1";

    /** 0 idle, 1 loading, 2 ready, 3 showing, 4 failed. */
    public int mStatusCode = 0;
    public String mOurBlockId = "";
    public VideoEventListener mVideoEventListener;
    public MTGRewardVideoHandler mRewardVideoHandler;

    @Override
    public void preload(Activity activity, String appKey, String blockId, String appSecret, VideoEventListener listener) {
        LogUtil.i(TAG, "preload Mintegral : [appKey=" + appKey + ",blockId=" + blockId + "]");
        mVideoEventListener = listener;
        // Checked in order appKey, appSecret, blockId, and the first empty one is named. Example:
        // appKey "k" and appSecret "" give "appSecret" with CONFIG_ERROR. All keys present with a
        // null activity give "activity" with INVALID_ARGUMENT.
        String missing = TextUtils.isEmpty(appKey) ? "appKey" : TextUtils.isEmpty(appSecret) ? "appSecret"
                : TextUtils.isEmpty(blockId) ? "blockId" : null;
        if (missing != null || activity == null) {
            mStatusCode = 4;
            // preload has no block id of its own, so this is whatever the last show set, or ""
            // before any show.
            callbackLoadFailed(mVideoEventListener, mOurBlockId,
                    missing != null ? ValretixAdsError.CONFIG_ERROR : ValretixAdsError.INVALID_ARGUMENT,
                    LogMsgConstants.getParameterEmptyLogger(missing != null ? missing : "activity"));
            return;
        }
        // Status is left unchanged here; everything after the checks happens in the posted task.
        activity.runOnUiThread(new SdkInitAndLoadTask(this, appSecret, appKey, activity, blockId));
    }

    /** Makes the handler of the unit, with this adapter's listener. */
    public final void initAd(Activity activity, String unitId) {
        // Replaces any earlier handler, and the new listener reports into this adapter.
        mRewardVideoHandler = new MTGRewardVideoHandler(activity, unitId);
        mRewardVideoHandler.setRewardVideoListener(new MintegralVideoListener(this));
    }

    @Override
    public void show(Activity activity, String unitId, String ourBlockId) {
        mOurBlockId = ourBlockId;
        // Both conditions must hold; a handler without status 2 still counts as not ready.
        if (mRewardVideoHandler != null && mStatusCode == 2) {
            reportEvent("14");
            mRewardVideoHandler.show("1");
        } else {
            LogUtil.w(TAG, "show() but no ad is ready.");
            // On failure the listener hears onPlayFailed and then onUnlockPlatform(2), in that
            // order.
            mStatusCode = 4;
            if (mVideoEventListener != null) {
                mVideoEventListener.onPlayFailed(mOurBlockId);
                mVideoEventListener.onUnlockPlatform(2);
            }
        }
    }

    public final void reportEvent(String eventType) {
        // The DSP id is NAME alone when platformPriceLevel is 0 or less, otherwise NAME followed
        // by the level, so level 3 gives "Mobvista3".
        ReportHelper.Builder builder = new ReportHelper.Builder().setEventType(eventType)
                .setDspId(platformPriceLevel <= 0 ? NAME : NAME + platformPriceLevel).setDspVersion(VERSION);
        // The block id is added only when non-empty, so reports made before any show carry none.
        if (!TextUtils.isEmpty(mOurBlockId)) {
            builder.setBlockId(mOurBlockId);
        }
        ReportHelper.getInstance().reportVideo(builder);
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
    public String getPlatformName() {
        return NAME;
    }

    @Override
    public boolean isSDKIncluded() {
        return MTGAdManagerHolder.isSDKIncluded();
    }
}
