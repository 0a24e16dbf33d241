/*
 * Runnable that loads a video ad when run, passing the activity and placement id it captured at
 * construction to the video's loadAd.
 */
package unnamed;

import android.app.Activity;

import com.valretix.room_baidu.platform.video.BaiduVideo;

public class BaiduVideoLoadTask implements Runnable {
    final BaiduVideo video;
    final Activity activity;
    final String placementId;

    public BaiduVideoLoadTask(BaiduVideo video, Activity activity, String placementId) {
        this.video = video;
        this.activity = activity;
        this.placementId = placementId;
    }

    @Override
    public void run() {
        video.loadAd(activity, placementId);
    }
}
