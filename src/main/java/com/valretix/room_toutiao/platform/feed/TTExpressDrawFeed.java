/*
 * Loads pre-rendered express draw-feed video ads and delivers them once every ad has finished
 * rendering. preload checks its arguments, stores the block id, params, context and listener, sets
 * status 1 and posts an ExpressDrawLoadTask. loadAd reads mTTAdNative and mThirdPartyBlockId,
 * which this class never assigns, so both must be set before it runs. Each ad gets an
 * ExpressAdListener whose render callbacks, under lockForRender, count down the two counters and
 * then call either onAdLoaded or onAdError. register and releaseAd keep a per-ad callback that the
 * show and click events forward to.
 */
package com.valretix.room_toutiao.platform.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valretix.ads.api.FeedAdLoadListener;
import com.valretix.ads.api.FeedAdParams;
import com.valretix.ads.api.MGFeedData;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.bean.AdRequest;
import com.valretix.openapi.MGFeedAd;
import com.valretix.platform.feed.BaseFeedAdAdapter;
import com.valretix.plugins.factory.IChannel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ExpressDrawLoadTask;
import unnamed.TTExpressDrawAdListener;

/**
 * 头条渲染视频三期，直接展示渲染好的视频
 */
@IChannel(key = "Toutiao_V3",type = "Feed")
public class TTExpressDrawFeed extends BaseFeedAdAdapter {
    private static final String TAG = "ValretixAds_TTExpressDrawFeed";

    private String mBlockId;
    private FeedAdParams mFeedAdParams;
    private MGFeedAd.FeedADInteractCallback mInteractionListener;

    public Context mContext;


    public int mStatusCode = 0;
    public TTAdManager ttAdManager;
    public TTAdNative mTTAdNative;
    public FeedAdLoadListener mLoadListener;
    /**
     * Render countdown. It must equal the number of ads returned before rendering starts. Every
     * render callback, success or fail, lowers it by one, and the list is delivered once on the
     * callback that brings it to zero, provided at least one ad rendered.
     */
    public int nowGetAdSize = 0;
    /**
     * Failure countdown; it must start at the same value as nowGetAdSize. Only onRenderFail lowers
     * it, so it reaches zero only when every ad failed to render. Example: 3 ads, 1 success, 2
     * failures leaves it at 1 while nowGetAdSize reaches 0, so the one rendered ad is delivered.
     */
    public int nowgetADSizeForFailed = 0;
    /**
     * Render callbacks update the counters and adDataList under this lock, so the zero check and
     * the delivery happen exactly once.
     */
    private final Object lockForRender = new Object();
    public List<MGFeedData> adDataList = new ArrayList<>();
    private Map<Object, MGFeedData> mDataTable = new HashMap<>();
    /**
     * Keyed by the SDK ad object. register adds entries and releaseAd removes them; onAdShow and
     * onAdClicked look up their ad here.
     */
    Map<TTNativeExpressAd, MGFeedAd.FeedADInteractCallback> mInteracCallbacks = new HashMap<>();

    @Override
    public boolean isSDKIncluded() {
        return true;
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
            mContext = context;
            mStatusCode = 4;
            LogUtil.e(TAG, "preload: 广告商穿山甲接入异常");
            //也给客户回传报错日志
            if (listener != null) {
                listener.onAdError(-1, "广告商穿山甲接入异常");
            }
            return;
        }

        // Rejections return before mLoadListener is stored, so the listener gets only this one
        // error and no later render callback.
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
        // loadAd reads the ad count and accepted size from these params, so any other type is
        // rejected here.
        if (!(params instanceof FeedAdParams)) {
            mStatusCode = 4;

            if (listener != null) {
                listener.onAdError(4001, "Invalid arguments.");
            }
            return;
        }

