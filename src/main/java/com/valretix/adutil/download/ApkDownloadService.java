/*
 * A started service that downloads the APK an ADX ad offers. Each start reads the AdData extra and
 * takes the target URL of the ad that findAdData returns. It then asks HttpHelper for a resumable
 * download into files/valretix/apk, under a file name IdsUtil derives from the URL. mRunning
 * counts downloads in flight. When a download completes or fails, or a start has nothing to
 * download, the service stops itself if the count is zero or less.
 */
package com.valretix.adutil.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.valretix.adutil.network.DownloadListener;
import com.valretix.adutil.network.HttpHelper;
import com.valretix.adutil.parser.AdData;
import com.valretix.common.utils.IdsUtil;
import com.valretix.common.utils.LogUtil;

import java.io.File;

/**
 * Downloads the app an ADX ad offers (extra "extra_ad_data": the AdData, its target URL the APK)
 * into files/valretix/apk/, going on from a part already there; stops when nothing is left.
 */
public class ApkDownloadService extends Service {

    public static final String EXTRA_AD_DATA = "extra_ad_data";
    private static final String TAG = "ValretixAds_ApkDownloadService";

    /**
     * Downloads begun and not yet completed or failed. It goes up here when a request is made and
     * down in finished.
     */
    private int mRunning;

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // The intent, the AdData, the ad info and the URL may each be missing. Any missing link
        // leaves url null, which the empty check below handles.
        AdData adData = intent == null ? null : (AdData) intent.getParcelableExtra(EXTRA_AD_DATA);
        AdData.AdInfo adInfo = adData == null ? null : adData.findAdData();
        String url = adInfo == null ? null : adInfo.getBasicInfo().getTargetUrl();
        if (TextUtils.isEmpty(url)) {
            LogUtil.w(TAG, "No APK to download.");
            // No download was started, so the service stops only if no download from an earlier
            // start is still running.
            stopIfIdle(startId);
            return START_NOT_STICKY;
        }
        final File apk = new File(getFilesDir(), "valretix" + File.separator + "apk" + File.separator
                + IdsUtil.getFileAllNameByUrl(url));
        // Counted before the request is made, so the decrement in finished always follows its
        // increment.
        mRunning++;
        HttpHelper.getInstance().rangeDownload(url, apk.getAbsolutePath(), new DownloadListener() {
            @Override
            public void onDownloadStarted() {
                LogUtil.d(TAG, "APK download started: " + apk.getName());
            }

            @Override
            public void onDownloadProcess(double percent, long length) {
            }

            @Override
            public void onDownloadCompleted() {
                LogUtil.d(TAG, "APK downloaded: " + apk.getAbsolutePath());
                // Success and failure both end the download, so both give up its count.
                finished(startId);
            }

            @Override
            public void onDownloadFailed(String message) {
                LogUtil.w(TAG, "APK download failed: " + message);
                finished(startId);
            }
        });
        // With START_NOT_STICKY, the system does not recreate the service after killing it unless
        // starts are still pending.
        return START_NOT_STICKY;
    }

    private synchronized void finished(int startId) {
        mRunning--;
        stopIfIdle(startId);
    }

    private synchronized void stopIfIdle(int startId) {
        // stopSelf(startId) stops the service only if startId is the latest start it received, so
        // a newer start keeps it running.
        if (mRunning <= 0) {
            stopSelf(startId);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service works by starts only and cannot be bound.
        return null;
    }
}
