/*
 * Hides the progress bar of the AlWebView owned by the given chrome client; ProgressChromeClient
 * posts it 400 ms after progress reaches 100 so the full bar stays visible briefly.
 */
package cn.m4399.support.webview;

import android.view.View;

class HideProgressRunnable implements Runnable {
    final ProgressChromeClient progressChromeClient;

    HideProgressRunnable(ProgressChromeClient progressChromeClient) {
        this.progressChromeClient = progressChromeClient;
    }

    @Override
    public void run() {
        progressChromeClient.webView.progressBar.setVisibility(View.GONE);
    }
}
