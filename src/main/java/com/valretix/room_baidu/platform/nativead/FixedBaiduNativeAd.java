/*
 * Loads Baidu native feed ads for the slot-based fixed-native platform and hands every returned
 * response to the base class as BaiduNativeAdData. The public loadAd checks the slot and keys,
 * records state, reports, starts the SDK and calls the private loadAd. The private loadAd creates
 * one BaiduNative and FixedBaiduNativeListener on first use and reuses them afterward. Each
 * request rebinds the listener to the current AdEventListener, so results go to the most recent
 * caller. The listener sets the status and emits either a success event carrying this adapter or a
 * failure event with error 1001.
 */
package com.valretix.room_baidu.platform.nativead;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.valretix.ads.api.AdError;
import com.valretix.ads.api.AdSlot;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.ClientProperties;
import com.valretix.core.config.SupplierBlockInfo;
import com.valretix.core.strategy.AdEvent;
import com.valretix.core.strategy.AdEventListener;
import com.valretix.platform.nativead.AbstractFixedNativePlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_baidu.platform.thirdparty.BaiDuSDKController;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaiduNativeAdData;

@IChannel(key = "Baidu", type = "NativeV2")
public class FixedBaiduNativeAd extends AbstractFixedNativePlatform {
    private static final String TAG = "ValretixAds_FixedBaiduNativeAd";
    private static final String VERSION = "5.85";

    private FixedBaiduNativeListener mBaiduAdListener;
    private BaiduNative mBaiduNativeAd;

    public FixedBaiduNativeAd(SupplierBlockInfo blockInfo) {
        super(blockInfo);
    }


    @Override
    public boolean isSDKIncluded() {
        return BaiDuSDKController.isSDKIncluded(ClientProperties.sApplicationContext);
    }


    private void loadAd(Activity activity, AdEventListener eventListener) {
        // Built only once, so later loads keep the activity captured by the first call.
        if (mBaiduNativeAd == null) {
            mBaiduAdListener = new FixedBaiduNativeListener();
            mBaiduNativeAd = new BaiduNative(activity, getThirdPartyBlockId(), mBaiduAdListener);
        }

        // The listener is rebound before each request, so a response to an earlier request goes to
        // whichever listener was set last.
        mBaiduAdListener.setAdEventListener(eventListener);
        // 设置请求广告的参数
        RequestParameters parameters = new RequestParameters.Builder()
                .setWidth(1280)
                .setHeight(720)
                .downloadAppConfirmPolicy(1)
                .build();
        // 请求广告
        mBaiduNativeAd.makeRequest(parameters);
    }

    @Override
    public void loadAd(Activity activity, AdSlot adSlot) {
        super.loadAd(activity, adSlot);
        LogUtil.d(TAG, "Start to load baidu fixed native ad: AppKey=" + getThirdPartyAppKey()
                + "\uff0c TPBlockId=" + getThirdPartyBlockId());
        if (adSlot != null && !TextUtils.isEmpty(getThirdPartyAppKey()) && !TextUtils.isEmpty(getThirdPartyBlockId())) {
            setOurBlockId(adSlot.getBlockId());
            setStatusCode(1);
            reportEvent("03");
            BaiDuSDKController.getInstance().init(activity, getThirdPartyAppKey());
            // Any Throwable from building or sending the request, including an Error, becomes a
            // failure event with code -1 instead of propagating.
            try {
                loadAd(activity, getAdEventListener());
            } catch (Throwable throwable) {
                setStatusCode(4);
                if (getAdEventListener() != null) {
                    getAdEventListener().onEvent(new AdEvent(2, new AdError(-1, "Unknown error!")));
                }
            }
            return;
        }
        LogUtil.w("NullParams : [appKey=" + getThirdPartyAppKey() + "thirdBlockId=" + getThirdPartyBlockId() + "]");
        setStatusCode(4);
        if (getAdEventListener() != null) {
            // This invalid-argument path emits event type -1, while the load failures in the
            // listener use type 2.
            getAdEventListener().onEvent(new AdEvent(-1, new AdError(4001, "Invalid arguments.")));
        }
    }

    /**
     * 百度广告请求回调处理
     */
    class FixedBaiduNativeListener implements BaiduNative.BaiduNativeNetworkListener {
        private AdEventListener adEventListener;

        public void setAdEventListener(AdEventListener eventListener) {
            this.adEventListener = eventListener;
        }

        @Override
        public void onNativeLoad(List<NativeResponse> nrAdList) {
            if (null != nrAdList && nrAdList.size() > 0) {
                // The status is 2 while the report is sent and becomes 3 before the data is stored
                // and the listener is told.
                setStatusCode(2);
                reportEvent("04");
                setStatusCode(3);
                // A raw list; each response is wrapped in order. For example, three responses give
                // three BaiduNativeAdData entries in the same order.
                List list = new ArrayList<>(nrAdList.size());
                for (NativeResponse baiduNativeAd : nrAdList) {
                    list.add(new BaiduNativeAdData(FixedBaiduNativeAd.this, baiduNativeAd));
                }
                setNativeADData(list);
                if (adEventListener != null) {
                    // The success event carries this adapter, not the data list that was just
                    // stored.
                    adEventListener.onEvent(new AdEvent(1, FixedBaiduNativeAd.this));
                }
            } else {
                LogUtil.w(TAG, "Load ads failed, method '#onNativeLoad' is invoked, but no data return.");
                setStatusCode(4);
                if (adEventListener != null) {
                    // A null or empty list is treated as a failure with code 1001 and a generic
                    // message.
                    adEventListener.onEvent(new AdEvent(2, new AdError(1001, "Unknown error!")));
                }
            }
        }

        @Override
        public void onNativeFail(NativeErrorCode reason) {
            String errorMsg = "Load ad fail, unknown reason!";
            // Codes other than the three listed keep the unknown-reason text. Every case sends
            // code 1001, so only the message tells them apart.
            switch (reason) {
                case CONFIG_ERROR:
                    errorMsg = "Load ad fail, config error!";
                    break;
                case INTERNAL_ERROR:
                    errorMsg = "Load ad fail, internal error!";
                    break;
                case LOAD_AD_FAILED:
                    errorMsg = "Load ad fail, no ad fill!";
                    break;
            }
            LogUtil.w(TAG, errorMsg);
            setStatusCode(4);
            if (adEventListener != null) {
                adEventListener.onEvent(new AdEvent(2, new AdError(1001, errorMsg)));
            }
        }

    }

    @Override
    public String getPlatformSDKVersion() {
        // This is the same version string that BaiduInterstitial and BaiduNativeAd send with their
        // reports.
        return VERSION;
    }
}
