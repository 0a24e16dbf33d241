/*
 * Handles the result of SDK initialisation for a rewarded video. Success first marks the video's
 * rewarded ad as initialised, then initialises the rewarded ad with the activity and the video's
 * existing rewarded ad listener. Failure sets status 4 and reports a third-party load failure
 * whose message includes the error's string form.
 */
package unnamed;

import android.app.Activity;

import com.valretix.ValretixAdsError;
import com.valretix.platform.core.InitCallback;
import com.valretix.room_oneway.platform.video.OnewayVideo;

import mobi.oneway.export.Ad.OWRewardedAd;

public class OnewayRewardVideoInitCallback implements InitCallback {
    final OnewayVideo video;
    final Activity activity;

    public OnewayRewardVideoInitCallback(OnewayVideo video, Activity activity) {
        this.video = video;
        this.activity = activity;
    }

    @Override
    public void success() {
        video.isRewardVideoInitialized = true;
        OWRewardedAd.init(activity, video.mRewardedAdListener);
    }

    @Override
    public void fail(Throwable error) {
        video.mStatusCode = 4;
        video.callbackLoadFailed(
                video.mVideoEventListener,
                video.mOurBlockId,
                ValretixAdsError.THIRD_PARTY_ERROR,
                "Init OneWay SDK failed: " + error);
    }
}
