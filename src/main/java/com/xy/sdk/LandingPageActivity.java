/*
 * Shows a landing page in a full-screen WebView, with optional back, forward, refresh and close
 * menu actions. Static flags for full screen, action bar, animation and orientation are shared by
 * every instance; setting them before launch shapes the next onCreate. onCreate applies the
 * orientation and window flags, parses the JSON "data" extra into a VideoTracker and loads the
 * intent's data URI. Back navigation walks WebView history first. When animation is enabled, it
 * marks the shared TransitionHelper as animating and paused before going back.
 */
package com.xy.sdk;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;

import unnamed.FullscreenVideoHelper;
import unnamed.KeyboardResizer;
import unnamed.LandingPageChromeClient;
import unnamed.LandingPageDownloadListener;
import unnamed.LandingPageWebViewClient;
import unnamed.TransitionHelper;
import unnamed.VideoTracker;
import unnamed.WebViewUtils;

public class LandingPageActivity extends Activity {

    /**
     * These static settings belong to the class, not to one activity, so a change affects every
     * later launch.
     */
    private static boolean fullScreenEnabled =true;
    private static boolean displayActionBarEnabled = false;
    /**
     * Starts as unspecified (-1), which also turns off the orientation re-check in
     * onConfigurationChanged.
     */
    private static int orientation =  ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    /**
     * Null until something calls setPageUrl; the class itself never assigns it.
     */
    private String pageUrl = null;

    private static boolean animationEnabled = false;

    /**
     * A single TransitionHelper per activity; onBackPressed flags it, and getTransition exposes it
     * to other code.
     */
    private final TransitionHelper transition = new TransitionHelper();

    private VideoTracker config;
    private FullscreenVideoHelper helper;
    private AtomicBoolean ready = new AtomicBoolean(false);
    private final WebViewClient webViewClient = new LandingPageWebViewClient(this);
    private final WebChromeClient chromeClient = new LandingPageChromeClient(this);
    private WebView webView;

    private DownloadListener downloadListener = new LandingPageDownloadListener(this);


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    public static AtomicBoolean getReady(LandingPageActivity activity) {
        return activity.ready;
    }

    public static WebView getWebView(LandingPageActivity activity) {
        return activity.webView;
    }

    public static TransitionHelper getTransition(LandingPageActivity activity) {
        return activity.transition;
    }

    public static String getPageUrl(LandingPageActivity activity) {
        return activity.pageUrl;
    }

    public static boolean isAnimationEnabled() {
        return animationEnabled;
    }

    public static FullscreenVideoHelper getHelper(LandingPageActivity activity) {
        return activity.helper;
    }

    public static VideoTracker getConfig(LandingPageActivity activity){
        return activity.config;
    }

    public static int getOrientation() {
        return orientation;
    }

    /**
     * Returns the same flag as isAnimationEnabled.
     */
    public static boolean getAnimationEnabled() {
        return animationEnabled;
    }

    public static boolean isDisplayActionBarEnabled() {
        return displayActionBarEnabled;
    }

    public static boolean isFullScreenEnabled() {
        return fullScreenEnabled;
    }

    public static void setAnimationEnabled(boolean animationEnabled) {
        LandingPageActivity.animationEnabled = animationEnabled;
    }

    public static void setDisplayActionBarEnabled(boolean displayActionBarEnabled) {
        LandingPageActivity.displayActionBarEnabled = displayActionBarEnabled;
    }

    public static void setFullScreenEnabled(boolean fullScreenEnabled) {
        LandingPageActivity.fullScreenEnabled = fullScreenEnabled;
    }

    public static void setOrientation(int orientation) {
        LandingPageActivity.orientation = orientation;
    }

    public static String setPageUrl(LandingPageActivity activity,String pageUrl) {
        return activity.pageUrl = pageUrl;
    }

