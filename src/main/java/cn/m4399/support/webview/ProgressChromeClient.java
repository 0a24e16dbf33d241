/*
 * Drives the AlWebView progress bar from load progress and checks each received page title against
 * the view's error titles, reporting matches to the view's callback and blanking the page.
 */
package cn.m4399.support.webview;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {
    final AlWebView webView;
    ProgressChromeClient(AlWebView webView) {
        this.webView = webView;
    }
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // At 100 the bar is filled and then hidden 400 ms later; any lower value shows it again.
        if (newProgress == 100) {
            webView.progressBar.setProgress(newProgress);
            webView.progressBar.postDelayed(new HideProgressRunnable(this), 400);
        } else {
            webView.progressBar.setVisibility(View.VISIBLE);
            webView.progressBar.setProgress(newProgress);
        }

        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // With no callback set, titles are not checked.
        if (webView.callback == null) {
            return;
        }

        for (String errorTitle : webView.errorTitles) {
            // Substring match: a title with extra text around an error title still counts.
            if (title != null && title.contains(errorTitle)) {
                webView.callback.onError(webView.url, title);

                // 加载空白页
                view.loadUrl("about:blank");
            }
        }
    }
}
