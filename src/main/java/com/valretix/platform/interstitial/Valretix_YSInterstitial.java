/*
 * preload checks its inputs and parses appSecret. It then starts the ADX native load and the
 * template zip download together, each reporting to a listener built around this object, and these
 * listeners share its public fields. show wraps the cached ad, template path, time, score and
 * action in a NativeCustomBean and asks InterstitialNativeManager to open the template activity.
 * That activity's callbacks reach YsInterstitialForwardListener.
 */
package com.valretix.platform.interstitial;

import android.app.Activity;
import android.text.TextUtils;

import com.valretix.ValretixAdsConfig;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.HttpHelper;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.adutil.parser.NativeAdBeanPro;
import com.valretix.adutil.parser.NativeCustomBean;
import com.valretix.adx.AdxAdNativeSDK;
import com.valretix.common.utils.IdsUtil;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.plugins.factory.IChannel;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

import unnamed.YsInterstitialDownloadListener;
import unnamed.YsInterstitialForwardListener;
import unnamed.YsInterstitialStatusListener;

/**
 * ValreTix's own native ad (ADX) shown as an interstitial in the HTML template: appSecret is JSON
 * with the template's "htmlUrl" and "time"; the ad is ready once both the ad and the template are
 * cached, and shows in InterstitialNativeActivity.
 */
@IChannel(key = Valretix_YSInterstitial.NAME, type = "Interstitial")
public class Valretix_YSInterstitial extends BaseInsertPlatform {

    public static final String TAG = "ValretixAds_Valretix_YSInterstitial";
    public static final String NAME = "Valretix_YS";

    public int mStatusCode = 0;
    public boolean html = false;
    public boolean ad = false;
    public String mHtmlUrl = "";
    public String mOurBlockId = "";
    public String mBlockId = "";
    public InterstitialAdEventListener mInterstitialAdEventListener;
    public AdxAdNativeSDK mAdxAdNativeSDK;
    public NativeAdBeanPro mNativeAdBeanPro;
    public NativeAdBean mNativeAdBean;
    /**
     * Passed with mAction into the NativeCustomBean for the template on show.
     */
    public String mScore = "";
    public String mAction = "";
    private String mTime = "";
    private String mHtmlPath = "";

    @Override
    public void preload(Activity activity, String appKey, String blockId, String appSecret, String ourBlockId,
                        InterstitialAdEventListener listener) {
        mInterstitialAdEventListener = listener;
        mOurBlockId = ourBlockId;
        // Checks run in order: our block id, third-party block id, appSecret, then activity. The
        // first empty value is reported to the listener and ends preload.
        if (checkStringEmpty(listener, ourBlockId, 2, ourBlockId) || checkStringEmpty(listener, ourBlockId, 3, blockId)
                || checkStringEmpty(listener, ourBlockId, 4, appSecret) || isActivityNull(listener, ourBlockId, activity)) {
            return;
        }
        try {
            // getString throws JSONException when "time" or "htmlUrl" is missing or appSecret is
            // not a JSON object, and that ends in callbackFailed.
            JSONObject obj = new JSONObject(appSecret);
            mTime = obj.getString("time");
            mHtmlUrl = obj.getString("htmlUrl");
        } catch (JSONException e) {
            callbackFailed("Failed to parse the appSecret.");
            return;
        }
        if (TextUtils.isEmpty(mHtmlUrl)) {
            callbackFailed("htmlUrl is empty.");
            return;
        }
        mBlockId = blockId;
        // Loading status and event "03" are recorded before either load starts, so listener
        // results always come after them.
        mStatusCode = 1;
        reportEvent("03");
        // Each preload makes a new AdxAdNativeSDK for the third-party block, replacing any earlier
        // one.
        mAdxAdNativeSDK = new AdxAdNativeSDK(blockId, new YsInterstitialStatusListener(this));
        mAdxAdNativeSDK.loadAd();
        // Both paths sit under the same root: mHtmlPath uses the name that getFileNameByUrl
        // derives from the URL, and zipPath uses the full file name.
        mHtmlPath = ValretixAdsConfig.AD_HTML_ROOT_PATH + IdsUtil.getFileNameByUrl(mHtmlUrl);
        String zipPath = ValretixAdsConfig.AD_HTML_ROOT_PATH + IdsUtil.getFileAllNameByUrl(mHtmlUrl);
        YsInterstitialDownloadListener downloadListener = new YsInterstitialDownloadListener(this);
        // When the zip is already on disk, the download listener is called directly on this thread
        // instead of downloading again.
        if (new File(zipPath).exists()) {
            downloadListener.onDownloadCompleted();
        } else {
            HttpHelper.getInstance().rangeDownload(mHtmlUrl, zipPath, downloadListener);
        }
    }

    /**
     * Shared failure path for parse errors: sets status 4 and reports INTERNAL_ERROR under the
     * stored block id.
     */
    private void callbackFailed(String msg) {
        LogUtil.w(TAG, msg);
        mStatusCode = 4;
        if (mInterstitialAdEventListener != null) {
            mInterstitialAdEventListener.onAdFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, msg);
        }
    }

    @Override
    public void show(Activity activity, String thirdPartyBlockId, String ourBlockId) {
        // An empty block id passed to show keeps the one stored by preload.
        if (!TextUtils.isEmpty(ourBlockId)) {
            mOurBlockId = ourBlockId;
        }
        // mNativeAdBean must be non-null by this point, or this line throws.
        mNativeAdBean.ourBlockId = mOurBlockId;
        reportEvent("14");
        final YsInterstitialForwardListener forwarder = new YsInterstitialForwardListener(this);
        // Each callback is forwarded to the forwarding listener. onAdShow also passes NAME, and
        // reward events are dropped.
        InterstitialNativeManager.getInstance().showAd(activity, new NativeCustomBean(mOurBlockId, mNativeAdBean,
                mHtmlPath, mTime, mScore, mAction), new InterstitialNativeManager.AdActionCallback() {
            @Override
            public void onAdShow(String blockId) {
                forwarder.onAdShow(blockId, NAME);
            }

            @Override
            public void onAdClick(String blockId) {
                forwarder.onAdClick(blockId);
            }

            @Override
            public void onAdClose(String blockId) {
                forwarder.onAdClose(blockId);
            }

            @Override
            public void onAdReward(String blockId) {
            }

            @Override
            public void onAdFailed(String blockId, ValretixAdsError error, String msg) {
                forwarder.onAdFailed(blockId, error, msg);
            }
        });
    }

    @Override
    public int getStatusCode(String ourBlockId) {
        // Returns the stored code unchanged, whatever the block id passed in.
        return mStatusCode;
    }

    public final void reportEvent(String eventType) {
        // DSP id example: platformPriceLevel 3 gives "Valretix_YS3", while 0 or a negative level
        // gives "Valretix_YS". The version string is fixed.
        ReportHelper.getInstance().reportInterstitial(new ReportHelper.Builder().setEventType(eventType)
                .setDspId(platformPriceLevel > 0 ? NAME + platformPriceLevel : NAME).setDspVersion("5.1.6.0")
                .setBlockId(mOurBlockId));
    }

    @Override
    public boolean isSDKIncluded() {
        return true;
    }
}
