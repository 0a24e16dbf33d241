/*
 * WebViewClient for an AdxVideoActivity. Each time a page finishes loading, it calls the page's
 * replayButton JavaScript function in the activity's landing-page WebView.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valretix.adx.AdxVideoActivity;
import com.valretix.common.utils.LogUtil;

public class ReplayWebViewClient extends WebViewClient
{
    final AdxVideoActivity activity;

    public ReplayWebViewClient(AdxVideoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LogUtil.d("ValretixAds_AdxVideoActivity",
                "load javascript: replayButton");
        activity.mWvLandingPage.loadUrl("javascript:replayButton()");
    }
}
