/*
 * Retry action on the error view: hides the clicked error view, shows the WebView again, and
 * reloads the URL that DialogErrorCallback last recorded, with the same callback and no URL
 * handlers.
 */
package cn.m4399.support.webview;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final SimpleWebviewDialog dialog;

    RetryClickListener(SimpleWebviewDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.hideErrorView(v);
        dialog.webView.loadUrl(dialog.currentUrl, dialog.callback);
    }
}