    @Override public void onBackPressed() {
        if(this.webView.canGoBack() ) {
            // With animation on, the transition is marked animating and paused before history
            // moves back.
            if(LandingPageActivity.getAnimationEnabled()) {
                transition.setAnimating(true);
                transition.setPaused(true);
            }
            this.webView.goBack();
        }else {
            super.onBackPressed();
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Uses the static orientation, so a setOrientation call after launch changes what this
        // re-applies. For example, with 1 and the device turning landscape, 1 is requested again.
        if(orientation == -1) {
            return;
        }

        try {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && orientation != 1) {
                this.setRequestedOrientation(orientation);
            } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (orientation != 0) {
                    this.setRequestedOrientation(orientation);
                }
            }
        }catch(Exception e){

        }
    }
    @Override protected void onCreate(Bundle savedInstanceState) {
        try {
            // Requested before super.onCreate; any exception is ignored so the launch continues.
            int or =orientation;
            this.setRequestedOrientation(or);
        } catch (Exception e) {
        }

        // Window features have to be requested before content is set, hence before super.onCreate.
        // The overlay lets the action bar sit over the WebView.
        this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

        super.onCreate(savedInstanceState);

        ViewGroup rootView = (ViewGroup)this.getWindow().getDecorView();
        if(LandingPageActivity.isFullScreenEnabled()) {
            // With the action bar shown, sticky immersive mode also hides navigation. Otherwise
            // only the status bar is hidden.
            rootView.setSystemUiVisibility(LandingPageActivity.isDisplayActionBarEnabled()
                    ? View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    : View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Transparent system bars need API 21 or later, so older devices skip this.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                this.getWindow().setNavigationBarColor(Color.TRANSPARENT);
                this.getWindow().setStatusBarColor(Color.TRANSPARENT);
            }

        }


        ViewGroup mainView = (ViewGroup)this.getWindow().findViewById(android.R.id.content);
        Intent intent = this.getIntent();
        // Unlike ControllerActivity, a JSON failure is only logged: config stays null and the page
        // still loads.
        try {
            this.config = new VideoTracker(intent.getStringExtra("data"));

        }catch(JSONException e) {
            e.printStackTrace();
        }

        // The page address comes from the intent's data URI, not from the parsed config.
        final Uri targetUri = intent.getData();

        this.webView = new WebView(this);
        mainView.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        this.helper = new FullscreenVideoHelper(this.webView);

        WebViewUtils.setup(this.webView);

        WebViewUtils.configureSettings(this.webView.getSettings());
        this.webView.setWebChromeClient(this.chromeClient);
        this.webView.setWebViewClient(this.webViewClient);
        this.webView.setDownloadListener(this.downloadListener);


        // Resumes the process-wide WebView timers before loading.
        this.webView.resumeTimers();
        String url = targetUri.toString();
        webView.loadUrl(url);


        // The bar is styled as a bare translucent black strip with no title, icon or up button.
        // Its visibility follows the static action-bar flag.
        ActionBar actionBar = this.getActionBar();
        if(actionBar != null) {
            actionBar.setTitle("");
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#c0000000")));
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowCustomEnabled(false);
            if(LandingPageActivity.isDisplayActionBarEnabled()) {
                actionBar.show();
            }
            else {
                actionBar.hide();
            }
        }

        // Called last, after the WebView is in the content view.
        KeyboardResizer.attach(this);
    }

    @Override
    protected void onDestroy() {
        if(this.webView != null) {
            WebViewUtils.release(this.webView);
        }
        super.onDestroy();
    }

    @Override protected void onPause() {
        WebViewUtils.pause(this.webView);
        super.onPause();
    }

    @Override protected void onResume() {
        super.onResume();

        WebViewUtils.resume(this.webView);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Destroys the WebView and clears the field; onDestroy's null check then skips the
        // release.
        webView.destroy();
        webView = null;
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is about to show, so back and forward are enabled only when
        // WebView history allows them.
        MenuItem back = menu.findItem(R.id.action_back);
        back.setEnabled(this.webView.canGoBack());

        MenuItem forward = menu.findItem(R.id.action_forward);
        forward.setEnabled(this.webView.canGoForward());

        return super.onPrepareOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_back) {
            if(this.webView.canGoBack()) {
                this.webView.goBack();
            }
        }
        else if(item.getItemId() == R.id.action_forward) {
            if(this.webView.canGoForward()) {
                this.webView.goForward();
            }
        }
        else if(item.getItemId() == R.id.action_refresh) {
            // Refresh reloads whatever page the WebView currently shows, not the original URI.
            this.webView.reload();
        }
        else if(item.getItemId() == R.id.action_close) {
            this.finish();
        }

        // Returns true for every item, so unknown items count as handled too.
        return true;
    }

}
