/*
 * Handles the end of a native ADX config request. On success it looks up config by the SDK's own
 * mBlockId, ignoring the blockId argument. When the first AdInfo is present, it reports it with
 * code "02" and calls downloadAd. Otherwise, and on onError, it sends ADINFO_ERROR with "Native
 * adData error!" to the SDK's mInterstitialAdEventListener, if one is set.
 */
package unnamed;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.AdxReportHelper;
import com.valretix.adutil.parser.AdData;
import com.valretix.adx.AdxAdNativeSDK;
import com.valretix.adx.config.ADXConfigManager;
import com.valretix.adx.listener.AdxConfigRequestListener;
import com.valretix.common.utils.LogUtil;

public class AdxNativeConfigListener implements AdxConfigRequestListener {

    final AdxAdNativeSDK sdk;

    public AdxNativeConfigListener(AdxAdNativeSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onFinished(String blockId) {
        AdData adData = ADXConfigManager.getInstance().getConfigDataByBlockId(sdk.mBlockId);
        // The checks short-circuit left to right, so get(0) is only reached on a non-null,
        // non-empty list.
        if (adData != null
                && adData.getAdInfos() != null
                && !adData.getAdInfos().isEmpty()
                && adData.getAdInfos().get(0) != null) {

            AdxReportHelper.report(adData.getAdInfos().get(0), adData.getBlockId(),
                    "02");
            sdk.downloadAd(adData);

        } else {
            LogUtil.w("ValretixAds_AdxAdNativeSDK", "ValreTix adx native ad config load failed.");
            if (sdk.mInterstitialAdEventListener != null) {
                sdk.mInterstitialAdEventListener.onAdFailed(
                        sdk.mBlockId,
                        ValretixAdsError.ADINFO_ERROR,
                        "Native adData error!"
                );
            }
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // Only errorCode is used, and only in the log line; the listener gets the same fixed
        // message as the success-path failure.
        LogUtil.w("ValretixAds_AdxAdNativeSDK", "ValreTix adx native ad config load failed. "
                + errorCode);
        if (sdk.mInterstitialAdEventListener != null) {
            sdk.mInterstitialAdEventListener.onAdFailed(
                    sdk.mBlockId,
                    ValretixAdsError.ADINFO_ERROR,
                    "Native adData error!"
            );
        }
    }
}
