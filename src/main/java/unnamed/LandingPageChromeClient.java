/*
 * Chrome client for LandingPageActivity's web view. It finishes the activity when the page closes
 * its window and hands fullscreen custom views to the activity's helper.
 */
package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.xy.sdk.LandingPageActivity;

public class LandingPageChromeClient extends WebChromeClient {


    public LandingPageChromeClient(LandingPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCloseWindow(WebView window) {
        activity.finish();
    }

    @Override
    public void onHideCustomView() {

        LandingPageActivity.getHelper(activity).hideCustomView();
        // The helper hides the custom view before the base class is told.
        super.onHideCustomView();
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {

        // The helper shows the view first, then the base class is called.
        LandingPageActivity.getHelper(activity).showCustomView(view, callback);
        super.onShowCustomView(view, callback);
    }

    final LandingPageActivity activity;

}
