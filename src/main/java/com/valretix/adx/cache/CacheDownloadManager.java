/*
 * Shares one fetch per URL among all the callers that want it. download returns at once if the
 * target file already exists. Otherwise the first caller for a URL registers a listener list in
 * mListeners and starts HttpHelper.rangeDownload, while later callers for the same URL only append
 * to that list. When the fetch ends, takeListeners detaches the list and every non-null listener
 * hears the completion or the failure. Start and progress events reach only the first caller's
 * listener.
 */
package com.valretix.adx.cache;

import com.valretix.adutil.network.DownloadListener;
import com.valretix.adutil.network.HttpHelper;
import com.valretix.common.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.UrlRemovingDownloadListener;

/**
 * Fetches an ADX creative into a cache file once: a file already there completes at once, a URL
 * already being fetched is not fetched twice, and its listener hears the end of the running fetch.
 */
public class CacheDownloadManager {

    private static final CacheDownloadManager INSTANCE = new CacheDownloadManager();

    /**
     * URLs with a running fetch; this class adds to the set under the mListeners lock and hands
     * each fetch's URL to UrlRemovingDownloadListener.
     */
    public final Set<String> mUrlSet = Collections.synchronizedSet(new HashSet<String>());
    private final Map<String, List<DownloadListener>> mListeners = new HashMap<>();

    public static CacheDownloadManager getInstance() {
        return INSTANCE;
    }

    public void download(final String url, String path, final DownloadListener listener) {
        // A cached file counts as done, even one left from an earlier run, and no start or
        // progress event is sent for it.
        if (new File(path).exists()) {
            if (listener != null) {
                listener.onDownloadCompleted();
            }
            return;
        }
        // The list is mutable because later callers append to it; a null listener is stored as is
        // and filtered out in takeListeners.
        final List<DownloadListener> listeners = new ArrayList<>(Collections.singletonList(listener));
        synchronized (mListeners) {
            // add fails when the URL is already being fetched, so this caller joins that fetch's
            // list instead of starting another.
            if (!mUrlSet.add(url)) {
                LogUtil.d("ValretixAds_CacheDownloadManager", "already downloading-->" + url);
                mListeners.get(url).add(listener);
                return;
            }
            mListeners.put(url, listeners);
        }
        HttpHelper.getInstance().rangeDownload(url, path, new UrlRemovingDownloadListener(this, new DownloadListener() {
            @Override
            public void onDownloadStarted() {
                // Only this first caller's listener sees start and progress; joined listeners hear
                // just the end.
                if (listener != null) {
                    listener.onDownloadStarted();
                }
            }

            @Override
            public void onDownloadProcess(double percent, long length) {
                if (listener != null) {
                    listener.onDownloadProcess(percent, length);
                }
            }

            @Override
            public void onDownloadCompleted() {
                for (DownloadListener each : takeListeners(url, listeners)) {
                    each.onDownloadCompleted();
                }
            }

            @Override
            public void onDownloadFailed(String message) {
                for (DownloadListener each : takeListeners(url, listeners)) {
                    each.onDownloadFailed(message);
                }
            }
        }, url));
    }

    /** The listeners of a fetch that has ended, the first one and those that came while it ran. */
    private List<DownloadListener> takeListeners(String url, List<DownloadListener> listeners) {
        synchronized (mListeners) {
            // The map entry is removed only if it still holds this fetch's list, so a newer fetch
            // of the same URL keeps its own entry.
            if (mListeners.get(url) == listeners) {
                mListeners.remove(url);
            }
            // A copy is returned so the listeners can be called outside the lock, with null
            // entries dropped.
            List<DownloadListener> ended = new ArrayList<>(listeners);
            ended.removeAll(Collections.singleton(null));
            return ended;
        }
    }
}
