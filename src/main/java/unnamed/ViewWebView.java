package unnamed;

import android.content.Context;
import android.webkit.WebView;

/**
 * The web view inside an XY view (com.xy.sdk.View), which it belongs to.
 */
public class ViewWebView extends WebView {
    /**
     * The owning XY view, set once at construction and never replaced.
     */
    final com.xy.sdk.View adView;

    public ViewWebView(com.xy.sdk.View adView, Context context) {
        super(context);
        this.adView = adView;
    }
}
