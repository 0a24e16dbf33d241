package com.valretix.platform.videonative;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.adutil.parser.NativeCustomBean;
import com.valretix.listener.VideoEventListener;
import com.valretix.platform.splash.SplashNativeView;

import unnamed.VideoJsAlertClient;
import unnamed.VideoNativeJsBridge;
import unnamed.VideoPageFinishedClient;

/**
 * A native ad played as a rewarded video in its HTML template (index.html of the unpacked
 * template): the page gets the ad's fields through setData(json) once loaded, which starts the
 * video; it calls back click and close (the end, rewarded) through the JS object named
 * SplashNativeView.JS_NAME.
 */
public class VideoNativeActivity extends Activity {

    public WebView mWebView;
    public NativeAdBean mNativeAdBean;
    public String mOurBlockId;
    public String mTime;
    public String mScore;
    public String mAction;
    public VideoEventListener mVideoEventListener;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoNativeManager manager = VideoNativeManager.getInstance();
        manager.setActivity(this);
        NativeCustomBean bean = manager.mNativeCustomBean;
        if (bean == null) {
            finish();
            return;
        }
        mVideoEventListener = manager.mVideoEventListener;
        mNativeAdBean = bean.nativeAdBean;
        mOurBlockId = bean.blockId;
        mTime = bean.time;
        mScore = bean.score;
        mAction = bean.action;
        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(new VideoNativeJsBridge(this), SplashNativeView.JS_NAME);
        mWebView.setWebViewClient(new VideoPageFinishedClient(this));
        mWebView.setWebChromeClient(new VideoJsAlertClient(this));
        setContentView(mWebView);
        mWebView.loadUrl("file://" + bean.html + "/index.html");
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
