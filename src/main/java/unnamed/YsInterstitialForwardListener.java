/*
 * Relays the interstitial's display events to the app's InterstitialAdEventListener, and also
 * passes exposure, click and close to mAdxAdNativeSDK with the cached mNativeAdBeanPro.
 * onCacheReady is ignored here because the download and status listeners report readiness once
 * both the template and the ad data are in. Showing sets status 3 and clears the ad and html
 * flags, so a later load must complete both steps again before readiness is reported.
 */
package unnamed;

import android.app.Activity;

import com.valretix.ValretixAdsError;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.interstitial.InterstitialNativeManager;
import com.valretix.platform.interstitial.Valretix_YSInterstitial;

public class YsInterstitialForwardListener implements InterstitialAdEventListener {
    final Valretix_YSInterstitial interstitial;

    public YsInterstitialForwardListener(Valretix_YSInterstitial interstitial) {
        this.interstitial = interstitial;

    }

    @Override
    public void onCacheReady(String blockId) {
    }

    @Override
    public void onAdShow(String blockId, String thirdPlatformBlockId) {
        LogUtil.d("ValretixAds_Valretix_YSInterstitial", "onAdShow");
        if (interstitial.mAdxAdNativeSDK != null) {
            interstitial.mAdxAdNativeSDK.onAdExposure(interstitial.mNativeAdBeanPro);
        }
        // Clearing both flags after exposure means the next onCacheReady or download completion
        // alone cannot report readiness.
        interstitial.mStatusCode = 3;
        interstitial.ad = false;
        interstitial.html = false;
        if (interstitial.mInterstitialAdEventListener != null) {
            interstitial.mInterstitialAdEventListener.onAdShow(blockId, thirdPlatformBlockId);
        }
    }

    @Override
    public void onAdFailed(String blockId, ValretixAdsError error, String errorMsg) {
        // Status 4 is set before the app listener hears of the failure; the block id and error
        // pass through unchanged.
        interstitial.mStatusCode = 4;
        if (interstitial.mInterstitialAdEventListener != null) {
            interstitial.mInterstitialAdEventListener.onAdFailed(blockId, error, errorMsg);
        }
    }

    @Override
    public void onAdClick(String blockId) {
        LogUtil.d("ValretixAds_Valretix_YSInterstitial", "onAdClick");
        Activity activity = InterstitialNativeManager.getInstance().getActivity();
        // The click reaches the SDK only with a live, non-finishing activity from
        // InterstitialNativeManager; the app listener is told of the click either way.
        if ( interstitial.mAdxAdNativeSDK != null && activity != null && !activity.isFinishing()) {
            interstitial.mAdxAdNativeSDK.onAdClick(activity, interstitial.mNativeAdBeanPro);
        }
        if (interstitial.mInterstitialAdEventListener != null) {
            interstitial.mInterstitialAdEventListener.onAdClick(blockId);
        }
    }

    @Override
    public void onAdClose(String blockId) {
        LogUtil.d("ValretixAds_Valretix_YSInterstitial", "onAdClose");
        if (interstitial.mAdxAdNativeSDK != null ) {
            interstitial.mAdxAdNativeSDK.onAdClose(interstitial.mNativeAdBeanPro);
        }
        if (interstitial.mInterstitialAdEventListener != null) {
            interstitial.mInterstitialAdEventListener.onAdClose(blockId);
        }
    }
}
