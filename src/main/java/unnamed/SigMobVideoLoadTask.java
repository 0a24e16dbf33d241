/*
 * Defers a SigMob reward video load by calling realLoadAd on the video with the activity, app id,
 * app key and block id captured at construction, so the load runs wherever this Runnable is
 * posted.
 */
package unnamed;

import android.app.Activity;

import com.valretix.room_sigmob.platform.video.SigMobVideo;

public class SigMobVideoLoadTask implements Runnable {

    final SigMobVideo video;

    final Activity activity;

    final String appId;

    final String appKey;

    final String blockId;

    public SigMobVideoLoadTask(SigMobVideo video, Activity activity,
                               String appId, String appKey, String blockId) {
        this.video = video;
        this.activity = activity;
        this.appId = appId;
        this.appKey = appKey;
        this.blockId = blockId;
    }

    @Override
    public void run() {
        video.realLoadAd(activity, appId, appKey, blockId);
    }
}
