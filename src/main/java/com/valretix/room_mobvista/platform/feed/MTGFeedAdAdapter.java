/*
 * Adapts the Mintegral native ad handler to the feed ad interface. preload checks the SDK and
 * arguments, saves the block id, params, context and listener, sets status 1 and posts a runnable
 * built from this adapter and the context. loadAd creates one MtgNativeHandler, which is reused
 * afterwards, and starts a load. FeedNativeAdListener wraps each returned Campaign in a
 * CampaignFeedData and stores it in mDataTable. registerViewForInteraction and the click callback
 * use that table to find the wrapper again, and release removes entries from it. reportEvent sends
 * each step as an event code tagged with the block id.
 */
package com.valretix.room_mobvista.platform.feed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.nativex.view.MTGMediaView;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.Frame;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.mintegral.msdk.out.NativeListener;
import com.valretix.ads.api.FeedAdLoadListener;
import com.valretix.ads.api.FeedAdParams;
import com.valretix.ads.api.MGFeedData;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.RequestCallback;
import com.valretix.core.bean.AdRequest;
import com.valretix.openapi.MGFeedAd;
import com.valretix.platform.feed.BaseFeedAdAdapter;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_mobvista.platform.thirdparty.MTGAdManagerHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.InitSdkCallback;
import unnamed.LoadAdRunnable;
import unnamed.MediaViewListener;
import unnamed.AdLoadedTask;
import unnamed.NoAdTask;
import unnamed.CampaignFeedData;

/**
 * FeedAd adapter for Mobvista.
 *
 * @see BaseFeedAdAdapter
 */
@IChannel(key = "Mobvista", type = "Feed")
public class MTGFeedAdAdapter extends BaseFeedAdAdapter {

    private static final String TAG = "ValretixAds_MTGFeedAdAdapter";

    private static final int ID_TAG = 6227201;

    /**
     * Load listener that callback by the publisher.
     */
    private FeedAdLoadListener mLoadListener;


    /**
     * Created by the first loadAd call and reused for every later load and for registerView. It
     * stays null until that first load.
     */
    private MtgNativeHandler mNativeHandler;

    /**
     * The ad interaction callback.
     */
    public MGFeedAd.FeedADInteractCallback mInteractionListener;

    private FeedAdParams mFeedAdParams;

    private Context mContext;

    /**
     * Save valretix ad unit id.
     */
    private String mBlockId;

    public RequestCallback mInitSDKCallback;

    /**
     * Read by getStatusCode. It is 0 before any preload, 1 once preload accepts its arguments, 2
     * after postAdLoadSuccess, and 4 when the SDK is missing or postAdLoadError runs. Rejected
     * arguments leave it unchanged.
     */
    public int mStatusCode = 0;

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    /**
     * Tags the event with the inherited platform name, a fixed SDK version string and the block id
     * saved by preload. Before preload, the block id is null.
     */
    public void reportEvent(String typeCode) {
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType(typeCode)
                .setDspId(mSolicitedPlatformName)
                .setDspVersion("10.2.1")
                .setBlockId(mBlockId);
        ReportHelper.getInstance().reportFeedAd(builder);
    }

    /**
     * Maps each loaded Campaign to the MGFeedData wrapper given to the publisher, so SDK callbacks
     * can find the wrapper from the campaign. Entries are removed only through release.
     */
    public Map<Object, MGFeedData> mDataTable = new HashMap<>();

    @Override
    public boolean isSDKIncluded() {
        return MTGAdManagerHolder.isSDKIncluded();
    }

    @Override
    public void preload(Context context, AdRequest request, FeedAdLoadListener loadListener) {
        // The SDK check comes first, so a missing SDK reports -1 and status 4 even when the
        // arguments are also bad.
        if (!isSDKIncluded()) {
            mStatusCode = 4;
            if (loadListener != null) {
                loadListener.onAdError(-1, "广告商接入异常");
            }
            return;
        }
        if (context == null || request == null || TextUtils.isEmpty(request.getOurBlockId())
                || request.getAdRequestParams() == null) {
            if (loadListener != null) {
                loadListener.onAdError(4001, "Invalid arguments.");
            }
            return;
        }
        // Only FeedAdParams are accepted. Any other params type is rejected with 4001, and nothing
        // is stored.
        Object arguments = request.getAdRequestParams();
        if (arguments instanceof FeedAdParams) {
            // State is saved before posting, since loadAd, getMediaView and the result callbacks
            // read these fields.
            mBlockId = request.getOurBlockId();
            mFeedAdParams = (FeedAdParams) arguments;
            mContext = context;
            mLoadListener = loadListener;
            mStatusCode = 1;
            mInitSDKCallback = new InitSdkCallback(this,context);
            postTask(new LoadAdRunnable(this,context));
        } else {
            if (loadListener != null) {
                loadListener.onAdError(4001, "Invalid arguments.");
            }
        }
    }

