/*
 * Builds a self-rendered interstitial from a Toutiao native ad and shows it through the app's own
 * TemplateFragment. preload checks its arguments, gets a TTAdManager from ToutiaoManagerHolder and
 * starts loadAd, which reports event 03, sets status 1 and requests a native ad with a
 * ToutiaoYSNativeAdCallback built on this instance. createToutiaoFragment wraps a parsed
 * NativeAdBean into a NativeCustomBean and a TemplateFragment, marks the ad ready and fires
 * onCacheReady. show then hands the bean and fragment to InterstitialNativeManager.
 * NativeAdListener sends clicks and the first display back through reportEvent and mListener.
 */
package com.valretix.room_toutiao.platform.interstitial;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.adutil.parser.NativeCustomBean;
import com.valretix.adx.download.NativeDownloadManager;
import com.valretix.common.utils.LogUtil;
import com.valretix.common.utils.PackageUtil;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.interstitial.BaseInsertPlatform;
import com.valretix.platform.interstitial.InterstitialNativeManager;
import com.valretix.platform.interstitial.TemplateFragment;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoManagerHolder;

import unnamed.ToutiaoYSActivityListener;
import unnamed.ToutiaoYSDownloadCallback;
import unnamed.ToutiaoYSFragmentListener;
import unnamed.ToutiaoYSNativeAdCallback;

@IChannel(key = "Toutiao_YS", type = "Interstitial")
public class Toutiao_YSInterstitial extends BaseInsertPlatform {
    public static final String TAG = "ValretixAds_" + Toutiao_YSInterstitial.class.getSimpleName();
    /**
     * 0 at first, 1 while loading, 2 once the fragment is built, 3 after the first display, and 4
     * when no ad manager could be obtained.
     */
    public int mStatusCode = 0;
    /**
     * 我们自己的广告位id
     */
    public String mOurBlockId = "";

    private TTAdNative ttAdNative;
    private TTAdManager ttAdManager;
    public InterstitialAdEventListener mListener;
    private InterstitialAdEventListener mYSActivityListener;

    /**
     * Limits the show report, status 3 and onAdShow to the first onAdShow callback. This class
     * only ever sets it to false.
     */
    public boolean isFirstShow = true;

    /**
     * show proceeds only when both this bean and mToutiaoFragment are non-null.
     * createToutiaoFragment sets them together.
     */
    private NativeCustomBean mNativeCustomBean;
    private TemplateFragment mToutiaoFragment;

    public TTNativeAd.AdInteractionListener mToutiaoListener;

    @Override
    public void preload(Activity activity, String appKey, String blockId, String extra, String ourBlockId,
                        InterstitialAdEventListener listener) {
        LogUtil.i(TAG, "preload Toutiao-YS : [appKey=" + appKey + ",blockId=" + blockId
                + ",ourBlockId=" + ourBlockId + "]");

        mListener = listener;
        mOurBlockId = ourBlockId;
        // The checks short-circuit, so only the first failing argument is reported, to the
        // listener and block id stored just above.
        boolean hasError = checkStringEmpty(mListener, mOurBlockId, 2, ourBlockId) ||
                checkStringEmpty(mListener, mOurBlockId, 1, appKey) ||
                checkStringEmpty(mListener, mOurBlockId, 3, blockId) ||
                isActivityNull(mListener, mOurBlockId, activity);
        if (hasError) {
            return;
        }

        Context applicationContext = activity.getApplicationContext();
        // A null manager is treated as the platform being unavailable: status 4 and
        // THIRD_PARTY_ERROR, and no request is sent.
        ttAdManager = ToutiaoManagerHolder.getInstance(appKey
                , PackageUtil.getAppName(applicationContext), applicationContext);
        if (ttAdManager != null) {
            // A new TTAdNative is created from the application context on every successful
            // preload.
            ttAdNative = ttAdManager.createAdNative(applicationContext);
            loadAd(activity, ttAdNative, blockId);
        } else {
            LogUtil.e(TAG, "Toutiao: Ad platform is not available.");
            mStatusCode = 4;
            if (mListener != null) {
                mListener.onAdFailed(mOurBlockId, ValretixAdsError.THIRD_PARTY_ERROR
                        , "Ad platform is not available.");
            }
        }
    }

