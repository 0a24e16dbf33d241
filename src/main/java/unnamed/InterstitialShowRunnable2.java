package unnamed;

import android.app.Activity;

import com.valretix.platform.interstitial.ValretixInterstitial;

/**
 * Wraps a showAd call for the given activity so it can be posted and run later.
 */
public class InterstitialShowRunnable2 implements Runnable{
    final ValretixInterstitial interstitial;
    final Activity activity;

    public InterstitialShowRunnable2(ValretixInterstitial interstitial, Activity activity) {
        this.interstitial = interstitial;
        this.activity = activity;
    }

    @Override
    public void run() {
        interstitial.showAd(activity);
    }
}
