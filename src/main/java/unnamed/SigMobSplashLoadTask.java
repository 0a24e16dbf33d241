/*
 * Creates the SigMob splash ad in the given container from the prepared request. Its callback is a
 * new instance of the splash's inner WindSplashCallback, and event 14 is reported afterwards.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.valretix.room_sigmob.platform.splash.SigMobSplash;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashAdRequest;

public class SigMobSplashLoadTask implements Runnable {

    final SigMobSplash splash;

    final ViewGroup container;

    final WindSplashAdRequest request;

    public SigMobSplashLoadTask(SigMobSplash splash, ViewGroup container, WindSplashAdRequest request) {
        this.splash = splash;
        this.container = container;
        this.request = request;
    }

    @Override
    public void run() {
        // The ad is stored on the splash before event 14 is reported. The activity comes from
        // mActivity.get(), cast to Activity; if that returns null, null is passed to the ad.
        splash.mWindSplashAD = new WindSplashAD((Activity) splash.mActivity.get(), container, request, splash.new WindSplashCallback());
        splash.reportEvent("14");
    }
}
