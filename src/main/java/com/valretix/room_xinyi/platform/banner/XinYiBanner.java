/*
 * Wraps the XinYi SDK as a banner channel whose progress is reported through refreshLifeCycle
 * codes from the base class. load checks the third-party block id and the activity, then posts a
 * BannerInitTask to the UI thread. show refuses to run unless the status is 11, and otherwise
 * posts a XinYiBannerShowTask with the target ViewGroup. BannerProxyListener receives both ad and
 * video callbacks from the SDK; it turns a few of them into tracking events and lifecycle codes,
 * and the rest only log.
 */
package com.valretix.room_xinyi.platform.banner;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.valretix.common.utils.LogUtil;
import com.valretix.platform.banner.BaseBannerPlatform;
import com.valretix.plugins.factory.IChannel;
import com.xy.sdk.View;

import java.lang.ref.WeakReference;

import unnamed.BannerInitTask;
import unnamed.XinYiBannerShowTask;
import unnamed.VideoBridge;
import unnamed.VideoListener;
import unnamed.AdListener;

/**
 * <p>
 * 信一的Banner广告
 **/
@IChannel(key = XinYiBanner.NAME, type = "Banner")
public class XinYiBanner extends BaseBannerPlatform {

	private static final String TAG = "ValretixAds_" + XinYiBanner.NAME + "Banner";
	public static final String NAME = "XinYi";
	public static final String VERSION = "2.2.0";

	private static final int DEFAULT_WIDTH = 640;
	private static final int DEFAULT_HEIGHT = 100;

	public int mBannerWidth;
	public int mBannerHeight;
	public View mView = null;
	public RelativeLayout container = null;
	private View lastContainer = null;

	public BannerProxyListener mProxyListener;

	private WeakReference<Activity> mActivity;


	@Override
	public void load(@NonNull Activity activity) {
		LogUtil.d(TAG, "load: " + getThirdBlockId());
		// @NonNull is not enforced at runtime, so the null check still guards the call. A failure
		// here reports lifecycle code 12, the same code used below for load and video errors.
		if (TextUtils.isEmpty(getThirdBlockId()) || activity == null) {
			String msg = "NullParams : [thirdBlockId=" + getThirdBlockId() + "]";
			LogUtil.w(msg);
			refreshLifeCycle(12, msg);
			return;
		}

		activity.runOnUiThread(new BannerInitTask(this,activity));

	}

	@Override
	public void show(@NonNull ViewGroup viewGroup,@NonNull Activity activity) {
		LogUtil.d(TAG, "show: " + getThirdBlockId());
		// Any status other than 11, including a banner that is still loading, is answered with
		// code 14, and nothing is shown.
		if (getStatus() != 11) {
			String errMsg = "AD is no ready, but call show";
			LogUtil.w(TAG,errMsg);
			refreshLifeCycle(14, errMsg);
			return;
		}

		activity.runOnUiThread(new XinYiBannerShowTask(this, activity, viewGroup));

	}

	@Override
	public String getDspName() {
		return NAME;
	}

	@Override
	public String getDspVersion() {
		return VERSION;
	}

	@Override
	public boolean isSDKIncluded() {
		return true;
	}

	/**
	 * Declared as an inner class so its callbacks can call the outer banner's reportEvent,
	 * reportClick and refreshLifeCycle directly.
	 */
	public class BannerProxyListener implements AdListener,VideoListener {
		@Override
		public void onRendered() {
			LogUtil.d(TAG, "onRendered: ");
		}

		@Override
		public void onImpressionFinished() {
			LogUtil.d(TAG, "onImpressionFinished: ");
			// An impression reports event 05 and moves the lifecycle to 13. A click reports 06
			// plus a click report, and a close reports 07 and code 16.
			reportEvent("05");
			refreshLifeCycle(13);
		}

		@Override
		public void onImpressionFailed() {

		}

		@Override
		public void onImpressionReceivedError(int i, String s) {
			LogUtil.d(TAG, "onImpressionReceivedError: ");
		}

		@Override
		public void onLoaded() {
			LogUtil.d(TAG, "onLoaded: ");
		}

		@Override
		public void onFailedToLoad(Exception e) {
			// The exception's message is passed on as it is, so an exception without a message
			// yields a null reason.
			LogUtil.w(TAG, "onError" + e.getMessage());
			refreshLifeCycle(12, e.getMessage());
		}

		@Override
		public void onOpened() {
			LogUtil.d(TAG, "onOpened: ");
		}

		@Override
		public void onClicked() {
			LogUtil.d(TAG, "onClicked: ");
			reportEvent("06");
			reportClick();
		}

		@Override
		public void onLeftApplication() {
			LogUtil.d(TAG, "onLeftApplication: ");
		}

		@Override
		public void onClosed() {
			LogUtil.d(TAG, "onClosed: ");
			reportEvent("07");
			refreshLifeCycle(16);
		}

		//视频播放广告回调
		@Override
		public void onVideoLoad(VideoBridge.VideoMetadata videoMetadata) {
			LogUtil.d(TAG, "onVideoLoad: ");
		}

		@Override
		public void onVideoStart() {
			LogUtil.d(TAG, "onVideoStart: ");
		}

		@Override
		public void onVideoPlay() {
			LogUtil.d(TAG, "onVideoPlay: ");
		}

		@Override
		public void onVideoBreak() {

		}

		@Override
		public void onVideoPause() {

		}

		@Override
		public void onVideoTimeUpdate(double v, double v1) {

		}

		@Override
		public void onVideoVolumeChange(double v, boolean b) {

		}

		@Override
		public void onVideoEnd() {
			LogUtil.d(TAG, "onVideoEnd: ");
		}

		@Override
		public void onVideoError() {
			LogUtil.d(TAG, "onVideoError: ");
			// A video error is treated like a load failure and reported as code 12 with a fixed
			// message.
			refreshLifeCycle(12,"unknown error when play video ad");

		}
	}

}
