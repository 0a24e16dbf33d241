/*
 * Logs each Toutiao download callback for an interstitial's app at debug level, under a private
 * tag. The tag matches the literal used by the interstitial's load callback and preload task, so
 * all three share one log stream. Only the app name goes into each line, plus the byte progress
 * while downloading. No state is kept.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.valretix.common.utils.LogUtil;
import com.valretix.room_toutiao.platform.interstitial.Toutiao2Interstitial;

/**
 * The download progress of a Toutiao2 interstitial's app, only logged.
 */
public class Toutiao2InterstitialDownloadListener implements TTAppDownloadListener {

    private static final String TAG = "ValretixAds_Toutiao2Interstitial";
    final Toutiao2Interstitial interstitial;

    public Toutiao2InterstitialDownloadListener(Toutiao2Interstitial interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public void onIdle() {
        LogUtil.d(TAG, "download idle");
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // Example: 300 of 1200 bytes logs as "300/1200". Progress is logged only here, not on
        // pause or failure.
        LogUtil.d(TAG, "downloading " + appName + ": " + currBytes + "/" + totalBytes);
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        LogUtil.d(TAG, "download paused: " + appName);
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        LogUtil.d(TAG, "download failed: " + appName);
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        LogUtil.d(TAG, "download finished: " + appName);
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        LogUtil.d(TAG, "installed: " + appName);
    }
}
