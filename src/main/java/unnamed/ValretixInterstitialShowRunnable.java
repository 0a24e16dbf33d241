/*
 * Holds an interstitial and an activity so that showAd can be called later, on whatever thread
 * runs this runnable.
 */
package unnamed;

import android.app.Activity;

import com.valretix.platform.interstitial.ValretixInterstitial;

public class ValretixInterstitialShowRunnable implements Runnable{
    final ValretixInterstitial interstitial;
    final Activity activity;

    public ValretixInterstitialShowRunnable(ValretixInterstitial interstitial, Activity activity) {
        this.interstitial = interstitial;
        this.activity = activity;
    }

    @Override
    public void run() {
        interstitial.showAd(activity);
    }
}
