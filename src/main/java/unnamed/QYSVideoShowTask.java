/*
 * Reports event 14 and then shows the reward video created by the load task, so video.ad must
 * already be set when this runs.
 */
package unnamed;

import com.valretix.room_qys.platfom.video.QYSVideo;

public class QYSVideoShowTask implements Runnable {

    final QYSVideo video;

    public QYSVideoShowTask(QYSVideo video){
        this.video = video;
    }

    @Override
    public void run() {
        video.reportEvent("14");
        video.ad.showAd();
    }
}
