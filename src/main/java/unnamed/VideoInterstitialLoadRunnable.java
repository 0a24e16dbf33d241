/*
 * Prepares and starts a Mintegral interstitial video load. It initializes the SDK once per
 * process, creates the owner's MTGInterstitialVideoHandler on first use, and calls load unless one
 * is already in progress.
 */
package unnamed;

import android.app.Activity;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.valretix.ValretixAdsConfig;
import com.valretix.room_mobvista.platform.interstitial.MintegralVideoInterstitial;

import java.util.Map;

public class VideoInterstitialLoadRunnable implements Runnable {

    final MintegralVideoInterstitial interstitialVideo;
    final Activity activity;
    final String appId;
    final String appKey;
    final String unitId;

    public VideoInterstitialLoadRunnable(MintegralVideoInterstitial interstitialVideo,
                                         String appId, String appKey,
                                         Activity activity, String unitId) {
        this.interstitialVideo = interstitialVideo;
        this.appId = appId;
        this.appKey = appKey;
        this.activity = activity;
        this.unitId = unitId;
    }

    @Override
    public void run() {
        // mintegralStatus is a static flag, so the first run from any caller initializes the SDK
        // with the application context and later runs skip this step.
        if (!ValretixAdsConfig.mintegralStatus) {
            ValretixAdsConfig.mintegralStatus = true;
            MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
            Map<String, String> params = sdk.getMTGConfigurationMap(appId, appKey);
            sdk.init(params, activity.getApplication());
        }
        if (interstitialVideo.mInterstitialVideoHandler == null) {
            interstitialVideo.mInterstitialVideoHandler = new MTGInterstitialVideoHandler
                    (activity, unitId);
            // The listener is an inner VideoListener of the owning interstitial, built with a null
            // argument. The handler and listener are kept for later runs.
            interstitialVideo.mInterstitialVideoHandler.setRewardVideoListener(interstitialVideo.new
                    VideoListener(null));
        }
        // isLoading is set before load and is not cleared here, so while it stays true, further
        // runs do nothing.
        if (!interstitialVideo.isLoading) {
            interstitialVideo.isLoading = true;
            interstitialVideo.mInterstitialVideoHandler.load();
        }
    }
}
