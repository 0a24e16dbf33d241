/*
 * Download listener that forwards only completion and failure, with the error message, to a
 * wrapped listener and drops start and progress events. When the wrapped listener is null, every
 * callback is a no-op.
 */
package unnamed;

import com.valretix.adutil.network.DownloadListener;
import com.valretix.adx.cache.AdxCacheManager;

/**
 * 将下载完成和失败转发给外部监听
 */
public class DelegatingDownloadListener implements DownloadListener {

    final AdxCacheManager cacheManager;
    final DownloadListener listener;


    public DelegatingDownloadListener(AdxCacheManager cacheManager, DownloadListener listener) {
        this.cacheManager = cacheManager;
        this.listener = listener;
    }

    @Override
    public void onDownloadStarted() {

    }

    @Override
    public void onDownloadProcess(double progress, long currentSize) {

    }

    @Override
    public void onDownloadCompleted() {
        if (listener != null) {
            listener.onDownloadCompleted();
        }
    }

    @Override
    public void onDownloadFailed(String errorMsg) {
        if (listener != null) {
            listener.onDownloadFailed(errorMsg);
        }
    }
}
