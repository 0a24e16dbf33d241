/*
 * Loads and shows an express-template interstitial through the Toutiao SDK for one of the app's ad
 * blocks. preload checks its arguments, stores the block ids and context, sizes the view from the
 * screen width, reports event 03, sets statusCode to 1 and posts a Toutiao2PreloadTask on the UI
 * thread. loadAd requests one ad through mTTAdNative with a Toutiao2LoadAdCallback built on this
 * instance, and bindAdListener attaches listeners to a loaded ad. show posts a Toutiao2ShowTask on
 * the UI thread. Each helper is built with this instance, and the public fields hold the state
 * that lasts between calls.
 */
package com.valretix.room_toutiao.platform.interstitial;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.common.utils.ScreenUtil;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.interstitial.BaseInsertPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoManagerHolder;

import unnamed.Toutiao2InterstitialDownloadListener;
import unnamed.Toutiao2ExpressInteractionListener;
import unnamed.Toutiao2LoadAdCallback;
import unnamed.Toutiao2PreloadTask;
import unnamed.Toutiao2ShowTask;

@IChannel(key = "Toutiao_V2", type = "Interstitial")
public class Toutiao2Interstitial extends BaseInsertPlatform {
    private static final String TAG = "ValretixAds_Toutiao2Interstitial";
    public static final String NAME = "Toutiao";
    public static final String VERSION = "3.0.0.4";

    /**
     * Width in dp offered for the express view. setScreenWidth fixes it during preload and loadAd
     * reads it, so it is 0 if loadAd runs before any preload.
     */
    private int mAcceptedWidth;

    /**
     * Value returned by getStatusCode: 0 before any preload, and 1 once a preload passes its
     * checks, which is the only value this class assigns.
     */
    public int statusCode = 0;
    private String mAppkey = "";
    private String mBlockId = "";
    public String mOurBlockId = "";
    public Context mContext;
    public InterstitialAdEventListener mListener;

    public long startTime;

    // 穿山甲插屏广告
    public TTAdManager mTTAdManager;
    public TTAdNative mTTAdNative;
    public TTNativeExpressAd mTTInteractionAd;
    private static final int DEFAULT_AD_CONTAINER_WIDTH = 320;
    private static final int DEFAULT_AD_CONTAINER_HEIGHT = 480;

    @Override
    public void preload(final Activity activity, final String appKey, final String blockId, String extra, String ourBlockId, InterstitialAdEventListener listener) {
        LogUtil.i(TAG, "preload Toutiao2.0 : [appKey=" + appKey + ",blockId=" + blockId + ",ourBlockId="
                + ourBlockId + "]");

        mListener = listener;
        mOurBlockId = ourBlockId;

        // The checks short-circuit, so only the first empty or null argument is reported.
        // mListener and mOurBlockId are stored before the checks so that this report goes to the
        // new listener under the new block id.
        boolean hasError = checkStringEmpty(mListener, mOurBlockId, 2, mOurBlockId) ||
                checkStringEmpty(mListener, mOurBlockId, 1, appKey) ||
                checkStringEmpty(mListener, mOurBlockId, 3, blockId) ||
                isActivityNull(mListener, mOurBlockId, activity);
        if (hasError) {
            return;
        }

        mListener = listener;
        mContext = activity.getApplicationContext();
        mBlockId = blockId;
        mAppkey = appKey;
        // 加载广告
        setScreenWidth(activity);
        reportEvent("03");
        statusCode = 1;

        // The app key goes to the task. loadAd relies on mTTAdNative, which this class never
        // assigns, so that field must be set on this instance before loadAd runs.
        activity.runOnUiThread(new Toutiao2PreloadTask(this, appKey, activity));
    }

    private void setScreenWidth(Activity activity) {
        // Takes 72% of the screen width in dp and truncates it: a 360 dp screen gives 259.2,
        // stored as 259.
        mAcceptedWidth = (int) (ScreenUtil.getScreenWidthDP(activity) * 0.72f);
        // A zero or negative result falls back to 320 dp.
        if (mAcceptedWidth <= 0) {
            // set default width
            mAcceptedWidth = DEFAULT_AD_CONTAINER_WIDTH;
        }
    }

    public final void loadAd() {
        // Requests a single ad for the stored third-party block id. The express width comes from
        // setScreenWidth, while the 640 x 320 px image size is fixed.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mBlockId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                // 必设，单位dp
                .setExpressViewAcceptedSize(mAcceptedWidth, 0)
                // 必设，单位px
                .setImageAcceptedSize(640, 320)
                // 选填
                .setUserID("user123")
                .build();

        // Throws NullPointerException if mTTAdNative has not been set on this instance.
        mTTAdNative.loadInteractionExpressAd(adSlot, new Toutiao2LoadAdCallback(this));
    }

    /**
     * Every loaded ad gets an interaction listener built on this instance. Only ads whose
     * interaction type is 4 also get a download listener.
     */
    public final void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new Toutiao2ExpressInteractionListener(this));

        // 4: download-type interaction
        if (ad.getInteractionType() == 4) {
            ad.setDownloadListener(new Toutiao2InterstitialDownloadListener(this));
        }
    }

    @Override
    public void show(Activity activity, String appKey, String ourBlockId) {
        LogUtil.i(TAG, "Toutiao2.0 show: " + ourBlockId);

        // Reports an empty ourBlockId through the listener, but the result does not stop the show
        // task from being posted, and the id is stored either way.
        checkStringEmpty(mListener, mOurBlockId, 2, ourBlockId);
        mOurBlockId = ourBlockId;

        activity.runOnUiThread(new Toutiao2ShowTask(this, activity, ourBlockId));
    }

    @Override
    public int getStatusCode(String ourBlockId) {
        return statusCode;
    }

    /**
     * Builds the DSP id from NAME, adding the inherited platformPriceLevel only when it is
     * positive: level 3 gives "Toutiao3" and level 0 gives "Toutiao". The report carries the
     * current mOurBlockId, so reports made after show use the id passed to show.
     */
    public final void reportEvent(final String eventCode) {
        String requestPriceLevel = NAME;
        if (platformPriceLevel > 0) {
            requestPriceLevel = NAME + platformPriceLevel;
        }
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType(eventCode)
                .setDspId(requestPriceLevel)
                .setDspVersion(VERSION)
                .setBlockId(mOurBlockId);
        ReportHelper.getInstance().reportInterstitial(builder);
    }

    /**
     * 检查穿山甲SDK是否引入
     *
     * @return true 已经引入
     */
    @Override
    public boolean isSDKIncluded() {
        return ToutiaoManagerHolder.isSDKIncluded();
    }
}
