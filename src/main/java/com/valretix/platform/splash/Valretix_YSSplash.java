/*
 * Shows the exchange's native ad as a splash in an HTML template. preload reads "time" and
 * "htmlUrl" from the appSecret JSON. It starts the ad load through AdxAdNativeSDK and, alongside
 * it, unpacks the template, downloading the archive first when it is not on disk. The two
 * completions meet in the synchronized invokeCacheReadyIfAdOk and invokeCacheReadyIfHtmlOk, and
 * the second to arrive marks the splash ready. show posts a SplashShowTask to the main thread, and
 * events go to ReportHelper under our block id.
 */
package com.valretix.platform.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.valretix.ValretixAdsConfig;
import com.valretix.adutil.network.HttpHelper;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.adutil.parser.NativeAdBeanPro;
import com.valretix.adx.AdxAdNativeSDK;
import com.valretix.common.utils.IdsUtil;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.SplashAdListener;
import com.valretix.plugins.factory.IChannel;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

import unnamed.SplashShowTask;
import unnamed.YsSplashCacheListener;
import unnamed.YsSplashDownloadListener;

/**
 * ValreTix's own native ad (ADX) shown as a splash in the HTML template: preload loads the ad and
 * the template named by appSecret's "htmlUrl"; it is ready once both are there.
 */
@IChannel(key = Valretix_YSSplash.NAME, type = "Splash")
public class Valretix_YSSplash extends BaseSplashPlatform {

    public static final String TAG = "ValretixAds_Valretix_YSSplash";
    public static final String NAME = "Valretix_YS";
    private static final String VERSION = "5.1.6.0";

    public int mStatusCode = 0;
    public SplashAdListener mSplashAdListener;
    public String mOurBlockId = "";
    public String mBlockId = "";
    public Activity mActivity;
    public AdxAdNativeSDK mAdxAdNativeSDK;
    public NativeAdBeanPro mNativeAdBeanPro;
    public NativeAdBean mNativeAdBean;
    public SplashNativeView splashNativeView;
    public String mTime = "";
    public String mScore = "";
    public String mAction = "";
    public String mHtmlPath = "";
    private String mHtmlUrl = "";
    private boolean html = false;
    private boolean ad = false;

    @Override
    public boolean isSDKIncluded() {
        return true;
    }

    @Override
    public void preload(Activity activity, String appKey, String appSecret, String thirdBlockId, String ourBlockId,
                        SplashAdListener listener) {
        mSplashAdListener = listener;
        // Set before the checks, so failures are reported under it.
        mOurBlockId = ourBlockId;
        if (activity == null || TextUtils.isEmpty(thirdBlockId) || TextUtils.isEmpty(appSecret)) {
            callbackFailed("Parameter activity, blockId or appSecret is empty.");
            return;
        }
        try {
            JSONObject obj = new JSONObject(appSecret);
            // getString throws when a key is missing, so "time" and "htmlUrl" are both required,
            // and either one missing ends in the parse failure.
            mTime = obj.getString("time");
            mHtmlUrl = obj.getString("htmlUrl");
        } catch (JSONException e) {
            callbackFailed("Failed to parse \"appSecret\" as a JSONObject.");
            return;
        }
        if (TextUtils.isEmpty(mHtmlUrl)) {
            callbackFailed("htmlUrl is empty.");
            return;
        }
        mActivity = activity;
        mBlockId = thirdBlockId;
        // Both flags are cleared before the loads start, so a second preload waits for both again.
        html = false;
        ad = false;
        mStatusCode = 1;
        reportEvent("03");
        mAdxAdNativeSDK = new AdxAdNativeSDK(mBlockId, new YsSplashCacheListener(this));
        mAdxAdNativeSDK.loadAd();
        // The unpacked directory is named from the URL's file name and the archive from its full
        // name, both under AD_HTML_ROOT_PATH.
        mHtmlPath = ValretixAdsConfig.AD_HTML_ROOT_PATH + IdsUtil.getFileNameByUrl(mHtmlUrl);
        String zipPath = ValretixAdsConfig.AD_HTML_ROOT_PATH + IdsUtil.getFileAllNameByUrl(mHtmlUrl);
        // An archive already on disk is unpacked without a download.
        if (new File(zipPath).exists()) {
            invokeCacheReadyIfAdOk();
        } else {
            HttpHelper.getInstance().rangeDownload(mHtmlUrl, zipPath, new YsSplashDownloadListener(this));
        }
    }

    private void callbackFailed(String msg) {
        LogUtil.w(TAG, msg);
        // Every failure here gives status 4 and error 10002.
        mStatusCode = 4;
        if (mSplashAdListener != null) {
            mSplashAdListener.onAdsFailure(mOurBlockId, 10002, msg);
        }
    }

    /** The template is there: unpacks it, and is ready when the ad is too. */
    public final synchronized void invokeCacheReadyIfAdOk() {
        // IdsUtil.gunzip is given the template URL, and its result decides whether the template
        // counts as there.
        html = IdsUtil.gunzip(mHtmlUrl);
        // If unpacking fails, html stays false, so an ad that arrives later does not make the
        // splash ready.
        if (!html) {
            callbackFailed("Template file uncompress failed.");
        } else if (ad) {
            callbackReady();
        }
    }

    /** The ad is cached: ready when the template is too. */
    public final synchronized void invokeCacheReadyIfHtmlOk(NativeAdBean nativeAdBean) {
        // If each completion arrives once, whichever runs second sees the other's flag set and
        // calls callbackReady. Both methods lock this object, so neither can miss the other's
        // flag.
        ad = true;
        mNativeAdBean = nativeAdBean;
        if (html) {
            callbackReady();
        }
    }

    private void callbackReady() {
        // Status 2 is what getStatusCode reports from here on, and "04" is reported before the
        // listener hears of readiness.
        mStatusCode = 2;
        reportEvent("04");
        if (mSplashAdListener != null) {
            mSplashAdListener.onAdsReady(mOurBlockId);
        }
    }

    @Override
    public void show(ViewGroup container, String thirdBlockId, String ourBlockId) {
        mOurBlockId = ourBlockId;
        // SplashNativeView.showSplash takes the block id from bean.ourBlockId, so it is set before
        // the show is posted. The bean is set only by invokeCacheReadyIfHtmlOk, so show needs the
        // ad cached first.
        mNativeAdBean.ourBlockId = ourBlockId;
        // Posted to the main looper, so the view work runs on the UI thread whatever thread calls
        // show.
        new Handler(Looper.getMainLooper()).post(new SplashShowTask(this, container));
    }

    @Override
    public int getStatusCode(String blockId) {
        return mStatusCode;
    }

    public final void reportEvent(String eventType) {
        // The DSP id gains the price level when it is above 0. For example, level 3 gives
        // "Valretix_YS3".
        ReportHelper.getInstance().reportSplash(new ReportHelper.Builder().setEventType(eventType)
                .setDspId(platformPriceLevel > 0 ? NAME + platformPriceLevel : NAME).setDspVersion(VERSION)
                .setBlockId(mOurBlockId));
    }

    @Override
    public void reportCloseSplashAd() {
        // A close the caller ended itself is reported as "07".
        reportEvent("07");
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        if (splashNativeView != null) {
            splashNativeView.onDestroy();
            // Cleared after it is destroyed, so a second onDestroy does nothing.
            splashNativeView = null;
        }
    }
}
