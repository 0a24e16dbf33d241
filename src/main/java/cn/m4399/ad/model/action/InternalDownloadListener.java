/*
 * Handles callbacks from the built-in FileDownloader. On success it checks the downloaded file and
 * asks the owner to install it. The start and failure handling matches the external listener,
 * while onProgress does nothing.
 */
package cn.m4399.ad.model.action;

import android.os.Bundle;
import android.text.TextUtils;

import cn.m4399.ad.R;
import cn.m4399.ad.model.track.AdEventTracker;
import cn.m4399.ad.spi.DownloadListener;
import cn.m4399.support.Logger;
import cn.m4399.support.NetworkUtil2;
import cn.m4399.support.download.FileDownloader;

class InternalDownloadListener implements DownloadListener {
    final AppDownloadAction owner;
    final Bundle extras;
    final AdEventTracker tracker;
    final String url;
    final String apkPath;

    InternalDownloadListener(AppDownloadAction owner, Bundle extras, AdEventTracker tracker, String url, String apkPath) {
        this.owner = owner;
        this.extras = extras;
        this.tracker = tracker;
        this.url = url;
        this.apkPath = apkPath;
    }

    @Override
    public void onFinished(int code) {
        Logger.debug("================> Internal downloader: download finished with code %s", code);
        // Freed first, so a failed or corrupted download can be retried.
        AppDownloadAction.downloadingUrls.remove(url);

        // Code 1 also goes on to verification and install, but only code 0 sends event 4.
        if (code == 0 || code == 1) {
            if (code == 0) {
                tracker.onAdEvent(4, extras);
            }

            // An empty md5, or one that NetworkUtil2.isInvalid rejects, is treated as a corrupted
            // file. The file is deleted and installApk is never reached.
            String md5 = FileDownloader.md5(owner.getContext(), apkPath);
            if (TextUtils.isEmpty(md5) || NetworkUtil2.isInvalid(md5)) {
                owner.showToast(R.string.m4399ad_error_corrupted_apk_file);
                FileDownloader.delete(apkPath);
                return;
            }

            owner.installApk(apkPath);
        } else {
            owner.showToast(R.string.m4399ad_message_download_failed);
            tracker.onAdEvent(5, extras);
        }
    }

    @Override
    public void onStart() {
        Logger.debug("================> Internal downloader: start download");
        owner.showFormattedToast(R.string.m4399ad_message_start_download,
                extras.getString("appName"));
        tracker.onAdEvent(3, extras);
    }

    @Override
    public void onProgress(float progress, float total) {
    }
}
