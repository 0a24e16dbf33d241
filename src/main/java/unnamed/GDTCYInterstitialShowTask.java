/*
 * Runnable that shows the captured interstitial in the captured activity by calling showAd when
 * run.
 */
package unnamed;

import android.app.Activity;

import com.valretix.room_gdt.platform.interstitial.GDT_CYInterstitial;

public class GDTCYInterstitialShowTask implements Runnable {
    final GDT_CYInterstitial interstitial;
    final Activity activity;

    public GDTCYInterstitialShowTask(GDT_CYInterstitial interstitial, Activity activity) {
        this.interstitial = interstitial;
        this.activity = activity;
    }

    @Override
    public void run() {
        interstitial.showAd(activity);
    }
}
