/*
 * Hosts a full-screen ad inside a WebView for the ad unit whose id arrives in the launch intent.
 * onCreate looks up that unit's event dispatcher, parses the JSON "data" extra into a VideoTracker
 * and fixes the screen orientation. It then wires the WebView's clients, touch listener and
 * JavaScript bridge, and loads either the tracker's URL or HTML built from it. Static accessors
 * expose private state to code outside the class. Lifecycle callbacks report open and close to the
 * unit, pause and resume the WebView, and keep re-applying the requested orientation.
 */
package com.xy.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;

import unnamed.AdEventDispatcher;
import unnamed.AdUnit;
import unnamed.AssetStore;
import unnamed.CloseListener;
import unnamed.ControllerChromeClient;
import unnamed.ControllerDownloadListener;
import unnamed.ControllerTouchListener;
import unnamed.ControllerWebViewClient;
import unnamed.FinishListener;
import unnamed.FullscreenVideoHelper;
import unnamed.KeyboardResizer;
import unnamed.PlayVideoTask;
import unnamed.VideoBridge;
import unnamed.VideoTracker;
import unnamed.WebViewUtils;

public final class ControllerActivity extends Activity {
    private VideoTracker config;
    private DownloadListener downloadListener = new ControllerDownloadListener(this);
    /**
     * Four status flags are written and read only through the static setStatus and getStatus
     * accessors. Being volatile, a write on one thread is seen by reads on any other.
     */
    private volatile int statusA = 0;

    private volatile int statusB = 0;

    private volatile int statusC = 0;
    private volatile int statusD = 0;
    /**
     * Reset to 0 in onCreate; after that only the static setters change these times.
     */
    private long startTime = 0L;
    private long endTime = 0L;
    private final WebViewClient webViewClient =
            new ControllerWebViewClient(this);

    private JsBridge jsBridge = new JsBridge();
    private FullscreenVideoHelper helper;
    private final WebChromeClient chromeClient =
            new ControllerChromeClient(this);
    /**
     * Starts false and is shared by reference through getReady, so code holding it can flip it.
     * onBackPressed reads it.
     */
    private AtomicBoolean ready = new AtomicBoolean(false);
    private WebView webView;
    private AdEventDispatcher unit;
    private String unitId;
    /**
     * Shared by reference through getClosing; this class never reads or writes it directly.
     */
    private AtomicBoolean closing = new AtomicBoolean(false);
    private VideoBridge videoHelper;
    /**
     * Requested screen orientation in ActivityInfo terms: 1 is portrait, 0 is landscape and -1 is
     * unspecified. onConfigurationChanged reuses it.
     */
    private int orientation;
    private View.OnTouchListener touchListener = new ControllerTouchListener(this);

    /**
     * Static accessors give code outside this class access to the activity's private fields; each
     * needs an activity instance.
     */
    public static FullscreenVideoHelper getHelper(ControllerActivity activity) {
        return activity.helper;
    }

    public static AtomicBoolean getReady(ControllerActivity activity) {
        return activity.ready;
    }

    public static WebView getWebView(ControllerActivity activity) {
        return activity.webView;
    }

    public static VideoTracker getConfig(ControllerActivity activity){
        return activity.config;
    }

    public static AdEventDispatcher getUnit(ControllerActivity activity){
        return activity.unit;
    }

    public static AtomicBoolean getClosing(ControllerActivity activity) {
        return activity.closing;
    }

    public static long getStartTime(ControllerActivity activity){
        return activity.startTime;
    }

    public static int getStatusA(ControllerActivity activity){
        return activity.statusA;
    }

    public static int getStatusB(ControllerActivity activity){
        return activity.statusB;
    }

    public static int getStatusC(ControllerActivity activity){
        return activity.statusC;
    }

    public static int getStatusD(ControllerActivity activity){
        return activity.statusD;
    }

    public static long getEndTime(ControllerActivity activity){
        return activity.endTime;
    }

    public static VideoBridge getVideoHelper(ControllerActivity activity){
        return activity.videoHelper;
    }

    public static long setStartTime(ControllerActivity activity,long time){
        return activity.startTime = time;
    }

    public static int setStatusB(ControllerActivity activity,int status){
        return activity.statusB = status;
    }

    public static int setStatusC(ControllerActivity activity,int status){
        return activity.statusC = status;
    }

    public static int setStatusD(ControllerActivity activity,int status){
        return activity.statusD = status;
    }

    public static int setStatusA(ControllerActivity activity,int status){
        return activity.statusA = status;
    }

    /**
     * Forwards to runAction with the raw HashMap; an unchecked conversion to HashMap<String,
     * String> happens here.
     */
    public static boolean invokeAction(ControllerActivity activity,String action, HashMap arg2){
        return activity.runAction(action, arg2);
    }

    public static long setEndTime(ControllerActivity activity,long time){
        return activity.endTime = time;
    }

    private boolean runAction(String action, HashMap<String, String> params) {
        // Delegates with the activity's current unit, unit id and tracker. So it relies on
        // onCreate having set these, and the flag is always false.
        return WebViewUtils.handleAction(this, this.unit, this.unitId, this.config, action, false, params);
    }

