/*
 * Runnable that shows the interstitial by calling show on its mInterstitialAD field with the
 * captured activity.
 */
package unnamed;

import android.app.Activity;

import com.valretix.room_gdt.platform.interstitial.GDTInterstitial;

public class GDTInterstitialShowTask implements Runnable {
    final GDTInterstitial interstitial;
    final Activity activity;

    public GDTInterstitialShowTask(GDTInterstitial interstitial, Activity activity) {
        this.interstitial = interstitial;
        this.activity = activity;
    }

    @Override
    public void run() {
        interstitial.mInterstitialAD.show(activity);
    }
}
