/*
 * Handles the cache result for the interstitial's ad data. onCacheReady loads the entry for
 * mBlockId under a fixed platform name and copies its description, icon, first image URL, title,
 * score and action text into the interstitial's fields. It then sets the ad flag and reports
 * readiness only if the HTML template has already downloaded; otherwise
 * YsInterstitialDownloadListener reports it on completion. The other callbacks only log, and
 * onAdFailed also sets status 4.
 */
package unnamed;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.NativeCacheManager;
import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.interstitial.Valretix_YSInterstitial;

public class YsInterstitialStatusListener implements InterstitialAdEventListener {
    final Valretix_YSInterstitial interstitial;

    public YsInterstitialStatusListener(Valretix_YSInterstitial interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public void onCacheReady(String blockId) {
        LogUtil.d("ValretixAds_Valretix_YSInterstitial", "onCacheReady : "+blockId);
        // Assumes any cache entry for mBlockId has at least one image URL. Otherwise the
        // copying below throws.
        interstitial.mNativeAdBeanPro = NativeCacheManager.getInstance().getNativeCache(interstitial.mBlockId, "Valretix");
        // A missing entry sets status 4 and returns before the ad flag is set here, and the app
        // listener is not notified.
        if (interstitial.mNativeAdBeanPro == null) {
            interstitial.mStatusCode = 4;
            return;
        }
        // An existing bean is reused and overwritten field by field; a new one is created only
        // when none exists.
        if (interstitial.mNativeAdBean == null) {
            interstitial.mNativeAdBean = new NativeAdBean();
        }
        interstitial.mNativeAdBean.platformName = "Valretix_YS";
        interstitial.mNativeAdBean.desc = interstitial.mNativeAdBeanPro.desc;
        interstitial.mNativeAdBean.iconUrl = interstitial.mNativeAdBeanPro.iconUrl;
        interstitial.mNativeAdBean.imageUrl = interstitial.mNativeAdBeanPro.imageUrl.get(0);
        interstitial.mNativeAdBean.title = interstitial.mNativeAdBeanPro.title;
        // The score is kept as its String.valueOf text.
        interstitial.mScore = String.valueOf(interstitial.mNativeAdBeanPro.score);
        interstitial.mAction = interstitial.mNativeAdBeanPro.actionText;
        interstitial.ad = true;
        if (interstitial.html) {
            interstitial.mStatusCode = 2;
            interstitial.reportEvent("04");
            if (interstitial.mInterstitialAdEventListener != null) {
                interstitial.mInterstitialAdEventListener.onCacheReady(interstitial.mOurBlockId);
            }
        }
    }

    @Override
    public void onAdShow(String blockId, String thirdPlatformBlockId) {
        LogUtil.d("ValretixAds_Valretix_YSInterstitial", "onAdShow");
    }

    @Override
    public void onAdFailed(String blockId, ValretixAdsError error, String errorMsg) {
        LogUtil.d("ValretixAds_Valretix_YSInterstitial", "onAdFailed:" + errorMsg);
        // The failure is recorded only as status 4; the app listener is not told here.
        interstitial.mStatusCode = 4;
    }

    @Override
    public void onAdClick(String blockId) {
        LogUtil.d("ValretixAds_Valretix_YSInterstitial", "onAdClick");
    }

    @Override
    public void onAdClose(String blockId) {
        LogUtil.d("ValretixAds_Valretix_YSInterstitial", "onAdClose");
    }
}
