package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.xy.sdk.AdTargetMap;
import com.xy.sdk.DeepLinkMapA;
import com.xy.sdk.DeepLinkMapC;
import com.xy.sdk.LandingPageActivity;
import com.xy.sdk.UnitIdMap;

import java.util.HashMap;

/**
 * Web view setup shared by the XY view and activities, and what a click in an ad does: open the
 * ad's deeplink if an app takes it, else open a web target in LandingPageActivity, else hand the
 * link to the system.
 */
public final class WebViewUtils {
    private static final String TAG = "WebViewUtils";

    /** The name the ad page reaches the SDK's bridge by (window.XYSDK.dispatch(name, data)). */
    public static final String JS_INTERFACE_NAME = "XYSDK";

    /**
     * A transparent background lets the host layout show through wherever the ad page draws
     * nothing.
     */
    public static void setup(WebView webView) {
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void configureSettings(WebSettings settings) {
        // Autoplay without a tap is allowed so video ads can start by themselves. With multiple
        // windows off, new-window links load in this same view.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setSupportMultipleWindows(false);
    }

    /**
     * Blanking the page stops scripts and media that are still running. The view is not destroyed
     * here and stays usable.
     */
    public static void release(WebView webView) {
        webView.stopLoading();
        webView.loadUrl("about:blank");
    }

    /**
     * Tolerates null so callers can pass a view that was never created.
     */
    public static void pause(WebView webView) {
        if (webView != null) {
            webView.onPause();
        }
    }

    public static void resume(WebView webView) {
        if (webView != null) {
            webView.onResume();
        }
    }

    /**
     * Acts on a click in an ad and reports true when it was taken. The click macros are filled
     * into the link; an ad view (overlay true) reports the landing page as opened over the app.
     */
    public static boolean handleAction(Context context, AdEventDispatcher dispatcher, String unitId,
                                       VideoTracker ad, String url, boolean overlay, HashMap<String, String> params) {
        Logger.i(TAG, "click", new UnitIdMap(unitId));
        // Only the click link gets the macros; the deeplink is used exactly as the ad gives it.
        Uri uri = Uri.parse(VideoTracker.fillMacros(url, params));
        // If no installed app takes the deeplink, the click falls through to the click link below.
        if (!ad.getDeeplinkUrl().isEmpty()) {
            try {
                start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getDeeplinkUrl())));
                Logger.i(TAG, "deeplink opened", new DeepLinkMapA(uri, ad));
                dispatcher.notifyLeftApplication();
                return true;
            } catch (ActivityNotFoundException e) {
                Logger.w(TAG, "deeplink failed", new DeepLinkMapC(uri, ad));
            }
        }
        // A missing scheme counts as empty, so relative or malformed links go to the system intent
        // below.
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        // Web links stay in the app. Only an overlay (ad view) reports opened; other callers get
        // no notification here.
        if (scheme.equals("http") || scheme.equals("https")) {
            start(context, new Intent(context, LandingPageActivity.class).setData(uri)
                    .putExtra("data", ad.getJson().toString()));
            if (overlay) {
                dispatcher.notifyOpened();
            }
            return true;
        }
        // Any other scheme goes to whatever app claims it. This catch is the only path that
        // returns false.
        try {
            start(context, new Intent(Intent.ACTION_VIEW, uri));
            dispatcher.notifyLeftApplication();
            return true;
        } catch (ActivityNotFoundException e) {
            Logger.w(TAG, e, new AdTargetMap(ad));
            return false;
        }
    }

    /**
     * A non-Activity context has no task to start into, so Android requires
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
