/*
 * A runnable that reports event "14", creates a fresh SplashNativeView on the splash, and shows it
 * in the container using the splash's ad bean, HTML path, time, score and action. The view's
 * events are routed through a new SplashShowAdListener.
 */
package unnamed;

import android.view.ViewGroup;

import com.valretix.platform.splash.Valretix_YSSplash;
import com.valretix.platform.splash.SplashNativeView;

public class SplashShowTask implements Runnable {

    final Valretix_YSSplash splash;
    final ViewGroup container;

    public SplashShowTask(Valretix_YSSplash splash, ViewGroup container) {
        this.splash = splash;
        this.container = container;
    }

    @Override
    public void run() {
        this.splash.reportEvent("14");
        this.splash.splashNativeView = new SplashNativeView();
        this.splash.splashNativeView.showSplash(this.splash.mActivity, this.container, this.splash.mNativeAdBean, this.splash.mHtmlPath, this.splash.mTime, this.splash.mScore, this.splash.mAction, new SplashShowAdListener(this));
    }
}
