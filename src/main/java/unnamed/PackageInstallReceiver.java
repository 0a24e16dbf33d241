/*
 * Listens for package-added broadcasts and, for a package installed from a downloaded APK, fires
 * that download's installed trackers once.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xy.sdk.AdPackageMap;

public final class PackageInstallReceiver extends BroadcastReceiver {

	PackageInstallReceiver() {}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
				String packageNameString = intent.getDataString();
				if (packageNameString == null) {
					return;
				}
				// The data string arrives as a package URI; dropping the 8-character scheme prefix
				// leaves the bare name, e.g. "package:com.example" becomes "com.example".
				if (packageNameString.startsWith("package:")) {
					packageNameString = packageNameString.substring(8);
				}
				// remove rather than get makes each install report only once; a later reinstall of
				// the same package finds no id.
				Long downloadId = XyApkDownloader.downloadIdsByPackage.remove(packageNameString);
				if (downloadId == null) {
					return;
				}
				// The tracker mapping is removed here as well, ending its lifetime after install.
				VideoTracker tracker = XyApkDownloader.listenersById.remove(downloadId);
				if (tracker == null) {
					return;
				}
				Logger.i("DownloadHelper", "Install complete", new AdPackageMap(this, tracker, packageNameString));
				tracker.track("installed_trackers");
			}
		} catch (Exception exception) {
			Logger.e("DownloadHelper", "Install failed", exception);
		}
	}
}
