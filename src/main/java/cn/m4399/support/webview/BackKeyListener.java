/*
 * Makes the back key walk the WebView's history: on key down, if the inner WebView can go back it
 * does so and consumes the event; otherwise it returns false so the dialog or activity handles
 * back as usual.
 */
package cn.m4399.support.webview;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
    final AlWebView webView;

    BackKeyListener(AlWebView webView) {
        this.webView = webView;
    }
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK && webView.webView.canGoBack()) {
                webView.webView.goBack();
                return true;
            }
        }
        return false;
    }
}
