/*
 * Loads a full-screen interstitial through GDT's UnifiedInterstitialAD and passes its callbacks on
 * to the shared InterstitialAdEventListener. preload checks its inputs, initialises GDTManager,
 * creates the SDK ad object and its listener on the first call only, and starts a load. show then
 * runs showAd on the UI thread. The inner listener moves mStatusCode from 1 (load started) to 2
 * (ad received), 3 (opened) or 4 (failed), and calls reportEvent with a code at each stage. All
 * state is held in instance fields, so preload must run before show or showAd finds no ad object.
 */
package com.valretix.room_gdt.platform.interstitial;

import android.app.Activity;
import android.os.Looper;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.ClientProperties;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.interstitial.BaseInsertPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_gdt.platform.thirdparty.GDTAdHolder;
import com.valretix.room_gdt.platform.thirdparty.GDTManager;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

@IChannel(key = GDT_CYInterstitial.NAME, type = "Interstitial")
public class GDT_CYInterstitial extends BaseInsertPlatform {

	private static final String TAG = "ValretixAds_" + GDT2Interstitial.class.getSimpleName();

	public static final String NAME = "GDT_CY";
	private static final String VERSION = "4.211.1081";

	private int mStatusCode = 0;
	private InterstitialAdEventListener mListener;

	private String mAppkey = "";
	private String mBlockId = "";
	private String mOurBlockId = "";

	private UnifiedInterstitialAD mUnifiedIntersititialAD;

	private UnifiedInterstitialListener mUnifiedInterstitialADListener;

	@Override
	public int getStatusCode(String ourBlockId) {
		// ourBlockId is ignored: one instance tracks a single status, last set by preload, showAd
		// or the SDK listener.
		return mStatusCode;
	}

	@Override
	public void preload(Activity activity, String appkey, String blockId, String appSecret,
						String ourBlockId, InterstitialAdEventListener listener) {
		LogUtil.i(TAG, "preload GDT_New(2.0) : [appKey=" + appkey + ",blockId=" + blockId + ",ourBlockId=" + ourBlockId +
				"]");
		this.mListener = listener;
		this.mOurBlockId = ourBlockId;
		// The || chain stops at the first check that returns true, so only one empty value is
		// handled per call. ourBlockId is checked first because mOurBlockId, which every later
		// check receives, was just set from it.
		if (checkStringEmpty(mListener, mOurBlockId, 2, ourBlockId) ||
				checkStringEmpty(mListener, mOurBlockId, 1, appkey) ||
				checkStringEmpty(mListener, mOurBlockId, 3, blockId) ||
				isActivityNull(mListener, mOurBlockId, activity)) {
			return;
		}
		mAppkey = appkey;
		mBlockId = blockId;
		reportEvent("03");
		// Status 1 is set before the SDK object exists, so getStatusCode reports loading even
		// while GDTManager.init is still running.
		mStatusCode = 1;
		GDTManager.init(activity.getApplicationContext(), appkey);
		// The ad object and its listener are built only on the first preload. Later preloads reuse
		// the activity and blockId from that first call, even when the new arguments differ.
		if (mUnifiedIntersititialAD == null) {
			mUnifiedInterstitialADListener = new UnifiedInterstitialListener();
			mUnifiedIntersititialAD = new UnifiedInterstitialAD(activity, mBlockId, mUnifiedInterstitialADListener);
		}
		mUnifiedIntersititialAD.loadFullScreenAD();
	}

	@Override
	public void show(Activity activity, String blockId, String ourBlockId) {
		LogUtil.i(TAG, "GDT show: " + blockId + " " + ourBlockId);
		checkStringEmpty(mListener, mOurBlockId, 2, ourBlockId);
		// Later callbacks and reports carry the block id from this show call rather than the one
		// from preload.
		mOurBlockId = ourBlockId;
		// On the main thread the ad is shown directly. From any other thread the call is posted
		// with runOnUiThread, and show returns before the ad is shown.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			showAd(activity);
		} else {
			activity.runOnUiThread(() -> showAd(activity));
		}
	}

	/**
	 * A null ad object (no successful preload) and a thrown exception are handled the same way:
	 * status 4 and SHOW_ERROR to the listener. The show event is reported only after
	 * showFullScreenAD returns without throwing.
	 */
	public final void showAd(Activity activity) {
		try {
			if (mUnifiedIntersititialAD != null) {
				mUnifiedIntersititialAD.showFullScreenAD(activity);
				reportEvent("14");
			} else {
				mStatusCode = 4;
				if (mListener != null) {
					mListener.onAdFailed(mOurBlockId, ValretixAdsError.SHOW_ERROR, "GDT interstitial object is " +
							"null.");
				}
			}
		} catch (Throwable throwable) {
			throwable.printStackTrace();
			mStatusCode = 4;
			if (mListener != null) {
				mListener.onAdFailed(mOurBlockId, ValretixAdsError.SHOW_ERROR, "Unknown error: " + throwable
						.getMessage());
			}
		}
	}

	private void reportEvent(String eventType) {
		String dspId = "GDT_CY";
		// platformPriceLevel is appended only when positive. For example, level 2 gives dspId
		// "GDT_CY2", while 0 leaves "GDT_CY".
		if (platformPriceLevel > 0) {
			dspId += platformPriceLevel;
		}
		ReportHelper.Builder builder = new ReportHelper.Builder().setEventType(eventType).setDspId
				(dspId).setDspVersion(VERSION).setBlockId(mOurBlockId);
		ReportHelper.getInstance().reportInterstitial(builder);
	}

	/**
	 * Each callback updates the outer status or reports, then forwards to mListener with the
	 * current mOurBlockId, guarded against a null listener.
	 */
	class UnifiedInterstitialListener implements UnifiedInterstitialADListener {

		@Override
		public void onADReceive() {
			// Status is set to 2 before onCacheReady, so a listener that checks getStatusCode
			// inside that callback sees the ad as ready.
			mStatusCode = 2;
			reportEvent("04");
			if (mListener != null) {
				mListener.onCacheReady(mOurBlockId);
			}
		}

		@Override
		public void onNoAD(AdError adError) {
			LogUtil.e(TAG, "GDT errorcode： " + adError.getErrorCode() + "   " + adError.getErrorMsg());
			mStatusCode = 4;
			if (mListener != null) {
				mListener.onAdFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "code:" + adError.getErrorCode() +
						"   message:" + adError.getErrorMsg());
			}
		}

		@Override
		public void onADOpened() {
			mStatusCode = 3;
			if (mListener != null) {
				mListener.onAdShow(mOurBlockId, NAME);
			}
		}

		@Override
		public void onADExposure() {
			// Exposure is only reported and is not forwarded to the listener.
			reportEvent("05");
		}

		@Override
		public void onADClicked() {
			reportEvent("06");
			if (mListener != null) {
				mListener.onAdClick(mOurBlockId);
			}
		}

		@Override
		public void onADLeftApplication() {

		}

		@Override
		public void onADClosed() {
			// Closing reports and notifies but leaves mStatusCode unchanged, so after a normal
			// show it stays 3.
			reportEvent("07");
			if (mListener != null) {
				mListener.onAdClose(mOurBlockId);
			}
		}

		@Override
		public void onVideoCached() {

		}
	}

	@Override
	public boolean isSDKIncluded() {
		return GDTAdHolder.isSDKIncluded(ClientProperties.sApplicationContext);
	}
}
