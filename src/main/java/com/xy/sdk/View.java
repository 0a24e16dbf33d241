/*
 * A RelativeLayout that hosts a WebView, which asks for ad content, sizes itself and shows that
 * content, then reports one impression. load stores a unit id and posts a ViewTask. Gaining window
 * focus, or becoming visible while focused, calls requestAd, which sends AdRequester.request with
 * a pixel size and gets its answer through sizeCallback. The requested and loaded flags gate
 * requestAd, and loaded also gates renderAd, which render, show and reload call to post a
 * LoadRunnable. Helper classes built with this view read and change its private state through
 * public and static accessors. destroy releases the WebView and drops all listeners, and destroys
 * the WebView either at once or on detach.
 */
package com.xy.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AdEventDispatcher;
import unnamed.AdListener;
import unnamed.AdRequester;
import unnamed.XyAdSize;
import unnamed.AdWebViewClient;
import unnamed.XyViewCloseHandler;
import unnamed.CustomListener;
import unnamed.DownloadStartListener;
import unnamed.FullscreenVideoHelper;
import unnamed.XyViewLoadCallback;
import unnamed.LoadRunnable;
import unnamed.PairListener;
import unnamed.ResetRunnable;
import unnamed.XyAdResponseCallback;
import unnamed.SdkChromeClient;
import unnamed.TrackerSet;
import unnamed.TransitionHelper;
import unnamed.VideoBridge;
import unnamed.VideoTracker;
import unnamed.ViewTask;
import unnamed.ViewTouchListener;
import unnamed.ViewWebView;
import unnamed.WebViewUtils;

public class View extends RelativeLayout {
    private VideoTracker videoTracker;
    private CloseListener onCloseListener;
    private VideoBridge videoBridge;
    private WebView webView;
    private String unitId;
    private XyAdSize size;
    private FullscreenVideoHelper webViewHelper;
    /**
     * Sends events to the main listener, a global pair listener and custom listeners keyed by
     * type. destroy clears all three.
     */
    private final AdEventDispatcher listeners = new AdEventDispatcher();
    private final TrackerSet trackers = new TrackerSet();
    /**
     * Starts at 1000. This class only hands it out through getRetryDelay and never changes it.
     */
    private AtomicInteger requestCounter = new AtomicInteger(1000);
    /**
     * getPageFinished returns this flag. impressionReport does nothing while it is false.
     */
    private AtomicBoolean ready = new AtomicBoolean(false);
    /**
     * renderAd clears this flag, and getLayoutDone returns it. impressionReport needs it to be
     * true.
     */
    private AtomicBoolean shown = new AtomicBoolean(false);
    /**
     * compareAndSet in impressionReport lets only one report through until this flag is cleared
     * through getResumed.
     */
    private AtomicBoolean impressionSent = new AtomicBoolean(false);
    /**
     * Makes applySize run once. setSize clears it so the next call sizes the WebView again.
     */
    private AtomicBoolean sizeApplied = new AtomicBoolean(false);
    /**
     * The same object is returned by both getClickedFlag and getClickEnabled, so a change made
     * through either one is shared.
     */
    private AtomicBoolean renderReady = new AtomicBoolean(false);
    /**
     * Set when the impression is reported. It can also be read and overwritten with getStartTime
     * and setStartTime.
     */
    private long impressionTime = 0L;
    /**
     * Only the static accessors getLastTouchDownTime and setLastTouchDownTime read or write this
     * field.
     */
    private long lastLoadTime = 0L;
    /**
     * Set by autoRetry and read through getMaxRetries. This class never compares loadAttempts
     * against it itself.
     */
    private int retryLimit = 5;
    private int loadAttempts = 0;
    /**
     * These four fields are written only through the static setters, which run on whatever thread
     * calls them, so they are volatile. getClickDownX/Y and getClickUpX/Y read them back.
     */
    private volatile int rawWidth = 0;
    private volatile int rawHeight = 0;
    private volatile int displayWidth = 0;
    private volatile int displayHeight = 0;
    /**
     * Set when a request is sent or a retry is scheduled. While it is true, requestAd does
     * nothing. load, loadAd and setLoading(false) clear it.
     */
    private volatile boolean requested = false;
    /**
     * load clears it, and otherwise only setLoaded changes it. While it is true, requestAd does
     * nothing; while it is false, renderAd does nothing.
     */
    private volatile boolean loaded = false;
    /**
     * Comes from load's second argument. It decides whether applySize runs in requestAd, before
     * the request, or later in renderAd.
     */
    private volatile boolean autoLoad = true;
    private volatile boolean visibleCheck = true;
    /**
     * Both isCarouselModeEnabled and isPendingReset return this value.
     */
    private volatile boolean carouselMode = false;
    /**
     * Both isAnimationEnabled and hasJsBridge return this value.
     */
    private volatile boolean animationEnabled = false;
    /**
     * Once this is true, onDetachedFromWindow destroys the WebView that destroy left in place
     * because the view was still attached.
     */
    private volatile boolean destroyed = false;
    /**
     * A Handler built with no arguments binds to the Looper of the thread that builds it, so this
     * view must be created on a thread with a Looper.
     */
    private final Handler handler = new Handler();
    /**
     * Field initializers run after the superclass constructor and before init is called, so these
     * helpers already exist when init attaches them to the WebView.
     */
    private final View.JsBridge jsBridge = new View.JsBridge();
    private final DownloadListener downloadListener = new DownloadStartListener(this);
    private final WebChromeClient chromeClient = new SdkChromeClient(this);
    private final OnTouchListener touchListener = new ViewTouchListener(this);
    private final WebViewClient webViewClient = new AdWebViewClient(this);
    /**
     * Passed to AdRequester.request. The answer to each request comes back through this callback.
     */
    private XyAdResponseCallback sizeCallback = new XyViewLoadCallback(this);
    private final TransitionHelper transition = new TransitionHelper();

