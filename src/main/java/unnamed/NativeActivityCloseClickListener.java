/*
 * Close click handler for the interstitial native activity. It acts only while the web view exists
 * and is INVISIBLE: it notifies the close if isAdClosed is set and otherwise finishes the
 * activity.
 */
package unnamed;

import android.view.View;

import com.valretix.platform.interstitialnative.InterstitialNativeActivity;

public class NativeActivityCloseClickListener implements View.OnClickListener{
    final InterstitialNativeActivity activity;

    public NativeActivityCloseClickListener(InterstitialNativeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A visible or gone web view, or no web view at all, makes the click do nothing.
        if (activity.mWebView != null && activity.mWebView.getVisibility() == View.INVISIBLE){
            if (activity.isAdClosed) {
                activity.notifyAdClosed();
            } else {
                activity.finish();
            }
        }
    }
}
