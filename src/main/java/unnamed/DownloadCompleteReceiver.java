/*
 * Handles the system download-complete broadcast for downloads started by XyApkDownloader, looking
 * up the VideoTracker registered for the download id and querying DownloadManager for that
 * download's row. A row with a parseable local file fires the ended trackers and is passed to
 * installApk. A missing row or an unreadable file drops the stored record and the tracker mapping,
 * and for a missing file the download entry as well.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.xy.sdk.AdTargetUrlMapA;
import com.xy.sdk.AdTargetUrlMapB;
import com.xy.sdk.AdTargetUrlMapC;

public final class DownloadCompleteReceiver extends BroadcastReceiver {

	DownloadCompleteReceiver() {}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if (intent.getAction().equals("android.intent.action.DOWNLOAD_COMPLETE")) {
				// Defaults to -1 when the broadcast carries no id.
				long id = intent.getLongExtra("extra_download_id", -1);
				VideoTracker tracker = XyApkDownloader.listenersById.get(id);

				DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
				Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));

				if (cursor != null && cursor.moveToFirst()) {
					Uri localUri = XyApkDownloader.parseLocalUri(cursor);
					// Closed before the install step, since only the URI is needed from the row.
					cursor.close();
					if (localUri == null){
						XyApkDownloader.downloadStore.removeRecord(tracker.getDownloadUrl());
						downloadManager.remove(id);
						XyApkDownloader.listenersById.remove(id);
						Logger.w("DownloadHelper", "Download failed", new AdTargetUrlMapA(this, tracker));
						return;
					}
					Logger.i("DownloadHelper", "Download success", new AdTargetUrlMapB(this, tracker));
					tracker.track("download_ended_trackers");

					// If installApk cannot start the installer the tracker mapping is dropped; on
					// success it stays, so PackageInstallReceiver can find it by id once the
					// package is added.
					if (!XyApkDownloader.installApk(id, tracker, localUri)) {
						XyApkDownloader.listenersById.remove(id);
					}
				} else {
					XyApkDownloader.downloadStore.removeRecord(tracker.getDownloadUrl());
					XyApkDownloader.listenersById.remove(id);
					Logger.w("DownloadHelper", "Download failed", new AdTargetUrlMapC(this, tracker));
				}
			}
		} catch (Exception exception) {
			Logger.e("DownloadHelper", "Download failed", exception);
		}
	}
}
