/*
 * Loads Kuaishou native feed ads and binds them to host views for the MGFeedAd API. preload checks
 * the context, block id and FeedAdParams, stores them in fields and posts a load task.
 * NativeLoadListener takes the SDK result, wraps each KsNativeAd in a KuaiShouFeedData kept in
 * mDataTable, and posts a loaded task with the list or reports an error.
 * registerViewForInteraction then builds or reuses a FeedAdLayout for each ad, puts it in the
 * media view and routes clicks and shows through FeedInteractionListener. release drops both
 * per-ad map entries.
 */
package com.valretix.room_kuaishou.platform.feed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsNativeAd;
import com.kwad.sdk.nativead.KsImage;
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

import unnamed.KuaiShouFeedLoadTask;
import unnamed.KuaiShouFeedLoadedTask;

/**
 * 快手信息流实现
 */
@IChannel(key = "Kuaishou", type = "Feed")
public class KuaiShouFeed extends BaseFeedAdAdapter {

    private static final String TAG = "ValretixAds_KuaiShouFeed";

    /**
     * Set by preload before the load task is posted and read by NativeLoadListener to report
     * errors.
     */
    public FeedAdLoadListener mLoadListener;

    public FeedAdParams mFeedAdParams;

    /**
     * Set to 1 when a load starts, 2 when ads arrive and 4 on any check or load failure.
     */
    public int mStatusCode = 0;

    /**
     * Both maps are keyed by the KsNativeAd instance: this one caches the layout built for the ad,
     * the next holds its MGFeedData wrapper, and release removes the entry from both.
     */
    private Map<Object, FeedAdLayout> mFeedAdViewTable = new HashMap<>();

    private Map<Object, MGFeedData> mDataTable = new HashMap<>();

    private String mBlockId;

    // 点击、展示监听器
    private MGFeedAd.FeedADInteractCallback mInteractionListener;

    /**
     * Used by getMediaView and updateFeedAdLayout to build layouts and the SDK video view.
     */
    public Context mContext;

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    /**
     * 加载
     *
     * @param context      上下文
     * @param requestParam 参数
     * @param listener     加载的监听回调
     */
    @Override
    public void preload(Context context, AdRequest requestParam, FeedAdLoadListener listener) {
        // 判断Android版本是否不低于4.1(16)
        if (!isSupported()) {
            // On an unsupported OS the call fails with code -1 before any argument is checked.
            mStatusCode = 4;
            LogUtil.e(TAG, "preload: Android System version must be more than or equal 16");
            if (listener != null) {
                listener.onAdError(-1, "Android System version must be more than or equal 16");
            }
            return;
        }

        LogUtil.d(TAG, "preload: ");
        // A missing context, request, block id or request params all give the same 4001 error, as
        // do params of the wrong type below.
        if (context == null || requestParam == null || TextUtils.isEmpty(requestParam.getOurBlockId())
                || requestParam.getAdRequestParams() == null) {
            mStatusCode = 4;
            if (listener != null) {
                listener.onAdError(4001, "Invalid arguments.");
            }
            return;
        }

        // 检查信息流接口的参数是否合法
        if (!(requestParam.getAdRequestParams() instanceof FeedAdParams)) {
            mStatusCode = 4;
            if (listener != null) {
                listener.onAdError(4001, "Invalid arguments.");
            }
            return;
        }


        mBlockId = requestParam.getOurBlockId();
        mFeedAdParams = (FeedAdParams) requestParam.getAdRequestParams();
        mContext = context;
        mLoadListener = listener;
        // All state is stored before the task is posted, so the task and the later SDK callbacks
        // see these values.
        mStatusCode = 1;

        // 开始加载信息流
        postTask(new KuaiShouFeedLoadTask(this));
    }


