/*
 * Shows a URL, taken from an intent extra, in a web view that hands downloads to DownloadHandler.
 * When a load fails, the web view is replaced by an error panel whose icon depends on network
 * connectivity, and tapping the panel restores the web view and reloads the URL that failed.
 */
package cn.m4399.ad.control.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.m4399.ad.R;
import cn.m4399.support.NetworkUtil2;
import cn.m4399.support.download.DownloadHandler;
import cn.m4399.support.webview.AlWebView;
import cn.m4399.support.webview.ErrorCallback;

public class TargetBrowseActivityAlias extends FragmentActivity {
    /**
     * Set by the error callback to the URL that failed, so the retry tap reloads that page rather
     * than the original target.
     */
    String currentUrl;
    AlWebView webView;
    ErrorCallback webCallback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m4399sdk_support_dialog_browse_url);

        String targetUrl = getIntent().getStringExtra("cn.m4399.ad.KEY_TARGET_URL");

        webView = findViewById(R.id.m4399sdk_support_webview_universal);
        webView.setDownloadListener(new DownloadHandler());

        // The same callback is passed to retry loads, so a retry that fails shows the panel again.
        webCallback = new ErrorCallback() {
            @Override
            public void onError(String url, String message) {
                currentUrl = url;
                showNetworkError(message);
            }
        };
        webView.loadUrl(targetUrl, webCallback);
    }

    private void showNetworkError(String error) {
        webView.setVisibility(View.GONE);

        ImageView errorIcon = findViewById(R.id.m4399sdk_support_iv_network_error);
        TextView errorText = findViewById(R.id.m4399sdk_support_tv_network_error);
        // Both branches show the same message; only the icon differs between timeout and offline.
        if (NetworkUtil2.isConnected()) {
            errorIcon.setImageResource(R.drawable.m4399sdk_support_ic_network_timeout);
            errorText.setText(error);
        } else {
            errorIcon.setImageResource(R.drawable.m4399sdk_support_ic_network_off);
            errorText.setText(error);
        }
        RelativeLayout tipsLayout = findViewById(R.id.m4399sdk_support_ripple_network_error);
        tipsLayout.setVisibility(View.VISIBLE);
        tipsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWebView(v);
                // Reload the failed url
                webView.loadUrl(currentUrl, webCallback);
            }
        });
    }

    /**
     * v is the error panel; it is hidden while the web view comes back.
     */
    private void showWebView(View v) {
        webView.setVisibility(View.VISIBLE);
        v.setVisibility(View.GONE);
    }
}
