/*
 * Runnable that readies a ToutiaoVideoInterstitial for a full-screen video load. It gets an ad
 * manager from ToutiaoManagerHolder for the app id and the app's name, creates an ad-native from
 * the Activity, and calls loadAd with that Activity and the code id. If no manager is returned, it
 * sets mStatus 4 and reports THIRD_PARTY_ERROR to mListener under mOurBlockId.
 */
package unnamed;

import android.app.Activity;

import com.valretix.ValretixAdsError;
import com.valretix.common.utils.LogUtil;
import com.valretix.common.utils.PackageUtil;
import com.valretix.room_toutiao.platform.interstitial.ToutiaoVideoInterstitial;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoManagerHolder;

public class ToutiaoVideoPreloadTask implements Runnable {

    final ToutiaoVideoInterstitial interstitial;
    final String appId;
    final String codeId;
    final Activity activity;

    public ToutiaoVideoPreloadTask(ToutiaoVideoInterstitial interstitial,
                                   Activity activity, String appId, String codeId) {
        this.interstitial = interstitial;
        this.activity = activity;
        this.appId = appId;
        this.codeId = codeId;
    }

    @Override
    public void run() {
        // The name lookup and the manager both take the application context; only createAdNative
        // and loadAd receive the Activity.
        String appName = PackageUtil.getAppName(activity.getApplicationContext());
        interstitial.mTTAdManager = ToutiaoManagerHolder.getInstance(
                appId,
                appName,
                activity.getApplicationContext());
        if (interstitial.mTTAdManager != null) {
            interstitial.mTTAdNative = interstitial.mTTAdManager.createAdNative(activity);
            // The code id given to this task is passed straight through; the task reads no code id
            // from the interstitial.
            interstitial.loadAd(activity, codeId);
        } else {
            LogUtil.e(ToutiaoVideoInterstitial.TAG, "Toutiao: Ad platform is not available.");
            // The manager field stays null, no ad-native is created and no load is attempted.
            interstitial.mStatus = 4;

            if (interstitial.mListener != null) {
                interstitial.mListener.onAdFailed(interstitial.mOurBlockId,
                        ValretixAdsError.THIRD_PARTY_ERROR,
                        "Ad platform is not available.");
            }
        }
    }
}
