/*
 * Starts an app download for an ad, taking one of two paths. If the host has registered a
 * downloader, the url goes to it at once, with the extras as JSON and an ExternalDownloadListener.
 * Otherwise, after a network check and a confirm dialog, ConfirmClickListener calls
 * downloadInternal, and InternalDownloadListener installs the file when it is done. The static
 * downloadingUrls set is shared by every instance and by the listeners. A url is added when its
 * download begins and removed when it finishes, so a second tap on the same url shows a toast
 * instead of starting a second download.
 */
package cn.m4399.ad.model.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import cn.m4399.ad.R;
import cn.m4399.ad.control.ui.NetworkConfirmDialog;
import cn.m4399.ad.core.AdManager;
import cn.m4399.ad.model.track.AdEventTracker;
import cn.m4399.ad.spi.DownloadListener;
import cn.m4399.ad.spi.Downloader;
import cn.m4399.support.AppContext;
import cn.m4399.support.Logger;
import cn.m4399.support.NetworkUtil2;
import cn.m4399.support.download.FileDownloader;

import java.io.File;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Downloads the advertised app, through the host's downloader if one is set,
 * otherwise through the built-in downloader, which then installs the apk.
 */
public class AppDownloadAction {

    /**
     * Holds urls with a download in flight. It is static and unsynchronized, so all instances
     * share it, and the listeners remove a url in onFinished.
     */
    public static final HashSet<String> downloadingUrls = new HashSet<>();

    /**
     * Forgets all urls marked as downloading.
     */
    public static void clearDownloading() {
        downloadingUrls.clear();
    }

    private DownloadListener createListener(String url, Bundle extras, AdEventTracker tracker) {
        return new ExternalDownloadListener(this, extras, tracker, url);
    }

    /**
     * Builds a stable file name from a polynomial hash of the url, so the same url always maps to
     * the same apk path. For example, "ab" gives 97, then 97*17+98 = 1747, so the file is
     * m4399ad_1747.apk. On long urls the long wraps silently, and the result is still the same for
     * equal urls.
     */
    private String buildApkPath(String url) {
        long code = 0;
        for (int i = 0; i < url.length(); i++) {
            code = code * 17 + url.charAt(i);
        }
        // m4399ad_5689723817764592212.apk
        return AdManager.getInstance().getDownloadDir() + File.separator + "m4399ad_" +
                Math.abs(code) + ".apk";
    }

    /**
     * The url must sit under KEY_BUNDLE_NORMAL_URL in extras. On the built-in path the context is
     * cast to Activity, so callers must pass one there.
     */
    void startDownload(final Context context, final Bundle extras, final AdEventTracker tracker) {
        final String url = extras.getString("KEY_BUNDLE_NORMAL_URL");
        // Warn instead of downloading the same url twice.
        if (downloadingUrls.contains(url)) {
            Logger.warn("<+++++++++++++++++++++++++++++>");
            showFormattedToast(R.string.m4399ad_message_downloading, extras.getString("appName"));
            return;
        }

        Downloader downloader = AdManager.getInstance().getDownloader();
        Logger.debug("Will use external downloader?: %s, extra params: %s", downloader != null, extras);
        // The external path marks the url as downloading right away. The built-in path marks it
        // only once the user confirms, in ConfirmClickListener. If there is no downloader and
        // checkNetwork fails, nothing happens here.
        if (downloader != null) {
            downloadingUrls.add(url);
            // Downloader support json instead of Bundle.
            downloader.download(url, toJson(extras), createListener(url, extras, tracker));
        } else if (NetworkUtil2.checkNetwork(context)) {
            NetworkConfirmDialog.showOrSkip((Activity) context,
                    new int[]{R.string.m4399ad_dialog_title_confirm_download,
                            R.string.m4399ad_action_download, R.string.m4399ad_action_cancel},
                    new ConfirmClickListener(this, url, extras, tracker));
        }
    }

    /**
     * Copies each bundle entry with JSONObject.put. A key whose value put rejects is logged and
     * left out, and the rest are still copied.
     */
    private JSONObject toJson(Bundle bundle) {
        JSONObject json = new JSONObject();
        for (String key : bundle.keySet()) {
            try {
                json.put(key, bundle.get(key));
            } catch (JSONException ignored) {
                ignored.printStackTrace();
            }
        }
        return json;
    }

    void downloadInternal(final String url, final Bundle extras, final AdEventTracker tracker) {
        final String apkPath = buildApkPath(url);
        FileDownloader.download(url, apkPath, new InternalDownloadListener(this, extras, tracker, url, apkPath));
    }

    /**
     * Expects the file that InternalDownloadListener has checked. NEW_TASK is needed because the
     * application context, not an Activity, starts the installer.
     */
    void installApk(String apkPath) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File apkFile = new File(apkPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
                getContext().getApplicationInfo().targetSdkVersion >= 24) {
            Uri uriForFile = FileProvider.getUriForFile(getContext(),
                    AdManager.getInstance().getPackageName() + ".FileProvider", apkFile);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(uriForFile, "application/vnd.android.package-archive");
        } else {
            install.setDataAndType(Uri.fromFile(apkFile),
                    "application/vnd.android.package-archive");
        }
        // If starting the installer fails, the error is logged and not thrown, so the download
        // callback that triggered it still ends normally.
        try {
            getContext().startActivity(install);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("Install apk failed: %s, app package: %s, app targetSdkVersion: %s, system version",
                    e.getMessage(), AdManager.getInstance().getPackageName(),
                    getContext().getApplicationInfo().targetSdkVersion, Build.VERSION.SDK_INT);
        }
    }

    void showToast(int msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The string resource must take one format argument, which is filled with name.
     */
    final void showFormattedToast(int msg, String name) {
        Toast.makeText(getContext(), getContext().getString(msg, name), Toast.LENGTH_SHORT).show();
    }

    final Context getContext() {
        return AppContext.getContext();
    }
}
