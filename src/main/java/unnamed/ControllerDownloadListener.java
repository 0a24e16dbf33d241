package unnamed;

import android.net.Uri;
import android.webkit.DownloadListener;

import com.xy.sdk.ControllerActivity;

public class ControllerDownloadListener implements DownloadListener {


    public ControllerDownloadListener(ControllerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Every download the page starts goes to XyApkDownloader along with the ad config. The other
        // arguments are ignored.
        XyApkDownloader.startDownload(Uri.parse(url), ControllerActivity.getConfig(activity));
    }

    final ControllerActivity activity;

}
