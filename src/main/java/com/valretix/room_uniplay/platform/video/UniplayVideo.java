/*
 * Wraps the Uniplay video SDK as a video channel. preload validates its inputs, creates the SDK
 * callback objects once and hands loading to a VideoLoadTask on the UI thread. show records the
 * block id and hands playback to a VideoPlayTask. The tasks and both listener objects all receive
 * this instance, and statusCode is the state the caller reads back through getStatusCode. Tracking
 * events go through reportEvent, which tags each one with the channel name and version.
 */
package com.valretix.room_uniplay.platform.video;

import android.app.Activity;
import android.text.TextUtils;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.ClientProperties;
import com.valretix.listener.VideoEventListener;
import com.valretix.platform.core.LogMsgConstants;
import com.valretix.platform.video.BaseVideoPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_uniplay.platform.thirdparty.UniplayAdHolder;
import com.uniplay.adsdk.VideoAd;
import com.uniplay.adsdk.VideoAdListener;
import com.uniplay.adsdk.imp.OnVideoLPGListener;

import unnamed.UniplayVideoAdListener;
import unnamed.VideoLpgClickListener;
import unnamed.VideoLoadTask;
import unnamed.VideoPlayTask;

/**
 * 
 * Uniplay的视频广告
 **/
@IChannel(key = UniplayVideo.NAME, type = "Video")
public class UniplayVideo extends BaseVideoPlatform {

	private static final String TAG = "ValretixAds_UniplayVideo";
	public static final String NAME = "Uniplay";
	public static final String VERSION = "6.1.9";

	public OnVideoLPGListener mUniplayLPGListener;
	public VideoAdListener mUniplayVideoListener;
	public VideoEventListener mVideoEventListener;
	public VideoAd mVideoAd;
	/**
	 * Starts at 0, is set to 1 when loading is dispatched, and is set to 4 when preload rejects
	 * its input.
	 */
	public int statusCode = 0;
	/**
	 * Stays empty until show runs, so failures and events raised during preload carry an empty
	 * block id.
	 */
	public String mOurBlockId = "";
	public boolean isReward = false;

	@Override
	public void preload(Activity activity, String adId, String blockId, String customData, VideoEventListener listener) {
		LogUtil.i(TAG, "preload uniplay : [appKey=" + adId + "]");
		mVideoEventListener = listener;

		// The app key is checked before the activity, so a call with both missing reports
		// CONFIG_ERROR, not INVALID_ARGUMENT.
		if (TextUtils.isEmpty(adId)) {
			statusCode = 4;
			String errorMsg = LogMsgConstants.getParameterEmptyLogger("appKey");
			LogUtil.w(TAG, errorMsg);
			callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.CONFIG_ERROR, errorMsg);
			return;
		}

		if (activity == null) {
			statusCode = 4;
			String errorMsg = LogMsgConstants.getParameterEmptyLogger("activity");
			LogUtil.w(TAG, errorMsg);
			callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.INVALID_ARGUMENT, errorMsg);
			return;
		}

		// The listeners are created on the first successful preload and reused by later ones, each
		// bound to this instance.
		if (mUniplayVideoListener == null) {
			mUniplayVideoListener = new UniplayVideoAdListener(this);
		}
		if (mUniplayLPGListener == null) {
			mUniplayLPGListener = new VideoLpgClickListener(this);
		}
		reportEvent("03");
		statusCode = 1;
		// Loading is posted to the activity's UI thread rather than run on the calling thread.
		activity.runOnUiThread(new VideoLoadTask(this, activity, adId));
	}

	public final void reportEvent(String eventType) {
		ReportHelper.Builder builder = new ReportHelper.Builder()
				.setEventType(eventType)
				.setDspId(NAME)
				.setDspVersion(VERSION);
		// The block id is attached only when it is known, so events from before the first show go
		// out without one.
		if (!TextUtils.isEmpty(mOurBlockId)) {
			builder.setBlockId(mOurBlockId);
		}
		ReportHelper.getInstance().reportVideo(builder);
	}

	@Override
	public void show(Activity activity, String blockId, String ourBlockId) {
		LogUtil.i(TAG, "Uniplay show: " + ourBlockId);
		mOurBlockId = ourBlockId;
		activity.runOnUiThread(new VideoPlayTask(this));
	}

	@Override
	public int getStatusCode() {
		return statusCode;
	}

	@Override
	public String[] requiredPermission() {
		return new String[0];
	}

	@Override
	public boolean isSDKIncluded() {
		return UniplayAdHolder.isSDKIncluded(ClientProperties.sApplicationContext);
	}

	@Override
	public String getPlatformName() {
		return NAME;
	}
}
