/*
 * Initializes the SigMob controller, then sets up a full-screen video load for the interstitial
 * and starts it. The listener, request and shared ad instance are all stored on the interstitial,
 * where the show task later reads the ad instance and request.
 */
package unnamed;

import android.app.Activity;

import com.valretix.room_sigmob.platform.interstitial.SigmobInterstitial;
import com.valretix.room_sigmob.platform.thirdparty.SigMobController;
import com.sigmob.windad.fullscreenvideo.WindFullScreenAdRequest;
import com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAd;

public class SigmobInterstitialLoadTask implements Runnable {

    final SigmobInterstitial interstitial;

    final Activity activity;

    final String appId;

    final String appKey;

    public SigmobInterstitialLoadTask(SigmobInterstitial interstitial, Activity activity, String appId, String appKey) {
        this.interstitial = interstitial;
        this.activity = activity;
        this.appId = appId;
        this.appKey = appKey;
    }

    @Override
    public void run() {
        SigMobController.getInstance().init(activity.getApplication(), appId, appKey);
        // A new listener is built on every run, bound to this task through the interstitial's
        // inner FullScreenVideoListener.
        interstitial.mInteractListener = interstitial.new FullScreenVideoListener(this);
        // The request uses the interstitial's block id, the fixed user id "user123" and a null
        // third argument.
        interstitial.mAdRequest = new WindFullScreenAdRequest(interstitial.mBlockId, "user123", null);
        interstitial.mWindFullScreenVideoAd = WindFullScreenVideoAd.sharedInstance();
        // The listener is attached before loadAd is called, so load callbacks reach it.
        interstitial.mWindFullScreenVideoAd.setWindFullScreenVideoAdListener(interstitial.mInteractListener);
        interstitial.mWindFullScreenVideoAd.loadAd(interstitial.mAdRequest);
    }
}
