/*
 * Loads Baidu feed ads as express (template) native ads for the slot-based platform. loadAd checks
 * the slot and the configured keys, keeps a weak reference to the activity, starts the SDK,
 * records state and reports. It then asks a BaiduNativeManager for a feed, passing a
 * BaiduTemplateFeedListener built from this adapter, the activity and the slot. ProxyListener,
 * obtained through getReactionListener, forwards exposure, click and error events from a Baidu
 * response to the express-ad callback. It reports exposures and clicks on the way.
 */
package com.valretix.room_baidu.platform.nativead;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.mobad.feeds.BaiduNativeManager;
import com.baidu.mobad.feeds.NativeResponse;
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
import com.valretix.room_baidu.platform.thirdparty.BaiDuSDKController;

import java.lang.ref.WeakReference;

import unnamed.BaiduTemplateFeedListener;

/**
 * BaiduTemplate
 *
 */
@IChannel(key = "Baidu", type = "Template")
public class BaiduTemplate extends AbstractExpressNativePlatform<ExpressNativeAdData> {

    private static final String TAG = "ValretixAds_BaiduTemplate";
    private BaiduNativeManager mBaiduNativeManager;
    /**
     * Weak, so holding this adapter does not keep a finished activity alive.
     */
    public WeakReference<Activity> mActivity;

    public BaiduTemplate(SupplierBlockInfo blockInfo) {
        super(blockInfo);
    }

    @Override
    public void loadAd(Activity activity, AdSlot adSlot) {
        super.loadAd(activity, adSlot);
        LogUtil.i(TAG, "Start to load express native ad: AppKey=" + getThirdPartyAppKey()
                + "\uff0c TPBlockId=" + getThirdPartyBlockId());
        AdEventListener adEventListener = getAdEventListener();
        //第三方的appkey、blockId 若为空，请检查相应的配置文件
        if (adSlot == null || TextUtils.isEmpty(getThirdPartyAppKey())
                || TextUtils.isEmpty(getThirdPartyBlockId())) {
            LogUtil.w("NullParams : [appKey=" + getThirdPartyAppKey() + "thirdBlockId=" + getThirdPartyBlockId() + "]");
            setStatusCode(4);
            if (adEventListener != null) {
                adEventListener.onEvent(new AdEvent(2, new AdError(4001, "Invalid arguments.")));
            }
            return;
        }
        mActivity = new WeakReference<>(activity);
        //初始化百度SDK
        BaiDuSDKController.getInstance().init(activity, getThirdPartyAppKey());
        setOurBlockId(adSlot.getBlockId());
        setStatusCode(1);
        reportEvent("03");
        // A new manager is created on each load and replaces any earlier one.
        mBaiduNativeManager = new BaiduNativeManager(activity, getThirdPartyBlockId());
        LogUtil.d(TAG, "start loadAd ");
        // Results arrive later through BaiduTemplateFeedListener; this method returns right after
        // the request.
        mBaiduNativeManager.loadFeedAd(null, new BaiduTemplateFeedListener(this, activity, adSlot));
    }

    /**
     * Each call wraps the given callback in a new ProxyListener. A null callback is accepted
     * because every forwarding method checks it.
     */
    public ProxyListener getReactionListener(MGExpressAd.ExpressAdInteractCallback mAdInteractListener) {
        return new ProxyListener(mAdInteractListener);
    }

    @Override
    public String getPlatformSDKVersion() {
        return "5.85";
    }


    /**
     * Forwards Baidu ad interaction events to the express ad callback.
     */
    public class ProxyListener implements NativeResponse.AdInteractionListener {

        private MGExpressAd.ExpressAdInteractCallback mListener;

        public ProxyListener(MGExpressAd.ExpressAdInteractCallback listener) {
            mListener = listener;
        }

        @Override
        public void onADExposed() {
            LogUtil.d(TAG, "Display ads success...");
            reportEvent("05");
            if (mListener != null) {
                mListener.onShow();
            }
        }

        @Override
        public void onAdClick() {
            LogUtil.d(TAG, "Click ads success...");
            reportEvent("06");
            if (mListener != null) {
                mListener.onClick();
            }
        }

        @Override
        public void onADStatusChanged() {
        }

        public void onError(int i, String s) {
            LogUtil.d(TAG, "onError: " + i + " msg: " + s);
            if (mListener != null) {
                mListener.onRenderFailed(i, s);
            }
        }

    }

    @Override
    public boolean isSupported() {
        // Returns true with no condition.
        return true;
    }

    /**
     * 检查第三方SDK是否集成
     */
    @Override
    public boolean isSDKIncluded() {
        // Reports the SDK as present without asking BaiDuSDKController.
        return true;
    }
}
