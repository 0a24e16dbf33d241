/*
 * Receives the ADX load result for a fixed-layout native ad and fills the ad with data items. A
 * non-empty result reports event "04" and wraps each NativeAdData in a FixedNativeAdDataImpl whose
 * listener is the ad itself. It then stores the list on the ad and sends an AdEvent of type 1 with
 * the ad. A null or empty list, or a load failure, sets status 4 and sends an AdEvent of type 2
 * with an AdError.
 */
package unnamed;

import com.valretix.ads.api.AdError;
import com.valretix.ads.api.NativeData;
import com.valretix.adx.api.nativead.AdLoadListener;
import com.valretix.adx.api.nativead.NativeAdData;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.strategy.AdEvent;
import com.valretix.core.strategy.AdEventListener;
import com.valretix.platform.nativead.MGFixedNativeAd;

import java.util.ArrayList;
import java.util.List;

public class FixedNativeAdLoadListener implements AdLoadListener {
    final MGFixedNativeAd ad;
    final AdEventListener listener;

    public FixedNativeAdLoadListener(MGFixedNativeAd ad, AdEventListener listener) {
        this.ad = ad;
        this.listener = listener;
    }

    @Override
    public void onAdLoaded(List<NativeAdData> adata) {
        // An empty list counts as a failure with code -1, the same as null.
        if (adata != null && adata.size() > 0) {
            LogUtil.d("ValretixAds_MGFixedNativeAd", "Load ads success, total number of ads is " + adata.size());
            // 上报准备就绪
            ad.setStatusCode(2);
            ad.reportEvent("04");
            // The status ends at 3 after "04" is reported, as in the express listener.
            ad.setStatusCode(3);
            // 转化原先返回的NativeAdData返回个体对象
            List<NativeData> dataList = new ArrayList<>(adata.size());
            for (NativeAdData innerData : adata) {
                // Passing ad as the listener routes each item's bind, show, click and error events
                // to the ad object.
                dataList.add(new FixedNativeAdDataImpl(innerData, ad));
            }
            ad.setNativeADData(dataList);
            AdEvent adEvent = new AdEvent(1, ad);
            if (listener != null) {
                listener.onEvent(adEvent);
            }

        } else {
            ad.setStatusCode(4);
            if (listener != null) {
                listener.onEvent(new AdEvent(2, new AdError(-1, "The method '#onADLoaded' is invoked, but no data return.")));
            }
        }
    }

    @Override
    public void onAdLoadFailed(int errCode, String errMsg) {
        // Unlike the success path, no event is reported on the ad here; the ADX code and message
        // pass through unchanged.
        ad.setStatusCode(4);
        if (listener != null) {
            listener.onEvent(new AdEvent(2, new AdError(errCode, errMsg)));
        }
    }
}
