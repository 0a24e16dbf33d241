/*
 * Adapts Baidu native feed ads. preload validates the request, stores its params, context and
 * listener, sets mStatusCode to 1 and posts a load task. ProxyListener receives the SDK results:
 * it sets the status to 2 or 4, wraps each response in BaiduFeedData, keys it in mDataTable and
 * posts a notifier with the list. registerViewForInteraction then looks the data up by the same
 * response object, rebuilds the clickable container around an XNativeView and registers click
 * handling. Report events go out from load, show, click and landing-page close.
 */
package com.valretix.room_baidu.platform.feed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobads.component.XNativeView;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.FeedInteractionListener;
import unnamed.FeedLoadTask;
import unnamed.FeedLoadedNotifier;

@IChannel(key = "Baidu", type = "Feed")
public class BaiduFeed extends BaseFeedAdAdapter {

    private static final String TAG = "ValretixAds_BaiduFeed";

    private String mBlockId;
    /************** 通用的成员变量 ************/

    public FeedAdParams mFeedAdParams;
    public FeedAdLoadListener mLoadListener;
    public MGFeedAd.FeedADInteractCallback mInteractionListener;
    public Context mContext;
    /**
     * 状态码: 0 默认, 1 加载中, 2 已加载, 4 失败
     */
    public int mStatusCode = 0;
    /**
     * Maps each native response to its feed data.
     */
    private Map<Object, MGFeedData> mDataTable = new HashMap<>();
    public ProxyListener mProxyListener = null;

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public boolean isTimeout() {
        // 一律返回false
        return false;
    }

    @Override
    public boolean isSDKIncluded() {
        // 总是返回true
        return true;
    }

    @Override
    public void preload(Context context, AdRequest adRequest, FeedAdLoadListener listener) {
        LogUtil.d(TAG, "preload: ");
        // A null context, null request, empty block ID or null params all fail the same way; a
        // null listener is allowed and just gets no error call.
        if (null == context || null == adRequest || TextUtils.isEmpty(adRequest.getOurBlockId())
                || null == adRequest.getAdRequestParams()) {
            mStatusCode = 4;
            if (null != listener) {
                listener.onAdError(4001, "Invalid arguments.");
            }
            return;
        }
        Object params = adRequest.getAdRequestParams();
        // Fields are stored only on success, so a failed preload leaves earlier values in place.
        if (params instanceof FeedAdParams) {
            mBlockId = adRequest.getOurBlockId();
            mFeedAdParams = (FeedAdParams) params;
            mContext = context;
            mLoadListener = listener;
            // The status is set to loading before the task is posted, so getStatusCode reports 1
            // while the task is pending.
            mStatusCode = 1;
            postTask(new FeedLoadTask(this));
        } else {
            mStatusCode = 4;
            if (null != listener) {
                listener.onAdError(4001, "Invalid arguments.");
            }
        }
    }

    @Override
    public void registerViewForInteraction(
            ViewGroup adContainer, ViewGroup clickableViews, List<View> creativeViews,
            List<View> notClickableViews, Object nativeAd, MGFeedAd.FeedADInteractCallback interactCallback) {
        // Set the proxy listener.
        mProxyListener.setFeedAd(mDataTable.get(nativeAd));
        LogUtil.d(TAG, "[Baidu] Register view, current item view is visible? "
                + isVisibleToUser(adContainer));
        mInteractionListener = interactCallback;
        // The container is emptied before the type check, so a non-NativeResponse leaves it empty.
        clickableViews.removeAllViews();
        if (nativeAd instanceof NativeResponse) {
            reportEvent("14");  // 展示上报
            NativeResponse response = (NativeResponse) nativeAd;
            FeedAdLayout feedRootView = new FeedAdLayout(mContext);
            // The root is sized from the accepted image width and height of the params stored by
            // preload.
            feedRootView.setLayoutParams(new FrameLayout.LayoutParams(
                    mFeedAdParams.getImageAcceptedWidth(), mFeedAdParams.getImageAcceptedHeight()));
            XNativeView xnv = new XNativeView(mContext);
            xnv.setNativeItem(response);
            feedRootView.addView(xnv);
            clickableViews.addView(feedRootView);
            // set click view
            FeedInteractionListener interactionListener = new FeedInteractionListener(this, response);
            response.registerViewForInteraction(clickableViews, interactionListener);
        } else {
            LogUtil.w(TAG, "没有添加广告视图2");
        }
    }

    @Override
    public void release(Object nativeAd) {
    }

    /**
     * The block ID is the one stored by the last successful preload, and the DSP version is fixed
     * for every event.
     */
    public void reportEvent(String event) {
        // 在广告触发相关回调的时候根据不同的事件上报数据
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType(event)
                .setDspId(mSolicitedPlatformName)
                .setDspVersion("3.0.0.4")
                .setBlockId(mBlockId);
        ReportHelper.getInstance().reportFeedAd(builder);
    }

    /**
     * Proxy listener for Baidu feed ad listener.
     */
    public class ProxyListener implements BaiduNative.FeedLpCloseListener {

        public final BaiduFeed feed = BaiduFeed.this;

        public ProxyListener(Object unused) {
        }

        /**
         * 当前注册的广告数据
         */
        private MGFeedData feedAd;

        public void setFeedAd(MGFeedData ad) {
            this.feedAd = ad;
        }

        @Override
        public void onLpClosed() {
            Log.d(TAG, "onLpClosed: ");
            reportEvent("07");
        }

        @Override
        public void onAdClick(NativeResponse response) {
            LogUtil.d(TAG, "onAdClick: ");
            reportEvent("06");
            // The click is reported even when no callback is set or the response is null; only the
            // forward to the callback is skipped.
            if (mInteractionListener != null && response != null) {
                mInteractionListener.onClick();
            }
        }

        @Override
        public void onNativeLoad(List<NativeResponse> nativeList) {
            // A null or empty list counts as a failure with code 1001, like onNativeFail.
            if (null == nativeList || nativeList.isEmpty()) {
                LogUtil.e(TAG, "Load ads error, code=1001, message=返回数据为空");
                mStatusCode = 4;
                if (null != mLoadListener) {
                    mLoadListener.onAdError(1001, "No AD ready.");
                }
                return;
            }
            mStatusCode = 2;
            // The loaded event is reported once per batch, not per response.
            reportEvent("04");
            List<MGFeedData> feedAdDataList = new ArrayList<>();
            // For example, three responses add three entries to mDataTable and three items to the
            // list, and a single notifier is posted for all of them.
            for (NativeResponse response : nativeList) {
                BaiduFeedData feedAdData = new BaiduFeedData(response, BaiduFeed.this);
                mDataTable.put(response, feedAdData);
                feedAdDataList.add(feedAdData);
            }
            // 通过任务回调加载结果
            postTask(new FeedLoadedNotifier(this, feedAdDataList));
        }

        @Override
        public void onNativeFail(NativeErrorCode errorCode) {
            LogUtil.e(TAG, "Load ads error, code=" + errorCode.toString());
            mStatusCode = 4;
            if (null != mLoadListener) {
                // The listener always gets 1001; the SDK's own error code appears only in the log.
                mLoadListener.onAdError(1001, "No AD ready.");
            }
        }
    }

}
