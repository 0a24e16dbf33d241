/*
 * Keeps one interstitial at a time in a singleton. loadAd stores the block ids and listener and
 * clears the old ad, and downloadAd stores the parsed ad and queues its image on AdxCacheManager.
 * isReady checks that the image file exists, and show starts its work on the UI thread. onAdShow,
 * onAdClick and onAdClose report with the ADX block id but notify the listener with our block id.
 */
package com.valretix.adx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.valretix.ValretixAdsConfig;
import com.valretix.adutil.network.AdxReportHelper;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.adutil.parser.AdData;
import com.valretix.adx.cache.AdxCacheManager;
import com.valretix.adx.config.ADXConfigManager;
import com.valretix.adx.utils.JumpHelper;
import com.valretix.adx.utils.JumpListener;
import com.valretix.common.utils.IdsUtil;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.listener.InterstitialAdEventListener;

import java.util.List;

import unnamed.AdxInsertStartTask;
import unnamed.AdxInterstitialConfigListener;
import unnamed.AdxInterstitialDownloadListener;
import unnamed.DelegatingDownloadListener;

/**
 * The exchange's (ADX) interstitial: loads the block's interstitial config (type 2), caches the
 * ad's image under AD_NATIVE_ROOT_PATH, then shows it in AdxInterstitialActivity. Its show, click
 * and close are reported (show and click also to the ad's tracking URLs) before the listener hears
 * them.
 */
public class AdxAdInterstitialSDK {

    public static final String PLATFORM_NAME = "Valretix";

    /**
     * A second loadAd replaces the block ids, listener and ad of the first, so only the latest
     * load can be shown.
     */
    private static final AdxAdInterstitialSDK INSTANCE = new AdxAdInterstitialSDK();

    public InterstitialAdEventListener mAdEventListener;
    private String mBlockId;
    private String mOurBlockId;
    private AdData mAdData;

    public static AdxAdInterstitialSDK getInstance() {
        return INSTANCE;
    }

    public static boolean isImageFileExist(String imageFileName) {
        return AdxCacheManager.getImageFileIsExist(ValretixAdsConfig.AD_NATIVE_ROOT_PATH + imageFileName);
    }

    /** Loads the ADX block's ad; the listener hears of it under our block id. */
    public void loadAd(String blockId, String ourBlockId, InterstitialAdEventListener listener) {
        mBlockId = blockId;
        mOurBlockId = ourBlockId;
        mAdEventListener = listener;
        // Clearing the ad makes isReady false and getAdData null until downloadAd stores the new
        // one.
        mAdData = null;
        ADXConfigManager.getInstance().requestConfig(2, blockId, new AdxInterstitialConfigListener(this));
    }

    /** Queues the ad's image on the cache (message 2); the listener hears when it is cached. */
    public void downloadAd(AdData adData) {
        mAdData = adData;
        // adData must hold at least one ad, since its first ad is the key under which the download
        // listener is kept.
        AdData.AdInfo adInfo = adData.findAdData();
        AdxCacheManager cache = AdxCacheManager.getInstance();
        cache.listenerHashMap.put(adInfo, new DelegatingDownloadListener(cache,
                new AdxInterstitialDownloadListener(this, mOurBlockId)));
        cache.mInterstitialList.add(adInfo);
        cache.mHandler.sendEmptyMessage(2);
    }

    public boolean isReady() {
        String imageUrl = imageUrl(mAdData);
        // Ready means the first image URL has a cached file under AD_NATIVE_ROOT_PATH; having no
        // ad or no image URL gives false.
        return imageUrl != null && isImageFileExist(IdsUtil.getFileAllNameByUrl(imageUrl));
    }

    public void show(Activity activity) {
        MainThreadScheduler.runOnUiThread(new AdxInsertStartTask(this, activity, mBlockId));
    }

    public void startAdxInsertActivity(Activity activity, String blockId) {
        Intent intent = new Intent(activity, AdxInterstitialActivity.class);
        // Only the block id travels in the Intent; getAdData hands out the ad for a matching id.
        intent.putExtra(AdxInterstitialActivity.EXTRA_BLOCK_ID, blockId);
        activity.startActivity(intent);
    }

    /** The ad the interstitial activity of the block shows. */
    public AdData getAdData(String blockId) {
        // A null id, or the id of a block loaded earlier, gives null, for example after loadAd was
        // called for another block.
        return blockId != null && blockId.equals(mBlockId) ? mAdData : null;
    }

    /** The path of the ad's cached image, or null. */
    public static String imagePath(AdData adData) {
        String imageUrl = imageUrl(adData);
        return imageUrl == null ? null : ValretixAdsConfig.AD_NATIVE_ROOT_PATH + IdsUtil.getFileAllNameByUrl(imageUrl);
    }

    private static String imageUrl(AdData adData) {
        AdData.AdInfo adInfo = adData == null ? null : adData.findAdData();
        List<String> imgUrls = adInfo == null ? null : adInfo.getExtraInfo().getImgUrls();
        // Only the first image URL counts, for both isReady and imagePath.
        return imgUrls == null || imgUrls.isEmpty() ? null : imgUrls.get(0);
    }

    public void onAdShow(AdData.AdInfo adInfo) {
        track(adInfo.getEventTraking().getReportDataShowUrls());
        // Tracking URLs are hit first, then the report server with code "05", and the listener is
        // told last.
        AdxReportHelper.report(adInfo, mBlockId, "05");
        if (mAdEventListener != null) {
            mAdEventListener.onAdShow(mOurBlockId, PLATFORM_NAME);
        }
    }

    public void onAdClick(Context context, AdData.AdInfo adInfo, JumpListener jumpListener) {
        track(adInfo.getEventTraking().getReportDataClickUrls());
        AdxReportHelper.report(adInfo, mBlockId, "06");
        if (mAdEventListener != null) {
            mAdEventListener.onAdClick(mOurBlockId);
        }
        // The jump gets the whole stored answer, mAdData, rather than the adInfo passed in.
        JumpHelper.getInstance().jump(context, mAdData, mBlockId, jumpListener);
    }

    /**
     * Close sends no tracking URLs, only the report with code "07".
     */
    public void onAdClose(AdData.AdInfo adInfo) {
        AdxReportHelper.report(adInfo, mBlockId, "07");
        if (mAdEventListener != null) {
            mAdEventListener.onAdClose(mOurBlockId);
        }
    }

    private static void track(List<String> urls) {
        // A null list is skipped, and each URL becomes its own reportToDsp call.
        if (urls != null) {
            for (String url : urls) {
                ReportHelper.getInstance().reportToDsp(url);
            }
        }
    }
}
