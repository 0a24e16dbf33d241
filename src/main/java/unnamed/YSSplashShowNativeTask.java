/*
 * Renders the downloaded GDT_YSSplash native splash into the given container. It reports event
 * "14", creates a new SplashNativeView on the splash, and passes it the activity, ad bean,
 * unzipped template directory, time, score and action values, and the inner splash listener.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.valretix.platform.splash.SplashNativeView;
import com.valretix.room_gdt.platform.splash.GDT_YSSplash;

public class YSSplashShowNativeTask implements Runnable
{

    final GDT_YSSplash splash;
    final ViewGroup container;

    public YSSplashShowNativeTask(GDT_YSSplash splash, ViewGroup container)
    {
        this.splash = splash;
        this.container = container;
    }

    @Override
    public void run()
    {
        splash.reportEvent("14");
        // A new view is created on every run, replacing any SplashNativeView already stored on the
        // splash.
        splash.splashNativeView = new SplashNativeView();
        // The result of mActivity.get() is cast to Activity and passed on, even if it is null.
        splash.splashNativeView.showSplash((Activity) splash.mActivity.get(), container, splash.mNativeAdBean, splash.mTemplateDirPath,
                splash.mTime, splash.mScore, splash.mAction, splash.mInnerSplashListener);
    }
}
