/*
 * Initialises the SDK with the given app key and splits the block id string into placement and
 * advertise ids. It then creates and loads an interstitial ad whose callbacks reach a
 * QysInterstitialListener bound to this task.
 */
package unnamed;

import android.app.Activity;

import com.valretix.room_qys.platfom.interstitial.QYSInterstitial;
import com.valretix.room_qys.platfom.thirdparty.QYSController;
import com.quys.libs.open.QYInterstitialAd;

public class QysInterstitialLoadTask implements Runnable {
    final QYSInterstitial interstitial;
    final Activity activity;
    final String appKey;
    final String blockIds;

    public QysInterstitialLoadTask(QYSInterstitial interstitial, Activity activity, String appKey, String blockIds) {
        this.interstitial = interstitial;
        this.activity = activity;
        this.appKey = appKey;
        this.blockIds = blockIds;
    }

    @Override
    public void run() {
        QYSController.getInstance().init(activity, appKey);

        // blockIds needs at least one comma; "p,a" gives placement "p" and advertise id "a", and
        // any extra parts are ignored.
        String[] parts = blockIds.split(",");
        String placementID = parts[0];
        String advertiseID = parts[1];
        interstitial.ad = new QYInterstitialAd(
                activity,
                placementID,
                advertiseID,
                new QysInterstitialListener(this));
        interstitial.ad.loadAd();
    }
}
