/*
 * Runnable that readies a ToutiaoInterstitial for loading. It gets an ad manager from
 * ToutiaoManagerHolder for the app id and the app's name, creates an ad-native from the Activity,
 * and then calls loadAd. If the holder returns no manager, it sets statusCode 4 and reports
 * THIRD_PARTY_ERROR, "Ad platform is not available.", to mListener under mOurBlockId.
 */
package unnamed;

import android.app.Activity;

import com.valretix.ValretixAdsError;
import com.valretix.common.utils.LogUtil;
import com.valretix.common.utils.PackageUtil;
import com.valretix.room_toutiao.platform.interstitial.ToutiaoInterstitial;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoManagerHolder;

public class ToutiaoPreloadTask implements Runnable {

    final ToutiaoInterstitial interstitial;
    final String appId;
    final Activity activity;

    public ToutiaoPreloadTask(ToutiaoInterstitial interstitial, Activity activity,
                              String appId) {
        this.interstitial = interstitial;
        this.activity = activity;
        this.appId = appId;
    }

    @Override
    public void run() {
        // The application context is used both for the name lookup and for the manager, while the
        // Activity itself goes only to createAdNative.
        String appName = PackageUtil.getAppName(activity.getApplicationContext());

        interstitial.mTTAdManager = ToutiaoManagerHolder.getInstance(
                appId,
                appName,
                activity.getApplicationContext());
        if (interstitial.mTTAdManager != null) {
            interstitial.mTTAdNative = interstitial.mTTAdManager.createAdNative(activity);
            // loadAd runs on the same thread as this task, immediately after mTTAdManager and
            // mTTAdNative have been assigned.
            interstitial.loadAd();
        } else {
            LogUtil.e("ValretixAds_ToutiaoInterstitial", "Toutiao: Ad platform is not available.");
            // The manager field stays null in this case, and no ad-native is created.
            interstitial.statusCode = 4;

            if (interstitial.mListener != null) {
                interstitial.mListener.onAdFailed(interstitial.mOurBlockId,
                        ValretixAdsError.THIRD_PARTY_ERROR,
                        "Ad platform is not available.");
            }
        }
    }
}
