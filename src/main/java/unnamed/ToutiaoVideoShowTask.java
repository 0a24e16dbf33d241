/*
 * Runnable that shows the stored full-screen video ad on the given Activity. It attaches a new
 * FullScreenVideoListener built from the interstitial's mOurBlockId and this task's code id, calls
 * showFullScreenVideoAd, and then reports "14".
 */
package unnamed;

import android.app.Activity;

import com.valretix.room_toutiao.platform.interstitial.ToutiaoVideoInterstitial;

public class ToutiaoVideoShowTask implements Runnable {

    final String codeId;
    final ToutiaoVideoInterstitial interstitial;
    final Activity activity;

    public ToutiaoVideoShowTask(ToutiaoVideoInterstitial interstitial,
                                String codeId, Activity activity) {
        this.interstitial = interstitial;
        this.codeId = codeId;
        this.activity = activity;
    }

    @Override
    public void run() {
        // A fresh listener is attached on each run, before the show call. mTTFullScreenVideoAd
        // must already be set by the load callback, since it is used here without a null check.
        interstitial.mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(
                interstitial.new FullScreenVideoListener(interstitial.mOurBlockId, codeId));
        interstitial.mTTFullScreenVideoAd.showFullScreenVideoAd(activity);

        interstitial.reportEvent("14");
    }
}