    /**
     * 注册交互视图
     *
     * @param listItemView 列表项视图
     * @param mediaView    广告视图的容器
     * @param clickList    可以点击的列表
     * @param creativeList 创意按钮列表
     * @param nativeAd     广告数据
     * @param listener     广告交互回调
     */
    @Override
    public void registerViewForInteraction(ViewGroup listItemView, ViewGroup mediaView, List<View> clickList, List<View> creativeList, Object nativeAd, MGFeedAd.FeedADInteractCallback listener) {
        // Visibility is only logged; registration goes ahead either way.
        boolean visible = isVisibleToUser(listItemView);
        LogUtil.d(TAG, "KuaiShowFeed Register view, current item view is visible? " + visible);
        // One field serves every ad, so show and click events for any ad reach the callback from
        // the latest registration.
        this.mInteractionListener = listener;
        try {
            // The container is cleared first so a recycled list item does not keep the previous
            // ad's view.
            mediaView.removeAllViews();
            if (nativeAd instanceof KsNativeAd) {
                reportEvent("14");
                // 获取广告展示视图
                View adView = getMediaView(nativeAd);
                if (adView instanceof FeedAdLayout) {
                    mediaView.addView(adView);
                } else {
                    LogUtil.w(TAG, "没有添加广告视图");
                }
                // Null if the ad was released or never loaded through this adapter;
                // FeedInteractionListener then sends reports but skips the host callback.
                MGFeedData data = mDataTable.get(nativeAd);
                // 绑定点击事件
                List<View> clckViews = new ArrayList<>();
                // Only the media view container is registered as the clickable view with the SDK.
                clckViews.add(mediaView);
                ((KsNativeAd) nativeAd).registerViewForInteraction(mediaView, clckViews, new FeedInteractionListener(data));
            } else {
                LogUtil.w(TAG, "没有添加广告视图2");
            }
        } catch (Throwable throwable) {
            // Errors during registration are only logged, so the container may be left empty.
            LogUtil.e(TAG, "An error occurred while registering the interactive view. -->" + throwable);
        }
    }

    /**
     * 回收快手广告元素所占的资源
     *
     * @param nativeAd 广告数据，为null时不处理
     */
    @Override
    public void release(Object nativeAd) {
        // A null ad is ignored. Otherwise a report is sent and the ad's cached layout and data are
        // dropped, so a later getMediaView builds a new layout.
        if (nativeAd != null) {
            reportEvent("07");
            mFeedAdViewTable.remove(nativeAd);
            mDataTable.remove(nativeAd);
        }
    }

