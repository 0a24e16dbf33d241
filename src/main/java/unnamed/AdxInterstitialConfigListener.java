/*
 * Reacts to the end of an interstitial ADX config request. On success it reads the config stored
 * in the ADXConfigManager singleton under the fixed value 2. If the first AdInfo of that config
 * exists, it reports it with code "02" and starts the ad download through the SDK. A missing
 * config, a null or empty AdInfo list, a null first entry, or an onError call all send
 * ADINFO_ERROR, with an empty block id, to the SDK's event listener when one is set.
 */
package unnamed;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.AdxReportHelper;
import com.valretix.adutil.parser.AdData;
import com.valretix.adx.AdxAdInterstitialSDK;
import com.valretix.adx.config.ADXConfigManager;
import com.valretix.adx.listener.AdxConfigRequestListener;
import com.valretix.common.utils.LogUtil;

public class AdxInterstitialConfigListener implements AdxConfigRequestListener {

    final AdxAdInterstitialSDK sdk;

    public AdxInterstitialConfigListener(AdxAdInterstitialSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onFinished(String blockId) {
        // The blockId argument is not used; the lookup always uses the value 2.
        AdData adData = ADXConfigManager.getInstance().getConfigData(2);
        if (adData != null && adData.getAdInfos() != null) {
            if (adData.getAdInfos().size() > 0) {
                AdData.AdInfo adInfo = adData.getAdInfos().get(0);
                if (adInfo != null) {
                    LogUtil.d(
                            "ValretixAds_AdxAdInterstitialSDK",
                            "ValreTix-Adx insert ads config load success!");
                    // Only the first AdInfo is reported, and it is reported with the block id
                    // stored in the config rather than the one passed in.
                    AdxReportHelper.report(adInfo, adData.getBlockId(), "02");
                    sdk.downloadAd(adData);
                    // This is the only exit that skips the failure notification below; every other
                    // path falls through to it.
                    return;
                }
            }
        }

        //未成功
        LogUtil.w(
                "ValretixAds_AdxAdInterstitialSDK", "ValreTix-Adx insert ads config load failed!");
        if (sdk.mAdEventListener != null) {
            sdk.mAdEventListener.onAdFailed(
                    "",
                    ValretixAdsError.ADINFO_ERROR,
                    "ValreTix-Adx insert ads config load failed!");
        }
    }

    @Override
    public void onError(int i, String errorMessage) {
        LogUtil.w(
                "ValretixAds_AdxAdInterstitialSDK", "ValreTix-Adx insert ads config load failed! " + i);
        // The numeric error code ends up in both the log and the failure message, while
        // errorMessage is dropped.
        if (sdk.mAdEventListener != null) {
            sdk.mAdEventListener.onAdFailed(
                    "",
                    ValretixAdsError.ADINFO_ERROR,
                    "ValreTix-Adx insert ads config load failed! " + i);
        }
    }
}
