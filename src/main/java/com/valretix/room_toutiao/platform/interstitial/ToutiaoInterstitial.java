/*
 * Loads and shows a non-express Toutiao interaction interstitial for one of the app's ad blocks.
 * The constructor picks an image size from the screen width in pixels. preload checks its
 * arguments, reports event 03, sets statusCode to 1 and posts a ToutiaoPreloadTask on the UI
 * thread. loadAd asks mTTAdNative for one interaction ad with a ToutiaoInteractionAdCallback built
 * on this instance. show checks the block id itself and either fails with status 4 or posts a
 * ToutiaoShowTask. Status, listener and SDK objects are public fields, and each task and callback
 * is built with this instance.
 */
package com.valretix.room_toutiao.platform.interstitial;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.common.utils.ScreenUtil;
import com.valretix.common.utils.StringUtil;
import com.valretix.core.ClientProperties;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.core.LogMsgConstants;
import com.valretix.platform.interstitial.BaseInsertPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoManagerHolder;

import unnamed.ToutiaoInteractionAdCallback;
import unnamed.ToutiaoPreloadTask;
import unnamed.ToutiaoShowTask;

@IChannel(key = "Toutiao", type = "Interstitial")
public class ToutiaoInterstitial extends BaseInsertPlatform {
    private static final String TAG = "ValretixAds_ToutiaoInterstitial";
    public static final String NAME = "Toutiao";
    public static final String VERSION = "3.0.0.4";

    /**
     * Value returned by getStatusCode: 0 until preload passes its checks, 1 once loading starts,
     * and 4 after show is called with an empty block id.
     */
    public int statusCode = 0;
    private String mAppkey = "";
    private String mBlockId = "";
    public String mOurBlockId = "";
    private Context mContext;
    public InterstitialAdEventListener mListener;

    // 穿山甲插屏广告
    public TTAdManager mTTAdManager;
    public TTAdNative mTTAdNative;
    public TTInteractionAd mTTInteractionAd;
    private int mAcceptedWidth;
    private int mAcceptedHeight;

    /**
     * Sets the requested image size by tiers of screen width in px, always at a 2:3 ratio. Under
     * 720 px gives 600 x 900, 720 to 1079 gives 800 x 1200, and 1080 or more gives 1200 x 1800, so
     * a 1080 px screen gets the top tier. The constructor reads
     * ClientProperties.sApplicationContext, so that field must already be set when the class is
     * created.
     */
    public ToutiaoInterstitial() {
        int screenWidth = ScreenUtil.getScreenWidth(ClientProperties.sApplicationContext);
        if (screenWidth < 720) {
            mAcceptedWidth = 600;
            mAcceptedHeight = 900;
        } else if (screenWidth < 1080) {
            mAcceptedWidth = 800;
            mAcceptedHeight = 1200;
        } else {
            mAcceptedWidth = 1200;
            mAcceptedHeight = 1800;
        }
        LogUtil.d(TAG, "Screen width : " + screenWidth);
    }

    @Override
    public int getStatusCode(String ourBlockId) {
        return statusCode;
    }

    @Override
    public void preload(final Activity activity, final String appKey, final String blockId, String extra
            , String ourBlockId, InterstitialAdEventListener listener) {
        LogUtil.i(TAG, "preload toutiao : [appKey=" + appKey + ",blockId=" + blockId + ",ourBlockId="
                + ourBlockId + "]");

        mListener = listener;
        mOurBlockId = ourBlockId;

        // The checks short-circuit, so only the first failing argument is reported, under the
        // listener and block id that were just stored.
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
        reportEvent("03");
        statusCode = 1;

        // Loading continues in ToutiaoPreloadTask. loadAd needs mTTAdNative, which this class
        // never assigns, to be set on this instance first.
        activity.runOnUiThread(new ToutiaoPreloadTask(this, activity, appKey));
    }

    /**
     * Requests one interaction ad for the stored third-party block id, at the size the constructor
     * chose from the screen width.
     */
    public final void loadAd() {
        LogUtil.d(TAG, "Width : " + mAcceptedWidth + ", Height : " + mAcceptedHeight);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mBlockId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                // 必设，单位px
                .setImageAcceptedSize(mAcceptedWidth, mAcceptedHeight)
                // 选填
                .setUserID("user123")
                .build();

        // Throws NullPointerException if mTTAdNative is still null.
        mTTAdNative.loadInteractionAd(adSlot, new ToutiaoInteractionAdCallback(this));
    }

    @Override
    public void show(Activity activity, String appKey, String ourBlockId) {
        LogUtil.i(TAG, "Toutiao show: " + ourBlockId);

        // Unlike preload, an empty id is handled here: status becomes 4, the listener (if any)
        // gets SHOW_ERROR, and nothing is posted to the UI thread.
        if (StringUtil.isEmpty(ourBlockId)) {
            String error = LogMsgConstants.getParameterEmptyLogger("OurBlockId");
            LogUtil.e(TAG, "Show error : " + error);
            statusCode = 4;
            if (mListener != null) {
                mListener.onAdFailed(ourBlockId, ValretixAdsError.SHOW_ERROR, error);
            }
        } else {
            // The stored id is replaced only with a non-empty value, so later reports use the
            // block id passed to show.
            mOurBlockId = ourBlockId;
            activity.runOnUiThread(new ToutiaoShowTask(this, activity, ourBlockId));
        }
    }

    /**
     * Reports under NAME, adding platformPriceLevel only when it is positive (level 2 gives
     * "Toutiao2"), and tags the report with the current mOurBlockId.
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
