/*
 * Plays the loaded rewarded video in the given activity and reports event "14". If the reward ad
 * object is null even though the status said ready, it sets status code 4 and, when a listener is
 * set, reports a play failure and calls onUnlockPlatform(2).
 */
package unnamed;

import android.app.Activity;

import com.valretix.common.utils.LogUtil;
import com.valretix.room_toutiao.platform.video.ToutiaoVideo;

public class VideoShowRunnable implements Runnable {

    final ToutiaoVideo video;
    final Activity activity;

    public VideoShowRunnable(ToutiaoVideo video, Activity activity) {
        this.video = video;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (video.mTTRewardVideoAd != null) {
            video.mTTRewardVideoAd.showRewardVideoAd(activity);
            video.reportEvent("14");
        } else {
            LogUtil.e("ValretixAds_ToutiaoVideo", "Return ready status, but TTRewardVideoAd is null.");
            video.mStatusCode = 4;
            // Both listener calls share one null check, so neither runs without a listener, while
            // the status change above happens either way.
            if (video.mVideoEventListener != null) {
                video.mVideoEventListener.onPlayFailed(video.mOurBlockId);
                video.mVideoEventListener.onUnlockPlatform(2);
            }
        }
    }
}
