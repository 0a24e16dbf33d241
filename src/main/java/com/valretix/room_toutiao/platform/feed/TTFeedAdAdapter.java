/*
 * Loads SDK-rendered feed ads (not the express type) and lets the host display them inside its own
 * click area. preload checks its arguments, stores state, sets status 1 and posts a
 * ToutiaoFeedLoadTask. loadAd clamps the ad count, requests ads of the accepted image size and
 * passes results to a TTFeedAdListener. mDataTable maps each SDK ad object to its MGFeedData.
 * getMediaView builds and caches one FeedAdLayout per ad. registerViewForInteraction places that
 * layout in the click area and registers it with the SDK through a FeedInteractionListener, which
 * reports show and click events and forwards them to the host. release drops both per-ad entries.
 */
package com.valretix.room_toutiao.platform.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.valretix.ads.api.FeedAdLoadListener;
import com.valretix.ads.api.FeedAdParams;
import com.valretix.ads.api.MGFeedData;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.bean.AdRequest;
import com.valretix.openapi.MGFeedAd;
import com.valretix.platform.feed.BaseFeedAdAdapter;
import com.valretix.platform.feed.FeedAdLayout;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoManagerHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ToutiaoFeedLoadTask;
import unnamed.TTFeedAdListener;

@IChannel(key = "Toutiao",type = "Feed")
public class TTFeedAdAdapter extends BaseFeedAdAdapter {
    private static final String TAG = "ValretixAds_TTFeedAdAdapter";

    private String mBlockId;
    private FeedAdParams mFeedAdParams;
    private MGFeedAd.FeedADInteractCallback mInteractionListener;

    public Context mContext;

    /**
     * Layout cache keyed by the SDK ad object. Only TTFeedAd keys are added, and entries are
     * removed only by release.
     */
    private Map<Object, FeedAdLayout> mFeedAdViewTable;
    /**
     * 当前请求所返回的广告数据
     */
    public Map<Object, MGFeedData> mDataTable;


    public int mStatusCode = 0;
    public TTAdManager ttAdManager;
    public TTAdNative mTTAdNative;
    public FeedAdLoadListener mLoadListener;

    public TTFeedAdAdapter() {
        mFeedAdViewTable = new HashMap<Object, FeedAdLayout>();
        mDataTable = new HashMap<>();

    }

    @Override
    public boolean isSDKIncluded() {
        // Unlike the express adapter, this one asks ToutiaoManagerHolder whether the SDK is
        // present.
        return ToutiaoManagerHolder.isSDKIncluded();
    }

    @Override
    public boolean isTimeout() {
        return false;
    }

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public void preload(Context context, AdRequest request, FeedAdLoadListener listener) {

        if (!isSDKIncluded()) {
            mStatusCode = 4;
            LogUtil.e(TAG, "preload: 广告商穿山甲接入异常");
            //也给客户回传报错日志
            if (listener != null) {
                listener.onAdError(-1, "广告商穿山甲接入异常");
            }
            return;
        }

        // Rejections return before mLoadListener is stored, so no later load callback goes to this
        // listener.
        if (context == null
                || request == null
                || TextUtils.isEmpty(request.getOurBlockId())
                || request.getAdRequestParams() == null) {
            mStatusCode = 4;

            if (listener != null) {
                listener.onAdError(4001, "Invalid arguments.");
            }
            return;
        }
        Object params = request.getAdRequestParams();
        if (!(params instanceof FeedAdParams)) {
            mStatusCode = 4;

            if (listener != null) {
                listener.onAdError(4001, "Invalid arguments.");
            }
            return;
        }

        mBlockId = request.getOurBlockId();
        mFeedAdParams = (FeedAdParams) params;
        mContext = context;
        mLoadListener = listener;
        mStatusCode = 1;
        postTask(new ToutiaoFeedLoadTask(this));
    }


    @Override
    public void registerViewForInteraction(ViewGroup container, ViewGroup validClickArea, List<View> clickViews, List<View> creativeViews, Object mediaViewHolderImage, MGFeedAd.FeedADInteractCallback interactionListener) {
        //mediaViewHolderImage是从onLoaded传给客户的MGFeedData的getNativeObject得到
        LogUtil.d(TAG, "[TouTiao] Register view, current item view is visible? " + isVisibleToUser(container));

        // There is a single callback field, so registering another ad redirects show and click
        // events from every earlier registered ad to this newest callback.
        this.mInteractionListener = interactionListener;

        try {
            //将上一个AD view移除，否则新的AD view无法添加进去
            validClickArea.removeAllViews();

            if (mediaViewHolderImage instanceof TTFeedAd) {

                reportEvent("14");

                // Returns the cached layout, refreshed, or creates and caches one. It returns null
                // for non-TTFeedAd objects.
                final View mediaView = getMediaView(mediaViewHolderImage);
                if (mediaView instanceof FeedAdLayout) {
                    validClickArea.addView(mediaView);
                } else {
                    LogUtil.w(TAG, "没有添加广告视图");
                }

                //注册一个view到ad对象进行交互
                MGFeedData itemData = mDataTable.get(mediaViewHolderImage);
                ((TTFeedAd) mediaViewHolderImage).registerViewForInteraction(validClickArea, clickViews, creativeViews, new FeedInteractionListener(itemData));
            } else {
                LogUtil.w(TAG, "没有添加广告视图2");
            }
        } catch (Throwable t) {
            LogUtil.e(TAG, "An error occurred while registering the interactive view. -->" + t);
        }

    }