    @Override public void onBackPressed() {
        // WebView history comes first: as long as the page can go back, Back only navigates and
        // never leaves.
        if(this.webView.canGoBack()) {
            this.webView.goBack();
            return;
        }

        // At the start of history, Back closes the activity only if the page is not ready yet or
        // was loaded from a URL. Once ready is true and the page was built locally, the key is
        // swallowed.
        if(!this.ready.get() || this.config.hasUrl()) {
            super.onBackPressed();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = this.getWindow();
        ViewGroup decorView = (ViewGroup)window.getDecorView();
        ViewGroup mainView = (ViewGroup)this.getWindow().findViewById(android.R.id.content);
        Intent intent = this.getIntent();
        // The "immersive" extra defaults to true and adds sticky immersive mode with a hidden
        // navigation bar. With false, only the status bar is hidden.
        if(intent.getBooleanExtra("immersive", true)) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Without a dispatcher registered under this unit id (including a missing id), the
        // activity finishes at once. unit and webView are then still null.
        this.unitId = intent.getStringExtra("unit_id");
        this.unit = AdUnit.listenerHolders.get(this.unitId);
        if(this.unit == null) {
            this.finish();
            return;
        }

        // Registers a "close" handler at creation; onResume replaces it with a FinishListener
        // under the same key.
        this.unit.putCustomListener("close", new CloseListener(this));

        try {
            // Malformed JSON in "data" also finishes the activity before any WebView exists.
            this.config = new VideoTracker(intent.getStringExtra("data"));
        }
        catch(JSONException e) {
            e.printStackTrace();
            this.finish();
            return;
        }

        // A "type" extra of 1 forces portrait. Any other value, including the default 0, takes the
        // tracker's orientation.
        int type = intent.getIntExtra("type", 0);
        if(type != 1) {
            this.orientation = this.config.getOrientation();

        }
        else {
            this.orientation = 1;// portrait
        }
        // Exceptions from setRequestedOrientation are ignored, so a rejected orientation does not
        // stop setup.
        try {
            this.setRequestedOrientation(this.orientation);
        }
        catch(Exception e) {
        }

        // The WebView fills the content view; the fullscreen helper and the video bridge both wrap
        // this same instance.
        this.webView = new WebView(this);
        mainView.addView(this.webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        this.helper = new FullscreenVideoHelper(this.webView);
        WebViewUtils.setup(this.webView);
        WebViewUtils.configureSettings(this.webView.getSettings());
        this.webView.addJavascriptInterface(this.jsBridge, WebViewUtils.JS_INTERFACE_NAME);
        this.webView.setOnTouchListener(this.touchListener);
        this.webView.setWebChromeClient(this.chromeClient);
        this.webView.setWebViewClient(this.webViewClient);
        this.webView.setDownloadListener(this.downloadListener);

        this.videoHelper = new VideoBridge(this.webView);
        this.videoHelper.setTracker(this.config);
        // A video listener is attached only when one is registered for this unit id.
        if(AdUnit.videoListeners.containsKey(this.unitId)) {
            this.videoHelper.setVideoListener(AdUnit.videoListeners.get(this.unitId));
        }

        this.startTime = 0L;

        // WebView timers are process-wide, so this undoes any earlier pauseTimers before the page
        // loads.
        this.webView.resumeTimers();
        // A tracker with a URL loads it directly. Otherwise HTML is generated and loaded with an
        // about:blank base.
        if(this.config.hasUrl()) {
            this.webView.loadUrl(this.config.getUrl());
        }
        else {
            String data = AssetStore.buildHtml(this.config);
            this.webView.loadDataWithBaseURL("about:blank", data, "text/html", "UTF-8", null);
        }

        // The unit is told the activity opened only after the page load has been started.
        this.unit.notifyOpened();
        KeyboardResizer.attach(this);
    }

    class JsBridge {
        private JsBridge() {
            super();
        }

        @JavascriptInterface public void dispatch(String event, String params) {
            ControllerActivity.getUnit(ControllerActivity.this).dispatchCustomEvent(event, params);
        }
    }

    @Override protected void onDestroy() {
        // Both checks matter because onCreate can finish early, leaving unit or webView null.
        if(this.unit != null) {
            this.unit.notifyClosed();
        }

        if(this.webView != null) {
            WebViewUtils.release(this.webView);
        }
        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Destroys the WebView here and clears the field, so onDestroy's null check skips the
        // release if this ran first.
        webView.destroy();
        webView = null;
    }

    @Override protected void onPause() {
        WebViewUtils.pause(this.webView);
        super.onPause();
    }

    @Override protected void onResume() {
        super.onResume();

        WebViewUtils.resume(this.webView);

        // runOnUiThread runs the task immediately when called from the UI thread, as lifecycle
        // callbacks are.
        if(this.config.shouldRunOnResume()) {
            this.runOnUiThread(new PlayVideoTask(this));
        }
        this.unit.putCustomListener("close", new FinishListener(this));
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // An unspecified orientation (-1) is never re-applied.
        if(orientation == -1) {
            return;
        }

        try {
            // Re-requests the stored orientation when the device turns away from it. For example,
            // with orientation 0 a change to portrait requests 0 again, while a change to
            // landscape does nothing.
            if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && orientation != 1) {
                this.setRequestedOrientation(orientation);
            }
            else if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if(orientation != 0) {
                    this.setRequestedOrientation(orientation);
                }
            }
        }
        catch(Exception e) {
        }
    }

}