        mBlockId = request.getOurBlockId();
        mFeedAdParams = (FeedAdParams) params;
        LogUtil.d(TAG, "preload: " + request.getOurBlockId());
        mContext = context;
        mLoadListener = listener;
        mStatusCode = 1;
        // Loading continues in the posted task, which receives this adapter; results come back
        // through mLoadListener.
        postTask(new ExpressDrawLoadTask(this));
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, ViewGroup validClickArea, List<View> clickViews, List<View> creativeViews, Object mediaViewHolderImage, MGFeedAd.FeedADInteractCallback interactionListener) {

    }

    @Override
    public void release(Object mediaViewHolderImage) {
        // Only reports the event. The per-ad callback stays in mInteracCallbacks until releaseAd
        // is called.
        reportEvent("07");
    }

    public final void loadAd() {
        LogUtil.i(TAG, "post load ad request----->" + mThirdPartyBlockId);
        //请求广告前so调用一次，用于上报请求
        reportEvent("03");
        //step4:创建feed广告请求类型参数AdSlot,具体参数含义参考文档 //imageAcceptedSize：广告图片所支持的大小，具体参考文档
        int adCountParam = mFeedAdParams.getAdCount();
        // The count is clamped to 0..3 before it goes to the SDK. Example: 5 becomes 3 and -2
        // becomes 0.
        if (adCountParam <= 0) {
            adCountParam = 0;
        } else if (adCountParam > 3) {
            adCountParam = 3;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mThirdPartyBlockId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(mFeedAdParams.getImageAcceptedWidth(), mFeedAdParams.getImageAcceptedHeight())
                .setAdCount(adCountParam)  //请求广告数量最多3条
                .build();

        //step5:请求广告，对请求回调的广告作渲染处理
        float widthPx = mFeedAdParams.getImageAcceptedWidth();
        // The requested size is passed on as floats so that each rendered ad's data object can be
        // built with it.
        float heightPx = mFeedAdParams.getImageAcceptedHeight();
        mTTAdNative.loadExpressDrawFeedAd(adSlot, new TTExpressDrawAdListener(this, widthPx, heightPx));  //对渲染类型自定义view进行渲染操作
    }

    /**
     * Every report carries the fixed dsp id and version plus mBlockId, which stays null until a
     * preload succeeds.
     */
    public void reportEvent(String eventType) {
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType(eventType)
                .setDspId("Toutiao")
                .setDspVersion("3.0.0.4")
                .setBlockId(mBlockId);
        ReportHelper.getInstance().reportFeedAd(builder);
    }

    public void register(TTNativeExpressAd ad, MGFeedAd.FeedADInteractCallback listener) {
        reportEvent("14");
        // A second register for the same ad replaces its earlier callback.
        mInteracCallbacks.put(ad, listener);
    }

    public void releaseAd(TTNativeExpressAd ad) {
        mInteracCallbacks.remove(ad);
    }

    /**
     * One listener per returned ad. It handles both interaction and video callbacks and holds the
     * ad it reports for.
     */
    public class ExpressAdListener implements TTNativeExpressAd.ExpressAdInteractionListener, TTNativeExpressAd.ExpressVideoAdListener {
        private TTNativeExpressAd ad;
        private WeakReference<Context> contextRef;
        private float width,height;
        private boolean renderedFlag = false;
        private boolean shownFlag = false;

        //供外部加载回调创建监听器实例
        public ExpressAdListener(TTNativeExpressAd ad, Context context, float width, float height, ExpressDrawLoadTask loadTask) {
            // The load task argument is ignored; construction goes straight to the private
            // constructor.
            this(ad, context, width, height);
        }

        private ExpressAdListener(TTNativeExpressAd ad, Context context,float width,float height) {
            this.ad = ad;
            // The context is held weakly, so get() can return null by the time a data object is
            // built.
            this.contextRef = new WeakReference<>(context);
            this.width = width;
            this.height = height;
        }

        @Override
        public void onAdClicked(View view, int type) {
            LogUtil.d(TAG, "onAdClicked: ");
            //报点
            reportEvent("06");
            //回调监听器
            if (mInteracCallbacks.containsKey(ad)) {
                MGFeedAd.FeedADInteractCallback listener = mInteracCallbacks.get(ad);
                if (listener != null) {
                    listener.onClick();
                }
            }
        }

        @Override
        public void onAdShow(View view, int type) {
            LogUtil.d(TAG, "onAdShow: ");
            shownFlag = true;
            //报点
            reportEvent("05");
            //回调监听器
            if (mInteracCallbacks.containsKey(ad)) {
                MGFeedAd.FeedADInteractCallback listener = mInteracCallbacks.get(ad);
                if (listener != null) {
                    listener.onShow();
                }
            }
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            synchronized (lockForRender) {
                LogUtil.d(TAG, "onRenderFail: " + code + " " + msg);
                // Both countdowns drop on a failure. The success countdown drops too, so a mix of
                // outcomes still reaches zero on the last callback.
                nowGetAdSize--;
                nowgetADSizeForFailed --;
                // Every ad failed, so the request is reported as empty data. Status 4 is set only
                // when a listener exists.
                if(nowgetADSizeForFailed ==0){//全部渲染失败 认为是广告数据请求异常
                    LogUtil.d(TAG, "onRenderFail: all ad render failed");
                    if (mLoadListener != null) {
                        mStatusCode = 4;
                        //回调监听器
                        mLoadListener.onAdError(100101, "Ad request returned,  but ad data is empty.");
                    }
                } else if (nowGetAdSize == 0) {
                    LogUtil.d(TAG, "onRenderFail: "+adDataList.size()+" ad is valid");
                    mStatusCode = 2;
                    reportEvent("04");
                    if (mLoadListener != null) {
                        mLoadListener.onAdLoaded(adDataList);
                    }
                    mStatusCode = 3;
                }
            }
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            LogUtil.d(TAG, "onRenderSuccess: " + width + "  " + height);
            // A repeated success for the same ad returns early. Without this it would decrement
            // twice and add a duplicate entry.
            if (renderedFlag) {
                return;
            }
            renderedFlag = true;
            synchronized (lockForRender) {
                nowGetAdSize --;
                // The data uses the requested size stored in the fields. The rendered size
                // parameters shadow those fields and are only logged.
                adDataList.add(new TTExpressDrawFeedData(TTExpressDrawFeed.this,ad, contextRef.get(),this.width, this.height));
                if (nowGetAdSize ==0) {
                    LogUtil.d(TAG, "onRenderSuccess: "+adDataList.size()+" ad is valid");
                    //预加载完成
                    mStatusCode = 2;
                    reportEvent("04");
                    //回调监听器
                    if (mLoadListener != null) {
                        mLoadListener.onAdLoaded(adDataList);
                    }
                    mStatusCode = 3;
                }
            }
        }

        @Override
        public void onVideoLoad() {

        }

        @Override
        public void onVideoError(int code, int wifiCode) {
            LogUtil.d(TAG, "onVideoError: " + code + " " + wifiCode);
        }

        @Override
        public void onVideoAdStartPlay() {

        }

        @Override
        public void onVideoAdPaused() {

        }

        @Override
        public void onVideoAdContinuePlay() {

        }

        @Override
        public void onProgressUpdate(long current, long duration) {

        }

        @Override
        public void onVideoAdComplete() {

        }

        @Override
        public void onClickRetry() {
            LogUtil.d(TAG, "onClickRetry: ");
        }

    }
}
