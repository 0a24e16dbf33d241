/*
 * Lets the listener of a com.xy.sdk.View answer a page's request to close its window. Full-screen
 * custom views are forwarded to the view's custom-view handler.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.xy.sdk.View;

public class SdkChromeClient extends WebChromeClient {
    final com.xy.sdk.View view;

    public SdkChromeClient(com.xy.sdk.View _view) {
        view = _view;
    }

    @Override
    public void onCloseWindow(WebView window) {
        // A listener returning true from onClose leaves the view as it is; with no listener, or
        // false, the view is hidden with GONE.
        if(com.xy.sdk.View.getListener(view) != null && com.xy.sdk.View.getListener(view).onClose()) {
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHideCustomView() {
        // In both custom-view callbacks the handler acts before the superclass call.
        com.xy.sdk.View.getCustomViewHandler(view).hideCustomView();
        super.onHideCustomView();
    }

    @Override
    public void onShowCustomView(android.view.View _view, CustomViewCallback callback) {
        com.xy.sdk.View.getCustomViewHandler(view).showCustomView(_view, callback);
        super.onShowCustomView(_view, callback);
    }
}
