/*
 * Reports event 14, shows the loaded interstitial and then sets its status code to 3; the ad must
 * already have been set by the load task.
 */
package unnamed;

import com.valretix.room_qys.platfom.interstitial.QYSInterstitial;

public class QysInterstitialShowTask implements Runnable {
    final QYSInterstitial interstitial;

    public QysInterstitialShowTask(QYSInterstitial interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public void run() {
        this.interstitial.reportEvent("14");
        this.interstitial.ad.showAd();
        this.interstitial.statusCode = 3;
    }
}
