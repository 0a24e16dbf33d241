/*
 * Shows the GDT splash that GDTSplashPreloadTask fetched into splash.mAdContainer, then reports
 * event "14". If no SplashAD has been created, it logs the problem and tells the listener the
 * splash was dismissed with code 2, passing appId as the first argument.
 */
package unnamed;

import android.util.Log;

import com.valretix.room_gdt.platform.splash.GDTSplash;

public class GDTSplashShowTask implements Runnable
{

    final GDTSplash splash;
    final String appId;

    public GDTSplashShowTask(GDTSplash splash, String appId)
    {
        this.splash = splash;
        this.appId = appId;
    }

    @Override
    public void run()
    {
        if (splash.mGDTSplashAD != null)
        {
            splash.mGDTSplashAD.showAd(splash.mAdContainer);
            // The event is reported after showAd returns, so an exception from showAd means it is
            // never sent.
            splash.reportEvent("14");
        }
        else
        {
            Log.e("ValretixAds_GDTSplash", "Unknown error: The splash AD object is null.");
            if (splash.mSplashAdListener != null)
            {
                splash.mSplashAdListener.onAdsDismissed(appId, 2);
            }
        }
    }
}
