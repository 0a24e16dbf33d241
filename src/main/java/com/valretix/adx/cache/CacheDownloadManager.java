package com.valretix.adx.cache;

import com.valretix.adutil.network.DownloadListener;
import com.valretix.adutil.network.HttpHelper;
import com.valretix.common.utils.LogUtil;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import unnamed.UrlRemovingDownloadListener;

/**
 * Fetches an ADX creative into a cache file once: a file already there completes at once, a URL
 * already being fetched is not fetched twice.
 */
public class CacheDownloadManager {

    private static final CacheDownloadManager INSTANCE = new CacheDownloadManager();

    /**
     * Holds the URLs being fetched. add() returning false means that URL is already in flight.
     */
    public final Set<String> mUrlSet = Collections.synchronizedSet(new HashSet<String>());

    public static CacheDownloadManager getInstance() {
        return INSTANCE;
    }

    public void download(String url, String path, DownloadListener listener) {
        // An existing file counts as done. The listener, which may be null, runs on the caller's
        // thread before this returns.
        if (new File(path).exists()) {
            if (listener != null) {
                listener.onDownloadCompleted();
            }
            return;
        }
        // A second request for a URL in flight is dropped, and its listener is not called.
        if (!mUrlSet.add(url)) {
            LogUtil.d("ValretixAds_CacheDownloadManager", "already downloading-->" + url);
            return;
        }
        // In-flight fetches are keyed by URL, not by path.
        HttpHelper.getInstance().rangeDownload(url, path, new UrlRemovingDownloadListener(this, listener, url));
    }
}
