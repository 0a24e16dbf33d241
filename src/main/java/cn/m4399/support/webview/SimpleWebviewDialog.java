/*
 * Dialog that shows an AlWebView loading one URL, hands downloads to DownloadHandler, and swaps
 * the page for a tappable error view when loading fails. Errors flow from AlWebView through
 * DialogErrorCallback, which records the failing URL and calls showNetworkError; tapping the error
 * view runs RetryClickListener, which hides it and reloads that URL.
 */
package cn.m4399.support.webview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.m4399.ad.R;
import cn.m4399.support.NetworkUtil2;
import cn.m4399.support.download.DownloadHandler;

public class SimpleWebviewDialog extends Dialog {
    AlWebView webView;
    ErrorCallback callback;
    /**
     * Null until the first error; only the error view's click reads it, and that view is shown
     * only after an error has set it.
     */
    String currentUrl;

    private final String initialUrl;
    public SimpleWebviewDialog(@NonNull Context context, String initialUrl) {
        super(context, R.style.m4399ad_Dialog_NoTitleBar);
        this.initialUrl = initialUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must hold an AlWebView plus the error icon, text and container views with the
        // ids used below.
        setContentView(R.layout.m4399sdk_support_dialog_browse_url);

        // Browse url by webview
        webView = (AlWebView) findViewById(R.id.m4399sdk_support_webview_universal);
        webView.setDownloadListener(new DownloadHandler());

        callback = new DialogErrorCallback(this);
        // No URL handlers are passed, so every page start arms the timeout.
        webView.loadUrl(initialUrl, callback);
    }

    @Override
    public void show() {
        if (getWindow() != null) {
            // Window animations are set before super.show so the first appearance uses them.
            getWindow().setWindowAnimations(R.style.m4399ad_Anim_Slide);
        }

        super.show();
    }

    // 显示网络错误的提示界面
    void showNetworkError(String desc) {
        webView.setVisibility(View.GONE);

        ImageView iconView = findViewById(R.id.m4399sdk_support_iv_network_error);
        TextView textView = findViewById(R.id.m4399sdk_support_tv_network_error);
        // Only the icon depends on current network availability; the text is the given description
        // in both cases.
        if (NetworkUtil2.isNetworkAvailable()) {
            iconView.setImageResource(R.drawable.m4399sdk_support_ic_network_timeout);
            textView.setText(desc);
        } else {
            iconView.setImageResource(R.drawable.m4399sdk_support_ic_network_off);
            textView.setText(desc);
        }

        RelativeLayout errorView = findViewById(R.id.m4399sdk_support_ripple_network_error);
        errorView.setVisibility(View.VISIBLE);
        errorView.setOnClickListener(new RetryClickListener(this));
    }

    // 隐藏网络错误提示，显示出 web 界面
    void hideErrorView(View v) {
        webView.setVisibility(View.VISIBLE);
        v.setVisibility(View.GONE);
    }
}
