/*
 * Sends every download started in the landing page's web view to XyApkDownloader with the page's
 * config. User agent, content disposition, MIME type and length are not used.
 */
package unnamed;

import android.net.Uri;
import android.webkit.DownloadListener;

import com.xy.sdk.LandingPageActivity;

public class LandingPageDownloadListener implements DownloadListener {


    public LandingPageDownloadListener(LandingPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Every download goes to XyApkDownloader along with the landing page config.
        XyApkDownloader.startDownload(Uri.parse(url), LandingPageActivity.getConfig(activity));
    }

    final LandingPageActivity activity;

}
