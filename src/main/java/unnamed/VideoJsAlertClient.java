/*
 * Logs each JavaScript alert from the video page with its message and result, then returns the
 * superclass result so that WebChromeClient's default alert handling still applies. The activity
 * passed in is kept in a field.
 */
package unnamed;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.valretix.common.utils.LogUtil;
import com.valretix.platform.videonative.VideoNativeActivity;

public class VideoJsAlertClient extends WebChromeClient {
    final VideoNativeActivity activity;

    public VideoJsAlertClient(VideoNativeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String msg, JsResult jsResult) {
        LogUtil.d("ValretixAds_VideoNativeActivity", "onJsAlert ===> msg:" + msg + ", result:" + jsResult.toString());
        return super.onJsAlert(webView, url, msg, jsResult);
    }
}
