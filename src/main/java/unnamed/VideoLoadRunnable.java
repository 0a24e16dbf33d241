/*
 * Resolves the shared ad manager for the rewarded video and starts loading, storing the manager on
 * the video before loadAd runs. It has two failure paths: a null manager, and any Throwable from
 * loadAd. Each failure sets status code 4 and reports a THIRD_PARTY_ERROR load failure to the
 * video's event listener; the two paths differ only in log level and message.
 */
package unnamed;

import android.app.Activity;

import com.valretix.ValretixAdsError;
import com.valretix.common.utils.LogUtil;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoManagerHolder;
import com.valretix.room_toutiao.platform.video.ToutiaoVideo;

public class VideoLoadRunnable implements Runnable {

    final ToutiaoVideo video;
    final String appId;
    final Activity activity;
    final String codeId;

    public VideoLoadRunnable(ToutiaoVideo video, String appId, Activity activity, String codeId) {
        this.video = video;
        this.appId = appId;
        this.activity = activity;
        this.codeId = codeId;
    }

    @Override
    public void run() {
        video.mTTAdManager = ToutiaoManagerHolder.getInstance(appId, video.appName, activity.getApplicationContext());
        if (video.mTTAdManager != null) {
            // Catching Throwable turns both errors and exceptions thrown while starting the load
            // into a reported failure, instead of letting them leave run().
            try {
                video.loadAd(activity, codeId);
            } catch (Throwable e) {
                LogUtil.e("ValretixAds_ToutiaoVideo", "Unknown error for load ad: " + e);
                video.mStatusCode = 4;
                if (video.mVideoEventListener != null) {
                    video.mVideoEventListener.onAdLoadFailed(video.mOurBlockId, ValretixAdsError.THIRD_PARTY_ERROR, "Unknown error for load ad: " + e);
                }
            }
        } else {
            LogUtil.w("ValretixAds_ToutiaoVideo", "TouTiao: Ad platform is not available.");
            video.mStatusCode = 4;
            if (video.mVideoEventListener != null) {
                video.mVideoEventListener.onAdLoadFailed(video.mOurBlockId, ValretixAdsError.THIRD_PARTY_ERROR, "Ad platform is not available.");
            }
        }
    }
}
