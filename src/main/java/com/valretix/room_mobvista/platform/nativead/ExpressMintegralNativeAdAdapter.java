/*
 * Loads Mintegral native campaigns and wraps each one as an express ad. loadAd checks the slot and
 * third-party ids, keeps the activity weakly, and starts the Mintegral SDK only while the static
 * ValretixAdsConfig.mintegralStatus flag is false. It then hands control to
 * ExpressMintegralNativeLoadCallback. The inner MtgNativeAdListener wraps loaded campaigns as
 * ExpressMintegralNativeAdInstance objects, stores them with setNativeADData and reports them to
 * the event listener; its click and impression callbacks go through onEvent. Per-campaign
 * interaction callbacks live in a map keyed by campaign, and registerView returns false until
 * mtgNativeHandler has been set.
 */
package com.valretix.room_mobvista.platform.nativead;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.Frame;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.mintegral.msdk.out.NativeListener;
import com.valretix.ValretixAdsConfig;
import com.valretix.ads.api.AdError;
import com.valretix.ads.api.AdSlot;
import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.config.SupplierBlockInfo;
import com.valretix.core.strategy.AdEvent;
import com.valretix.core.strategy.AdEventListener;
import com.valretix.openapi.MGExpressAd;
import com.valretix.platform.nativead.AbstractExpressNativePlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_mobvista.platform.thirdparty.MTGAdManagerHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ExpressMintegralNativeAdInstance;
import unnamed.ExpressMintegralNativeLoadCallback;

/**
 * Mintegral's native ads drawn as express ads: each campaign becomes an
 * ExpressMintegralNativeAdInstance with a Mintegral view; the SDK's impression and clicks of a
 * campaign go to the callback the app registered for it. The SDK starts once per process with the
 * supplier's app id (app secret in the config) and app key.
 */
@IChannel(key = "Mobvista", type = "Template")
public class ExpressMintegralNativeAdAdapter extends AbstractExpressNativePlatform<ExpressNativeAdData> {
    private static final String TAG = "ValretixAds_ExpressMintegralNativeAdAdapter";
    public static final int AD_NUM = 1;

    public MtgNativeHandler mtgNativeHandler;
    public MtgNativeAdListener mtgNativeAdListener;
    /**
     * Held weakly, so getActivity returns null before the first valid load and after the activity
     * has been collected.
     */
    private WeakReference<Activity> mActivity;
    /**
     * ConcurrentHashMap rejects null keys and values; registerInteractionListener filters both out
     * before putting.
     */
    private final Map<Campaign, MGExpressAd.ExpressAdInteractCallback> mCallbacks = new ConcurrentHashMap<>();

    public ExpressMintegralNativeAdAdapter(SupplierBlockInfo blockInfo) {
        super(blockInfo);
    }

    public Activity getActivity() {
        return mActivity == null ? null : mActivity.get();
    }

    @Override
    public void loadAd(Activity activity, AdSlot adSlot) {
        // Called first, because the event listener read on the next line comes from the base
        // class.
        super.loadAd(activity, adSlot);
        AdEventListener listener = getAdEventListener();
        // The slot and the app key and block id are checked; the app secret used for SDK start is
        // not. A failure sets status 4 and reports error 4001 before the activity is stored.
        if (adSlot == null || TextUtils.isEmpty(getThirdPartyAppKey()) || TextUtils.isEmpty(getThirdPartyBlockId())) {
            setStatusCode(4);
            if (listener != null) {
                listener.onEvent(new AdEvent(2, new AdError(4001, "Invalid arguments.")));
            }
            return;
        }
        mActivity = new WeakReference<>(activity);
        setOurBlockId(adSlot.getBlockId());
        // Status 1 and report "03" happen before any SDK start is tried.
        setStatusCode(1);
        reportEvent("03");
        ExpressMintegralNativeLoadCallback callback = new ExpressMintegralNativeLoadCallback(this, activity, listener);
        try {
            if (!ValretixAdsConfig.mintegralStatus) {
                ValretixAdsConfig.mintegralStatus = true;
                MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
                // The supplier's app secret goes in the first (app id) slot of the configuration
                // map and the app key in the second. A null activity throws here and ends in the
                // catch below.
                sdk.init(sdk.getMTGConfigurationMap(getSupplierBlockInfo().getAppSecret(), getThirdPartyAppKey()),
                        activity.getApplication());
            }
        } catch (Throwable e) {
            // Any Throwable, including one from a missing SDK class, becomes onError with code -1,
            // and the method returns without calling onComplete.
            callback.onError(-1, String.valueOf(e));
            return;
        }
        // Reached both when the SDK was started just now and when an earlier load had already
        // started it.
        callback.onComplete();
    }

