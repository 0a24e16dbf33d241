/*
 * Adapts the QYS rewarded video SDK to the video platform. preload checks block id, app key and
 * activity, in that order. The first missing one sets status 4 and fails through
 * callbackLoadFailed. Otherwise status becomes 1, event "03" is reported and QYSVideoLoadTask runs
 * on the UI thread. show clears isReward, stores our block id and runs QYSVideoShowTask on the UI
 * thread. Both tasks receive this instance, whose public fields hold the listener, ad, status and
 * reward flag.
 */
package com.valretix.room_qys.platfom.video;

import android.app.Activity;
import android.text.TextUtils;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.VideoEventListener;
import com.valretix.platform.core.LogMsgConstants;
import com.valretix.platform.video.BaseVideoPlatform;
import com.valretix.plugins.factory.IChannel;
import com.quys.libs.open.QYRewardVideoAd;

import unnamed.QYSVideoLoadTask;
import unnamed.QYSVideoShowTask;

@IChannel(key = "QYS",type = "Video")
public class QYSVideo extends BaseVideoPlatform {
    private static final String TAG = "ValretixAds_QYSVideo";
    public boolean isReward = false;
    /**
     * Returned by getStatusCode; stays 0 until preload runs.
     */
    public int mStatusCode = 0;
    public VideoEventListener mVideoEventListener;
    public QYRewardVideoAd ad;
    /**
     * Set only by show, so preload failures and the "03" report carry an empty id unless an
     * earlier show set one.
     */
    public String mOurBlockId = "";

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public void preload(Activity activity, String appKey, String blockId, String appSecret, VideoEventListener eventListener) {
        // The secret itself is never written to the log
        LogUtil.i(TAG,"QYS preload : [appSecret=" + (TextUtils.isEmpty(appSecret) ? "" : "***")
                + ",blockId=" + blockId
                +",level=" + platformPriceLevel + "]");
        mVideoEventListener = eventListener;
        if (TextUtils.isEmpty(blockId)) {
            mStatusCode = 4;
            String msg = LogMsgConstants.getParameterEmptyLogger("blockId");
            LogUtil.w(TAG, msg);
            callbackLoadFailed(mVideoEventListener, mOurBlockId,
                    ValretixAdsError.CONFIG_ERROR, msg);
            return;
        }
        if (TextUtils.isEmpty(appKey)) {
            mStatusCode = 4;
            String msg = LogMsgConstants.getParameterEmptyLogger("appKey");
            LogUtil.w(TAG, msg);
            callbackLoadFailed(mVideoEventListener, mOurBlockId,
                    ValretixAdsError.CONFIG_ERROR, msg);
            return;
        }
        // The two string checks report CONFIG_ERROR, but a null activity reports INVALID_ARGUMENT.
        if (activity == null) {
            mStatusCode = 4;
            String msg = LogMsgConstants.getParameterEmptyLogger("activity");
            LogUtil.w(TAG, msg);
            callbackLoadFailed(mVideoEventListener, mOurBlockId,
                    ValretixAdsError.INVALID_ARGUMENT, msg);
            return;
        }
        mStatusCode = 1;
        reportEvent("03");
        activity.runOnUiThread(new QYSVideoLoadTask(this,activity,appKey,blockId));

    }

    @Override
    public void show(Activity activity, String appKey, String ourBlockId) {
        isReward = false;
        mOurBlockId = ourBlockId;
        activity.runOnUiThread(new QYSVideoShowTask(this));

    }

    @Override
    public String[] requiredPermission() {
        // An empty array: this platform asks for no permissions.
        return new String[0];
    }

    @Override
    public String getPlatformName() {
        return "QYS";
    }

    @Override
    public boolean isSDKIncluded() {
        return true;
    }

    /**
     * The DSP id gets the price level appended only when the level is positive. Level 0 gives
     * "QYS", and level 3 gives "QYS3".
     */
    public final void reportEvent(String eventCode) {
        String dspid = "QYS";
        if (platformPriceLevel > 0) {
            dspid = "QYS" + platformPriceLevel;
        }
        ReportHelper.Builder builder = new ReportHelper.Builder().setEventType(eventCode).
                setDspId(dspid).setDspVersion("3.0.0.4");
        // An empty block id is left off the report instead of being sent blank.
        if (!TextUtils.isEmpty(mOurBlockId))
            builder.setBlockId(mOurBlockId);
        ReportHelper.getInstance().reportVideo(builder);
    }
}
