/*
 * Drives one ADX rewarded video at a time through a single shared instance. loadAd stores the
 * activity, block and listener, then asks the config manager for a type-1 config with an
 * AdxVideoConfigListener that is handed this SDK. downloadAd queues the ad on AdxCacheManager, and
 * onAdLoaded sets the ready flag. show clears that flag and starts the video activity on the UI
 * thread; the activity takes the ad through getAdData and calls the onVideo* methods as the play
 * goes. All state lives in fields of the singleton, so a new loadAd replaces the block, listener
 * and ad of any earlier one.
 */
package com.valretix.adx;

import android.app.Activity;
import android.content.Context;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.AdxReportHelper;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.adutil.parser.AdData;
import com.valretix.adx.cache.AdxCacheManager;
import com.valretix.adx.config.ADXConfigManager;
import com.valretix.core.helper.MainThreadScheduler;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.AdxVideoConfigListener;
import unnamed.AdxVideoDownloadListener;
import unnamed.DelegatingDownloadListener;
import unnamed.VideoActivityStarter;

/**
 * The exchange's (ADX) rewarded video: loads the block's video config (type 1), caches the video
 * and its end page, then plays them in AdxVideoActivity. The play's start, click, reward and close
 * are reported (start and click also to the ad's tracking URLs) before the listener hears them.
 */
public class AdxAdVideoSDK {

    /** What the video tells its platform; blockId is the ADX block. */
    public interface AdxAdListener {

        void onAdLoaded(Activity activity, String blockId);

        void onAdFailed(Activity activity, String blockId, ValretixAdsError error);

        void onVideoStarted(String blockId);

        void onVideoClicked(String blockId);

        void onVideoFinished(String blockId, boolean rewarded);
    }

    /**
     * Eager singleton, so every caller shares the fields below.
     */
    private static final AdxAdVideoSDK INSTANCE = new AdxAdVideoSDK();

    /**
     * Starts empty so get() yields null before any loadAd, and is held weakly so the SDK does not
     * keep a finished activity alive.
     */
    public WeakReference<Activity> mActivity = new WeakReference<>(null);
    public Context mAppContext;
    public AdxAdListener mAdxAdListener;
    private String mBlockId;
    private AdData mAdData;
    /**
     * volatile so a write from one thread is seen by isReady on another.
     */
    private volatile boolean isReady;
    /**
     * Set by onVideoReward and passed to onVideoFinished at close; show resets it so each play
     * starts unrewarded.
     */
    private boolean mRewarded;

    public static AdxAdVideoSDK getInstance() {
        return INSTANCE;
    }

    public void loadAd(Activity activity, String blockId, AdxAdListener listener) {
        mActivity = new WeakReference<>(activity);
        mAppContext = activity.getApplicationContext();
        mBlockId = blockId;
        mAdxAdListener = listener;
        // A new load withdraws the readiness of any ad loaded earlier, so isReady stays false
        // until this ad's onAdLoaded.
        isReady = false;
        ADXConfigManager.getInstance().requestConfig(1, blockId, new AdxVideoConfigListener(this));
    }

    /** Queues the ad's video and end page on the cache (message 1); the SDK hears when both are cached. */
    public void downloadAd(AdData adData) {
        mAdData = adData;
        AdData.AdInfo adInfo = adData.findAdData();
        AdxCacheManager cache = AdxCacheManager.getInstance();
        // The listener is keyed by this AdInfo object, so the cache manager can find it when the
        // ad's files are done; it is put before the ad is queued and the message sent.
        cache.listenerHashMap.put(adInfo, new DelegatingDownloadListener(cache, new AdxVideoDownloadListener(this)));
        cache.mVideoList.add(adInfo);
        cache.mHandler.sendEmptyMessage(1);
    }

    public void onAdLoaded(Activity activity, String blockId) {
        isReady = true;
        if (mAdxAdListener != null) {
            // Reports the stored block, not the blockId argument, so the listener always hears the
            // block of the latest loadAd.
            mAdxAdListener.onAdLoaded(activity, mBlockId);
        }
    }

    public void onAdFailed(Activity activity, String blockId, ValretixAdsError error) {
        if (mAdxAdListener != null) {
            mAdxAdListener.onAdFailed(activity, mBlockId, error);
        }
    }

    public boolean isReady() {
        return isReady;
    }

    public void show(Activity activity) {
        // isReady reports false from here until another load completes; show itself does not check
        // the flag.
        isReady = false;
        mRewarded = false;
        MainThreadScheduler.runOnUiThread(new VideoActivityStarter(this, activity, mBlockId));
    }

    /** The ad the video activity of the block plays. */
    public AdData getAdData(String blockId) {
        // Only the block of the latest load gets its ad; any other block id, or null, gets null,
        // and the video activity then closes itself.
        return blockId != null && blockId.equals(mBlockId) ? mAdData : null;
    }

    public void onVideoStart(AdData.AdInfo adInfo) {
        // The show tracking URLs go to the DSP before the ADX report with event code "05".
        track(adInfo.getEventTraking().getReportDataShowUrls());
        AdxReportHelper.report(adInfo, mBlockId, "05");
        if (mAdxAdListener != null) {
            mAdxAdListener.onVideoStarted(mBlockId);
        }
    }

    public void onVideoClick(AdData.AdInfo adInfo) {
        track(adInfo.getEventTraking().getReportDataClickUrls());
        AdxReportHelper.report(adInfo, mBlockId, "06");
        if (mAdxAdListener != null) {
            mAdxAdListener.onVideoClicked(mBlockId);
        }
    }

    public void onVideoReward(AdData.AdInfo adInfo) {
        // The reward is only recorded here; the listener hears it through onVideoFinished when the
        // video closes.
        mRewarded = true;
        AdxReportHelper.report(adInfo, mBlockId, "08");
    }

    public void onVideoClose(AdData.AdInfo adInfo) {
        AdxReportHelper.report(adInfo, mBlockId, "07");
        if (mAdxAdListener != null) {
            mAdxAdListener.onVideoFinished(mBlockId, mRewarded);
        }
    }

    /**
     * A null list means there is nothing to track; otherwise each URL is sent on its own.
     */
    private static void track(List<String> urls) {
        if (urls != null) {
            for (String url : urls) {
                ReportHelper.getInstance().reportToDsp(url);
            }
        }
    }
}
