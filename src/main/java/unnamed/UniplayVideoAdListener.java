/*
 * Maps video SDK callbacks onto the UniplayVideo state: it sets statusCode on ready, start and
 * failure, reports events, and forwards each to the video's event listener when one is set. A
 * reward flag set on completion is read and cleared on close, so each playback reports its own
 * reward.
 */
package unnamed;

import com.valretix.ValretixAdsError;
import com.valretix.common.utils.LogUtil;
import com.valretix.room_uniplay.platform.video.UniplayVideo;
import com.uniplay.adsdk.VideoAdListener;

/**
 * 视频事件回调
 *
 */
public class UniplayVideoAdListener implements VideoAdListener {

    public UniplayVideoAdListener(UniplayVideo video_) {
        video = video_;
    }


    @Override
    public void onVideoAdReady() {
        LogUtil.i("ValretixAds_UniplayVideo", "onVideoAdReady");
        // VideoPlayTask plays only when statusCode is 2, so this assignment is what allows
        // playback.
        video.statusCode = 2;
        video.reportEvent("04");
        if (video.mVideoEventListener != null) {
            video.mVideoEventListener.onAdLoaded(video.mOurBlockId);
        }
    }

    @Override
    public void onVideoAdStart() {
        LogUtil.i("ValretixAds_UniplayVideo", "onVideoAdStart");
        video.statusCode = 3;
        video.reportEvent("05");
        if (video.mVideoEventListener != null) {
            video.mVideoEventListener.onVideoStarted(video.mOurBlockId, "Uniplay");
            // onUnlockPlatform gets 1 on start; VideoPlayTask passes 2 when play fails.
            video.mVideoEventListener.onUnlockPlatform(1);
        }
    }

    @Override
    public void onVideoAdFailed(String errorMessage) {
        LogUtil.w("ValretixAds_UniplayVideo", "onVideoAdFailed: " + errorMessage);
        video.statusCode = 4;
        if (video.mVideoEventListener != null) {
            video.mVideoEventListener.onAdLoadFailed(video.mOurBlockId,
                    ValretixAdsError.INTERNAL_ERROR, errorMessage);
        }
    }

    @Override
    public void onVideoAdComplete() {
        LogUtil.i("ValretixAds_UniplayVideo", "onVideoAdComplete");
        video.isReward = true;
        video.reportEvent("07");

    }

    @Override
    public void onVideoAdClose() {
        LogUtil.i("ValretixAds_UniplayVideo", "onVideoAdClose");
        if (video.isReward){
            video.reportEvent("08");
        }
        if(video.mVideoEventListener != null){
            video.mVideoEventListener.onVideoFinished(video.mOurBlockId,video.isReward);
        }
        // Reset after forwarding so that a later playback closed before completing reports no
        // reward.
        video.isReward = false;
    }

    @Override
    public void onVideoAdProgress(int cout, int total) {

    }
    final UniplayVideo video;
}
