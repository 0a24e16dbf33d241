/*
 * Receives load results for unified native ads from the GDT SDK and records them on the
 * FixedGDTNativeAd. Success moves the ad through status codes 2 and 3 and stores one
 * FixedGDTNativeAdData per returned item. An empty or missing list and a no-ad callback both set
 * status 4 and send a type 2 AdEvent carrying an error.
 */
package unnamed;

import com.valretix.ads.api.AdError;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.strategy.AdEvent;
import com.valretix.core.strategy.AdEventListener;
import com.valretix.room_gdt.platform.nativead.FixedGDTNativeAd;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.ArrayList;
import java.util.List;

public class FixedGDTNativeAdListener implements NativeADUnifiedListener {
    final FixedGDTNativeAd ad;
    final AdEventListener listener;

    public FixedGDTNativeAdListener(FixedGDTNativeAd ad, AdEventListener listener) {
        this.ad = ad;
        this.listener = listener;
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        if (list != null && list.size() > 0) {
            LogUtil.d("ValretixAds_FixedGDTNativeAd", "Load ads success, total number of ads is " + list.size());
            // Status goes to 2, event "04" is reported, then status becomes 3; the report happens
            // while the status is still 2.
            ad.setStatusCode(2);
            ad.reportEvent("04");
            ad.setStatusCode(3);
            List adDataList = new ArrayList<>(list.size());
            for (NativeUnifiedADData unifiedADData : list) {
                // The ad itself is passed as each item's event listener, so later bind, show and
                // click events from every item reach the same ad object.
                adDataList.add(new FixedGDTNativeAdData(ad, unifiedADData));
            }
            ad.setNativeADData(adDataList);
            // Type 1 signals a load with data; it is sent only after the list is stored on the ad.
            AdEvent event = new AdEvent(1, ad);
            if (listener != null) {
                listener.onEvent(event);
            }
        } else {
            LogUtil.w("ValretixAds_FixedGDTNativeAd", "Load ads failed, method '#onADLoaded' is invoked, but no data return.");
            // A null or empty list counts as failure with error code -1, not as a zero-item
            // success.
            ad.setStatusCode(4);
            if (listener != null) {
                listener.onEvent(new AdEvent(2, new AdError(-1, "The method '#onADLoaded' is invoked, but no data return.")));
            }
        }
    }

    @Override
    public void onNoAD(com.qq.e.comm.util.AdError adError) {
        LogUtil.w("ValretixAds_FixedGDTNativeAd", "Load ads failed, ErrorCode= " + adError.getErrorCode() + ", ErrorMsg= " + adError.getErrorMsg());
        // The SDK's code and message are carried over unchanged into the type 2 failure event.
        ad.setStatusCode(4);
        if (listener != null) {
            listener.onEvent(new AdEvent(2, new AdError(adError.getErrorCode(), adError.getErrorMsg())));
        }
    }
}
