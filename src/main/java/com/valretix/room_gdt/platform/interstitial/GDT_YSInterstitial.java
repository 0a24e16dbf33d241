/*
 * Builds an interstitial from a GDT native ad shown inside a downloaded HTML template, so
 * readiness depends on two independent asynchronous parts. preload parses "time" and "htmlUrl"
 * from the appSecret JSON. It starts a NativeAD load unless one is already loading or loaded, and
 * it fetches the template. onADLoaded turns the first returned ad into a NativeAdBean and
 * downloads its creative. invokeCacheReadyIfAdOk and invokeCacheReadyIfHtmlOk each set their own
 * flag, and whichever runs second finds the other flag set and fires onCacheReady with status 2.
 * show dereferences mNativeAdBean, so the ad half must have completed before show is called.
 */
package com.valretix.room_gdt.platform.interstitial;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.valretix.ValretixAdsConfig;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.HttpHelper;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.adutil.parser.NativeCustomBean;
import com.valretix.adx.download.NativeDownloadManager;
import com.valretix.common.utils.IdsUtil;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.ClientProperties;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.interstitial.BaseInsertPlatform;
import com.valretix.platform.interstitial.InterstitialNativeManager;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_gdt.platform.thirdparty.GDTAdHolder;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GDT_YS Interstitial
 */
@IChannel(key = GDT_YSInterstitial.NAME, type = "Interstitial")
public class GDT_YSInterstitial extends BaseInsertPlatform implements NativeAD.NativeAdListener {

	public static final String TAG = "ValretixAds_" + GDT_YSInterstitial.class.getSimpleName();

	// 渠道名称，与渠道id相应
	public static final String NAME = "GDT_YS";

	// SDK版本号
	public static final String VERSION = "4.211.1081";

	// 存储回调事件接口的引用
	public InterstitialAdEventListener mListener;
	// 渠道ID
	public String mBlockId = "";
	// 广告状态
	public int mStatusCode = 0;
	// 我们的渠道ID
	public String mOurBlockId = "";
	// html模板已就绪
	public boolean html = false;
	// 广告素材已就绪
	public boolean ad = false;

	/**
	 * Read from the appSecret "time" key and passed unchanged into NativeCustomBean at show.
	 */
	private String mTime = "";
	/**
	 * String form of the loaded ad's getAPPScore value, passed into NativeCustomBean at show.
	 */
	private String mScore = "";
	/**
	 * One of two fixed strings, chosen by whether the loaded ad is an app.
	 */
	private String mAction = "";
	private String mHtmlUrl = "";
	/**
	 * Built with getFileNameByUrl, whereas the downloaded file's path uses getFileAllNameByUrl.
	 * show passes this path, not the download path.
	 */
	private String mHtmlPath = "";
	public NativeADDataRef nativeADDataRef;
	private NativeAdBean mNativeAdBean;
	private Context mContext;