    public boolean registerView(View view, List<View> clickViews, Campaign campaign) {
        // Returning false tells the caller the views were not registered with the SDK.
        if (mtgNativeHandler == null) {
            return false;
        }
        mtgNativeHandler.registerView(view, clickViews, campaign);
        return true;
    }

    public void unregisterView(View view, Campaign campaign) {
        if (mtgNativeHandler != null) {
            mtgNativeHandler.unregisterView(view, campaign);
        }
    }

    public void registerInteractionListener(Campaign campaign, MGExpressAd.ExpressAdInteractCallback callback) {
        if (campaign != null && callback != null) {
            mCallbacks.put(campaign, callback);
        }
    }

    public void unregisterInteractionListener(Campaign campaign) {
        if (campaign != null) {
            mCallbacks.remove(campaign);
        }
    }

    /** A tap on the campaign's media is a click of the ad. */
    public void onNativeAdMediaViewClick(Campaign campaign) {
        // Event 5 is raised for every click, even when no callback is registered for the campaign.
        onEvent(new AdEvent(5));
        MGExpressAd.ExpressAdInteractCallback callback = mCallbacks.get(campaign);
        if (callback != null) {
            callback.onClick();
        }
    }

    @Override
    public boolean isSDKIncluded() {
        return MTGAdManagerHolder.isSDKIncluded();
    }

    @Override
    public String getPlatformSDKVersion() {
        return "10.2.1";
    }

    /** The native handler's answers for the loads of this adapter. */
    public class MtgNativeAdListener implements NativeListener.NativeAdListener {
        private final AdEventListener listener;

        public MtgNativeAdListener(AdEventListener listener) {
            this.listener = listener;
        }

        @Override
        public void onAdLoaded(List<Campaign> campaigns, int template) {
            // A null or empty list is handled as a load error with code 1001.
            if (campaigns == null || campaigns.isEmpty()) {
                onAdLoadError("Ad request returned, but ad data is empty.");
                return;
            }
            List<ExpressNativeAdData> list = new ArrayList<>(campaigns.size());
            for (Campaign campaign : campaigns) {
                list.add(new ExpressMintegralNativeAdInstance(ExpressMintegralNativeAdAdapter.this, campaign,
                        ExpressMintegralNativeAdAdapter.this));
            }
            // Order: store the data, set status 2, report "04", pass event 1 carrying this
            // adapter, then set status 3. The listener therefore sees status 2 while it runs.
            setNativeADData(list);
            setStatusCode(2);
            reportEvent("04");
            if (listener != null) {
                listener.onEvent(new AdEvent(1, ExpressMintegralNativeAdAdapter.this));
            }
            setStatusCode(3);
        }

        @Override
        public void onAdLoadError(String message) {
            LogUtil.e(TAG, "[Mintegral] load express native ad failed: " + message);
            setStatusCode(4);
            if (listener != null) {
                listener.onEvent(new AdEvent(2, new AdError(1001, message)));
            }
        }

        @Override
        public void onAdClick(Campaign campaign) {
            // SDK clicks take the same path as taps on the media view.
            onNativeAdMediaViewClick(campaign);
        }

        @Override
        public void onAdFramesLoaded(List<Frame> frames) {
        }

        @Override
        public void onLoggingImpression(int adSourceType) {
            // Impressions raise event 4 only; unlike clicks, no per-campaign callback is called.
            onEvent(new AdEvent(4));
        }
    }
}
