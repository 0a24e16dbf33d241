/*
 * Shows the SigMob reward video through the SDK's shared instance when that instance reports the
 * video's block id as ready, and reports event 14 after the show call. Otherwise status becomes 4
 * and the listener, if set, hears onPlayFailed and then onUnlockPlatform(2).
 */
package unnamed;

import android.app.Activity;

import com.valretix.room_sigmob.platform.video.SigMobVideo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;

public class SigMobVideoShowTask implements Runnable {

    final SigMobVideo video;

    final Activity activity;

    public SigMobVideoShowTask(SigMobVideo video, Activity activity) {
        this.video = video;
        this.activity = activity;
    }

    @Override
    public void run() {
        WindRewardedVideoAd windRewardedVideoAd = WindRewardedVideoAd.sharedInstance();
        // Readiness is checked on the video's mBlockId, while the show call uses its
        // rewardAdRequest.
        if (windRewardedVideoAd.isReady(video.mBlockId)) {

            windRewardedVideoAd.show(activity, video.rewardAdRequest);
            video.reportEvent("14");

        } else {

            video.mStatusCode = 4;
            if (video.mVideoEventListener != null) {
                video.mVideoEventListener.onPlayFailed(video.mOurBlockId);
                video.mVideoEventListener.onUnlockPlatform(2);
            }
        }
    }
}
