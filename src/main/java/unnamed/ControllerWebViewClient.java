/*
 * Web view client for ControllerActivity that reports rendering, load errors and clicks for the ad
 * unit. The first onPageFinished sets up the web view, records the start time, notifies rendering
 * and schedules VisibilityReportTask one second later. A navigation counts as a click only after
 * ControllerTouchListener sets the closing flag. The URL and a map of size, touch points and
 * elapsed time then go to ControllerActivity.invokeAction. Errors are reported only for the main
 * frame.
 */
package unnamed;

import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import com.xy.sdk.ControllerActivity;

import java.util.HashMap;

public class ControllerWebViewClient extends WebViewClient {

    public ControllerWebViewClient(ControllerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        super.onPageFinished(view, url);

        // compareAndSet lets the setup run only once even if onPageFinished fires several times.
        if(!ControllerActivity.getReady(activity).compareAndSet(false, true)){
            return;
        }

        if(ControllerActivity.getWebView(activity) != null){

            WebViewSetup.setup(ControllerActivity.getWebView(activity), ControllerActivity.getConfig(activity));

            // This start time feeds the reporting interval in shouldOverrideUrlLoading.
            ControllerActivity.setStartTime(activity,System.currentTimeMillis());

            ControllerActivity.getUnit(activity).notifyRendered();

            ControllerActivity.getWebView(activity).postDelayed(new VisibilityReportTask(this), 1000);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(
            WebView view, WebResourceRequest request, WebResourceError error) {

        super.onReceivedError(view, request, error);
        // Subresource failures are ignored; only main document errors reach the unit's listeners.
        if (!request.isForMainFrame()) {
            return;
        }
        ControllerActivity.getUnit(activity).notifyImpressionReceivedError(
                error.getErrorCode(),
                error.getDescription().toString()
        );
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceivedHttpError(
            WebView view, WebResourceRequest request, WebResourceResponse response) {

        super.onReceivedHttpError(view, request, response);
        if (!request.isForMainFrame()) {
            return;
        }
        ControllerActivity.getUnit(activity).notifyImpressionReceivedError(
                response.getStatusCode(),
                response.getReasonPhrase()
        );
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Reject pages with invalid SSL certificates
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // javascript: URLs skip the click logic and get default handling.
        if (url.toLowerCase().startsWith("javascript:")) {

            return super.shouldOverrideUrlLoading(view, url);
        }



        // Without the closing flag set by a quick tap, the navigation is left to the web view.
        if(ControllerActivity.getConfig(activity) != null && ControllerActivity.getClosing(activity).get()){

            long interval = 0;

            // If the page never finished loading, the start time is 0 and the interval is -1;
            // otherwise, e.g. start 5000 and now 7500, it is 2500 ms.
            if(ControllerActivity.getStartTime(activity) > 0){

                interval = System.currentTimeMillis() - ControllerActivity.getStartTime(activity);

            }else{
                interval = -1;
            }

            HashMap<String, String> map = new HashMap<String, String>();
            // The keys are brace-wrapped tokens paired with current values; the same map goes to
            // invokeAction and, on success, to trackClick.
            map.put("{xy_sdk_width}", Integer.toString(ControllerActivity.getWebView(activity).getWidth()));
            map.put("{xy_sdk_height}", Integer.toString(ControllerActivity.getWebView(activity).getHeight()));
            map.put("{xy_sdk_click_down_x}", Integer.toString(ControllerActivity.getStatusA(activity)));
            map.put("{xy_sdk_click_down_y}", Integer.toString(ControllerActivity.getStatusB(activity)));
            map.put("{xy_sdk_click_up_x}", Integer.toString(ControllerActivity.getStatusC(activity)));
            map.put("{xy_sdk_click_up_y}", Integer.toString(ControllerActivity.getStatusD(activity)));
            map.put("{xy_sdk_reporting_interval}", Long.toString(interval));

            // Returns true either way so the web view never loads the URL itself; tracking and the
            // click notification happen only on success.
            if(ControllerActivity.invokeAction(activity, url, map)){

                ControllerActivity.getConfig(activity).trackClick(map);
                ControllerActivity.getUnit(activity).notifyClicked();
                // Config types 6 and 9 keep the activity open after a click; every other type
                // finishes it.
                if(ControllerActivity.getConfig(activity).getType() != 6
                        && ControllerActivity.getConfig(activity).getType() != 9){
                    activity.finish();
                }

                return true;
            }else{
                return true;
            }
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);

        // On API 23 and up the WebResourceError overload reports instead, which avoids double
        // reports.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // reported by the WebResourceError overload on API 23+
            return;
        }

        ControllerActivity.getUnit(activity).notifyImpressionReceivedError(errorCode, description);
    }

    final ControllerActivity activity;
}
