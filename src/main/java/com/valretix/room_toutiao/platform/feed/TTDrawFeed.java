/*
 * Loads Toutiao draw-feed ads and binds them to caller views. preload checks that the SDK is
 * present and that the request carries FeedAdParams. It then stores the block id, params, context
 * and listener, sets status 1 and posts a TTDrawFeedPreloadTask. loadAd builds the AdSlot and
 * hands results to a TTDrawFeedLoadListener. mDataTable maps each SDK ad object to its MGFeedData;
 * registerViewForInteraction reads it and release removes entries. Events go to ReportHelper
 * tagged with our block id.
 */
package com.valretix.room_toutiao.platform.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.valretix.ads.api.FeedAdLoadListener;
import com.valretix.ads.api.FeedAdParams;
import com.valretix.ads.api.MGFeedData;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.bean.AdRequest;
import com.valretix.openapi.MGFeedAd;
import com.valretix.platform.feed.BaseFeedAdAdapter;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoManagerHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.TTDrawFeedPreloadTask;
import unnamed.TTDrawFeedLoadListener;

@IChannel(key = "Toutiao_V2", type = "Feed")
public class TTDrawFeed extends BaseFeedAdAdapter {

    private static final String TAG = "ValretixAds_TTDrawFeed";
    public FeedAdLoadListener mLoadListener;
    public Context mContext;

    public TTAdManager ttAdManager;
    public TTAdNative mTTAdNative;
    /**
     * Our block id, used only in reports; it stays null until a preload passes validation.
     */
    private String mBlockId;
    /**
     * A single field set by each registerViewForInteraction call. Every DrawAdInteractionListener
     * reads it, so a later registration also receives events from earlier ads.
     */
    private MGFeedAd.FeedADInteractCallback mInteractionListener;
    private FeedAdParams mFeedAdParams;
    /**
     * Keyed by the SDK ad object passed to registerViewForInteraction and release.
     */
    public Map<Object, MGFeedData> mDataTable = new HashMap<>();
    
    /**
     * 0  -->  default(0)
     * 1  -->  ad loading start
     * 4  -->  params error
     */
    public int mStatusCode = 0;

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public void preload(Context context, AdRequest adRequest, FeedAdLoadListener loadListener) {

        // 未接入穿山甲 SDK
        if (!isSDKIncluded()) {
            mStatusCode = 4;
            LogUtil.e(TAG, "preload: 广告商穿山甲接入异常");
            if (loadListener != null) {
                loadListener.onAdError(-1, "广告商穿山甲接入异常");
            }
            return;
        }

        // Each failing check sets status 4 and reports 4001. A null listener is allowed and simply
        // gets no error.
        if (context == null || adRequest == null || TextUtils.isEmpty(adRequest.getOurBlockId()) || adRequest.getAdRequestParams() == null
            || !(adRequest.getAdRequestParams() instanceof FeedAdParams)) {
            mStatusCode = 4;
            if (loadListener != null) {
                loadListener.onAdError(4001, "Invalid arguments.");
            }
            return;
        }


        mBlockId = adRequest.getOurBlockId();
        mFeedAdParams = (FeedAdParams) adRequest.getAdRequestParams();
        LogUtil.d(TAG, "preload: " + adRequest.getOurBlockId());
        mContext = context;
        mLoadListener = loadListener;
        mStatusCode = 1;
        postTask(new TTDrawFeedPreloadTask(this));
    }


    /**
     * Requires a successful preload, since it dereferences mFeedAdParams and mTTAdNative. The code
     * id comes from mThirdPartyBlockId, not mBlockId.
     */
    public final void loadAd() {
        LogUtil.i(TAG, "post load ad request----->" + mThirdPartyBlockId);
        reportEvent("03");

        int adCount = mFeedAdParams.getAdCount();
        // Clamps to 0..3: -2 gives 0, 2 stays 2, and 5 gives 3.
        adCount = adCount <= 0 ? 0 : (adCount > 3 ? 3 : adCount);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mThirdPartyBlockId) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(mFeedAdParams.getImageAcceptedWidth(), mFeedAdParams.getImageAcceptedHeight())
                .setAdCount(adCount) //请求广告数量最多3条
                .build();

        mTTAdNative.loadDrawFeedAd(adSlot, new TTDrawFeedLoadListener(this));
    }

    /**
     * mBlockId is null if preload did not get past validation.
     */
    public void reportEvent(String event) {
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType(event)
                .setDspId("Toutiao")
                .setDspVersion("3.0.0.4")
                .setBlockId(mBlockId);
        ReportHelper.getInstance().reportFeedAd(builder);
    }

    /**
     * 绑定广告view到指定的容器
     */
    @Override
    public void registerViewForInteraction(ViewGroup container, ViewGroup videoContainer, List<View> clickViewList, List<View> creativeViewList, Object adData, MGFeedAd.FeedADInteractCallback callback) {
        // adData must be a TTDrawFeedAd; any other type throws ClassCastException.
        TTDrawFeedAd feedAd = (TTDrawFeedAd) adData;
        // Clearing first leaves only this ad's view in the video container.
        videoContainer.removeAllViews();
        videoContainer.addView(feedAd.getAdView());
        reportEvent("14");
        mInteractionListener = callback;
        // May be null when the ad is absent from the table; the listener then reports events but
        // makes no callbacks.
        MGFeedData feedData = mDataTable.get(adData);
        feedAd.registerViewForInteraction(container, clickViewList, creativeViewList, new DrawAdInteractionListener(feedData));

    }

    @Override
    public void release(Object o) {
        // A null argument is ignored without reporting.
        if (o != null) {
            reportEvent("07");
            mDataTable.remove(o);
        }
    }

    @Override
    public boolean isSDKIncluded() {
        return ToutiaoManagerHolder.isSDKIncluded();
    }

    @Override
    public boolean isTimeout() {
        // Fixed false, so callers never treat this adapter as timed out.
        return false;
    }

    /**
     * Each click or show reports its event when the ad is non-null. It forwards to the callback
     * only when the callback and feedData are also non-null.
     */
    class DrawAdInteractionListener implements TTNativeAd.AdInteractionListener {
        private MGFeedData feedData;

        public DrawAdInteractionListener(MGFeedData feedData) {
            this.feedData = feedData;
        }

        @Override
        public void onAdClicked(View clickedView, TTNativeAd ad) {
            // Both click paths report "06" and call onClick, so either kind of click counts the
            // same.
            LogUtil.d(TAG, "onAdClicked: 1");
            if (ad != null) {
                reportEvent("06");
                if (mInteractionListener != null && feedData != null) {
                    mInteractionListener.onClick();
                }
            }
        }

        @Override
        public void onAdCreativeClick(View clickedView, TTNativeAd ad) {
            LogUtil.d(TAG, "onAdClicked: 2");
            if (ad != null) {
                reportEvent("06");
                if (mInteractionListener != null && feedData != null) {
                    mInteractionListener.onClick();
                }
            }
        }

        @Override
        public void onAdShow(TTNativeAd ad) {
            // The null check guards the getTitle and getDescription calls in the log line.
            if (ad != null) {
                LogUtil.d(TAG, "onAdShow : title : " + ad.getTitle() + ", desc : " + ad.getDescription());
                reportEvent("05");
                if (mInteractionListener != null && feedData != null) {
                    mInteractionListener.onShow();
                }
            }
        }
    }


}