	/**
	 * Created on the first loadAd only and reused for every later load.
	 */
	private NativeAD nativeAD;
	@Override
	public void preload(Activity activity, String appkey, String blockId, String appSecret, String ourBlockId,
						InterstitialAdEventListener listener) {
		LogUtil.i(TAG, "preload GDT-YS : [appKey=" + appkey + ",blockId=" + blockId + ",ourBlockId=" + ourBlockId +
				"]");
		mListener = listener;
		mOurBlockId = ourBlockId;

		// Unlike the CY channel, appSecret must also be non-empty, because it is parsed as JSON
		// just below.
		if (checkStringEmpty(mListener, mOurBlockId, 2, ourBlockId) ||
				checkStringEmpty(mListener, mOurBlockId, 1, appkey) ||
				checkStringEmpty(mListener, mOurBlockId, 3, blockId) ||
				checkStringEmpty(mListener, mOurBlockId, 4, appSecret) ||
				isActivityNull(mListener, mOurBlockId, activity)) {
			return;
		}
		mBlockId = blockId;
		mContext = activity.getApplicationContext();
		// 后台没有配置htmlUrl的情况下，不加载
		try {
			// getString throws JSONException when a key is missing, so both "time" and "htmlUrl"
			// must be present or preload fails with status 4.
			JSONObject obj = new JSONObject(appSecret);
			mTime = obj.getString("time");
			mHtmlUrl = obj.getString("htmlUrl");
		} catch (JSONException e) {
			mStatusCode = 4;
			LogUtil.e(TAG, "Preload failure, parse the appSecret failure.");
			callbackFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "appSecret failure.");
			return;
		}
		if (TextUtils.isEmpty(mHtmlUrl)) {
			mStatusCode = 4;
			LogUtil.e(TAG, "Preload failure, mHtmlUrl is empty, the server config may be error.");
			callbackFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "html failure.");
			return;
		}
		// Statuses 1 and 2 mean a load is in progress or finished, so a new load starts only from
		// 0 (initial or after show) or 4 (failed). The template is fetched in every case.
		if (mStatusCode != 1 && mStatusCode != 2) {
			loadAd(activity, appkey, blockId);
		} else {
			LogUtil.d(TAG, "Third-party ads are being loaded or have been loaded.");
		}
		obtainHtmlTemplate();
	}

	private void loadAd(Activity activity, String appkey, String blockId) {
		if(nativeAD == null) {
			nativeAD = new NativeAD(activity, appkey, blockId, this);
		}
		// ad is cleared so that a bean from an earlier load cannot make this load count as ready.
		// loadAD(1) requests a single ad.
		ad = false;
		nativeAD.loadAD(1);
		mStatusCode = 1;
		reportEvent("03");
	}

	private void obtainHtmlTemplate() {
		mHtmlPath = ValretixAdsConfig.AD_HTML_ROOT_PATH + IdsUtil.getFileNameByUrl(mHtmlUrl);
		String mServerTemplateFile = ValretixAdsConfig.AD_HTML_ROOT_PATH + IdsUtil.getFileAllNameByUrl(mHtmlUrl);
		File file = new File(mServerTemplateFile);
		// A cached template completes the HTML half synchronously on the calling thread.
		if (file.exists()) {
			// 模板已缓存，无需下载
			invokeCacheReadyIfAdOk();
		} else {
			// The callbacks run later. On failure, status becomes 4 and html stays false, so the
			// ad half alone never triggers onCacheReady.
			HttpHelper.getInstance().rangeDownload(mHtmlUrl, mServerTemplateFile, new HttpHelper.ResultCallback() {
				@Override
				public void onSuccess() {
					GDT_YSInterstitial.this.invokeCacheReadyIfAdOk();
				}

				@Override
				public void onFailed(String msg) {
					callbackFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "HTML load failed.");
				}
			});
		}
	}

	public final void reportEvent(String eventType) {
		String dspId = NAME;
		// Same rule as the CY channel: for example, level 3 gives "GDT_YS3", while 0 leaves
		// "GDT_YS".
		if(platformPriceLevel > 0) {
			dspId += platformPriceLevel;
		}
		ReportHelper.Builder builder = new ReportHelper.Builder().setEventType(eventType).setDspId(dspId).setBlockId
				(mOurBlockId).setDspVersion(VERSION);
		ReportHelper.getInstance().reportInterstitial(builder);
	}

	/**
	 * Both invoke methods are synchronized on this instance, so if the template and the creative
	 * finish together, one of them still sees the other's flag. IdsUtil.gunzip runs on every call,
	 * including the cached-template path, before readiness is checked.
	 */
	public final synchronized void invokeCacheReadyIfAdOk() {
		html = true;
		IdsUtil.gunzip(mHtmlUrl);
		if (ad) {
			mStatusCode = 2;
			reportEvent("04");
			if (mListener != null) {
				mListener.onCacheReady(mOurBlockId);
			}
		}
	}

	/**
	 * Every failure path ends with status 4, and the listener receives the id passed in here
	 * rather than necessarily mOurBlockId.
	 */
	public final void callbackFailed(String ourBlockId, ValretixAdsError status, String msg) {
		LogUtil.w(TAG, "error:" + msg);
		mStatusCode = 4;
		if (mListener != null) {
			mListener.onAdFailed(ourBlockId, status, msg);
		}
	}

	/**
	 * Stores the bean that show later wraps. Without this call first, show throws on the null
	 * mNativeAdBean.
	 */
	public final synchronized void invokeCacheReadyIfHtmlOk(NativeAdBean nativeAdBean) {
		ad = true;
		mNativeAdBean = nativeAdBean;
		if (html) {
			mStatusCode = 2;
			reportEvent("04");
			if (mListener != null) {
				mListener.onCacheReady(mOurBlockId);
			}
		}
	}

	@Override
	public void show(final Activity activity, String blockId, String ourBlockId) {
		LogUtil.i(TAG, "GDT_YSInterstitial show: " + ourBlockId);
		// An empty ourBlockId keeps the id from preload.
		if (!TextUtils.isEmpty(ourBlockId)) {
			mOurBlockId = ourBlockId;
		}
		// Replaces the third-party block id that onADLoaded put in the bean, so the template
		// receives this side's block id.
		mNativeAdBean.ourBlockId = mOurBlockId;
		reportEvent("14");
		// Resetting to 0 lets the next preload pass the status check and load a fresh ad instead
		// of reusing this one.
		mStatusCode = 0;
		NativeCustomBean nativeCustomBean = new NativeCustomBean(mOurBlockId, mNativeAdBean, mHtmlPath, mTime, mScore,
				mAction);
		InterstitialNativeManager.getInstance()
				.showAd(activity, nativeCustomBean, new InterstitialNativeManager.AdActionCallback() {
					@Override
					public void onAdClick(String ourBlockId) {
						if (mListener != null) {
							mListener.onAdClick(ourBlockId);
						}
					}

					@Override
					public void onAdClose(String ourBlockId) {
						if (mListener != null) {
							mListener.onAdClose(ourBlockId);
						}
					}

					@Override
					public void onAdReward(String ourBlockId) {

					}

					@Override
					public void onAdFailed(String ourBlockId, ValretixAdsError error, String msg) {
						// The id passed to this callback is ignored; the failure goes out under
						// mOurBlockId.
						callbackFailed(mOurBlockId, error, msg);
					}

					@Override
					public void onAdShow(String ourBlockId) {
						if (mListener != null) {
							mListener.onAdShow(ourBlockId, NAME);
						}
					}
				});
	}

	@Override
	public int getStatusCode(String ourBlockId) {
		return mStatusCode;
	}

	@Override
	public void onADLoaded(List<NativeADDataRef> list) {
		LogUtil.i(TAG, "GDT_YS_Insert Ad download success." + mBlockId);
		// An empty or null list fails at once, without downloading a creative.
		if (list == null || list.isEmpty()) {
			LogUtil.e(TAG, "GDT_YS_Insert AD load success, but the AD data list is null or empty. html -> " + html);
			mStatusCode = 4;
			if (mListener != null) {
				mListener.onAdFailed(mOurBlockId, ValretixAdsError.THIRD_INFO_BEAN_ERROR, "GDT_YS AD " +
						"data list is null or empty.");
			}
			return;
		}

		// Only the first ad is used; any others in the list are ignored.
		if (list.get(0) != null) {
			nativeADDataRef = list.get(0);
			NativeAdBean bean = new NativeAdBean();
			bean.platformName = NAME;
			bean.ourBlockId = mBlockId;
			bean.iconUrl = nativeADDataRef.getIconUrl();
			bean.imageUrl = nativeADDataRef.getImgUrl();
			bean.title = nativeADDataRef.getTitle();
			bean.desc = nativeADDataRef.getDesc();
			mScore = String.valueOf(nativeADDataRef.getAPPScore());
			if (nativeADDataRef.isAPP()) {
				mAction = "免费下载";
			} else {
				mAction = "立即打开";
			}
			// The HTML half becomes ready only when this creative download succeeds. A failure
			// reports DOWNLOAD_ERROR through callbackFailed.
			NativeDownloadManager.getInstance().download(mContext, mBlockId, bean,
					new NativeDownloadManager.AdcreativeCallBack() {
						@Override
						public void onSuccess(String src) {
							GDT_YSInterstitial.this.invokeCacheReadyIfHtmlOk(bean);
						}

						@Override
						public void onFailed(String error) {
							callbackFailed(mOurBlockId, ValretixAdsError.DOWNLOAD_ERROR, error);
						}
					});
		} else {
			LogUtil.e(TAG, "GDT_YS_Insert AD load success, but the AD data is null. html -> " + html);
			mStatusCode = 4;
			if (mListener != null) {
				mListener.onAdFailed(mOurBlockId, ValretixAdsError.THIRD_INFO_BEAN_ERROR, "GDT_YS " +
						"info bean error");
			}
		}
	}

	@Override
	public void onNoAD(AdError adError) {
		LogUtil.d(TAG, "onNoAD: " + adError.getErrorCode() + "   " + adError.getErrorMsg());
		// callbackFailed sets status 4 as well, so a listener sees status 4 during onAdFailed.
		mStatusCode = 4;
		callbackFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, adError.getErrorMsg());
	}

	@Override
	public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {
		LogUtil.d(TAG, "onADError: " + adError.getErrorCode() + "   " + adError.getErrorMsg());
		mStatusCode = 4;
		callbackFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, adError.getErrorMsg());
	}

	@Override
	public void onADStatusChanged(NativeADDataRef nativeADDataRef) {
		// Status changes are only logged; they do not change mStatusCode.
		LogUtil.d(TAG, "onADStatusChanged : " + nativeADDataRef);
	}

	@Override
	public boolean isSDKIncluded() {
		// Looks for the GDT SDK through the application context held in ClientProperties, not the
		// activity given to preload.
		return GDTAdHolder.isSDKIncluded(ClientProperties.sApplicationContext);
	}
}
