/*
 * Builds a full-screen page in code, with no layout file: a WebView filling the space above a
 * full-width button pinned to the bottom. The page loads the URL taken from the launching intent's
 * EXTRA_URL extra.
 */
package com.valretix.adx.comm.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

import unnamed.BrowserCloseClickListener;

/** The in-app browser for an ADX ad's landing page (extra "extra_url"), with a close button. */
public class BrowserActivity extends Activity {

    /**
     * JumpHelper puts the landing page URL under this key when it starts this activity.
     */
    public static final String EXTRA_URL = "extra_url";

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout root = new RelativeLayout(this);
        Button closeButton = new Button(this);
        // The button gets a fixed id because the WebView's ABOVE rule finds it by that id. Without
        // the id, the page would stretch over the button.
        closeButton.setId(android.R.id.button3);
        closeButton.setText("返回");
        closeButton.setOnClickListener(new BrowserCloseClickListener(this));
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps links the page follows inside this WebView instead of
        // handing them to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webParams.addRule(RelativeLayout.ABOVE, android.R.id.button3);
        root.addView(webView, webParams);
        root.addView(closeButton, buttonParams);
        setContentView(root);
        String url = getIntent().getStringExtra(EXTRA_URL);
        // With no URL extra, nothing is loaded and the WebView stays blank above the button.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    public Context getContext() {
        return this;
    }
}
