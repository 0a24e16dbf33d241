/*
 * Runs the interstitial preload as one task. The SDK init uses the given app id and key with the
 * activity's application, and it is guarded by a process-wide static flag that all Mintegral tasks
 * share.
 */
package unnamed;

import android.app.Activity;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.valretix.ValretixAdsConfig;
import com.valretix.room_mobvista.platform.interstitial.MintegralInterstitial;

import java.util.Map;

/**
 * Starts the Mintegral SDK once per process, then makes a new interstitial handler and loads it.
 */
public class InterstitialPreloadRunnable implements Runnable {

    final MintegralInterstitial interstitial;
    final String appId;
    final String appKey;
    final Activity activity;

    public InterstitialPreloadRunnable(MintegralInterstitial interstitial, String appId, String appKey, Activity activity) {
        this.interstitial = interstitial;
        this.appId = appId;
        this.appKey = appKey;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!ValretixAdsConfig.mintegralStatus) {
            // The flag is set before init is called, so an init that throws is not tried again on
            // a later run.
            ValretixAdsConfig.mintegralStatus = true;
            MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
            Map<String, String> params = sdk.getMTGConfigurationMap(appId, appKey);
            sdk.init(params, activity.getApplication());
        }
        // Order matters: preload is called on the interstitial's handler field only after
        // intiAd(activity) has run.
        interstitial.intiAd(activity);
        interstitial.mInterstitialHandler.preload();
    }
}
