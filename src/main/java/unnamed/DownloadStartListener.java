/*
 * Passes WebView download requests for a com.xy.sdk.View to XyApkDownloader, together with the
 * parsed URL and the view's download target.
 */
package unnamed;

import android.net.Uri;
import android.webkit.DownloadListener;

public class DownloadStartListener implements DownloadListener {
    final com.xy.sdk.View view;

    public DownloadStartListener(com.xy.sdk.View view) {
        this.view = view;
    }

    @Override
    public void onDownloadStart(String url, String agent, String text, String type, long size) {
        // Only the URL is used; user agent, disposition, MIME type and length are ignored.
        XyApkDownloader.startDownload(Uri.parse(url), com.xy.sdk.View.getDownloadTarget(view));
    }
}
