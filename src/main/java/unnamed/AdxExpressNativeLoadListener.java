/*
 * Receives the ADX load result for a template-rendered native ad and turns it into the ad's list
 * of items. A non-empty result reports event "04" on the ad and wraps each NativeAdData in an
 * ExpressNativeAdDataImpl that uses the ad itself as its event listener. It then stores the list
 * on the ad and sends an AdEvent of type 1 to the outer listener. A null or empty result and an
 * outright load failure both set status 4 and send an AdEvent of type 2 carrying an AdError.
 */
package unnamed;

import android.app.Activity;

import com.valretix.ads.api.AdError;
import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.adx.api.nativead.AdLoadListener;
import com.valretix.adx.api.nativead.NativeAdData;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.strategy.AdEvent;
import com.valretix.core.strategy.AdEventListener;
import com.valretix.platform.nativead.MGExpressNativeAd;

import java.util.ArrayList;
import java.util.List;

public class AdxExpressNativeLoadListener implements AdLoadListener {
    final MGExpressNativeAd ad;
    final Activity activity;
    final AdEventListener listener;

    public AdxExpressNativeLoadListener(MGExpressNativeAd ad, Activity activity, AdEventListener listener) {
        this.ad = ad;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onAdLoaded(List<NativeAdData> adata) {
        // A null list and an empty list are treated alike: both take the no-data branch with error
        // code -1.
        if (adata != null && adata.size() > 0) {
            LogUtil.d("ValretixAds_MGExpressNativeAd", "Load ads success, total number of ads is " + adata.size());

            // The status is 2 when "04" is reported and then ends at 3, as in the fixed listener.
            ad.setStatusCode(2);
            ad.reportEvent("04");
            ad.setStatusCode(3);

            // 转化原先返回的NativeAdData返回个体对象
            List<ExpressNativeAdData> nativeDataList = new ArrayList<>(adata.size());
            for (NativeAdData innerData : adata) {

                // Each item's fields are logged at info level before it is wrapped; the logging
                // does not change the resulting list.
                LogUtil.i("NativeAdData : "+ innerData.getActionText());
                LogUtil.i("NativeAdData : "+ innerData.getDescription());
                LogUtil.i("NativeAdData : "+ innerData.getIconUrl());
                LogUtil.i("NativeAdData : "+ innerData.getImageUrl());
                LogUtil.i("NativeAdData : "+ innerData.getTitle());
                LogUtil.i("NativeAdData : "+ innerData.getAdLogo());
                LogUtil.i("NativeAdData : "+ innerData.getAdType());
                LogUtil.i("NativeAdData : "+ innerData.getImageUrlList());

                // Because ad is passed as the listener, the render, show and click events of each
                // item go to the ad object, not to this class's outer listener.
                nativeDataList.add(new ExpressNativeAdDataImpl(activity, innerData, ad));
            }
            // The list is stored on the ad before the type 1 event is sent, so a listener that
            // reads the ad's data inside its handler finds it filled.
            ad.setNativeADData(nativeDataList);
            // 将准备好的结果回传给外部回调
            if (this.listener != null) {
                AdEvent adEvent = new AdEvent(1, ad);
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
        // On failure the raw ADX code and message are logged and then passed through unchanged
        // inside the AdError.
        LogUtil.w("ValretixAds_MGExpressNativeAd", String.format("Load HouseAD dsp failed, errCode=%s errMsg=%s", errCode, errMsg));
        ad.setStatusCode(4);
        if (listener != null) {
            listener.onEvent(new AdEvent(2, new AdError(errCode, errMsg)));
        }
    }
}
