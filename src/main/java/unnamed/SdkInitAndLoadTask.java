/*
 * Initialises the video SDK only while a shared config flag is false, then reports event 03 and
 * sets the video's status to 1. Finally it creates the reward video handler if needed and starts
 * loading.
 */
package unnamed;

import android.app.Activity;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.valretix.ValretixAdsConfig;
import com.valretix.room_mobvista.platform.video.MintegralVideo;

import java.util.Map;

public class SdkInitAndLoadTask implements Runnable {
    final MintegralVideo video;
    final String appId;
    final String appKey;
    final Activity activity;
    final String adUnitId;

    public SdkInitAndLoadTask(MintegralVideo video, String appId, String appKey, Activity activity, String adUnitId) {
        this.video = video;
        this.appId = appId;
        this.appKey = appKey;
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    @Override
    public void run() {
        if (!ValretixAdsConfig.mintegralStatus) {
            // The flag is set before init runs, so later tasks skip init even if this call throws.
            ValretixAdsConfig.mintegralStatus = true;
            MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
            Map<String, String> consentStatusMap = sdk.getMTGConfigurationMap(appId, appKey);
            sdk.init(consentStatusMap, activity.getApplication());
        }
        video.reportEvent("03");
        video.mStatusCode = 1;
        if (video.mRewardVideoHandler == null) {
            video.initAd(activity, adUnitId);
        }
        // The handler must be non-null here; when it was null, initAd has to have set it.
        video.mRewardVideoHandler.load();
    }
}
