/*
 * Shows the Kuaishou rewarded video held by the adapter, but only when an ad object exists and the
 * adapter's status is 2. In that case it attaches a fresh reward listener, chooses landscape play
 * if the activity is in landscape right now, shows the ad and reports event 14. Otherwise it sets
 * status 4 and, if an event listener is set, reports a play failure for the block and unlocks
 * platform 2.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Configuration;

import com.kwad.sdk.video.VideoPlayConfig;
import com.valretix.common.utils.LogUtil;
import com.valretix.room_kuaishou.platform.video.KuaiShouVideoV2;

/**
 * Plays the loaded Kuaishou rewarded video in the activity's orientation, or reports a play failure
 * when none is ready.
 */
public class ShowTask implements Runnable {

    final KuaiShouVideoV2 video;
    final Activity activity;

    public ShowTask(KuaiShouVideoV2 video, Activity activity) {
        this.video = video;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (video.curVideo != null && video.mStatusCode == 2) {
            video.curVideo.setRewardAdInteractionListener(video.new RewardInteractionListener(null));
            // The orientation is read when the ad is shown, so a rotation after loading is
            // honoured.
            boolean landscape = activity.getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE;
            video.curVideo.showRewardVideoAd(activity, new VideoPlayConfig.Builder().showLandscape(landscape).build());
            video.reportEvent("14");
        } else {
            LogUtil.w("ValretixAds_KuaiShouVideo", "show() but no ad is ready.");
            video.mStatusCode = 4;
            if (video.mVideoEventListener != null) {
                video.mVideoEventListener.onPlayFailed(video.mOurBlockId);
                video.mVideoEventListener.onUnlockPlatform(2);
            }
        }
    }
}
