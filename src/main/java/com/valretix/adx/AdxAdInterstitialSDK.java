package com.valretix.adx;

import com.valretix.ValretixAdsConfig;
import com.valretix.adx.cache.AdxCacheManager;

/**
 * The ADX interstitial. Here only its cache check: an interstitial's image is cached under
 * AD_NATIVE_ROOT_PATH by AdxCacheManager.
 */
public class AdxAdInterstitialSDK {

    public static boolean isImageFileExist(String imageFileName) {
        return AdxCacheManager.getImageFileIsExist(ValretixAdsConfig.AD_NATIVE_ROOT_PATH + imageFileName);
    }
}
