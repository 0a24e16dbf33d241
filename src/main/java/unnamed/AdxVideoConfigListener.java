/*
 * Handles the end of a video ad config request for an AdxAdVideoSDK. On finish it reads config
 * data from the ADXConfigManager singleton, reports the first ad and starts the SDK's download of
 * the whole AdData. When the data is missing or empty, or the request errors, it logs a warning
 * and reports CONFIG_DATA_ERROR to the SDK's ad listener.
 */
package unnamed;

import android.app.Activity;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.AdxReportHelper;
import com.valretix.adutil.parser.AdData;
import com.valretix.adx.AdxAdVideoSDK;
import com.valretix.adx.config.ADXConfigManager;
import com.valretix.adx.listener.AdxConfigRequestListener;
import com.valretix.common.utils.LogUtil;

public class AdxVideoConfigListener implements AdxConfigRequestListener
{
    final AdxAdVideoSDK sdk;

    public AdxVideoConfigListener(AdxAdVideoSDK sdk)
    {
        this.sdk = sdk;
    }

    @Override
    public void onFinished(String blockId) {
        // Stays true unless a usable first ad is found, so every other path through the checks
        // ends in the failure callback.
        boolean error = true;
        // Load ads from Adx.
        AdData adInfo = ADXConfigManager.getInstance().getConfigData(1);
        if (adInfo != null && adInfo.getAdInfos() != null && adInfo.getAdInfos().size() > 0)
        {
            // Only the first AdInfo is checked and reported, but the download below receives the
            // whole AdData.
            AdData.AdInfo ad = adInfo.getAdInfos().get(0);
            if (ad != null)
            {
                // Report ADX AdInfo
                AdxReportHelper.report(ad, adInfo.getBlockId(), "02");

                // Download ad resources
                sdk.downloadAd(adInfo);
                error = false;
            }
        }

        // Notify if error
        if (error)
        {
            LogUtil.w("ValretixAds_AdxAdVideoSDK", "ValreTix-Adx load video ads config failed.");
            // With no listener set, the warning is still logged but no callback is made.
            if (sdk.mAdxAdListener != null)
                sdk.mAdxAdListener.onAdFailed((Activity) sdk.mActivity.get(), blockId,
                        ValretixAdsError.CONFIG_DATA_ERROR);
        }
    }

    @Override
    public void onError(int code, String message) {
        LogUtil.w("ValretixAds_AdxAdVideoSDK", "ValreTix-Adx load video ads config failed.");
        if (sdk.mAdxAdListener != null)
            sdk.mAdxAdListener.onAdFailed((Activity) sdk.mActivity.get(), "", ValretixAdsError.CONFIG_DATA_ERROR);
    }
}