    /**
     * 判断是否满足平台接入广告所需的Android版本
     */
    @Override
    public boolean isSupported() {
        // JELLY_BEAN is API level 16, the minimum named in preload's error message.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    @Override
    public boolean isTimeout() {
        return false;
    }

    @Override
    public boolean isSDKIncluded() {
        return true;
    }

    /**
     * 获取广告对应的展示视图，没有则创建
     *
     * @return 广告的展示视图，不是快手广告时返回null
     */
    public View getMediaView(Object nativeAd) {
        // A cached layout is refreshed with the ad's image and video view before reuse. The cast
        // holds because only KsNativeAd keys are ever stored, by the branch below.
        if (mFeedAdViewTable.containsKey(nativeAd)) {
            FeedAdLayout layout = mFeedAdViewTable.get(nativeAd);
            // 更新显示数据
            updateFeedAdLayout((KsNativeAd) nativeAd, layout);
            return layout;
        } else if (nativeAd instanceof KsNativeAd) {
            FeedAdLayout layout = new FeedAdLayout(mContext);
            // 更新显示数据
            updateFeedAdLayout((KsNativeAd) nativeAd, layout);
            mFeedAdViewTable.put(nativeAd, layout);
            return layout;
        } else {
            return null;
        }
    }

    private void updateFeedAdLayout(KsNativeAd ad, FeedAdLayout layout) {
        // The layout is first detached from any old parent, since adding a view that still has a
        // parent throws IllegalStateException.
        if (layout.getParent() != null) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        List<KsImage> imageList = ad.getImageList();
        // Only the first image becomes the placeholder; a null or empty list sets an empty URL.
        if (imageList != null && imageList.size() > 0) {
            layout.setHolderImageUrl(imageList.get(0).getImageUrl());
        } else {
            layout.setHolderImageUrl("");
        }
        View adView = ad.getVideoView(mContext, true);
        // A video view that already has a parent is not passed to the layout.
        if (adView != null && adView.getParent() == null) {
            layout.updateAdView(adView);
        }
    }

    public class NativeLoadListener implements IAdRequestManager.NativeAdListener {

        public final KuaiShouFeed feed = KuaiShouFeed.this;

        public NativeLoadListener(Object unused) {
        }

        @Override
        public void onError(int code, String s) {
            LogUtil.w(TAG, "onError:" + code + " "+s);
            // Every SDK error is reported as load error 100103, with the SDK code and message in
            // the text.
            mStatusCode = 4;
            if (mLoadListener != null) {
                mLoadListener.onAdError(100103, "code:"+code + "   message:" + s);
            }
        }

        @Override
        public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
            // A null or empty list fails with code 1001 and status 4. Otherwise the status becomes
            // 2 and each ad is wrapped and indexed by its KsNativeAd before the loaded task is
            // posted.
            if (list != null && list.size() > 0) {
                LogUtil.d(TAG, "onNativeAdLoad: ");
                mStatusCode = 2;
                reportEvent("04");
                List<MGFeedData> dataList = new ArrayList<>();
                for (KsNativeAd ad : list) {
                    if (list != null) {
                        LogUtil.d(TAG, "Kuaishou feed Item Type : " + ad.getMaterialType());
                        KuaiShouFeedData data = new KuaiShouFeedData(KuaiShouFeed.this, ad);
                        mDataTable.put(ad, data);
                        dataList.add(data);
                    }
                }
                if (dataList.size() == 0) {
                    LogUtil.d(TAG, "all ad can't be use ");
                    mStatusCode = 4;
                    if (mLoadListener != null) {
                        mLoadListener.onAdError(100101, "request success, but have not any ad can be use");
                    }
                } else {
                    postTask(new KuaiShouFeedLoadedTask(this, dataList));
                }
            } else {
                LogUtil.d(TAG, "request success, but have not any ad can be use");
                mStatusCode = 4;
                if (mLoadListener != null) {
                    mLoadListener.onAdError(1001, "request success, but have not any ad can be use");
                }
            }
        }
    }


    /**
     * Turns SDK clicks and shows into reports and into calls on mInteractionListener, skipping the
     * host callback when no data was found for the ad.
     */
    class FeedInteractionListener implements KsNativeAd.AdInteractionListener {
        private MGFeedData feedData;

        public FeedInteractionListener(MGFeedData data) {
            this.feedData = data;
        }

        @Override
        public void onAdClicked(View view, KsNativeAd ksNativeAd) {
            if (ksNativeAd != null) {
                LogUtil.d(TAG, "onAdClicked: ");
                reportEvent("06");
                if (mInteractionListener != null && feedData != null) {
                    mInteractionListener.onClick();
                }
            }

        }

        @Override
        public void onAdShow(KsNativeAd ksNativeAd) {
            if (ksNativeAd != null) {
                // The action and ad descriptions are read only for the log line.
                String title = ksNativeAd.getActionDescription();
                String desc = ksNativeAd.getAdDescription();
                LogUtil.d(TAG, "onAdShow : title : " + title + ", desc : " + desc);
                reportEvent("05");
                if (mInteractionListener != null && feedData != null) {
                    mInteractionListener.onShow();
                }
            }
        }

    }

    /**
     * 上报
     *
     * @param eventType 事件类型
     */
    public void reportEvent(String eventType) {
        // The DSP id is mSolicitedPlatformName from the base adapter, and the block id is the one
        // stored by preload.
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType(eventType)
                .setDspId(mSolicitedPlatformName)
                .setDspVersion("2.6.8")
                .setBlockId(mBlockId);
        ReportHelper.getInstance().reportFeedAd(builder);
    }

}
