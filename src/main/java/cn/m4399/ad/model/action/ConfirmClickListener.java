/*
 * Handles the download confirm dialog for the built-in path. Only the positive button does
 * anything: it marks the url as downloading and hands the url, extras and tracker back to the
 * owning AppDownloadAction.
 */
package cn.m4399.ad.model.action;

import android.content.DialogInterface;
import android.os.Bundle;

import cn.m4399.ad.model.track.AdEventTracker;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final AppDownloadAction owner;
    final String url;
    final Bundle extras;
    final AdEventTracker tracker;

    ConfirmClickListener(AppDownloadAction owner, String url, Bundle extras, AdEventTracker tracker) {
        this.owner = owner;
        this.url = url;
        this.extras = extras;
        this.tracker = tracker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancel or neutral leaves downloadingUrls untouched, so the same ad can be tapped again
        // later.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            AppDownloadAction.downloadingUrls.add(url);
            owner.downloadInternal(url, extras, tracker);
        }
    }
}
