/*
 * Turns rewarded video SDK callbacks into state changes, report events and listener calls on the
 * video object it wraps. Most callbacks log first and then may set the video's status code: 2 on
 * load success, 3 on show, and 4 on load or show failure. Some also report an event code, and then
 * the video's event listener is notified if one is set. The close, click, complete and end card
 * callbacks leave the status code unchanged.
 */
package unnamed;

import com.mintegral.msdk.out.RewardVideoListener;
import com.valretix.ValretixAdsError;
import com.valretix.common.utils.LogUtil;
import com.valretix.room_mobvista.platform.video.MintegralVideo;

public class MintegralVideoListener implements RewardVideoListener {
    final MintegralVideo video;

    public MintegralVideoListener(MintegralVideo video) {
        this.video = video;
    }

    /**
     * Ignored; only onVideoLoadSuccess marks the video as loaded.
     */
    public void onLoadSuccess(String placementId) {
    }

    public void onVideoLoadSuccess(String placementId) {
        LogUtil.d(MintegralVideo.TAG, "onVideoLoadSuccess");

        video.mStatusCode = 2;
        video.reportEvent("04");
        if (video.mVideoEventListener != null) {
            video.mVideoEventListener.onAdLoaded(video.mOurBlockId);
        }
    }

    @Override
    public void onVideoLoadFail(String message) {
        LogUtil.d(MintegralVideo.TAG, "onVideoLoadFail:" + message);
        // No event code is reported for a load failure, unlike load success.
        video.mStatusCode = 4;

        if (video.mVideoEventListener != null) {
            video.mVideoEventListener.onAdLoadFailed(video.mOurBlockId, ValretixAdsError.INTERNAL_ERROR, message);
        }
    }

    @Override
    public void onAdShow() {
        LogUtil.d(MintegralVideo.TAG, "onAdShow");
        video.mStatusCode = 3;
        video.reportEvent("05");
        if (video.mVideoEventListener != null) {
            video.mVideoEventListener.onVideoStarted(video.mOurBlockId, "Mobvista");
            // onUnlockPlatform gets 1 when showing starts and 2 from onShowFail, and it is only
            // called when an event listener is set.
            video.mVideoEventListener.onUnlockPlatform(1);
        }
    }

    @Override
    public void onAdClose(boolean isCompleteView, String RewardInfo, float RewardAmount) {
        LogUtil.d(MintegralVideo.TAG, "onAdClose: " + isCompleteView);
        // Event 07 is reported on every close, and 08 is added only when isCompleteView is true;
        // the reward info and amount are not used.
        video.reportEvent("07");
        if (isCompleteView) {
            video.reportEvent("08");
        }
        if (video.mVideoEventListener != null) {
            video.mVideoEventListener.onVideoFinished(video.mOurBlockId, isCompleteView);
        }
    }

    @Override
    public void onShowFail(String message) {
        LogUtil.d(MintegralVideo.TAG, "onShowFail: " + message);
        video.mStatusCode = 4;
        if (video.mVideoEventListener != null) {
            video.mVideoEventListener.onPlayFailed(video.mOurBlockId);
            video.mVideoEventListener.onUnlockPlatform(2);
        }
    }

    public void onVideoAdClicked(String placementId) {
        LogUtil.d(MintegralVideo.TAG, "onVideoAdClicked: " + placementId);

        video.reportEvent("06");
        if (video.mVideoEventListener != null) {
            video.mVideoEventListener.onVideoClicked(video.mOurBlockId);
        }
    }

    public void onVideoComplete(String placementId) {
        LogUtil.d(MintegralVideo.TAG, "onVideoComplete: " + placementId);
    }

    public void onEndcardShow(String placementId) {
        LogUtil.d(MintegralVideo.TAG, "onEndcardShow: " + placementId);
    }
}
