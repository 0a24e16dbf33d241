/*
 * Broadcast receiver for a SplashAdView. It clears isDIYBrowser and, if the countdown has already
 * finished, tells the splash listener the ad is dismissed.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valretix.adx.SplashAdView;

public class SplashBrowserReceiver extends BroadcastReceiver
{
    final SplashAdView view;

    public SplashBrowserReceiver(SplashAdView view)
    {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        view.isDIYBrowser = false;
        // Covers the case the timer skipped, since onFinish does not dismiss while isDIYBrowser is
        // set.
        if (view.isFinish && view.mSplashAdListener != null)
            view.mSplashAdListener.onAdsDismissed(null, 0);
    }
}
