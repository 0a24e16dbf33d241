/*
 * Initializes the QY controller for the app id, then builds a reward video ad for the QYSVideo and
 * starts loading it, with results delivered to a QYSVideoAdListener tied to this task.
 */
package unnamed;

import android.app.Activity;

import com.valretix.room_qys.platfom.thirdparty.QYSController;
import com.valretix.room_qys.platfom.video.QYSVideo;
import com.quys.libs.open.QYRewardVideoAd;

public class QYSVideoLoadTask implements Runnable {

    final QYSVideo video;
    final Activity activity;
    final String appId;
    final String slotIds;

    public QYSVideoLoadTask(QYSVideo video, Activity activity, String appId, String slotIds){
        this.video = video;
        this.activity = activity;
        this.appId = appId;
        this.slotIds = slotIds;
    }

    @Override
    public void run() {
        QYSController.getInstance().init(activity,appId);
        // For "a,b" the ad gets "a" and "b", and further parts are ignored; a string without a
        // comma throws ArrayIndexOutOfBoundsException on arrays[1].
        String[] arrays = slotIds.split(",");
        video.ad = new QYRewardVideoAd(activity, arrays[0], arrays[1], new QYSVideoAdListener(this));
        video.ad.loadAd();
    }
}
