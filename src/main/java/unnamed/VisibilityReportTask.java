package unnamed;

import android.graphics.Rect;

import com.xy.sdk.ControllerActivity;

import java.util.HashMap;

/**
 * Posted one second after the ad page first finishes. It measures the web view's on-screen
 * rectangle and checks whether it is shown and its window focused. It sends these, with the view
 * size, through the config's trackImpression and then notifies the unit that the impression
 * finished. It does nothing once the web view is gone.
 */
class VisibilityReportTask implements Runnable {

    final ControllerWebViewClient client;

    VisibilityReportTask(ControllerWebViewClient client) {
        this.client = client;
    }

    @Override
    public void run() {

        if(ControllerActivity.getWebView(client.activity) != null){

            Rect r = new Rect();
            // Visible only when the view has a visible area, is shown and its window has focus; r
            // holds the visible area's screen coordinates.
            boolean visible = ControllerActivity.getWebView(client.activity).getGlobalVisibleRect(r) && ControllerActivity.getWebView(client.activity).isShown() && client.activity.hasWindowFocus();
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("{xy_sdk_width}", Integer.toString(ControllerActivity.getWebView(client.activity).getWidth()));
            map.put("{xy_sdk_height}", Integer.toString(ControllerActivity.getWebView(client.activity).getHeight()));
            map.put("{xy_sdk_left}", Integer.toString(r.left));
            map.put("{xy_sdk_right}", Integer.toString(r.right));
            map.put("{xy_sdk_top}", Integer.toString(r.top));
            map.put("{xy_sdk_bottom}", Integer.toString(r.bottom));
            map.put("{xy_sdk_visible}", Boolean.toString(visible));
            ControllerActivity.getConfig(client.activity).trackImpression(map);
            ControllerActivity.getUnit(client.activity).notifyImpressionFinished();
        }
    }

}
