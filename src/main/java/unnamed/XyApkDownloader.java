/*
 * Downloads ad APKs through the system DownloadManager, opens the system installer for them and
 * reports progress through a VideoTracker. Static maps link download ids to trackers and package
 * names to download ids, and a DownloadDao record per URL keeps the download id, package name and
 * version code. registerReceivers must run first so the two receivers continue the flow:
 * startDownload enqueues, DownloadCompleteReceiver calls installApk, and PackageInstallReceiver
 * fires the final tracker.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.widget.Toast;

import com.xy.sdk.AdTargetMap;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class XyApkDownloader {
	/**
	 * Download id to tracker; an entry lives from enqueue until the install is reported or the
	 * download or installer launch fails.
	 */
	static final Map<Long, VideoTracker> listenersById = new ConcurrentHashMap<>();
	/**
	 * Package name to download id, filled once installApk has read the archive and consumed by
	 * PackageInstallReceiver.
	 */
	static final Map<String, Long> downloadIdsByPackage = new ConcurrentHashMap<>();
	/**
	 * Created and opened when the class is first initialized, so AdSdk's app context must be
	 * available by then.
	 */
	static final DownloadDao downloadStore = new DownloadDao(AdSdk.getAppContext()).open();
	private static BroadcastReceiver completeReceiver = new DownloadCompleteReceiver();
	private static BroadcastReceiver installReceiver = new PackageInstallReceiver();

	static void registerReceivers() {
		IntentFilter filter = new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE");
		AdSdk.getAppContext().registerReceiver(completeReceiver, filter);
		IntentFilter filter2 = new IntentFilter();
		filter2.addAction("android.intent.action.PACKAGE_ADDED");
		filter2.addDataScheme("package");
		AdSdk.getAppContext().registerReceiver(installReceiver, filter2);
	}

	/**
	 * Returns null when the column is missing or its value cannot be parsed; callers treat that as
	 * a failed download.
	 */
	static Uri parseLocalUri(Cursor cursor) {
		try {
			return Uri.parse(cursor.getString(cursor.getColumnIndex("local_uri")));
		} catch (Throwable throwable) {
			return null;
		}
	}

	/**
	 * synchronized so two calls cannot check and enqueue the same URL at once. An installed app
	 * for the tracker's package is launched instead of downloading. Otherwise an earlier record
	 * for the URL is checked with DownloadManager: a pending, running or paused download only
	 * shows a status toast, and a finished one launches the installed app or reopens the
	 * installer. Every other case, including a failed download, falls through to a fresh download.
	 */
	static synchronized void startDownload(Uri uri, VideoTracker tracker) {
		try {
			// Version 0 means any installed version counts.
			if (tryOpenInstalledApp(tracker.getPackageName(), 0)) {
				return;
			}
			DownloadManager downloadManager = (DownloadManager) AdSdk.getAppContext().getSystemService(Context.DOWNLOAD_SERVICE);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				// Installs an empty VM policy, which turns off StrictMode's file-URI check so the
				// file URI of the download can be handed to the installer.
				StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
			}
			String downloadUrl = uri.toString();
			tracker.setDownloadUrl(downloadUrl);
			DownloadDao.DownloadRecord record = downloadStore.findRecord(downloadUrl);
			if (record != null) {
				Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(record.downloadId));
				if (cursor != null && cursor.moveToFirst()) {
					int columnIndex = cursor.getColumnIndex("status");
					int status = cursor.getInt(columnIndex);
					if (status == DownloadManager.STATUS_PENDING) {
						String message = "下载已挂起，网络恢复后继续";
						Toast.makeText(AdSdk.getAppContext(), message, Toast.LENGTH_SHORT).show();
						cursor.close();
						return;
					}
					if (status == DownloadManager.STATUS_RUNNING) {
						long downloadedBytes = cursor.getLong(cursor.getColumnIndex("bytes_so_far"));
						long totalBytes = cursor.getLong(cursor.getColumnIndex("total_size"));
						// Whole percent, e.g. 3,500,000 of 10,000,000 bytes gives 35.
						long percentage = downloadedBytes * 100L / totalBytes;
						String message = "正在下载中，已完成 " + percentage + "%，请耐心等待";
						Toast.makeText(AdSdk.getAppContext(), message, Toast.LENGTH_SHORT).show();
						cursor.close();
						return;
					}
					if (status == DownloadManager.STATUS_PAUSED) {
						String message = "下载已暂停，请手动恢复";
						Toast.makeText(AdSdk.getAppContext(), message, Toast.LENGTH_SHORT).show();
						cursor.close();
						return;
					}
					if (status == DownloadManager.STATUS_SUCCESSFUL) {
						// A finished earlier download whose package is already installed at the
						// stored version or newer just launches that app.
						if (tryOpenInstalledApp(record.packageName, record.versionCode)) {
							cursor.close();
							return;
						}
						Uri localUri = parseLocalUri(cursor);
						cursor.close();
						if (localUri != null) {
							// Registered before installApk so PackageInstallReceiver can find the
							// tracker; it is removed again if the installer could not start, and a
							// fresh download follows.
							listenersById.put(record.downloadId, tracker);
							if (installApk(record.downloadId, tracker, localUri)) {
								return;
							}
							listenersById.remove(record.downloadId);
						}
					} else {
						cursor.close();
					}
				}
			}
			DownloadManager.Request request = new DownloadManager.Request(uri);
			request.setMimeType("application/vnd.android.package-archive");
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);     //下载中和完成后都显示通知
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
				request.allowScanningByMediaScanner();
			}

			// The file is named after the URL's last path segment, inside the app's external
			// Downloads directory.
			request.setDestinationInExternalFilesDir(AdSdk.getAppContext(), Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
			long downloadId = downloadManager.enqueue(request);
			// Saved with an empty package name and version 0; installApk saves it again with the
			// values read from the archive.
			downloadStore.saveRecord(downloadUrl, downloadId, "", 0);
			String message = "已开始下载";
			Toast.makeText(AdSdk.getAppContext(), message, Toast.LENGTH_SHORT).show();
			// DownloadCompleteReceiver looks the tracker up by this id.
			listenersById.put(downloadId, tracker);
			Logger.i("DownloadHelper", "Download start", new AdTargetMap(tracker));
			tracker.track("download_begin_trackers");
		} catch (Exception exception) {
			Logger.e("DownloadHelper", "Download failed", exception);
		}
	}

	/**
	 * Returns false when the file is not a readable APK or the installer cannot be started; true
	 * means only that the installer was shown, not that installation finished. Reading the archive
	 * first yields the package name that the package-added broadcast will carry.
	 */
	static boolean installApk(long downloadId, VideoTracker tracker, Uri localUri){
		String filePath = localUri.getPath();
		PackageManager packageManager = AdSdk.getAppContext().getPackageManager();
		PackageInfo packageInfo = packageManager.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
		if (packageInfo == null) {
			return false;
		}
		tracker.setPackageName(packageInfo.packageName);
		// Mapped before the installer starts, so an install broadcast that arrives quickly still
		// finds the download id.
		downloadIdsByPackage.put(packageInfo.packageName, downloadId);
		downloadStore.saveRecord(tracker.getDownloadUrl(), downloadId, packageInfo.packageName, packageInfo.versionCode);
		try {
			// 调用系统安装器打开apk
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setDataAndType(localUri, "application/vnd.android.package-archive");
			AdSdk.getAppContext().startActivity(intent);
			return true;
		} catch (Throwable throwable) {
			return false;
		}
	}

	/**
	 * Launches the installed app for packageName when its versionCode is at least expectedVersion,
	 * and returns true only if a launch intent was found and started. A null or empty name, a
	 * missing package, an older version, no launcher activity or ActivityNotFoundException all
	 * give false, so the caller goes on to download or install. E.g. installed version 5 with
	 * expectedVersion 6 gives false.
	 */
	private static boolean tryOpenInstalledApp(String packageName, int expectedVersion) {
		if (packageName != null && !packageName.isEmpty()) {
			PackageManager packageManager = AdSdk.getAppContext().getPackageManager();
			try {
				PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
				if (packageInfo == null) {
					return false;
				}
				int versionCode = packageInfo.versionCode;
				if (versionCode < expectedVersion) {
					return false;
				}
				try {
					Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
					if (launchIntent != null) {
						launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						AdSdk.getAppContext().startActivity(launchIntent);
						return true;
					}
				} catch (ActivityNotFoundException e) {
					// Ignore activity not found and allow fallback
				}
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		return false;
	}

}
