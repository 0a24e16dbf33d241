/*
 * Loads a SigMob reward video on behalf of an interstitial. It initializes the controller, points
 * the shared reward video instance at a new RewardedVideoListener for this task, and loads with
 * the interstitial's reward request. The request is created once, from this task's block id, and
 * is then reused by later loads and by the show task.
 */
package unnamed;

import android.app.Activity;

import com.valretix.room_sigmob.platform.interstitial.SigmobInterstitialV2;
import com.valretix.room_sigmob.platform.thirdparty.SigMobController;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;

public class SigmobInterstitialV2LoadTask implements Runnable {

    final SigmobInterstitialV2 interstitial;

    final Activity activity;

    final String appId;

    final String appKey;

    final String blockId;

    public SigmobInterstitialV2LoadTask(SigmobInterstitialV2 interstitial, Activity activity, String appId, String appKey, String blockId) {
        this.interstitial = interstitial;
        this.activity = activity;
        this.appId = appId;
        this.appKey = appKey;
        this.blockId = blockId;
    }

    @Override
    public void run() {
        SigMobController.getInstance().init(activity.getApplication(), appId, appKey);
        WindRewardedVideoAd windRewardedVideoAd = WindRewardedVideoAd.sharedInstance();
        // The listener is set before loadAd is called, so load callbacks go to this task's
        // listener.
        windRewardedVideoAd.setWindRewardedVideoAdListener(interstitial.new RewardedVideoListener(this));
        // Built only when absent, so a later task given a different block id still loads with the
        // first block id.
        if (interstitial.mRewardRequest == null) {
            interstitial.mRewardRequest = new WindRewardAdRequest(blockId, "User123", null);
        }
        windRewardedVideoAd.loadAd(interstitial.mRewardRequest);
    }
}