    /**
     * Builds the SDK property map from the saved FeedAdParams, so preload must have stored them.
     * For example, an accepted width of 640, a height of 360 and a count of 3 become
     * native_video_width 640, native_video_height 360 and ad_num 3.
     */
    public final void loadAd(Context context, String unitId) {
        LogUtil.i(TAG, "post load ad request-----> " + unitId);
        reportEvent("03");
        Map<String, Object> properties = MtgNativeHandler.getNativeProperties(unitId);
        properties.put("native_video_width", mFeedAdParams.getImageAcceptedWidth());
        properties.put("native_video_height", mFeedAdParams.getImageAcceptedHeight());
        properties.put("ad_num", mFeedAdParams.getAdCount());
        properties.put("videoSupport", true);

        // The handler is built only once, so it keeps the unit id and properties of the first
        // call. Maps built on later calls are not passed to the existing handler.
        if (mNativeHandler == null) {
            mNativeHandler = new MtgNativeHandler(properties, context);
            mNativeHandler.setAdListener(new FeedNativeAdListener());
            mNativeHandler.setTrackingListener(new TrackingListener());
        }
        mNativeHandler.load();
    }

    /**
     * Asks the SDK to preload another batch for the inherited third-party block id. It uses the
     * same sizes and count, with layout type 0 and image preloading on.
     */
    private void preloadAgain() {
        MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
        Map<String, Object> properMaps = new HashMap<>();
        properMaps.put("layout_type", 0);
        properMaps.put("native_video_width", mFeedAdParams.getImageAcceptedWidth());
        properMaps.put("native_video_height", mFeedAdParams.getImageAcceptedHeight());
        properMaps.put("ad_num", mFeedAdParams.getAdCount());
        properMaps.put("unit_id", mThirdPartyBlockId);
        properMaps.put("videoSupport", true);
        properMaps.put("isPreloadImg", true);
        sdk.preload(properMaps);
    }

    public final void postAdLoadError(final int errorCode, final String errorMessage) {
        // The status is set before the listener is called, so a status read inside the callback
        // already shows 4.
        mStatusCode = 4;
        if (null != mLoadListener) {
            mLoadListener.onAdError(errorCode, errorMessage);
        }
    }


    public final void postAdLoadSuccess(final List<MGFeedData> adsList) {
        reportEvent("04");
        // The status is set to 2 before onAdLoaded, so the publisher sees the loaded state inside
        // the callback.
        mStatusCode = 2;
        if (null != mLoadListener) {
            mLoadListener.onAdLoaded(adsList);
        }
    }

    /**
     * 获取视频的View
     */
    private MTGMediaView getMediaView(final Campaign offerData) {
        // Uses the context saved by preload. The view plays once without looping, may go full
        // screen and may refresh, and is bound to the given campaign.
        MTGMediaView mediaView = new MTGMediaView(mContext);
        mediaView.setAllowLoopPlay(false);
        mediaView.setIsAllowFullScreen(true);
        mediaView.setAllowVideoRefresh(true);
        mediaView.setNativeAd(offerData);
        return mediaView;
    }

    @Override
    public void registerViewForInteraction(ViewGroup containerView, final ViewGroup mediaContainer,
                                           final List<View> clickViewList, final List<View> creativeViewList, Object adObject,
                                           final MGFeedAd.FeedADInteractCallback listener) {
        LogUtil.d(TAG, "[MobVista] Register view for interaction, current item view is visible? " + isVisibleToUser(containerView));
        // This one callback is shared by every ad of this adapter, so clicks on any ad go to the
        // most recently registered callback.
        mInteractionListener = listener;
        boolean callbackShowEvent = false;
        MGFeedData nativeOfferData = null;
        try {
            // Clears the container so views from an ad previously bound there are removed. An
            // exception here or below, such as from a null container or view list, is caught and
            // the method returns without onShow.
            mediaContainer.removeAllViews();
            nativeOfferData = mDataTable.get(adObject);
            // Only a Campaign gets a media view and click registration. Any other object,
            // including null, is only logged.
            if (null != adObject && adObject instanceof Campaign) {
                callbackShowEvent = true;
                reportEvent("14");

                final Campaign ad = (Campaign) adObject;
                MTGMediaView mediaView = getMediaView(ad);
                mediaView.setOnMediaViewListener(new MediaViewListener(this));
                mediaContainer.addView(mediaView);
                LogUtil.i(TAG, "Add ad view to container. " + mediaContainer);
                LogUtil.i(TAG, "Add ad view to container. " + mediaView);
                // Click views and creative views are merged and registered with the SDK together
                // as one list.
                List<View> clickViewList1 = new ArrayList<>();
                clickViewList1.addAll(clickViewList);
                clickViewList1.addAll(creativeViewList);
                mNativeHandler.registerView(containerView, clickViewList1, ad);
            } else {
                LogUtil.d(TAG, "没有添加广告视图2");
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "An error occurred while registering the interactive view. -->" + e);
            return;
        }

        // onShow fires only when a Campaign was bound and its wrapper is still in mDataTable. A
        // released ad can still be bound but reports no show.
        if (callbackShowEvent) {
            if (null != mInteractionListener && null != nativeOfferData) {
                mInteractionListener.onShow();
            } else {
                LogUtil.e(TAG, "展示事件回传失败，MGFeedData==null?" + (null == nativeOfferData ? true : false));
            }
        }
    }

