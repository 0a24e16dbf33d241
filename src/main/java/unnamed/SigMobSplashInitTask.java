/*
 * Initializes the SigMob controller with the Application and the app id and key. It then marks the
 * splash with status 2, reports event 04 and tells the splash listener the ad is ready for the
 * splash's block id. No ad request is made here.
 */
package unnamed;

import android.app.Activity;

import com.valretix.room_sigmob.platform.splash.SigMobSplash;
import com.valretix.room_sigmob.platform.thirdparty.SigMobController;

public class SigMobSplashInitTask implements Runnable {

    final SigMobSplash splash;

    final Activity activity;

    final String appId;

    final String appKey;

    public SigMobSplashInitTask(SigMobSplash splash, Activity activity, String appId, String appKey) {
        this.splash = splash;
        this.activity = activity;
        this.appId = appId;
        this.appKey = appKey;
    }

    @Override
    public void run() {
        SigMobController.getInstance().init(activity.getApplication(), appId, appKey);
        // Status 2 is set before the listener call, so the listener sees it.
        splash.mStatusCode = 2;
        // 加载成功
        splash.reportEvent("04");
        if (splash.mSplashAdListener != null) {
            splash.mSplashAdListener.onAdsReady(splash.mOurBlockId);
        }
    }
}
