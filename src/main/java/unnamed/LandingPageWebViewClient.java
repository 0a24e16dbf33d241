/*
 * Web view client for LandingPageActivity. When animations are on, each page start clears the
 * ready flag and captures a snapshot. The first finish after that start plays the transition over
 * the web view. shouldOverrideUrlLoading enables the transition only for a new URL and sends
 * non-web schemes to other apps with ACTION_VIEW.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.xy.sdk.LandingPageActivity;

public class LandingPageWebViewClient extends WebViewClient {


    public LandingPageWebViewClient(LandingPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        super.onPageFinished(view, url);

        // Runs on every finish, before the ready check, so the menu is rebuilt for each loaded
        // page.
        activity.invalidateOptionsMenu();

        // Only the first finish since the last onPageStarted plays the transition.
        if(!LandingPageActivity.getReady(activity).compareAndSet(false, true)){
            return;
        }

        if (LandingPageActivity.getAnimationEnabled() && LandingPageActivity.getWebView(activity) != null) {

            // The transition is disabled when the navigation went to the same URL, so nothing is
            // shown.
            if(!LandingPageActivity.getTransition(activity).isEnabled()) {
                return;
            }

            LandingPageActivity.getTransition(activity).show(LandingPageActivity.getWebView(activity), activity);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

        super.onPageStarted(view, url, favicon);

        // Clearing the flag here re-arms the compareAndSet in onPageFinished for this load.
        LandingPageActivity.getReady(activity).set(false);

        if (LandingPageActivity.getAnimationEnabled() && LandingPageActivity.getWebView(activity) != null) {

            if(!LandingPageActivity.getTransition(activity).isEnabled()) {
                return;
            }

            LandingPageActivity.getTransition(activity).captureSnapshot(LandingPageActivity.getWebView(activity), activity);
        }
    }    

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

        // reject pages with invalid ssl certificates
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        if(LandingPageActivity.getAnimationEnabled()){

            // A different URL enables the transition and becomes the stored page URL; loading the
            // same URL again disables it, skipping the snapshot and transition.
            if(!url.equals(LandingPageActivity.getPageUrl(activity))) {
                
                LandingPageActivity.getTransition(activity).setEnabled(true);
                LandingPageActivity.setPageUrl(activity,url);

            } else {
                
                LandingPageActivity.getTransition(activity).setEnabled(false);

            }

        }

        // Schemes other than http, https and javascript, e.g. tel:, go to ACTION_VIEW. The method
        // returns true so the web view never loads them, even if no app can handle them.
        if(!url.toLowerCase().startsWith("http://")
                && !url.toLowerCase().startsWith("https://")
                && !url.toLowerCase().startsWith("javascript:")){
            try{

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);

                // The landing page is finished only when the web view gives no hit test result.
                if(LandingPageActivity.getWebView(activity).getHitTestResult() == null){
                    activity.finish();
                }
                
            }catch (ActivityNotFoundException e){
                // A missing handler is only logged; the navigation is still swallowed.
                Logger.w("LandingPageActivity.shouldOverrideUrlLoading", e);
            }

            return true;
        }
        
        return super.shouldOverrideUrlLoading(view, url);

    }


    final LandingPageActivity activity;
}
