/*
 * Writes one log line under the banner's TAG for each Toutiao download callback of a banner ad.
 * Every event logs at debug level except a failure, which logs as a warning. No download state is
 * kept or changed.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.valretix.common.utils.LogUtil;
import com.valretix.room_toutiao.platform.banner.Toutiao2Banner;

/**
 * Logs the download progress of a Toutiao_V2 banner that is a download ad.
 */
public class Toutiao2DownloadListener implements TTAppDownloadListener {

    final Toutiao2Banner banner;

    public Toutiao2DownloadListener(Toutiao2Banner banner) {
        this.banner = banner;
    }

    @Override
    public void onIdle() {
        LogUtil.d(Toutiao2Banner.TAG, "onIdle");
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // Example: 512 of 4096 bytes done logs as "512/4096". The paused line uses the same
        // format, so the two can be compared.
        LogUtil.d(Toutiao2Banner.TAG, "onDownloadActive " + appName + ": " + currBytes + "/" + totalBytes);
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        LogUtil.d(Toutiao2Banner.TAG, "onDownloadPaused " + appName + ": " + currBytes + "/" + totalBytes);
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        // A failure logs as a warning so it stands out among the debug lines.
        LogUtil.w(Toutiao2Banner.TAG, "onDownloadFailed " + appName);
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        LogUtil.d(Toutiao2Banner.TAG, "onDownloadFinished " + appName);
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        LogUtil.d(Toutiao2Banner.TAG, "onInstalled " + appName);
    }
}
