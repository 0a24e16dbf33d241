/*
 * Loads Toutiao express draw ads and merges the SDK's per-ad render answers into one load result.
 * loadAd checks its inputs, arms callLoad and starts the request. Each ad's first render answer
 * calls onRenderAnswered under mRenderLock. The answer that brings nowGetAdSize to zero while
 * callLoad is set delivers the result. Both counters are public and are not set in this class;
 * they must hold the number of loaded ads before the renders answer.
 */
package com.valretix.room_toutiao.platform.nativead;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valretix.ads.api.AdError;
import com.valretix.ads.api.AdSlot;
import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.common.utils.LogUtil;
import com.valretix.common.utils.PackageUtil;
import com.valretix.core.config.SupplierBlockInfo;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.core.strategy.AdEvent;
import com.valretix.core.strategy.AdEventListener;
import com.valretix.openapi.MGExpressAd;
import com.valretix.platform.nativead.AbstractExpressNativePlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoManagerHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.DrawExpressLoadListener;

/**
 * Toutiao's express draw (full-screen video) ads as express ads. DrawExpressLoadListener renders
 * every loaded ad at once; the ads are handed out when the last render has answered, or the load
 * fails when every render failed.
 */
@IChannel(key = "Toutiao_V3", type = "Template")
public class TTDrawExpress extends AbstractExpressNativePlatform<ExpressNativeAdData> {
    private static final String TAG = "ValretixAds_TTDrawExpress";

    /** Set by a load, cleared once it has answered. */
    public volatile boolean callLoad;
    /** Renders still to answer. */
    public int nowGetAdSize;
    /** Renders that may still fail before all have failed. */
    public int nowgetADSizeForFailed;
    public final List<ExpressNativeAdData> adDataList = new ArrayList<>();
    public WeakReference<Activity> mActivityWR;
    /**
     * Guards the counter updates and the check-and-clear of callLoad, so when renders answer on
     * different threads only one of them delivers.
     */
    private final Object mRenderLock = new Object();

    public TTDrawExpress(SupplierBlockInfo blockInfo) {
        super(blockInfo);
    }

    @Override
    public void loadAd(Activity activity, AdSlot adSlot) {
        super.loadAd(activity, adSlot);
        TTAdManager manager = adSlot == null || TextUtils.isEmpty(getThirdPartyAppKey())
                || TextUtils.isEmpty(getThirdPartyBlockId()) ? null
                : ToutiaoManagerHolder.getInstance(getThirdPartyAppKey(), PackageUtil.getAppName(activity), activity);
        // Unlike the native express adapter, this path logs nothing before failing with error
        // 4001.
        if (manager == null) {
            setStatusCode(4);
            if (getAdEventListener() != null) {
                getAdEventListener().onEvent(new AdEvent(2, new AdError(4001, "Invalid arguments.")));
            }
            return;
        }
        mActivityWR = new WeakReference<>(activity);
        // Armed only after the checks pass; onRenderAnswered delivers nothing while this is false.
        callLoad = true;
        setOurBlockId(adSlot.getBlockId());
        setStatusCode(1);
        reportEvent("03");
        // The size is kept so the listener can pass the same accepted size on with each ad.
        float width = adSlot.getExpressViewAcceptedWidth();
        float height = adSlot.getExpressViewAcceptedHeight();
        com.bytedance.sdk.openadsdk.AdSlot slot = new com.bytedance.sdk.openadsdk.AdSlot.Builder()
                .setCodeId(getThirdPartyBlockId())
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(width, height)
                .setAdCount(Math.max(1, adSlot.getAdCount()))
                .build();
        manager.createAdNative(activity).loadExpressDrawFeedAd(slot,
                new DrawExpressLoadListener(this, getAdEventListener(), width, height));
    }

