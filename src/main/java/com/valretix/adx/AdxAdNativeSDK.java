/*
 * Handles ADX native ads for one block per instance. loadAd requests the config, downloadAd keeps
 * the parsed ad and has AdxCacheManager cache it, and downloadReady turns the cached ad into a
 * NativeAdBean under a fresh ad id. Exposure, click and close arrive with a NativeAdBeanPro whose
 * adId is looked up in mAds, so only ads published by downloadReady are reported.
 */
package com.valretix.adx;

import android.content.Context;

import com.valretix.ValretixAdsConfig;
import com.valretix.adutil.NativeCacheManager;
import com.valretix.adutil.network.AdxReportHelper;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.adutil.parser.AdData;
import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.adutil.parser.NativeAdBeanPro;
import com.valretix.adx.cache.AdxCacheManager;
import com.valretix.adx.config.ADXConfigManager;
import com.valretix.adx.utils.JumpHelper;
import com.valretix.common.utils.IdsUtil;
import com.valretix.listener.InterstitialAdEventListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AdxNativeConfigListener;
import unnamed.AdxNativeDownloadListener;
import unnamed.AdxNativeJumpListener;

/**
 * ADX native ads for the template platforms: loads the block's ad, caches its images, and puts it
 * (platform "Valretix", URLs pointing at the cached files) into NativeCacheManager before the
 * listener hears onCacheReady. The platform showing it reports exposure, click and close here,
 * which hits the ad's tracking URLs and reports to the report server.
 */
public class AdxAdNativeSDK {

    public static final String PLATFORM_NAME = "Valretix";

    public final String mBlockId;
    public final InterstitialAdEventListener mInterstitialAdEventListener;

    /**
     * Maps each generated ad id to the answer it was built from; entries are never removed here.
     */
    private final Map<String, AdData> mAds = new ConcurrentHashMap<>();
    /**
     * The latest downloaded answer, which downloadReady publishes.
     */
    private volatile AdData mAdData;

    public AdxAdNativeSDK(String blockId, InterstitialAdEventListener listener) {
        mBlockId = blockId;
        mInterstitialAdEventListener = listener;
    }

    public void loadAd() {
        ADXConfigManager.getInstance().requestConfig(5, mBlockId, new AdxNativeConfigListener(this));
    }

    public void downloadAd(AdData adData) {
        mAdData = adData;
        AdxCacheManager.getInstance().cacheNative(adData.findAdData(), new AdxNativeDownloadListener(this));
    }

    /** The cached ad goes to NativeCacheManager, once: true when it went there now. */
    public synchronized boolean downloadReady() {
        AdData adData = mAdData;
        // containsValue compares with equals, which AdData does not override, so the same AdData
        // object is published only once and a second downloadReady for it returns false.
        if (adData == null || mAds.containsValue(adData)) {
            return false;
        }
        AdData.AdInfo adInfo = adData.findAdData();
        // For block "b1" the id is "b1_" followed by System.nanoTime(), so ads published at
        // different moments get different keys.
        String adId = mBlockId + "_" + System.nanoTime();
        mAds.put(adId, adData);
        NativeAdBean bean = new NativeAdBean();
        bean.platformName = PLATFORM_NAME;
        bean.ourBlockId = mBlockId;
        bean.adId = adId;
        // The icon and image point at the cached files rather than the remote URLs, with file
        // names that IdsUtil derives from those URLs.
        bean.iconUrl = ValretixAdsConfig.AD_NATIVE_ROOT_PATH + IdsUtil.getFileAllNameByUrl(adInfo.getBasicInfo().getIconUrl());
        bean.imageUrl = ValretixAdsConfig.AD_NATIVE_ROOT_PATH + IdsUtil.getFileAllNameByUrl(adInfo.getExtraInfo().getImgUrls().get(0));
        bean.title = adInfo.getBasicInfo().getAdName();
        bean.desc = adInfo.getBasicInfo().getAdDesc();
        bean.appName = adInfo.getBasicInfo().getAdName();
        bean.appDesc = adInfo.getBasicInfo().getAdDesc();
        bean.clickUrl = adInfo.getBasicInfo().getTargetUrl();
        // The bean is published only after mAds holds its id, so any event carrying this bean's
        // adId finds its ad.
        NativeCacheManager.getInstance().putNativeBean(mBlockId, bean);
        return true;
    }

    public AdData.AdInfo getAdInfo(String adId) {
        // An unknown or null id gives null, and the event methods then do nothing.
        AdData adData = adId == null ? null : mAds.get(adId);
        return adData == null ? null : adData.findAdData();
    }

    public void onAdExposure(NativeAdBeanPro bean) {
        AdData.AdInfo adInfo = getAdInfo(bean.adId);
        if (adInfo != null) {
            track(adInfo.getEventTraking().getReportDataShowUrls());
            AdxReportHelper.report(adInfo, mBlockId, "05");
        }
    }

    public void onAdClick(Context context, NativeAdBeanPro bean) {
        AdData.AdInfo adInfo = getAdInfo(bean.adId);
        if (adInfo != null) {
            track(adInfo.getEventTraking().getReportDataClickUrls());
            AdxReportHelper.report(adInfo, mBlockId, "06");
            // The jump uses the answer stored for this ad id, not the latest mAdData, so an older
            // ad still jumps with its own data.
            JumpHelper.getInstance().jump(context, mAds.get(bean.adId), mBlockId, new AdxNativeJumpListener(this));
        }
    }

    public void onAdClose(NativeAdBeanPro bean) {
        AdData.AdInfo adInfo = getAdInfo(bean.adId);
        if (adInfo != null) {
            // Close reports with code "07" but hits no tracking URLs.
            AdxReportHelper.report(adInfo, mBlockId, "07");
        }
    }

    private static void track(List<String> urls) {
        if (urls != null) {
            for (String url : urls) {
                ReportHelper.getInstance().reportToDsp(url);
            }
        }
    }
}