    @Override
    public boolean isTimeout() {
        return false;
    }

    @Override
    public void release(Object adObject) {
        // A null object does nothing and reports nothing. Otherwise the wrapper is dropped, so
        // later clicks for this campaign are no longer forwarded.
        if (null != adObject) {
            reportEvent("07");
            mDataTable.remove(adObject);
        }
    }

    /**
     * Receives load results and clicks from the shared handler and turns them into adapter state
     * and publisher callbacks.
     */
    public class FeedNativeAdListener implements NativeListener.NativeAdListener {

        /**
         * Exposes the enclosing adapter to code that holds only this listener.
         */
        public final MTGFeedAdAdapter outer = MTGFeedAdAdapter.this;

        private FeedNativeAdListener() {}

        @Override
        public void onAdLoaded(List<Campaign> list, int i) {
            // Example: three campaigns yield three CampaignFeedData wrappers. Each is stored in
            // mDataTable under its campaign and added in SDK order to the posted list. A null or
            // empty list posts a NoAdTask instead, and the int argument is ignored.
            if (null != list && list.size() > 0) {
                List<MGFeedData> mgAdDataList = new ArrayList<>();
                for (Campaign offerData : list) {
                    CampaignFeedData nativeArr2 = new CampaignFeedData(MTGFeedAdAdapter.this,offerData);

                    LogUtil.d(TAG, "MTG Item Type : " + offerData.getType());
                    mDataTable.put(offerData, nativeArr2);
                    mgAdDataList.add(nativeArr2);
                }
                postTask(new AdLoadedTask(this,mgAdDataList));

                // The next batch is requested right after posting, without waiting for the posted
                // task to run.
                preloadAgain();
            } else {
                postTask(new NoAdTask(this));
            }
        }

        @Override
        public void onAdLoadError(String s) {
            LogUtil.d(TAG, "本次加载失败：" + s);
            // SDK load errors always reach the publisher as code 1001 with the SDK message, and
            // the status becomes 4.
            postAdLoadError(1001, s);
        }

        @Override
        public void onAdClick(Campaign offerData) {
            LogUtil.d(TAG, "广告被点击：" + offerData.getAppName() + ", ID=" + offerData.getId());
            reportEvent("06");
            // The click is forwarded only while the campaign's wrapper is still in mDataTable and
            // an interaction callback has been registered.
            MGFeedData nativeOfferData = mDataTable.get(offerData);
            if (null != mInteractionListener && null != nativeOfferData) {
                mInteractionListener.onClick();
            } else {
                LogUtil.e(TAG, "点击事件回传失败，MGFeedData==null?" + (null == nativeOfferData ? true : false));
            }
        }

        @Override
        public void onAdFramesLoaded(List<Frame> arg0) {
            Log.e("tag_valretix", "onAdFramesLoaded: " + arg0.size());
        }

        /**
         * Only reports the impression event; the publisher's onShow comes from
         * registerViewForInteraction.
         */
        @Override
        public void onLoggingImpression(int arg0) {
            LogUtil.d(TAG, "广告展示: " + arg0);
            reportEvent("05");
        }
    }

    /**
     * These tracking callbacks only log download and redirection steps; none of them changes
     * adapter state.
     */
    static class TrackingListener implements NativeListener.NativeTrackingListener {

        private TrackingListener() {}

        @Override
        public void onDismissLoading(Campaign arg0) {

        }

        @Override
        public void onDownloadFinish(Campaign arg0) {
            Log.e("tag_valretix", "finish---");
        }

        @Override
        public void onDownloadProgress(int arg0) {
            Log.e("tag_valretix", "progress----" + arg0);
        }

        @Override
        public void onDownloadStart(Campaign arg0) {
            Log.e("tag_valretix", "start---");
        }

        @Override
        public boolean onInterceptDefaultLoadingDialog() {
            // Returns false, so this listener does not take over the default loading dialog.
            return false;
        }

        @Override
        public void onRedirectionFailed(Campaign arg0, String arg1) {
            Log.e("tag_valretix", "onRedirectionFailed---");
        }

        @Override
        public void onShowLoading(Campaign arg0) {

        }

        @Override
        public void onStartRedirection(Campaign arg0, String arg1) {
            Log.e("tag_valretix", "onStartRedirection---");
        }

        @Override
        public void onFinishRedirection(Campaign arg0, String arg1) {
            Log.e("tag_valretix", "onFinishRedirection---" + arg1);
        }

    }

}
