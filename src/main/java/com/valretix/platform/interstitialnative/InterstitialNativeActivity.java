/*
 * Shows an interstitial that InterstitialNativeManager has prepared. onCreate takes the ad bean,
 * fragment, callback and listener from that singleton, so the manager must be filled before the
 * activity starts. A ready fragment is used as it is. Otherwise a WebView loads the unpacked HTML
 * template, and once the page finishes, showData sends the ad's fields in and reports the show.
 * The close button's listeners or the page's onClose through JsBridge reach notifyAdClosed, which
 * reports the close and finishes.
 */
package com.valretix.platform.interstitialnative;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.valretix.adutil.parser.NativeCustomBean;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.interstitial.InterstitialNativeManager;
import com.valretix.platform.nativead.NativeJavaScriptInterface;
import com.valretix.platform.splash.SplashNativeView;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NativeActivityCloseClickListener;
import unnamed.NativeActivityCloseListener;

/**
 * The template interstitial InterstitialNativeManager was asked to show: its TemplateFragment with
 * a "×" to close it, or the HTML template (index.html of the unpacked template), which gets the
 * ad's fields through setData(json) once loaded and calls back click and close through the JS
 * object named SplashNativeView.JS_NAME.
 */
public class InterstitialNativeActivity extends FragmentActivity {

    public static final String TAG = "ValretixAds_InterstitialNativeActivity";
    /**
     * The id given to the root layout, so the fragment transaction has a container to replace.
     */
    private static final int CONTAINER_ID = 0x7f0f0001;

    public WebView mWebView;
    /** Set once the ad is shown: from then on its close is reported. */
    public boolean isAdClosed = false;
    private NativeCustomBean mBean;
    private InterstitialNativeManager.AdActionCallback mCallback;
    private InterstitialAdEventListener mListener;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the check below, so the manager holds this activity even when it
        // finishes at once.
        InterstitialNativeManager manager = InterstitialNativeManager.getInstance();
        manager.setActivity(this);
        mBean = manager.mNativeCustomBean;
        // With neither a fragment nor an ad bean there is nothing to show, so the activity leaves
        // before any view is built.
        if (mBean == null && manager.mFragment == null) {
            finish();
            return;
        }
        mCallback = manager.mCallback;
        mListener = manager.mListener;
        FrameLayout root = new FrameLayout(this);
        root.setId(CONTAINER_ID);
        // Alpha 160 of 255 gives a translucent black backdrop behind the ad.
        root.setBackgroundColor(Color.argb(160, 0, 0, 0));
        setContentView(root);
        Button close = new Button(this);
        close.setText("×");
        if (manager.mFragment != null) {
            // A fragment wins over the bean when both are set. commitNow attaches it at once, so
            // it counts as shown right away.
            getSupportFragmentManager().beginTransaction().replace(CONTAINER_ID, manager.mFragment).commitNow();
            isAdClosed = true;
            close.setOnClickListener(new NativeActivityCloseListener(this));
        } else {
            mWebView = new WebView(this);
            // Hidden until showData has filled the page, so the bare template is never seen.
            mWebView.setVisibility(View.INVISIBLE);
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.addJavascriptInterface(new JsBridge(), SplashNativeView.JS_NAME);
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    showData();
                }
            });
            root.addView(mWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            close.setOnClickListener(new NativeActivityCloseClickListener(this));
            mWebView.loadUrl("file://" + mBean.html + "/index.html");
        }
        // Added after the ad view, so the FrameLayout draws it above the ad, in the top end
        // corner.
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /** Hands the page the ad's fields and reports the show. */
    private void showData() {
        try {
            JSONObject data = new SplashNativeView().createNativeData(mBean.nativeAdBean, mBean.time, mBean.score,
                    mBean.action);
            // The JSONObject's text goes into the call as a JavaScript object literal.
            mWebView.loadUrl("javascript:setData(" + data + ")");
        } catch (JSONException e) {
            LogUtil.w(TAG, "Bad ad data: " + e);
            // On bad data the page stays hidden and no show is reported.
            return;
        }
        mWebView.setVisibility(View.VISIBLE);
        isAdClosed = true;
        if (mCallback != null) {
            mCallback.onAdShow(mBean.blockId);
        }
    }

    /** Reports the close and leaves. */
    public void notifyAdClosed() {
        // The manager's callback and the publisher's listener both hear of the close, each only if
        // it is set.
        if (mCallback != null) {
            mCallback.onAdClose(mBean.blockId);
        }
        if (mListener != null) {
            mListener.onAdClose(mBean.blockId);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Only the template path makes a WebView, and it is destroyed before the activity's own
        // teardown.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    /** What the template page calls. */
    public class JsBridge implements NativeJavaScriptInterface {
        @Override
        @JavascriptInterface
        public void onClose() {
            notifyAdClosed();
        }

        @Override
        @JavascriptInterface
        public void onClick() {
            if (mCallback != null) {
                mCallback.onAdClick(mBean.blockId);
            }
        }

        @Override
        @JavascriptInterface
        public void onSkip(long currentPlayTime) {
        }
    }
}
