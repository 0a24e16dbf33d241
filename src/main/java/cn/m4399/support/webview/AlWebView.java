/*
 * Compound view that inflates a WebView with a progress bar, configures its settings, and routes
 * page events to AlWebViewClient (load errors, timeouts, URL handlers) and to ProgressChromeClient
 * (progress bar and error-title checks). loadUrl stores the URL and callback on this view and
 * hands the callback and handlers to the client before loading, because the chrome client reads
 * url and callback from here. release, also run on detach, resets both clients and drops the
 * WebView reference; after it, methods that touch webView or client cannot be used.
 */
package cn.m4399.support.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.m4399.ad.R;

/**
 * 自带进度条的 webview，支持返回键回退、特殊链接处理，以及通过 {@link ErrorCallback} 回调加载错误
 * （加载失败、超时，或页面标题命中错误标题）。
 *
 * 不再使用时由 {@link #release()} 释放。
 */
public class AlWebView extends LinearLayout {
    final String[] errorTitles;
    WebView webView;
    String url;
    ErrorCallback callback;
    private AlWebViewClient client;
    ProgressBar progressBar;

    public AlWebView(Context context) {
        super(context);
        // Titles that mark a page as an error page; ProgressChromeClient reports any received
        // title containing one of them.
        errorTitles = context.getResources().getStringArray(R.array.m4399sdk_support_error_web_titles);
        initViews(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching releases for good: reattaching the same view does not rebuild the clients.
        release();
    }

    public void setDownloadListener(DownloadListener listener) {
        webView.setDownloadListener(listener);
    }

    public void setShouldIgnoreSslError(boolean bool) {
        client.setIgnoreSslError(bool);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureSettings() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(true);
        settings.setDomStorageEnabled(true);

        // 高于 5.0 时只加载图片等被动混合内容，不执行混合脚本
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 4.4 以下先不自动加载图片，页面加载完成后再开启
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 19 and above images load at once, so the check in
            // AlWebViewClient.onPageFinished finds the flag already true.
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
    }

    private void setupWebView() {
        configureSettings();

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        client = new AlWebViewClient(getContext(), this);
        webView.setWebViewClient(client);

        webView.setWebChromeClient(new ProgressChromeClient(this));
    }

    public void release() {
        if (webView == null) {
            return;
        }
        // Plain clients replace the custom ones, which hold references to this view, so later
        // WebView callbacks no longer reach it.
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        // Nulling webView makes a second release return at the guard above.
        webView = null;

        client.release();
        client = null;
        callback = null;
    }

    public void stopLoading() {
        webView.stopLoading();
    }

    public AlWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        errorTitles = context.getResources().getStringArray(R.array.m4399sdk_support_error_web_titles);
        initViews(context);
    }

    /**
     * handlers may be empty; each one's pattern is matched as a substring against started and
     * failing URLs.
     */
    public void loadUrl(String url, ErrorCallback callback, UrlHandler... handlers) {
        this.url = url;
        this.callback = callback;
        client.setErrorCallback(callback);
        client.setUrlHandlers(handlers);
        webView.loadUrl(url);
    }

    private void initViews(Context context) {
        // The layout must contain a WebView and a ProgressBar with the ids looked up below.
        LayoutInflater.from(context).inflate(R.layout.m4399sdk_support_webview_with_progress, this);

        webView = (WebView) findViewById(R.id.m4399_support_al_webview);
        webView.setOnKeyListener(new BackKeyListener(this));
        progressBar = (ProgressBar) findViewById(R.id.m4399sdk_support_al_webview_hpb);

        // Runs last, after webView is found, because settings and clients are applied to it.
        setupWebView();
    }
}