    /**
     * 只负责去广告
     */
    @Override
    public void release(Object mediaViewHolderImage) {
        // A null argument does nothing. Otherwise the cached layout and data entry for that ad are
        // dropped.
        if (mediaViewHolderImage != null) {
            reportEvent("07");
            mFeedAdViewTable.remove(mediaViewHolderImage);
            mDataTable.remove(mediaViewHolderImage);
        }
    }


    public final void loadAd() {
        LogUtil.i(TAG, "post load ad request----->" + mThirdPartyBlockId);
        //请求广告前so调用一次，用于上报请求
        reportEvent("03");
        //step4:创建feed广告请求类型参数AdSlot,具体参数含义参考文档 //imageAcceptedSize：广告图片所支持的大小，具体参考文档
        int adCountParam = mFeedAdParams.getAdCount();
        // The count is clamped to 0..3. Example: 7 becomes 3 and 0 stays 0.
        if (adCountParam <= 0) {
            adCountParam = 0;
        } else if (adCountParam > 3) {
            adCountParam = 3;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mThirdPartyBlockId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(mFeedAdParams.getImageAcceptedWidth(), mFeedAdParams.getImageAcceptedHeight())
                .setAdCount(adCountParam)
                .build();

        //step5:请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadFeedAd(adSlot, new TTFeedAdListener(this));
    }

    /**
     * @param feedAd TTFeedAd canbe obtained from onLoaded CallBack
     */
    public View getMediaView(Object feedAd) {

        // On a cache hit the layout is refreshed with the ad's current image and view. The cast
        // holds because only TTFeedAd keys are ever cached.
        if (mFeedAdViewTable.containsKey(feedAd)) {
            FeedAdLayout layout = mFeedAdViewTable.get(feedAd);
            updateFeedAdLayout((TTFeedAd) feedAd, layout);
            return layout;
        } else {
            if (feedAd instanceof TTFeedAd) {
                FeedAdLayout layout = new FeedAdLayout(mContext);
                updateFeedAdLayout((TTFeedAd) feedAd, layout);
                mFeedAdViewTable.put(feedAd, layout);
                return layout;
            }
            return null;
        }
    }


    private void updateFeedAdLayout(TTFeedAd ad, FeedAdLayout layout) {
        // An Android view can have only one parent. The layout is detached first so it can be
        // added to a new click area.
        if (layout.getParent() != null) {
            //如果layout已经添加服父布局
            ((ViewGroup)layout.getParent()).removeView(layout);
        }
        //获取第一张图片
        List<TTImage> tmpList = ad.getImageList();
        // Only the first image is used. An ad without images gets an empty URL.
        if (tmpList != null && tmpList.size() > 0) {
            layout.setHolderImageUrl(tmpList.get(0).getImageUrl());
        } else {
            layout.setHolderImageUrl("");
        }
        //获取这条广告数据所对应的用于展示的ViewGroup
        View adView = ad.getAdView();
        // The ad view is adopted only while it has no parent, since adding a view that already has
        // a parent fails.
        if (adView != null && adView.getParent()==null) {
            //由于图片是网络请求才设置，所以最终会回调到重新测量和布局，则layout存在过的广告数据adView将不为null，
            //则尝试将adView和新数据更新到layout中
            layout.updateAdView(adView);
        }

    }

    /**
     * Unlike the express adapter, the dsp id comes from the inherited mSolicitedPlatformName.
     */
    public void reportEvent(String eventType) {
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType(eventType)
                .setDspId(mSolicitedPlatformName)
                .setDspVersion("3.0.0.4")
                .setBlockId(mBlockId);
        ReportHelper.getInstance().reportFeedAd(builder);
    }

    /**
     * Built with the MGFeedData for one ad. A null feedData blocks forwarding, but reporting still
     * happens.
     */
    class FeedInteractionListener implements TTNativeAd.AdInteractionListener {
        private MGFeedData feedData;

        public FeedInteractionListener(MGFeedData feedData) {
            this.feedData = feedData;
        }

        @Override
        public void onAdClicked(View view, TTNativeAd ad) {
            // A null ad is ignored completely, with no report and no forward.
            if (ad != null) {
                reportEvent("06");
                if (mInteractionListener != null && feedData != null) {
                    //模拟父类的
                    mInteractionListener.onClick();
                }
            }
        }

        @Override
        public void onAdCreativeClick(View view, TTNativeAd ad) {
            //广告类型点击
            if (ad != null) {
                reportEvent("06");
                if (mInteractionListener!= null && feedData != null) {
                    //模拟父类的
                    mInteractionListener.onClick();
                }

            }

        }

        @Override
        public void onAdShow(TTNativeAd ad) {
            // A show is reported whenever the ad is non-null. It is forwarded only when both the
            // callback and feedData exist.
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
