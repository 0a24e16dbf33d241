/*
 * Relays GDT splash SDK callbacks into a GDTSplash. Each callback logs, reports an event code
 * through splash.reportEvent where one applies, updates splash state, and calls
 * splash.mSplashAdListener with splash.mOurBlockId when that listener is set. onADLoaded sets
 * mStatusCode to 2 before signalling ready, and onADPresent reveals the skip view. onNoAD uses
 * splash.callbackFailed with code 10001 rather than calling the listener itself.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.valretix.common.utils.LogUtil;
import com.valretix.room_gdt.platform.splash.GDTSplash;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class GDTSplashAdListener implements SplashADListener
{

    final GDTSplash splash;

    public GDTSplashAdListener(GDTSplash splash)
    {
        this.splash = splash;
    }

    @Override
    public void onADDismissed()
    {
        LogUtil.d("ValretixAds_GDTSplash", "onADDismissed");
        splash.reportEvent("07");
        if (splash.mSplashAdListener != null)
        {
            // Dismissal is passed on with 0 as the second argument. GDTSplashShowTask passes 2
            // when no ad object exists.
            splash.mSplashAdListener.onAdsDismissed(splash.mOurBlockId, 0);
        }
    }

    @Override
    public void onNoAD(AdError e)
    {
        LogUtil.d("ValretixAds_GDTSplash", "onNoAD: " + e.getErrorCode() + "   " + e.getErrorMsg());
        // Failures are routed through the splash's own callbackFailed, which receives the SDK
        // error message. The SDK error code is only logged.
        splash.callbackFailed(
                splash.mOurBlockId,
                10001,
                "GDT, onNoAd errorMsg-->" + e.getErrorMsg());
    }

    @Override
    public void onADPresent()
    {
        LogUtil.d("ValretixAds_GDTSplash", "onADPresent");
        splash.reportEvent("05");
        if (splash.mSkipView != null)
        {
            // The skip view is made visible only here, once the ad reports that it is presenting.
            splash.mSkipView.setVisibility(View.VISIBLE);
        }
        if (splash.mSplashAdListener != null)
        {
            splash.mSplashAdListener.onAdsPresent(splash.mOurBlockId);
        }
    }

    @Override
    public void onADClicked()
    {
        LogUtil.d("ValretixAds_GDTSplash", "onADClicked");
        splash.reportEvent("06");
        if (splash.mSplashAdListener != null)
        {
            splash.mSplashAdListener.onAdsClick(splash.mOurBlockId);
        }
    }

    @Override
    public void onADTick(long tick)
    {
        LogUtil.v("ValretixAds_GDTSplash", "onADTick: " + tick);
        if (splash.mSplashAdListener != null)
        {
            splash.mSplashAdListener.onTick(tick);
        }
    }

    @Override
    public void onADExposure()
    {
        // Exposure is only logged. It reports no event and makes no listener call.
        LogUtil.d("ValretixAds_GDTSplash", "GDT splash ad on exposure.");
    }

    @Override
    public void onADLoaded(long loadTime)
    {
        Log.d("ValretixAds_GDTSplash", "onADLoaded: " + loadTime);
        // The status is set before the event and the listener call, so the splash already holds 2
        // when onAdsReady runs.
        splash.mStatusCode = 2;
        splash.reportEvent("04");
        if (splash.mSplashAdListener != null)
        {
            splash.mSplashAdListener.onAdsReady(splash.mOurBlockId);
        }
    }
}
