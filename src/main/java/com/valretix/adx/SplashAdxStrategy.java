/*
 * Loads and shows an ADX splash ad for one of our blocks. loadAd has the ad's first image URL
 * fetched into the native cache, with a listener that is handed this strategy and the AdInfo.
 * showSplashAd only records the ad, marks it ready and tells the listener onAdsReady. show posts
 * to the UI thread, where showAd decodes the cached file and adds a full-size SplashAdView to the
 * container. The view's events pass through a wrapper that holds this strategy.
 */
package com.valretix.adx;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.valretix.ValretixAdsConfig;
import com.valretix.adutil.parser.AdData;
import com.valretix.adx.cache.CacheDownloadManager;
import com.valretix.common.utils.IdsUtil;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.listener.SplashAdListener;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.SplashAdListenerWrapper;
import unnamed.SplashCoreImageDownloadListener;
import unnamed.SplashShowRunnable;

/**
 * An ADX splash for one of our blocks: caches the ad's core image, then tells the listener it is
 * ready; shown, it is a SplashAdView whose events are reported (with the ad's tracking URLs) before
 * they reach the listener.
 */
public class SplashAdxStrategy {

    public final String mOurBlockId;
    public AdData.AdInfo mAdInfo;
    public String mCoreImageUrl;
    /**
     * Cleared by showAd, so an ad that has been shown is no longer ready.
     */
    public volatile boolean isReady;

    /**
     * Held weakly so a pending splash does not keep the activity alive; show passes whatever get()
     * yields, and showAd treats null as an error.
     */
    private final WeakReference<Activity> mActivity;
    private final SplashAdListener mListener;
    private AdData mAdData;

    public SplashAdxStrategy(Activity activity, String ourBlockId, SplashAdListener listener) {
        mActivity = new WeakReference<>(activity);
        mOurBlockId = ourBlockId;
        mListener = listener;
    }

    public void loadAd(AdData adData) {
        mAdData = adData;
        AdData.AdInfo adInfo = adData.findAdData();
        List<String> imgUrls = adInfo.getExtraInfo().getImgUrls();
        // Only the first image is used; an empty list gives a null URL, which is reported as error
        // 10012 below.
        mCoreImageUrl = imgUrls.isEmpty() ? null : imgUrls.get(0);
        if (TextUtils.isEmpty(mCoreImageUrl)) {
            dispatchErrorCallback(mOurBlockId, 10012, "The splash ad has no core image.");
            return;
        }
        // A file that is already cached completes at once, so the ready callback may come during
        // this call.
        CacheDownloadManager.getInstance().download(mCoreImageUrl, coreImagePath(),
                new SplashCoreImageDownloadListener(this, adInfo));
    }

    /** The core image is cached: the ad is ready to show. */
    public void showSplashAd(AdData.AdInfo adInfo) {
        mAdInfo = adInfo;
        isReady = true;
        if (mListener != null) {
            mListener.onAdsReady(mOurBlockId);
        }
    }

    public void show(ViewGroup parentView) {
        MainThreadScheduler.runOnUiThread(new SplashShowRunnable(this, mActivity.get(), parentView));
    }

    public void showAd(Activity activity, ViewGroup parentView) {
        Bitmap image = BitmapFactory.decodeFile(coreImagePath());
        // decodeFile yields null if the cached file is gone or unreadable; that is reported as
        // 10002, the same as a missing activity or container.
        if (activity == null || parentView == null || image == null) {
            dispatchErrorCallback(mOurBlockId, 10002, "No activity, container or core image to show the splash ad.");
            return;
        }
        // Cleared only when the view is really added, so a failed show leaves the ad ready for
        // another try.
        isReady = false;
        parentView.addView(new SplashAdView(activity, mOurBlockId, mAdData, image,
                        new SplashAdListenerWrapper(this, mListener)),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dispatchErrorCallback(String blockId, int code, String message) {
        if (mListener != null) {
            mListener.onAdsFailure(blockId, code, message);
        }
    }

    private String coreImagePath() {
        // Uses the same root and IdsUtil naming as AdxCacheManager.downloadImage, so an image
        // cached through either path is found.
        return ValretixAdsConfig.AD_NATIVE_ROOT_PATH + IdsUtil.getFileAllNameByUrl(mCoreImageUrl);
    }
}
