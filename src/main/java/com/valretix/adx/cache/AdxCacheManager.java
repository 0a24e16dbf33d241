/*
 * Holds the queues and listener map that ADX ads share while their creatives are cached. A caller
 * keys a DelegatingDownloadListener by the ad's AdInfo in listenerHashMap, appends the ad to its
 * kind's list and sends that kind's message to CacheMessageHandler on the main looper. The
 * download* methods start the fetches through CacheDownloadManager, each with a per-ad listener
 * that is given this manager. Images are stored under AD_NATIVE_ROOT_PATH with IdsUtil names.
 * Videos and end pages are stored under AD_HTML_ROOT_PATH, named by their URL's last path segment.
 */
package com.valretix.adx.cache;

import android.os.Looper;
import android.text.TextUtils;

import com.valretix.ValretixAdsConfig;
import com.valretix.adutil.network.DownloadListener;
import com.valretix.adutil.parser.AdData;
import com.valretix.common.utils.IdsUtil;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.CacheImageListener;
import unnamed.CacheMessageHandler;
import unnamed.CacheVideoDownloadListener;
import unnamed.DelegatingDownloadListener;
import unnamed.NativeImagesListener;

/**
 * Caches the creatives of ADX ads before they count as ready: a queue per kind (message 1 video,
 * 2 interstitial, 3 native), taken one ad at a time by its handler; native ads enter by
 * cacheNative. Images go to AD_NATIVE_ROOT_PATH, videos and HTML end pages to AD_HTML_ROOT_PATH.
 */
public class AdxCacheManager {

    private static final AdxCacheManager INSTANCE = new AdxCacheManager();

    /**
     * The caller's listener for each queued ad, found again under the same AdInfo key.
     */
    public final Map<AdData.AdInfo, DownloadListener> listenerHashMap = new ConcurrentHashMap<>();
    public final LinkedList<AdData.AdInfo> mInterstitialList = new LinkedList<>();
    public final LinkedList<AdData.AdInfo> mVideoList = new LinkedList<>();
    public final LinkedList<AdData.AdInfo> mNativeList = new LinkedList<>();
    public final Map<String, AdData.AdInfo> mNativeMap = new HashMap<>();
    public AdData.AdInfo mInterstitialAdInfo;
    public AdData.AdInfo mVideoAdInfo;
    /**
     * The handler runs on the main looper, so the queues are worked in the order their messages
     * arrive.
     */
    public final CacheMessageHandler mHandler = new CacheMessageHandler(this, Looper.getMainLooper());

    public static AdxCacheManager getInstance() {
        return INSTANCE;
    }

    /** Queues the ad's images and icon; the listener hears when all are cached. */
    public void cacheNative(AdData.AdInfo adInfo, DownloadListener listener) {
        listenerHashMap.put(adInfo, new DelegatingDownloadListener(this, listener));
        mNativeList.add(adInfo);
        mHandler.sendEmptyMessage(3);
    }

    public void downloadNative(AdData.AdInfo adInfo) {
        NativeImagesListener listener = new NativeImagesListener(this, adInfo);
        List<String> urls = adInfo.getExtraInfo().getImgUrls();
        // Without images the ad fails at once, and the icon is not fetched either.
        if (urls.isEmpty()) {
            listener.onDownloadFailed("No image in the native ad.");
            return;
        }
        // The icon is fetched along with the images through the same listener; an ad with no icon
        // URL reports a failure to that listener through downloadImage.
        downloadImage(adInfo.getBasicInfo().getIconUrl(), listener);
        for (String url : urls) {
            downloadImage(url, listener);
        }
    }

    public void downloadInterstitial(AdData.AdInfo adInfo) {
        List<String> urls = adInfo.getExtraInfo().getImgUrls();
        CacheImageListener listener = new CacheImageListener(this, adInfo);
        if (urls.isEmpty()) {
            listener.onDownloadFailed("No image in the interstitial ad.");
            return;
        }
        // Only the first image is fetched; the others in the list are ignored.
        downloadImage(urls.get(0), listener);
    }

    public void downloadVideo(AdData.AdInfo adInfo) {
        CacheVideoDownloadListener listener = new CacheVideoDownloadListener(this, adInfo);
        String videoUrl = adInfo.getExtraInfo().getVideoUrl();
        String htmlUrl = adInfo.getExtraInfo().getHtmlUrl();
        // Both files are required, and one listener hears both fetches.
        if (TextUtils.isEmpty(videoUrl) || TextUtils.isEmpty(htmlUrl)) {
            listener.onDownloadFailed("No video or end page in the video ad.");
            return;
        }
        // Named by the last path segment, so a URL ending in /v/clip.mp4 is saved as
        // AD_HTML_ROOT_PATH + "clip.mp4", the name AdxVideoActivity and the exist checks below
        // look up.
        CacheDownloadManager.getInstance().download(videoUrl,
                ValretixAdsConfig.AD_HTML_ROOT_PATH + videoUrl.substring(videoUrl.lastIndexOf("/") + 1), listener);
        CacheDownloadManager.getInstance().download(htmlUrl,
                ValretixAdsConfig.AD_HTML_ROOT_PATH + htmlUrl.substring(htmlUrl.lastIndexOf("/") + 1), listener);
    }

    private void downloadImage(String url, DownloadListener listener) {
        // An empty URL fails through the listener instead of reaching the downloader.
        if (TextUtils.isEmpty(url)) {
            listener.onDownloadFailed("Empty image url.");
            return;
        }
        CacheDownloadManager.getInstance().download(url,
                ValretixAdsConfig.AD_NATIVE_ROOT_PATH + IdsUtil.getFileAllNameByUrl(url), listener);
    }

    /**
     * Takes a bare file name, not a URL, as produced by the last-segment naming in downloadVideo.
     */
    public boolean getVideoFileIsExist(String videoName) {
        return new File(ValretixAdsConfig.AD_HTML_ROOT_PATH + videoName).exists();
    }

    public boolean getHtmlFileIsExist(String htmlName) {
        return new File(ValretixAdsConfig.AD_HTML_ROOT_PATH + htmlName).exists();
    }

    /**
     * Takes a full path, unlike the two checks above.
     */
    public static boolean getImageFileIsExist(String path) {
        return new File(path).exists();
    }
}
