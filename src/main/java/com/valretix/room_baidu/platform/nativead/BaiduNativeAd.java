/*
 * Adapts Baidu's native feed SDK to the older native-platform contract, which reports to an
 * InterstitialAdEventListener. init fixes the DSP name used in every report. preload checks that
 * the SDK class exists and that the activity and keys are present. It then stores the listener,
 * block id and application context, starts the SDK and calls loadAd. BaiduNativeListener keeps the
 * first response of a successful load and passes its fields to NativeDownloadManager, and show and
 * click then act on that stored response. init should run before preload because reports read the
 * name it sets.
 */
package com.valretix.room_baidu.platform.nativead;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.adutil.parser.NativeAdBeanPro;
import com.valretix.adx.download.NativeDownloadManager;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.ClientProperties;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.nativead.BaseNativePlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_baidu.platform.thirdparty.BaiDuSDKController;

import java.util.List;
import java.util.Map;

import unnamed.NativeDownloadCallback;

@IChannel(key = "Baidu", type = "Native")
public class BaiduNativeAd extends BaseNativePlatform {
    private static final String TAG = "ValretixAds_BaiduNative";
    private static final String VERSION = "5.85";
    private static final String NAME = "Baidu";

    /**
     * Public, so code outside this class can change it; inside this class preload sets 1, show
     * sets 3 and every failure path sets 4.
     */
    public int mStatusCode = 0;
    private BaiduNativeListener mBaiduAdListener;
    private BaiduNative mBaiduNativeAd;
    private String mOriginalDSPName;
    /**
     * Holds only the first response of the latest successful load; until it is set, show fails and
     * click only logs.
     */
    private NativeResponse mBaiduNativeResponse;

    public InterstitialAdEventListener mInterstitialAdEventListener;
    public String mOurBlockId = "";
    private Context mContext;

    @Override
    public void init(String appKey, String thirdPartyBlockId, String thirdPartyParams, int priceLevel) {
        super.init(appKey, thirdPartyBlockId, thirdPartyParams, priceLevel);
        // Computed once here. For example, price level 2 gives "Baidu2" and 0 gives "Baidu";
        // reportEvent and the onAdShow callback both use it.
        mOriginalDSPName = platformPriceLevel <= 0 ? NAME : NAME + platformPriceLevel;
    }

