/*
 * Wraps the XinYi SDK as an interstitial channel. preload validates the block ids and the
 * activity, reports event 03, sets statusCode to 1 and posts a XinYiInterstitialLoadTask to the UI
 * thread. show posts a XinYiInterstitialShowTask. InterstitialProxyListener then receives the SDK
 * callbacks, updates the shared statusCode and forwards each callback to the caller's
 * InterstitialAdEventListener, guarding every call against a null listener.
 */
package com.valretix.room_xinyi.platform.interstitial;

import android.app.Activity;
import android.content.Context;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.interstitial.BaseInsertPlatform;
import com.valretix.plugins.factory.IChannel;

import unnamed.AdListener;
import unnamed.AdUnit;
import unnamed.XinYiInterstitialLoadTask;
import unnamed.XinYiInterstitialShowTask;

@IChannel(key = "XinYi", type = "Interstitial")
public class XinYiInterstitial extends BaseInsertPlatform {
	private static final String TAG = "ValretixAds_XinYiInterstitial";

	public InterstitialProxyListener mProxyListener;

	public InterstitialAdEventListener mListener;
	public AdUnit mInsert;

	/**
	 * Moves from 0 to 1 on dispatch, to 2 when loaded, to 3 when rendered, impressed or closed,
	 * and to 4 on any load or show failure.
	 */
	public int statusCode = 0;

	private String mOurBlockId = "";
	private String mBlockId = "";
	private Context mContext;


	@Override
	public void preload(Activity activity, final String adId, String blockId, String customData, String ourBlockId, InterstitialAdEventListener listener) {
		LogUtil.d(TAG, "preload XinYiInterstitial : [appKey=" + adId + ",blockId=" + blockId + ",ourBlockId=" + ourBlockId + "]");
		mListener = listener;
		mOurBlockId = ourBlockId;

		// The || chain stops at the first check that returns true, so only the first failing check
		// runs. ourBlockId is checked with code 2 and blockId with code 3.
		boolean failed = checkStringEmpty(mListener, mOurBlockId, 2, mOurBlockId)
				|| checkStringEmpty(mListener, mOurBlockId, 3, blockId)
				|| isActivityNull(mListener, mOurBlockId, activity);
		if (failed) {
			return;
		}

		mListener = listener;
		// Only the application context is kept, so this object does not hold on to the activity
		// itself.
		mContext = activity.getApplicationContext();
		mBlockId = blockId;

		reportEvent("03");
		statusCode = 1;

		activity.runOnUiThread(new XinYiInterstitialLoadTask(this,activity,mBlockId));
	}


	@Override
	public void show(Activity activity, String blockId, String ourBlockId) {
		LogUtil.d(TAG, "show :" + ourBlockId);
		checkStringEmpty(mListener, mOurBlockId, 2, ourBlockId);
		// The id is stored before the show task is posted, so callbacks from that show report
		// under this id.
		mOurBlockId = ourBlockId;

		activity.runOnUiThread(new XinYiInterstitialShowTask(this,mOurBlockId));
	}

	@Override
	public int getStatusCode(String blockId) {
		return statusCode;
	}

	public final void reportEvent(String maidianId) {
		ReportHelper.Builder builder = new ReportHelper.Builder()
				.setEventType(maidianId)
				.setDspId("XinYi")
				.setDspVersion("2.2.0")
				.setBlockId(mOurBlockId);
		ReportHelper.getInstance().reportInterstitial(builder);
	}

	@Override
	public boolean isSDKIncluded() {
		return true;
	}

	@Override
	public boolean isSupported() {
		return true;
	}

	public class InterstitialProxyListener implements AdListener {
		@Override
		public void onRendered() {
			LogUtil.d(TAG, "Interstitial ad  render.");
			statusCode = 3;
			reportEvent("05");
			if (mListener != null) {
				mListener.onAdShow(mOurBlockId, "XinYi");

			}
		}

		@Override
		public void onImpressionFinished() {
			statusCode = 3;
		}

		@Override
		public void onImpressionFailed() {
			LogUtil.d(TAG, "onImpressionFailed: ");
			statusCode = 4;
			if (mListener != null) {
				mListener.onAdFailed(mOurBlockId, ValretixAdsError.SHOW_ERROR, "unknown error on show");
			}
		}

		@Override
		public void onImpressionReceivedError(int errCode, String errMsg) {
			LogUtil.d(TAG, "#onError Failed to show interstitial ad, errorCode=" + errCode + " errorMessage=" + errMsg);
			statusCode = 4;
			if (mListener != null) {
				// The SDK code and message are joined with " -- ", so code 7 with message timeout
				// becomes 7 -- timeout.
				mListener.onAdFailed(mOurBlockId, ValretixAdsError.SHOW_ERROR, errCode + " -- " + errMsg);
			}
		}

		@Override
		public void onLoaded() {
			// Status 2 and onCacheReady tell the caller the ad is cached; show itself does not
			// check this status.
			statusCode = 2;
			reportEvent("04");
			if (mListener != null) {
				mListener.onCacheReady(mOurBlockId);
			}
		}

		@Override
		public void onFailedToLoad(Exception e) {
			LogUtil.d(TAG, "#onError Failed to load interstitial ad, errorMessage=" + e.getMessage());
			statusCode = 4;
			if (mListener != null) {
				// Load failures are reported as INTERNAL_ERROR, while both show failures above use
				// SHOW_ERROR.
				mListener.onAdFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, e.getMessage());
			}
		}

		@Override
		public void onOpened() {

		}

		@Override
		public void onClicked() {
			LogUtil.d(TAG, "interstitial ad  click.");
			reportEvent("06");
			if (mListener != null) {
				mListener.onAdClick(mOurBlockId);
			}
		}

		@Override
		public void onClosed() {
			LogUtil.d(TAG, "interstitial ad close.");
			reportEvent("07");
			statusCode = 3;
			if (mListener != null) {
				mListener.onAdClose(mOurBlockId);
			}
		}

		@Override
		public void onLeftApplication() {

		}
	}
}
