/*
 * Turns the host downloader's callbacks into toasts and tracker events for the owning
 * AppDownloadAction. onStart shows a start toast and sends event 3. onFinished frees the url and
 * sends event 4 or 5 depending on the code. Progress is only logged.
 */
package cn.m4399.ad.model.action;

import android.os.Bundle;

import cn.m4399.ad.R;
import cn.m4399.ad.model.track.AdEventTracker;
import cn.m4399.ad.spi.DownloadListener;
import cn.m4399.support.Logger;

class ExternalDownloadListener implements DownloadListener {
    final AppDownloadAction owner;
    final Bundle extras;
    final AdEventTracker tracker;
    final String url;

    ExternalDownloadListener(AppDownloadAction owner, Bundle extras,
                             AdEventTracker tracker, String url) {
        this.owner = owner;
        this.extras = extras;
        this.tracker = tracker;
        this.url = url;
    }

    @Override
    public void onFinished(int code) {
        // Removed before checking the code, so the url can be downloaded again after a success or
        // a failure.
        AppDownloadAction.downloadingUrls.remove(url);

        Logger.debug("================> External downloader: download finished with code %s", code);
        // Codes 0 and 1 both count as not failed, with no toast. Only 0 sends event 4. Any other
        // code shows the failure toast and sends event 5.
        if (code == 0 || code == 1) {
            if (code == 0) {
                tracker.onAdEvent(4, extras);
            }
        } else {
            owner.showToast(R.string.m4399ad_message_download_failed);
            tracker.onAdEvent(5, extras);
        }
    }

    @Override
    public void onProgress(float progress, float total) {
        Logger.debug("================> External downloader: notify progress");
    }

    @Override
    public void onStart() {
        Logger.debug("================> External downloader: start download");
        owner.showFormattedToast(R.string.m4399ad_message_start_download,
                extras.getString("appName"));
        tracker.onAdEvent(3, extras);
    }
}