    @Override
    public void preload(Activity activity, String appKey, String thirdPartyBlockId, String thirdPartyParams,
                        String ourBlockId,
                        InterstitialAdEventListener interstitialAdListener) {
        try {
            // Looks up the SDK class by name, so a build without the Baidu library fails with a
            // callback before loadAd would touch the class.
            Class.forName("com.baidu.mobad.feeds.BaiduNative");
        } catch (Exception e) {
            e.printStackTrace();
            mStatusCode = 4;
            if (interstitialAdListener != null) {
                interstitialAdListener.onAdFailed(ourBlockId, ValretixAdsError.THIRD_PARTY_ERROR, "Can not find the real third-party class.");
            }
            return;
        }
        // These early exits run before any field is assigned. Their callbacks use the raw
        // ourBlockId argument, and the listener and context stored by an earlier preload stay as
        // they were.
        if (activity == null) {
            mStatusCode = 4;
            if (interstitialAdListener != null) {
                interstitialAdListener.onAdFailed(ourBlockId, ValretixAdsError.INVALID_ARGUMENT, "The activity may be destroyed.");
            }
            return;
        }
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(thirdPartyBlockId)) {
            mStatusCode = 4;
            if (interstitialAdListener != null) {
                interstitialAdListener.onAdFailed(ourBlockId, ValretixAdsError.THIRD_PARTY_ERROR, "The third-party platform need block id or app key, but it's not set.");
            }
            return;
        }
        // A null block id is stored as empty, so later reports and callbacks never carry null.
        mOurBlockId = ourBlockId == null ? "" : ourBlockId;
        // The application context is kept instead of the activity; click later passes it to
        // isAdAvailable.
        mContext = activity.getApplicationContext();
        mInterstitialAdEventListener = interstitialAdListener;
        //初始化百度SDK
        BaiDuSDKController.getInstance().init(mContext, appKey);
        LogUtil.i(TAG, "BaiduNative preload: " + appKey + " " + thirdPartyBlockId + " " + ourBlockId);
        reportEvent("03");
        mStatusCode = 1;
        // The request is made on the calling thread, not posted elsewhere.
        loadAd(activity, thirdPartyBlockId);
    }

    /**
     * 加载广告数据
     *
     * @param activity
     * @param thirdPartyBlockId
     */
    private void loadAd(Activity activity, String thirdPartyBlockId) {
        // 声明监听原生广告加载的结果监听器
        // 此监听器返回原生物料集合
        mBaiduAdListener = new BaiduNativeListener();
        // A new BaiduNative and listener are built on every call, replacing any earlier pair.
        mBaiduNativeAd = new BaiduNative(activity, thirdPartyBlockId, mBaiduAdListener);
        // Asks for a creative 1280 wide by 720 high.
        RequestParameters parameters = new RequestParameters
                .Builder()
                .setHeight(720)
                .setWidth(1280)
                .downloadAppConfirmPolicy(1)
                .build();
        mBaiduNativeAd.makeRequest(parameters);
    }

    /**
     * 上报事件数据
     *
     * @param eventType
     */
    public final void reportEvent(String eventType) {
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType(eventType)
                .setDspId(mOriginalDSPName)
                .setDspVersion(VERSION)
                .setBlockId(mOurBlockId);
        ReportHelper.getInstance().reportNative(builder);
    }

    @Override
    public void show(Activity activity, NativeAdBeanPro nativeAdBean, View outsideView) {
        // Showing needs a response from a successful load; otherwise the call fails with
        // SHOW_ERROR and status 4.
        if (mBaiduNativeResponse != null) {
            // The impression is recorded against the view the host supplies, not a view created
            // here.
            mBaiduNativeResponse.recordImpression(outsideView);
            reportEvent("14");

            mStatusCode = 3;
            if (mInterstitialAdEventListener != null) {
                mInterstitialAdEventListener.onAdShow(mOurBlockId, mOriginalDSPName);
            }
        } else {
            mStatusCode = 4;
            if (mInterstitialAdEventListener != null) {
                mInterstitialAdEventListener.onAdFailed(mOurBlockId, ValretixAdsError.SHOW_ERROR, "Supplier ad object is null.");
            }
        }
    }

    @Override
    public void click(View clickSource, NativeAdBeanPro nativeAdBean) {
        // A click is forwarded only while the SDK still reports the response as available;
        // otherwise it is only logged and no event is reported.
        if (mBaiduNativeResponse != null && mBaiduNativeResponse.isAdAvailable(mContext)) {
            mBaiduNativeResponse.handleClick(clickSource);
            reportEvent("06");
        } else {
            LogUtil.w(TAG, "Click failed, supplier ad object is null.");
        }
    }

    @Override
    public void click(View clickSource, Map<String, Float> clickLocation, NativeAdBeanPro nativeAdBean) {
        if (mBaiduNativeResponse != null && mBaiduNativeResponse.isAdAvailable(mContext)) {
            mBaiduNativeResponse.handleClick(clickSource);
            reportEvent("06");
        } else {
            LogUtil.w(TAG, "Click failed, supplier ad object is null.");
        }
    }

    @Override
    public int getStatusCode(String blockId) {
        return mStatusCode;
    }


    /**
     * 检查第三方SDK是否集成
     */
    @Override
    public boolean isSDKIncluded() {
        return BaiDuSDKController.isSDKIncluded(ClientProperties.sApplicationContext);
    }

    @Override
    public String getPlatformName() {
        return NAME;
    }

    @Override
    public void unbindView(View clickSource, NativeAdBeanPro nativeAdBean) {
    }

    /**
     * 百度广告请求回调处理
     */
    public class BaiduNativeListener implements BaiduNative.BaiduNativeNetworkListener {
        /**
         * Gives code that holds only this listener, such as the NativeDownloadCallback built from
         * it below, a reference to the outer adapter.
         */
        public final BaiduNativeAd nativeAd = BaiduNativeAd.this;

        @Override
        public void onNativeLoad(List<NativeResponse> nrAdList) {
            // A null or empty list counts as no fill and takes the failure branch.
            if (null != nrAdList && nrAdList.size() > 0) {
                // Only the first response is kept and any others are dropped; FixedBaiduNativeAd
                // wraps all of them instead.
                mBaiduNativeResponse = nrAdList.get(0);
                // 下载图片（自定义处理逻辑）
                NativeAdBean nativeAdBean = new NativeAdBean();
                nativeAdBean.platformName = NAME;
                nativeAdBean.ourBlockId = mOurBlockId;
                nativeAdBean.iconUrl = mBaiduNativeResponse.getIconUrl();
                nativeAdBean.imageUrl = mBaiduNativeResponse.getImageUrl();
                nativeAdBean.title = mBaiduNativeResponse.getTitle();
                nativeAdBean.desc = mBaiduNativeResponse.getDesc();
                // The click URL and ad id stay empty; clicks are handled by handleClick on the
                // stored response instead.
                nativeAdBean.clickUrl = "";
                nativeAdBean.adId = "";
                // On this success path the method itself neither changes the status nor notifies
                // the listener.
                NativeDownloadManager.getInstance().download(mContext, mOurBlockId, nativeAdBean,
                        new NativeDownloadCallback(this));
            } else {
                LogUtil.d(TAG, "No ad return from supplier server.");
                mStatusCode = 4;
                if (mInterstitialAdEventListener != null) {
                    mInterstitialAdEventListener.onAdFailed(mOurBlockId, ValretixAdsError.THIRD_PARTY_ERROR, "No ad return from supplier server.");
                }
            }
        }

        @Override
        public void onNativeFail(NativeErrorCode reason) {
            String errorMsg = "Load ad fail, unknown reason!";
            // Error codes other than the three listed keep the generic unknown-reason message.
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
            mStatusCode = 4;
            if (mInterstitialAdEventListener != null) {
                mInterstitialAdEventListener.onAdFailed(mOurBlockId, ValretixAdsError.THIRD_PARTY_ERROR, errorMsg);
            }
        }
    }
}