    /** Hands out the rendered ads once no render is outstanding; fails the load when none rendered. */
    private void onRenderAnswered(boolean rendered, DrawExpressAdapter adapter) {
        synchronized (mRenderLock) {
            // Example: three ads load with both counters at 3. A renders, so 2 remain and the list
            // is [A]. B fails, so 1 remains and the failure counter drops to 2. C renders, so 0
            // remain, the list is [A, C] and the load is handed out.
            nowGetAdSize--;
            if (rendered) {
                adDataList.add(adapter);
            } else {
                nowgetADSizeForFailed--;
            }
            // A late answer after delivery, or one that comes while no load is armed, returns here
            // without sending anything.
            if (nowGetAdSize > 0 || !callLoad) {
                return;
            }
            callLoad = false;
        }
        // Events are sent after the lock is released, so listener code never runs while the lock
        // is held.
        AdEventListener listener = getAdEventListener();
        // The failure counter reaches zero only when every render failed. For example, three
        // failures from 3 give 0, and error 100101 is sent.
        if (nowgetADSizeForFailed <= 0) {
            setStatusCode(4);
            if (listener != null) {
                listener.onEvent(new AdEvent(2, new AdError(100101, "Ad request returned, but no ad rendered.")));
            }
            return;
        }
        // A copy is handed out, so later additions to adDataList do not change the data already
        // delivered.
        setNativeADData(new ArrayList<>(adDataList));
        // The status is 2 while the listener handles the loaded event and becomes 3 only after it
        // returns.
        setStatusCode(2);
        reportEvent("04");
        if (listener != null) {
            listener.onEvent(new AdEvent(1, this));
        }
        setStatusCode(3);
    }

    @Override
    public boolean isSDKIncluded() {
        return ToutiaoManagerHolder.isSDKIncluded();
    }

    @Override
    public String getPlatformSDKVersion() {
        return "3.0.0.4";
    }

    /**
     * One draw ad, rendered as soon as it loads: it answers the render to its TTDrawExpress and
     * passes show and click to the app's callback and to the event listener (the platform when
     * none is given).
     */
    public class DrawExpressAdapter implements ExpressNativeAdData, TTNativeExpressAd.ExpressAdInteractionListener,
            TTNativeExpressAd.ExpressVideoAdListener {
        private final TTNativeExpressAd ad;
        private final AdEventListener eventListener;
        /**
         * Makes each ad count once toward the counters, even if the SDK answers its render more
         * than once.
         */
        private boolean answered;
        private MGExpressAd.ExpressAdInteractCallback callback;

        public DrawExpressAdapter(TTNativeExpressAd ad, Context context, float width, float height, AdEventListener listener) {
            this.ad = ad;
            // Without a listener, show and click events go to the platform itself.
            this.eventListener = listener != null ? listener : TTDrawExpress.this;
        }

        @Override
        public View getExpressNativeAdView() {
            return ad.getExpressAdView();
        }

        /** The ad rendered when it loaded: the callback hears it now. */
        @Override
        public void render() {
            MainThreadScheduler.post(() -> {
                if (callback != null) {
                    callback.onRender();
                }
            });
        }

        @Override
        public void destroy() {
            ad.destroy();
        }

        @Override
        public void setNativeAdInteractionListener(MGExpressAd.ExpressAdInteractCallback callback) {
            this.callback = callback;
        }

        @Override
        public int getAdPatternType() {
            // The pattern type is the SDK's image mode for this ad, not a fixed value.
            return ad.getImageMode();
        }

        @Override
        public void onAdClicked(View view, int type) {
            // The click event carries no source, and it is sent before the app's callback.
            eventListener.onEvent(new AdEvent(5));
            if (callback != null) {
                callback.onClick();
            }
        }

        @Override
        public void onAdShow(View view, int type) {
            // The show event also carries no source, and it reaches the event listener before the
            // app's onShow.
            eventListener.onEvent(new AdEvent(4));
            if (callback != null) {
                callback.onShow();
            }
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            LogUtil.w(TAG, "onRenderFail: " + code + " " + msg);
            // A failure answer counts as rendered = false, so it lowers both counters.
            if (!answered) {
                answered = true;
                onRenderAnswered(false, this);
            }
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            if (!answered) {
                answered = true;
                onRenderAnswered(true, this);
            }
        }

        /**
         * This callback and the other video callbacks below have no effect on the load or on any
         * events; onVideoError only logs.
         */
        @Override
        public void onVideoLoad() {
        }

        @Override
        public void onVideoError(int code, int extraCode) {
            LogUtil.w(TAG, "onVideoError: " + code + " " + extraCode);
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
        }
    }
}