    /**
     * With no attributes, the typed array gives only defaults, so size and unitId stay null until
     * setSize and load provide them.
     */
    public View(Context context) {
        super(context);
        this.init(context, (AttributeSet)null);
    }

    @SuppressLint("ClickableViewAccessibility")
    protected void init(Context context, AttributeSet attrs) {
        // The WebView must be created first, because the video bridge and the fullscreen helper
        // both wrap it.
        this.webView = new ViewWebView(this, context);
        this.videoBridge = new VideoBridge(this.webView);
        this.webViewHelper = new FullscreenVideoHelper(this.webView);
        WebViewUtils.setup(this.webView);
        WebViewUtils.configureSettings(this.webView.getSettings());
        // Lets page scripts call JsBridge.dispatch through the name in
        // WebViewUtils.JS_INTERFACE_NAME.
        this.webView.addJavascriptInterface(this.jsBridge, WebViewUtils.JS_INTERFACE_NAME);
        this.webView.setOnTouchListener(this.touchListener);
        this.webView.setDownloadListener(this.downloadListener);
        this.webView.setWebChromeClient(this.chromeClient);
        this.webView.setWebViewClient(this.webViewClient);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.View);
        // The WebView starts at 0x0; applySize sets its real size later.
        this.addView(this.webView, new LayoutParams(0, 0));
        // A handler for the "close" custom event is registered before any host listener is added.
        this.listeners.putCustomListener("close", new XyViewCloseHandler(this));
        if (a != null) {
            int width = a.getInt(R.styleable.View_unit_width, 0);
            int height = a.getInt(R.styleable.View_unit_height, 0);
            // Both sides must be non-zero. Width 300 with height 0 leaves size null, so unit_size
            // decides it instead.
            if (width != 0 && height != 0) {
                this.size = new XyAdSize(width, height);
            }

            this.unitId = a.getString(R.styleable.View_unit_id);
            if (this.size == null) {
                // Only the values 0 to 7 pick a size. The default of -1, or any other value,
                // leaves size null, and requestAd will then not send until setSize is called.
                switch(a.getInt(R.styleable.View_unit_size, -1)) {
                    case 0:
                        this.size = XyAdSize.BANNER;
                        break;
                    case 1:
                        this.size = XyAdSize.NATIVE;
                        break;
                    case 2:
                        this.size = XyAdSize.NATIVE_2TO1;
                        break;
                    case 3:
                        this.size = XyAdSize.NATIVE_3TO2;
                        break;
                    case 4:
                        this.size = XyAdSize.NATIVE_16TO9;
                        break;
                    case 5:
                        this.size = XyAdSize.NATIVE_4TO3;
                        break;
                    case 6:
                        this.size = XyAdSize.NATIVE_1TO1;
                        break;
                    case 7:
                        this.size = XyAdSize.NATIVE_11TO4;
                }
            }

            // Recycling hands the array back to the system, so a must not be used after this.
            a.recycle();
        }

    }

    public View(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs);
    }

    public View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context, attrs);
    }

    /**
     * Only stores the limit. The limit is read through getMaxRetries.
     */
    public void autoRetry(int attempts) {
        this.retryLimit = attempts;
    }

    public void destroy() {
        // This is set first so that, if the view is still attached, onDetachedFromWindow finishes
        // destroying the WebView later.
        this.destroyed = true;
        WebView wv = this.webView;
        if (wv != null) {
            WebViewUtils.release(wv);
            // isAttachedToWindow needs API 19. On older versions the WebView is only released here
            // and is destroyed on detach.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (!this.isAttachedToWindow()) {
                    this.webView.destroy();
                    this.webView = null;
                }
            }
        }

        // Clearing all listeners stops any later callback from reaching the host after destroy.
        this.listeners.setListener((AdListener)null);
        this.listeners.setGlobalListener((PairListener)null);
        this.listeners.clearCustomListeners();
        VideoBridge ctrl = this.videoBridge;
        if (ctrl != null) {
            // The video listener is detached before the bridge is dropped, which also makes
            // getVideoController return null.
            ctrl.setVideoListener(null);
            this.videoBridge = null;
        }

        this.onCloseListener = null;
    }

    public CustomListener getCustomListener(String type) {
        return this.listeners.getCustomListener(type);
    }

    public PairListener getDefaultCustomListener() {
        return this.listeners.getGlobalListener();
    }

    public AdListener getListener() {
        return this.listeners.getListener();
    }

    public View.CloseListener getOnCloseListener() {
        return this.onCloseListener;
    }

    public XyAdSize getSize() {
        return this.size;
    }

    public String getUnitId() {
        return this.unitId;
    }

    public VideoBridge getVideoController() {
        return this.videoBridge;
    }

    public void impressionReport() {
        // Four conditions must all hold: a WebView exists, ready is set, shown is set, and no
        // impression has been sent yet.
        if (this.webView != null) {
            if (this.ready.get()) {
                if (this.shown.get()) {
                    if (this.impressionSent.compareAndSet(false, true)) {
                        this.impressionTime = System.currentTimeMillis();
                        Rect bounds = new Rect();
                        // The WebView counts as visible only if part of it is on screen, it and
                        // its ancestors are shown, and the window has focus.
                        boolean visible = this.webView.getGlobalVisibleRect(bounds) && this.webView.isShown() && this.hasWindowFocus();
                        HashMap<String, String> data = new HashMap<>();
                        // All values are strings. A WebView 320 pixels wide maps "{xy_sdk_width}"
                        // to "320".
                        data.put("{xy_sdk_width}", Integer.toString(this.webView.getWidth()));
                        data.put("{xy_sdk_height}", Integer.toString(this.webView.getHeight()));
                        data.put("{xy_sdk_left}", Integer.toString(bounds.left));
                        data.put("{xy_sdk_right}", Integer.toString(bounds.right));
                        data.put("{xy_sdk_top}", Integer.toString(bounds.top));
                        data.put("{xy_sdk_bottom}", Integer.toString(bounds.bottom));
                        data.put("{xy_sdk_visible}", Boolean.toString(visible));
                        // videoTracker must have been set through setAd before this call, or this
                        // line throws NullPointerException.
                        this.videoTracker.trackImpression(data);
                        this.listeners.notifyImpressionFinished();
                    }
                }
            }
        }
    }

    public boolean isAnimationEnabled() {
        return this.animationEnabled;
    }

    public boolean isCarouselModeEnabled() {
        return this.carouselMode;
    }

    public boolean isDestroyed() {
        return this.destroyed;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    /**
     * Same as load(unitId, true), so sizing happens before the request.
     */
    public void load(String unitId) {
        this.load(unitId, true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.webView != null) {
            if (this.destroyed) {
                this.webView.destroy();
                this.webView = null;
            }

        }
    }

    @Override
    protected void onVisibilityChanged(android.view.View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // A visibility of 0 is VISIBLE. A request is sent only if the window also has focus.
        if (visibility == 0) {
            if (this.hasWindowFocus()) {
                this.requestAd();
            }
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            // Every time focus returns, this calls requestAd, which does nothing once a request is
            // pending or an ad is loaded, and notifyClosed, which runs each time.
            this.requestAd();
            this.listeners.notifyClosed();
        }

    }

    public void pause() {
        WebViewUtils.pause(this.webView);
    }

    public void removeCustomListener(String type) {
        this.listeners.removeCustomListener(type);
    }

    public void render() {
        this.renderAd(false);
    }

    public void resume() {
        WebViewUtils.resume(this.webView);
    }

    public void setAnimationEnabled(boolean enabled) {
        this.animationEnabled = enabled;
    }

    public void setCarouselModeEnabled(boolean enabled) {
        this.carouselMode = enabled;
    }

    public void setCustomListener(String type, CustomListener listener) {
        this.listeners.putCustomListener(type, listener);
    }

    public void setDefaultCustomListener(PairListener l) {
        this.listeners.setGlobalListener(l);
    }

    @Override
    public void setLayerType(int layerType, Paint paint) {
        // The WebView gets the layer type first, then the container does.
        if (this.webView != null) {
            this.webView.setLayerType(layerType, paint);
        }
        super.setLayerType(layerType, paint);
    }

    public void setListener(AdListener listener) {
        this.listeners.setListener(listener);
    }

    public void setOnCloseListener(CloseListener listener) {
        this.onCloseListener = listener;
    }

    public void setSize(XyAdSize size) {
        this.size = size;
        // Clearing the flag makes the next applySize size the WebView again for the new size.
        this.sizeApplied.set(false);
    }

    public void show() {
        this.renderAd(true);
    }

    public void load(String unitId, boolean autoLoad) {
        // Only works while no unit id is set. An id from the XML unit_id attribute or from an
        // earlier call turns this into a no-op, even when the argument is null.
        if (this.unitId == null) {
            if (unitId == null) {
                throw new IllegalArgumentException("unitId can't be null");
            } else {
                this.unitId = unitId;
                this.autoLoad = autoLoad;
                this.requested = false;
                this.loaded = false;
                this.loadAttempts = 0;
                // The request is posted to the handler instead of being sent during this call.
                this.handler.post(new ViewTask(this));
            }
        }
    }

    // Sizes the web view once: 1x1 for sizes without an aspect ratio, otherwise
    // the missing side of a wrap_content dimension is derived from the ratio.
    private void applySize() {
        // compareAndSet sizes the WebView at most once per setSize, even if requestAd and renderAd
        // both call this.
        if (this.sizeApplied.compareAndSet(false, true)) {
            ViewGroup.LayoutParams params = this.getLayoutParams();
            ViewGroup.LayoutParams webParams = this.webView.getLayoutParams();
            // With no layout params, meaning no parent has assigned any yet, the size falls back
            // to NATIVE.
            if (params == null) {
                this.size = XyAdSize.NATIVE;
            }

            // A NaN ratio gives a 1x1 WebView. requestAd's check for a side greater than 1 then
            // ignores that size.
            if (Float.isNaN(this.size.getAspectRatio())) {
                webParams.width = 1;
                webParams.height = 1;
            } else {
                int dw;
                // A value of -2 is WRAP_CONTENT. When both sides wrap, the size's own pixel
                // dimensions are used.
                if (params.width == -2 && params.height == -2) {
                    webParams.width = this.size.getWidthInPixels();
                    webParams.height = this.size.getHeightInPixels();
                } else {
                    WindowManager wm = (WindowManager)this.getContext().getSystemService(Context.WINDOW_SERVICE);
                    DisplayMetrics sMetrics = new DisplayMetrics();
                    Display display = wm.getDefaultDisplay();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        // getRealMetrics, available from API 17, includes the system bars. Older
                        // versions fall back to getMetrics.
                        display.getRealMetrics(sMetrics);
                    } else {
                        display.getMetrics(sMetrics);
                    }

                    dw = sMetrics.widthPixels;
                    int sh = sMetrics.heightPixels;
                    // Width wraps, so it is taken from the height. A height of 500 with a ratio of
                    // 2.0 gives a width of 1000. A negative height, such as match_parent, uses the
                    // screen height instead.
                    if (params.width == -2) {
                        webParams.height = params.height;
                        if (webParams.height < 0) {
                            webParams.width = (int)((float)sh * this.size.getAspectRatio());
                        } else {
                            webParams.width = (int)((float)webParams.height * this.size.getAspectRatio());
                        }
                    } else if (params.height == -2) {
                        webParams.width = params.width;
                        if (webParams.width < 0) {
                            webParams.height = (int)((float)dw / this.size.getAspectRatio());
                        } else {
                            webParams.height = (int)((float)webParams.width / this.size.getAspectRatio());
                        }
                    } else {
                        // When neither side wraps, the parent's values are copied and the ratio is
                        // ignored.
                        webParams.width = params.width;
                        webParams.height = params.height;
                    }
                }
            }

            this.webView.setLayoutParams(webParams);
        }
    }

    private void requestAd() {
        if (!this.requested) {
            if (!this.loaded) {
                if (this.unitId != null && this.size != null && this.webView != null) {
                    // This is set before sending, so repeated focus or visibility events do not
                    // send a second request.
                    this.requested = true;
                    int width = this.size.getWidthInPixels();
                    int height = this.size.getHeightInPixels();
                    // A size with no ratio asks for NATIVE_2TO1 dimensions.
                    if (Float.isNaN(this.size.getAspectRatio())) {
                        width = XyAdSize.NATIVE_2TO1.getWidthInPixels();
                        height = XyAdSize.NATIVE_2TO1.getHeightInPixels();
                    }

                    // This covers only sizes with a ratio when autoLoad is set. renderAd sizes the
                    // WebView in the other cases.
                    if (!Float.isNaN(this.size.getAspectRatio()) && this.autoLoad) {
                        this.applySize();
                    }

                    // A WebView that has been laid out replaces the size's dimensions: at 1080x540
                    // the request asks for 1080x540. The 1x1 placeholder is skipped because each
                    // side must be greater than 1.
                    if (this.webView.getWidth() > 1 && this.webView.getHeight() > 1) {
                        width = this.webView.getWidth();
                        height = this.webView.getHeight();
                    }

                    AdRequester.request(this.unitId, width, height, this.sizeCallback);
                }

            }
        }
    }

    private void renderAd(boolean autoShow) {
        // Needs a loaded ad and a WebView that still exists. Otherwise the call is ignored.
        if (this.loaded) {
            if (this.webView != null) {
                // Clearing shown makes impressionReport wait until the flag is set again through
                // getLayoutDone.
                this.shown.set(false);
                // This is the exact opposite of requestAd's sizing condition, so each size and
                // autoLoad combination is sized in one of the two places.
                if (Float.isNaN(this.size.getAspectRatio()) || !this.autoLoad) {
                    this.applySize();
                }

                // show passes true and render passes false. The LoadRunnable runs on the handler's
                // thread.
                this.handler.post(new LoadRunnable(this, autoShow));
            }
        }
    }

    // Posts a new attempt after the ad's interval in seconds, if it has one.
    private void scheduleAutoRetry() {
        // The ad's interval is in seconds: 30 becomes 30000 ms. Zero or a negative value schedules
        // nothing.
        int time = this.videoTracker.getRefreshInterval() * 1000;
        if (time > 0) {
            // Setting requested keeps requestAd from sending because of focus or visibility events
            // while the reset is pending.
            this.requested = true;
            this.handler.postDelayed(new ResetRunnable(this), (long)time);
        }

    }

    private boolean trackEvent(String event, HashMap<String, String> data) {
        // Passes this view's listeners, unit id and current ad with the event, and returns
        // handleAction's result.
        return WebViewUtils.handleAction(this.getContext(), this.listeners, this.unitId, this.videoTracker, event, true, data);
    }

    // Accessors for the helpers in unnamed (former inner classes).
    public static void runPendingTask(View view) {
        // This goes through requestAd's usual guards, so it can still do nothing.
        view.requestAd();
    }

    public static long getLastTouchDownTime(View view) {
        // Returns lastLoadTime, the field that getLastTouchDownTime and setLastTouchDownTime
        // share.
        return view.lastLoadTime;
    }

    public static void setLastTouchDownTime(View view, long time) {
        view.lastLoadTime = time;
    }

    public static void setTouchDownX(View view, int x) {
        // Writes rawWidth, which getClickDownX returns.
        view.rawWidth = x;
    }

    public static void setTouchDownY(View view, int y) {
        // Writes rawHeight, which getClickDownY returns.
        view.rawHeight = y;
    }

    public static void setClickX(View view, int x) {
        // Writes displayWidth, which getClickUpX returns.
        view.displayWidth = x;
    }

    public static void setClickY(View view, int y) {
        // Writes displayHeight, which getClickUpY returns.
        view.displayHeight = y;
    }

    public static AtomicBoolean getClickedFlag(View view) {
        return view.renderReady;
    }

    public static VideoTracker getDownloadTarget(View view) {
        // Returns the current ad, the same value getAd returns.
        return view.videoTracker;
    }

    public static FullscreenVideoHelper getCustomViewHandler(View view) {
        return view.webViewHelper;
    }

    public static CloseListener getListener(View view) {
        // Returns the same listener as getOnCloseListener.
        return view.onCloseListener;
    }

    public WebView getWebView() {
        return this.webView;
    }

    public VideoTracker getAd() {
        return this.videoTracker;
    }

    public void setAd(VideoTracker ad) {
        // The ad is also handed to the video bridge, unless destroy has already dropped the
        // bridge.
        this.videoTracker = ad;
        if (this.videoBridge != null) {
            this.videoBridge.setTracker(ad);
        }
    }

    public XyAdSize getAdSize() {
        return this.size;
    }

    public CloseListener getCloseListener() {
        return this.onCloseListener;
    }

    public AdEventDispatcher getListeners() {
        return this.listeners;
    }

    public AtomicBoolean getPageFinished() {
        // Returns the ready flag that impressionReport requires.
        return this.ready;
    }

    public AtomicBoolean getLayoutDone() {
        // Returns the shown flag. renderAd clears it and impressionReport requires it.
        return this.shown;
    }

    public AtomicBoolean getClickEnabled() {
        return this.renderReady;
    }

    public AtomicBoolean getResumed() {
        // Returns the flag that makes the impression once-only. Clearing it allows a second
        // report.
        return this.impressionSent;
    }

    public long getStartTime() {
        return this.impressionTime;
    }

    public void setStartTime(long time) {
        this.impressionTime = time;
    }

    public int getClickDownX() {
        return this.rawWidth;
    }

    public int getClickDownY() {
        return this.rawHeight;
    }

    public int getClickUpX() {
        return this.displayWidth;
    }

    public int getClickUpY() {
        return this.displayHeight;
    }

    public boolean handleUrl(String url, Map<String, String> params) {
        // The params are copied into a new HashMap because trackEvent takes that type. A null map
        // throws NullPointerException.
        return this.trackEvent(url, new HashMap<>(params));
    }

    public boolean hasJsBridge() {
        // Returns the animationEnabled flag.
        return this.animationEnabled;
    }

    public TransitionHelper getJsBridge() {
        return this.transition;
    }

    public boolean shouldReportImpression() {
        return this.visibleCheck;
    }

    public void setCheckVisibility(boolean check) {
        this.visibleCheck = check;
    }

    public void setLoading(boolean loading) {
        // Writes the requested flag. Passing false lets requestAd send again.
        this.requested = loading;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public TrackerSet getTracker() {
        return this.trackers;
    }

    public AtomicInteger getRetryDelay() {
        return this.requestCounter;
    }

    public boolean isAutoReload() {
        return this.autoLoad;
    }

    public void reload(boolean autoShow) {
        this.renderAd(autoShow);
    }

    public int getRetryCount() {
        return this.loadAttempts;
    }

    public void setRetryCount(int count) {
        this.loadAttempts = count;
    }

    public int getMaxRetries() {
        return this.retryLimit;
    }

    public void startTimer() {
        // Schedules the delayed retry, so the ad must already be set.
        this.scheduleAutoRetry();
    }

    public boolean isPendingReset() {
        return this.carouselMode;
    }

    // A new attempt: clears the pending request so requestAd sends again, and counts it.
    public void loadAd() {
        this.requested = false;
        // Counts up from 0, which is where load sets it, and can be read through getRetryCount.
        this.loadAttempts++;
        this.requestAd();
    }

    // Receives events posted by the page's JavaScript.
    class JsBridge {
        /**
         * The private constructor means only the enclosing View creates this bridge.
         */
        private JsBridge() {
        }

        /**
         * The annotation makes the method callable from page scripts. Those calls arrive on the
         * WebView's JavaScript thread, not the UI thread.
         */
        @JavascriptInterface
        public void dispatch(String name, String data) {
            View.this.listeners.dispatchCustomEvent(name, data);
        }
    }

    /**
     * setOnCloseListener stores this callback. getOnCloseListener, getCloseListener and the static
     * getListener all return it.
     */
    public interface CloseListener {
        boolean onClose();
    }
}
