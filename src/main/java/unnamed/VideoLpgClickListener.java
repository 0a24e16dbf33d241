/*
 * Handles a click on the video's landing page by reporting an event and forwarding it as a video
 * click for the current block to the video's event listener, if one is set.
 */
package unnamed;

import com.valretix.common.utils.LogUtil;
import com.valretix.room_uniplay.platform.video.UniplayVideo;
import com.uniplay.adsdk.imp.OnVideoLPGListener;

/**
 * 视频落地页点击
 *
 */
public class VideoLpgClickListener implements OnVideoLPGListener {
    public VideoLpgClickListener(UniplayVideo video_) {
        video = video_;
    }

    @Override
    public void onVideoLPGClickListener() {
        LogUtil.i("ValretixAds_UniplayVideo", "onVideoLPGClickListener");
        video.reportEvent("06");
        if(video.mVideoEventListener != null){
            video.mVideoEventListener.onVideoClicked(video.mOurBlockId);
        }
    }
    final UniplayVideo video;
}
