package cn.m4399.support.webview;

import android.webkit.WebView;

/**
 * Takes over the loading of urls that contain its pattern.
 */
public interface UrlHandler {
    String getPattern();

    /**
     * Called instead of the default loading for a matching url.
     */
    void handle(WebView view, String url);
}
