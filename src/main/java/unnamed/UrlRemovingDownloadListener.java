/*
 * Wraps a download listener for one URL of the cache download manager. Start and progress pass
 * straight through. Completion and failure first remove the URL from the manager's in-progress
 * set, when that set exists, and then forward the event.
 */
package unnamed;

import com.valretix.adutil.network.DownloadListener;
import com.valretix.adx.cache.CacheDownloadManager;
import com.valretix.common.utils.LogUtil;

/**
 * 下载结束时从正在下载的链接集合中移除该链接，并转发回调
 */
public class UrlRemovingDownloadListener implements DownloadListener {

    final CacheDownloadManager cacheDownloadManager;
    final DownloadListener listener;
    final String url;

    public UrlRemovingDownloadListener(CacheDownloadManager cacheDownloadManager, DownloadListener listener, String url) {
        this.cacheDownloadManager = cacheDownloadManager;
        this.listener = listener;
        this.url = url;
    }


    @Override
    public void onDownloadStarted() {
        if (listener != null) {
            listener.onDownloadStarted();
        }
    }

    @Override
    public void onDownloadProcess(double progress, long currentSize) {
        if (listener != null) {
            listener.onDownloadProcess(progress, currentSize);
        }
    }

    @Override
    public void onDownloadCompleted() {
        // The URL is removed before forwarding, so the wrapped listener already sees it gone from
        // mUrlSet.
        if (cacheDownloadManager.mUrlSet != null) {
            cacheDownloadManager.mUrlSet.remove(url);
        }
        if (listener != null) {
            listener.onDownloadCompleted();
        }
    }

    @Override
    public void onDownloadFailed(String errorMsg) {
        // Same order on failure, with a debug log naming the removed URL.
        if (cacheDownloadManager.mUrlSet != null) {
            LogUtil.d("ValretixAds_CacheDownloadManager", "remove url-->" + url);
            cacheDownloadManager.mUrlSet.remove(url);
        }
        if (listener != null) {
            listener.onDownloadFailed(errorMsg);
        }
    }
}
