/*
 * Runnable that creates the shared VideoAd on its first run, wired to the video's SDK and
 * landing-page listeners, and asks it to load a video on every run.
 */
package unnamed;

import android.app.Activity;

import com.valretix.room_uniplay.platform.video.UniplayVideo;
import com.uniplay.adsdk.VideoAd;

/**
 * 加载视频的任务
 *
 */
public class VideoLoadTask implements Runnable {

    public VideoLoadTask(UniplayVideo video_, Activity activity_, String appId_) {
        video = video_;
        activity = activity_;
        appId = appId_;
    }

    @Override
    public void run() {

            // Later runs reuse the existing instance, so their activity and appId go unused.
            if(video.mVideoAd == null){
                video.mVideoAd = VideoAd.getInstance().init(activity, appId, video.mUniplayVideoListener);
                video.mVideoAd.setOnLPGClickListener(video.mUniplayLPGListener);
            }
            video.mVideoAd.loadVideoAd();

    }
    final UniplayVideo video;
    final Activity activity;
    final String appId;
}
