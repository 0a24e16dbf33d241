package com.valretix.platform.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.listener.SplashAdListener;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SplashDataLoader;
import unnamed.SplashNativeJsBridge;

/**
 * A native ad shown as a splash in its HTML template (index.html of the unpacked template): once
 * the page has loaded it gets the ad's fields through setData(json) and the show is reported; the
 * page calls back close, click and skip through the JS object named JS_NAME.
 */
public class SplashNativeView {

    /** The name the template pages call the JS bridge by. */
    public static final String JS_NAME = "valretix";

    public WebView mWebView;
    public SplashAdListener mSplashAdListener;
    public String mOurBlockId;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void showSplash(Activity activity, ViewGroup container, NativeAdBean bean, String htmlPath, String time,
                           String score, String action, SplashAdListener listener) {
        mSplashAdListener = listener;
        // Our block id comes from the bean, so it must be set on the bean before showSplash.
        mOurBlockId = bean.ourBlockId;
        mWebView = new WebView(activity);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // The interface is registered before loadUrl so the page finds the object when its scripts
        // run.
        mWebView.addJavascriptInterface(new SplashNativeJsBridge(this), JS_NAME);
        // The fields are captured now, and the page is filled from them once it has loaded.
        final NativeDataHolder holder = new NativeDataHolder(this, bean, time, score, action);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // This runs on every finished load of the page, so a reload fills it again.
                new SplashDataLoader(holder).run();
            }
        });
        // The container holds only this splash, and anything it held before is dropped.
        container.removeAllViews();
        container.addView(mWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView.loadUrl("file://" + htmlPath + "/index.html");
    }

    /** The fields the page's setData gets. */
    public JSONObject createNativeData(NativeAdBean bean, String time, String score, String action)
            throws JSONException {
        // These are the keys the page reads. A null field leaves its key out, because
        // JSONObject.put with null removes the key.
        return new JSONObject().put("imageUrl", bean.imageUrl).put("iconUrl", bean.iconUrl).put("title", bean.title)
                .put("desc", bean.desc).put("score", score).put("time", time).put("platform", bean.platformName)
                .put("action", action);
    }

    public void onDestroy() {
        if (mWebView != null) {
            // The WebView is taken out of its parent first so the destroyed view no longer sits in
            // the layout.
            if (mWebView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.destroy();
            // Nulled so that a second onDestroy does nothing.
            mWebView = null;
        }
    }

    /** What the page is filled with once it has loaded. */
    public static class NativeDataHolder {
        public final SplashNativeView view;
        private final NativeAdBean adBean;
        private final String time;
        private final String score;
        private final String action;

        NativeDataHolder(SplashNativeView view, NativeAdBean adBean, String time, String score, String action) {
            this.view = view;
            this.adBean = adBean;
            this.time = time;
            this.score = score;
            this.action = action;
        }

        public static NativeAdBean getAdBean(NativeDataHolder holder) {
            return holder.adBean;
        }

        public static String getTime(NativeDataHolder holder) {
            return holder.time;
        }

        public static String getScore(NativeDataHolder holder) {
            return holder.score;
        }

        public static String getAction(NativeDataHolder holder) {
            return holder.action;
        }
    }
}
