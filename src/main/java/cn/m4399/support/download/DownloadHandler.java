package cn.m4399.support.download;

import android.content.Intent;
import android.net.Uri;

import cn.m4399.support.AppContext;
import cn.m4399.support.Logger;

/**
 * Hands a download a web page starts to the system, which opens the url in its browser.
 */
public class DownloadHandler implements android.webkit.DownloadListener {
    /**
     * Only the url is used; user agent, content disposition, type and length are dropped.
     */
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimetype, long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needed because the start goes through the application context, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            AppContext.getContext().startActivity(intent);
        } catch (Exception e) {
            Logger.warn("No app to download %s: %s", url, e);
        }
    }
}
