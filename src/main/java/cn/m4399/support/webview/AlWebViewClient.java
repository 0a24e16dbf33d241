/*
 * Watches a WebView's page lifecycle. Each page start is checked against URL handlers, which take
 * over matching URLs; otherwise it arms a 30-second timeout on a main-thread Handler, and page
 * finish disarms it by clearing the task's URL. When a callback is set, load errors blank the page
 * and reach the ErrorCallback with a message chosen from network state and the error description;
 * timeouts stop loading and report too. release removes pending callbacks and drops all
 * references.
 */
package cn.m4399.support.webview;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.m4399.ad.R;
import cn.m4399.support.Logger;
import cn.m4399.support.NetworkUtil2;
import cn.m4399.support.ResourceUtil;

class AlWebViewClient extends WebViewClient {
    /**
     * Main-looper handler so the timeout task runs on the UI thread, where the WebView may be
     * touched.
     */
    private final Handler handler;
    /**
     * Latest started URL; a timeout fires only if no other page has started since it was armed.
     */
    private String currentUrl;
    private AlWebView webView;
    private Context context;
    /**
     * One reused task; it is set to null once a URL handler matches, after which no more timeouts
     * are scheduled by this client.
     */
    private TimeoutTask timeoutTask;
    private boolean ignoreSslError;

    private ErrorCallback errorCallback;
    private UrlHandler[] urlHandlers;

    AlWebViewClient(Context context, AlWebView webView) {
        this.webView = webView;
        this.context = context;
        timeoutTask = new TimeoutTask();
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Logger.e("++++++  onPageFinished: %s", url);

        // Re-enables images that AlWebView's settings turned off below API 19.
        if (!view.getSettings().getLoadsImagesAutomatically()) {
            view.getSettings().setLoadsImagesAutomatically(true);
        }

        if (timeoutTask != null) {
            // Clearing the URL rather than removing the callback makes the pending task return
            // early when it runs.
            timeoutTask.url = "";
        }

        view.requestFocus();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger.e(">>>>>>  onPageStarted: %s", url);

        this.currentUrl = url;

        if (urlHandlers != null) {
            for (UrlHandler urlHandler : urlHandlers) {
                // The first handler whose pattern is a substring of the URL wins; later handlers
                // are not checked.
                if (urlHandler != null && url.contains(urlHandler.getPattern())) {
                    timeoutTask = null;
                    // Loading stops before the handler runs so the WebView does not go on to fetch
                    // the URL itself.
                    view.stopLoading();
                    urlHandler.handle(view, url);
                    return ;
                }
            }
        }

        if (timeoutTask != null) {
            // Rearming: a redirect from A to B removes A's pending task and posts it again for B,
            // so the 30 seconds restart at each page start.
            handler.removeCallbacks(timeoutTask);

            timeoutTask.url = url;
            handler.postDelayed(timeoutTask, 30 * 1000);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Logger.e("======  onReceivedError: %s, %s", description, failingUrl);

        // 特殊链接由对应的处理器负责，不报错
        if (urlHandlers != null) {
            for (UrlHandler urlHandler : urlHandlers) {
                // Errors for URLs a handler owns are dropped, since that handler stopped the load
                // itself.
                if (urlHandler != null && failingUrl.contains(urlHandler.getPattern())) {
                    timeoutTask = null;
                    return ;
                }
            }
        }

        // With no callback the error is only logged and the WebView keeps whatever it shows.
        if (errorCallback != null) {
            // 加载空白页
            view.loadUrl("about:blank");

            // 通知错误回调
            errorCallback.onError(failingUrl, getErrorMessage(description));
        }
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        if (ignoreSslError) {
            handler.proceed();
        } else {
            showSslDialog(handler);
        }
    }

    void release() {
        // Removing all callbacks and messages cancels a pending timeout before the fields it reads
        // are cleared.
        handler.removeCallbacksAndMessages(null);
        urlHandlers = null;
        errorCallback = null;
        timeoutTask = null;
        webView = null;
        context = null;
    }

    void setErrorCallback(ErrorCallback callback) {
        this.errorCallback = callback;
    }

    void setUrlHandlers(UrlHandler... urlHandlers) {
        this.urlHandlers = urlHandlers;
    }

    void setIgnoreSslError(boolean ignore) {
        this.ignoreSslError = ignore;
    }

    // 获取错误提示，兼容无网络
    private String getErrorMessage(String desc) {
        // 无可用网络
        if (!NetworkUtil2.isNetworkAvailable()) {
            return ResourceUtil.getString(R.string.m4399sdk_support_msg_network_off);
        }

        // Case is folded so any mix of upper and lower case in the description matches.
        desc = desc.toUpperCase();
        if (desc.contains("INTERNET_DISCONNECTED")) {
            return ResourceUtil.getString(R.string.m4399sdk_support_msg_network_off);
        } else if (desc.contains("TIMED_OUT")) {
            return ResourceUtil.getString(R.string.m4399sdk_support_msg_network_timeout);
        } else {
            return ResourceUtil.getString(R.string.m4399sdk_support_msg_network_abnormal);
        }
    }

    // 显示 SSL 错误窗口
    private void showSslDialog(final SslErrorHandler handler) {
        // Uses the context given at construction; release nulls it, so no dialog can be built
        // afterwards.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle(R.string.m4399sdk_support_title_ssl_error)
                .setMessage(R.string.m4399sdk_support_msg_ssl_error)
                .setPositiveButton(R.string.m4399sdk_support_action_goon, new SslProceedListener(this, handler))
                .setNegativeButton(R.string.m4399sdk_support_action_cancel, new SslCancelListener(this, handler))
                .create()
                .show();
    }

    class TimeoutTask implements Runnable {
        private String url;

        private TimeoutTask() {}

        @Override
        public void run() {
            // Empty means the page finished, so nothing is reported.
            if (TextUtils.isEmpty(url)) {
                return;
            }

            // 页面开始加载 30s 后仍未完成，提示超时错误
            if (url.equals(currentUrl) && errorCallback != null) {
                String text = ResourceUtil.getString(R.string.m4399sdk_support_msg_network_timeout);
                webView.stopLoading();
                errorCallback.onError(url, text);
            }
        }
    }
}
