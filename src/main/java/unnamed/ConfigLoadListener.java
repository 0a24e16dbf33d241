/*
 * Receives the result of a config request for a native ad block. On finish it looks up the block's
 * ad data, wraps the chosen ad in a one-item list of AdxNativeAd and posts the loaded callback to
 * the UI thread. Missing data becomes error 1001 through onError, which posts the failed callback
 * instead. Both paths leave the implementation's mStatus at 2.
 */
package unnamed;

import com.valretix.adutil.network.AdxReportHelper;
import com.valretix.adutil.parser.AdData;
import com.valretix.adx.comm.plugins.nativead.NativeAdImpl;
import com.valretix.adx.config.ADXConfigManager;
import com.valretix.adx.listener.AdxConfigRequestListener;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.helper.MainThreadScheduler;

import java.util.ArrayList;
import java.util.List;

/**
 * The load listener for config request.
 */
public class ConfigLoadListener implements AdxConfigRequestListener {

    final NativeAdImpl adImpl;

    public ConfigLoadListener(NativeAdImpl adImpl) {
        this.adImpl = adImpl;
    }

    @Override
    public void onFinished(String adType) {
        // The data comes from the config manager by the implementation's block id, not from the
        // adType argument.
        AdData adData = ADXConfigManager.getInstance().getConfigDataByBlockId(adImpl.mBlockId);
        if (adData != null && adData.getAdInfos() != null && adData.getAdInfos().size() > 0) {
            LogUtil.d("ValretixAds_ADX_NativeAdImpl", "ValreTix-Adx native ads config load success!");
            AdData.AdInfo adInfo = adData.findAdData();
            if (adInfo != null) {
                // Report code "02" is sent only when an ad was found, and before the list is built
                // and delivered.
                AdxReportHelper.report(adInfo, adData.getBlockId(), "02");
                List data = new ArrayList<>();
                data.add(new AdxNativeAd(adData));
                MainThreadScheduler.runOnUiThread(new AdLoadedNotifier(this, data));
            } else {
                LogUtil.w("ValretixAds_ADX_NativeAdImpl", "ValreTix-Adx native ads config load failed: ad data info is invalided.");
                onError(1001, "Ads data is invalided.");
            }
        } else {
            LogUtil.w("ValretixAds_ADX_NativeAdImpl", "ValreTix-Adx native ads config load failed: ad data is empty.");
            onError(1001, "Ads data is empty.");
        }

        // This runs after either branch, so the failure paths also pass through onError's own
        // assignment; the status ends at 2 in every case.
        adImpl.mStatus = 2;
    }

    @Override
    public void onError(int code, String msg) {
        LogUtil.w("ValretixAds_ADX_NativeAdImpl", "ValreTix-Adx native ads config load failed: code = " + code + ", msg = " + msg);
        // onError is also an interface callback in its own right, so it sets the status itself and
        // does not rely on onFinished.
        adImpl.mStatus = 2;
        MainThreadScheduler.runOnUiThread(new AdLoadFailedNotifier(this, code, msg));
    }

}