    private void loadAd(Context applicationContext, TTAdNative ttAdNative, String thirdPordBlockId) {
        // Status becomes 1 only here, so a preload that fails its checks or gets no manager never
        // shows as loading.
        reportEvent("03");
        mStatusCode = 1;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(thirdPordBlockId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setNativeAdType(2)
                .build();
        // 请求广告，对请求回调的广告作渲染处理
        ttAdNative.loadNativeAd(adSlot, new ToutiaoYSNativeAdCallback(this));
    }

    /**
     * Fetches the creative image through NativeDownloadManager. The ToutiaoYSDownloadCallback
     * carries this instance, the third-party block id and the SDK ad.
     */
    private void downloadImage(Context ctx, String imgUrl, String thirdProdBlockId,
                               NativeAdBean nativeAdBean, TTNativeAd ad) {
        ToutiaoYSDownloadCallback callback = new ToutiaoYSDownloadCallback(this, thirdProdBlockId, ad);
        NativeDownloadManager.getInstance().download(ctx, imgUrl, nativeAdBean, callback);
    }

    /**
     * Wraps the parsed ad into the bean and fragment that show needs, and gives the SDK ad to the
     * fragment listener. Only after both exist is the ad marked ready, with status 2, event 04 and
     * onCacheReady.
     */
    public final void createToutiaoFragment(NativeAdBean nativeAdBean, final TTNativeAd ad) {
        mNativeCustomBean = new NativeCustomBean(mOurBlockId, nativeAdBean, "", "",
                "5", "");

        mToutiaoFragment =
                TemplateFragment.newInstance(mNativeCustomBean, new ToutiaoYSFragmentListener(this, ad));
        // Created once and kept, so repeated loads reuse one NativeAdListener.
        if (mToutiaoListener == null) {
            mToutiaoListener = new NativeAdListener();
        }

        reportEvent("04");
        mStatusCode = 2;
        if (mListener != null) {
            mListener.onCacheReady(mOurBlockId);
        }
    }

    @Override
    public void show(Activity activity, String appKey, String ourBlockId) {
        // An empty id leaves the stored one in place instead of failing.
        if (!TextUtils.isEmpty(ourBlockId)) {
            mOurBlockId = ourBlockId;
        }
        // 展现TemplateFragment
        if (mToutiaoFragment != null && mNativeCustomBean != null) {
            // Event 14 marks a show attempt with a ready fragment. The display itself is reported
            // later as 05 by NativeAdListener.onAdShow.
            reportEvent("14");
            // Created once and reused for every later show.
            if (mYSActivityListener == null) {
                mYSActivityListener = new ToutiaoYSActivityListener(this);
            }
            InterstitialNativeManager.getInstance().showToutiao(activity, mNativeCustomBean
                    , mToutiaoFragment, mYSActivityListener);
        } else {
            callbackFailed(mListener, mOurBlockId, ValretixAdsError.SHOW_ERROR
                    , "No ready but call show()");
        }
    }

    /**
     * Null-safe wrapper for onAdFailed, so callers need not check the listener themselves.
     */
    public final void callbackFailed(InterstitialAdEventListener listener, String blockId,
                                     ValretixAdsError errorCode, String msg) {
        if (listener != null) {
            listener.onAdFailed(blockId, errorCode, msg);
        }
    }

    /**
     * Maps native-ad interaction callbacks to reports and mListener calls. Both click variants
     * report 06 and call onAdClick with the current mOurBlockId.
     */
    class NativeAdListener implements TTNativeAd.AdInteractionListener {

        private NativeAdListener() {
        }

        @Override
        public void onAdClicked(View view, TTNativeAd ad) {
            reportEvent("06");
            LogUtil.i(TAG, "onAdClicked");
            if (mListener != null) {
                mListener.onAdClick(mOurBlockId);
            }
        }

        @Override
        public void onAdCreativeClick(View view, TTNativeAd ad) {
            LogUtil.v(TAG, "onAdCreativeClick");
            reportEvent("06");
            LogUtil.i(TAG, "onAdClicked");
            if (mListener != null) {
                mListener.onAdClick(mOurBlockId);
            }
        }

        @Override
        public void onAdShow(TTNativeAd ad) {
            LogUtil.i(TAG, "onAdShow");
            if (isFirstShow) {
                reportEvent("05");
                mStatusCode = 3;
                if (mListener != null) {
                    mListener.onAdShow(mOurBlockId, "Toutiao_YS");
                }
                isFirstShow = false;
            }
        }
    }

    @Override
    public int getStatusCode(String ourBlockId) {
        return mStatusCode;
    }

    /**
     * Here the DSP id and version are written as literals: "Toutiao_YS", with the price level
     * added when it is positive (level 4 gives "Toutiao_YS4").
     */
    public final void reportEvent(final String eventCode) {
        String requestPriceLevel = "Toutiao_YS";
        if (platformPriceLevel > 0) {
            requestPriceLevel = "Toutiao_YS" + platformPriceLevel;
        }
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType(eventCode)
                .setDspId(requestPriceLevel)
                .setBlockId(mOurBlockId)
                .setDspVersion("3.0.0.4");
        ReportHelper.getInstance().reportInterstitial(builder);
    }

    @Override
    public boolean isSDKIncluded() {
        return ToutiaoManagerHolder.isSDKIncluded();
    }
}
