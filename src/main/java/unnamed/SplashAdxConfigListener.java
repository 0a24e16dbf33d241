/*
 * Turns the result of the ADX config request into a splash download or a failure. onFinished reads
 * the config that ADXConfigManager returns for 4 and downloads when it holds an ad info, while
 * onError and an empty config both go to the listener's failure callback.
 */
package unnamed;

import com.valretix.adutil.network.AdxReportHelper;
import com.valretix.adutil.parser.AdData;
import com.valretix.adx.config.ADXConfigManager;
import com.valretix.adx.listener.AdxConfigRequestListener;
import com.valretix.common.utils.LogUtil;
import com.valretix.platform.splash.ValretixSplash;

/**
 * Handles the ADX config request for ValretixSplash. On usable config it starts the download;
 * otherwise the splash listener gets code 10001.
 */
public class SplashAdxConfigListener implements AdxConfigRequestListener {

    final ValretixSplash splash;

    public SplashAdxConfigListener(ValretixSplash splash) {
        this.splash = splash;
    }

    @Override
    public void onFinished(String msg) {
        // get splash config
        AdData data = ADXConfigManager.getInstance().getConfigData(4);
        AdData.AdInfo adInfo = null;
        // Null data, a null list and an empty list all leave adInfo null and fall through to the
        // failure branch.
        if (data != null && data.getAdInfos() != null && data.getAdInfos().size() > 0) {
            adInfo = data.getAdInfos().get(0);
        }
        if (adInfo != null) {
            // The report covers only the first ad info, while downloadAd receives the whole data.
            AdxReportHelper.report(adInfo, data.getBlockId(), "02");
            // download ads
            this.splash.downloadAd(data);
        } else {
            LogUtil.w("ValretixAds_ValretixSplash", "Failed to load ValreTix-Adx splash config.");
            if (this.splash.mSplashAdListener != null) {
                // Here the request's message is the first argument, where onError passes an empty
                // string.
                this.splash.mSplashAdListener.onAdsFailure(msg, 10001, "Adx splash ads config error!");
            }
        }
    }

    @Override
    public void onError(int statusCode, String msg) {
        LogUtil.w("ValretixAds_ValretixSplash", String.format("Failed to load ValreTix-Adx splash config [code=%s, msg=%s]", statusCode, msg));
        if (this.splash.mSplashAdListener != null) {
            // The status code is appended directly to the message, so 404 gives "Adx splash ads
            // config error!404".
            this.splash.mSplashAdListener.onAdsFailure("", 10001, "Adx splash ads config error!" + statusCode);
        }
    }
}
