/*
 * Builds a full-screen in-app browser for an ad when run. A white container is added to the given
 * parent, a web view inside it loads the ad's target URL, and a close button at the bottom undoes
 * this through BrowserCloseListener. That listener reads this opener's fields, so they are final.
 * run changes views, so it has to execute on the UI thread.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.valretix.adutil.parser.AdData;
import com.valretix.adx.utils.JumpHelper;
import com.valretix.adx.utils.JumpListener;

public class BrowserOpener implements Runnable {

    final Context context;
    final ViewGroup parentGroup;
    final RelativeLayout container;
    final AdData.AdInfo adInfo;
    final JumpHelper jumpHelper;
    final JumpListener listener;

    public BrowserOpener(
            JumpHelper jumpHelper,
            RelativeLayout container,
            ViewGroup parentGroup,
            Context context,
            final AdData.AdInfo adInfo,
            final JumpListener listener) {

        this.jumpHelper = jumpHelper;
        this.container = container;
        this.parentGroup = parentGroup;
        this.context = context;
        this.adInfo = adInfo;
        this.listener = listener;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void run() {
        container.setBackgroundColor(Color.WHITE);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The container must not already have a parent, or addView throws; this is also why a
        // second run on the same opener fails.
        parentGroup.addView(container, containerParams);
        // Web view
        WebView webView = new WebView(context);
        webView.requestFocus();
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // JavaScript and DOM storage are enabled for the loaded page. The plain WebViewClient
        // keeps link navigation inside this web view instead of handing it to an external browser.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        RelativeLayout.LayoutParams wvLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // The web view is anchored below the child that carries android.R.id.edit.
        wvLayoutParams.addRule(RelativeLayout.BELOW, android.R.id.edit);
        container.addView(webView, wvLayoutParams);
        // adInfo and its basic info must be non-null here, because the URL is read without checks.
        webView.loadUrl(adInfo.getBasicInfo().getTargetUrl());
        // Close button
        Button closeButton = new Button(context);
        closeButton.setText("返回");
        // The button gets android.R.id.button3 as its id and sits at the bottom across the full
        // width. Because it is added last, it is drawn above the web view wherever the two
        // overlap.
        closeButton.setId(android.R.id.button3);
        closeButton.setOnClickListener(new BrowserCloseListener(this));
        RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.addView(closeButton, buttonLayoutParams);
    }

}
