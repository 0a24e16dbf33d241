/*
 * Runnable that shows the captured interstitial in the captured activity by calling showAd when
 * run.
 */
package unnamed;

import android.app.Activity;

import com.valretix.room_gdt.platform.interstitial.GDT2Interstitial;

public class GDT2InterstitialShowTask implements Runnable {
    final GDT2Interstitial interstitial;
    final Activity activity;

    public GDT2InterstitialShowTask(GDT2Interstitial interstitial, Activity activity) {
        this.interstitial = interstitial;
        this.activity = activity;
    }

    @Override
    public void run() {
        interstitial.showAd(activity);
    }
}
