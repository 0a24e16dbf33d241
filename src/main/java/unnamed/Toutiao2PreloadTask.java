/*
 * Gets the Toutiao manager for the given app id and the app's name and stores it on the
 * interstitial. It then creates the native loader and calls loadAd. A null manager logs an error,
 * sets statusCode to 4 and, if a listener is set, reports THIRD_PARTY_ERROR. That code differs
 * from the INTERNAL_ERROR the load callback uses, so a failed setup can be told apart from a
 * failed load.
 */
package unnamed;

import android.app.Activity;

import com.valretix.ValretixAdsError;
import com.valretix.common.utils.LogUtil;
import com.valretix.common.utils.PackageUtil;
import com.valretix.room_toutiao.platform.interstitial.Toutiao2Interstitial;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoManagerHolder;

/**
 * Gets the Toutiao manager for the app id, then loads the express interstitial; without a manager
 * the load fails.
 */
public class Toutiao2PreloadTask implements Runnable {

    final Toutiao2Interstitial interstitial;
    final String appId;
    final Activity activity;

    public Toutiao2PreloadTask(Toutiao2Interstitial interstitial, String appId, Activity activity) {
        this.interstitial = interstitial;
        this.appId = appId;
        this.activity = activity;
    }

    @Override
    public void run() {
        String appName = PackageUtil.getAppName(activity.getApplicationContext());
        // The manager gets the application context.
        interstitial.mTTAdManager = ToutiaoManagerHolder.getInstance(appId, appName, activity.getApplicationContext());
        if (interstitial.mTTAdManager != null) {
            // The native loader is built from the activity itself, not the application context.
            interstitial.mTTAdNative = interstitial.mTTAdManager.createAdNative(activity);
            interstitial.loadAd();
        } else {
            LogUtil.e("ValretixAds_Toutiao2Interstitial", "Toutiao: Ad platform is not available.");
            interstitial.statusCode = 4;
            if (interstitial.mListener != null) {
                interstitial.mListener.onAdFailed(interstitial.mOurBlockId, ValretixAdsError.THIRD_PARTY_ERROR,
                        "Ad platform is not available.");
            }
        }
    }
}
