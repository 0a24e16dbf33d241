/*
 * Implements Toutiao's TTAppDownloadListener by writing one info log line per download event under
 * a fixed tag. It keeps no state and changes nothing. Subclasses choose their tag through the
 * String constructor, while the adapter constructor uses the interstitial tag.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

/**
 * Logs the app download progress of a TouTiao download ad (interaction type 4).
 */
class TouTiaoDownloadListener implements TTAppDownloadListener {
    private final String tag;

    TouTiaoDownloadListener(TouTiaoInterstitialAdapter adapter) {
        // Both constructors end here, so the tag is the only thing that differs between instances.
        this("au4399-interstitial");
    }

    TouTiaoDownloadListener(String tag) {
        this.tag = tag;
    }

    @Override
    public void onIdle() {
        UnionLog.logInfo(tag, "download idle");
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // Example: 2048 of 8192 bytes logs as "2048/8192".
        UnionLog.logInfo(tag, "downloading " + appName + ": " + currBytes + "/" + totalBytes);
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        UnionLog.logInfo(tag, "download paused " + appName);
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        UnionLog.logInfo(tag, "download failed " + appName);
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        UnionLog.logInfo(tag, "download finished " + appName);
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        UnionLog.logInfo(tag, "installed " + appName);
    }
}
