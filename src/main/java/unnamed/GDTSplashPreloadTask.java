/*
 * Creates the GDT SplashAD for a GDTSplash, stores it in splash.mGDTSplashAD, then preloads and
 * fetches it without showing. GDTSplashShowTask later shows that stored object.
 */
package unnamed;

import com.valretix.room_gdt.platform.splash.GDTSplash;
import com.qq.e.ads.splash.SplashAD;

public class GDTSplashPreloadTask implements Runnable
{

    final GDTSplash splash;

    public GDTSplashPreloadTask(GDTSplash splash)
    {
        this.splash = splash;
    }

    @Override
    public void run()
    {
        // When a skip view exists it is handed to the SplashAD constructor. Otherwise the overload
        // without a view is used.
        if (splash.mSkipView != null)
        {
            splash.mGDTSplashAD = new SplashAD(splash.mActivity, splash.mSkipView, splash.mThirdBlockId, splash.adListener, 0);
        }
        else
        {
            splash.mGDTSplashAD = new SplashAD(splash.mActivity, splash.mThirdBlockId , splash.adListener, 0);
        }
        splash.mGDTSplashAD.preLoad();
        // fetchAdOnly loads the ad without displaying it, and the ad is displayed later by showAd
        // in GDTSplashShowTask.
        splash.mGDTSplashAD.fetchAdOnly();
    }
}
