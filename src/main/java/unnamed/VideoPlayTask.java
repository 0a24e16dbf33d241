/*
 * Runnable that plays the loaded video only when the VideoAd exists and statusCode is 2, which
 * onVideoAdReady sets; otherwise it sets status 4 and reports a play failure and unlock code 2.
 */
package unnamed;

import com.valretix.room_uniplay.platform.video.UniplayVideo;

/**
 *
 * 播放视频
 */
public class VideoPlayTask implements Runnable {

    public VideoPlayTask(UniplayVideo video_) {
        video = video_;
    }

    @Override
    public void run() {
        if(video.mVideoAd != null && video.statusCode == 2){
            video.mVideoAd.playVideoAd();
            video.reportEvent("14");
        }else{
            video.statusCode = 4;
            if(video.mVideoEventListener != null) {
                video.mVideoEventListener.onPlayFailed(video.mOurBlockId);
                video.mVideoEventListener.onUnlockPlatform(2);
            }
        }


    }
    final UniplayVideo video;
}
