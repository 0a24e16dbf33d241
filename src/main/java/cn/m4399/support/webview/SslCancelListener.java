/*
 * Negative button of the SSL error dialog: cancels the request held by the SslErrorHandler, so the
 * WebView does not load the page, then closes the dialog.
 */
package cn.m4399.support.webview;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslCancelListener implements DialogInterface.OnClickListener {
    final SslErrorHandler handler;
    SslCancelListener(AlWebViewClient client, SslErrorHandler handler) {
        this.handler = handler;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.cancel();
        dialog.dismiss();
    }
}
