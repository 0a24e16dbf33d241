/*
 * Receives the SDK's express native load result and turns it into adapter status and AdEvents. On
 * error it sets status 4 and sends AdEvent(2) with AdError 1001, which carries the SDK code and
 * message. A null or empty list also sets status 4 but uses AdError 100101. On success it wraps
 * every returned ad in an ExpressTTNativeAdInstance, hands the list to the adapter, sends
 * AdEvent(1) and then sets status 3.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valretix.ads.api.AdError;
import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.strategy.AdEvent;
import com.valretix.core.strategy.AdEventListener;
import com.valretix.room_toutiao.platform.nativead.ExpressTTNativeAdAdapter;

import java.util.ArrayList;
import java.util.List;

public class ExpressTTNativeAdListener implements TTAdNative.NativeExpressAdListener {

    final ExpressTTNativeAdAdapter adapter;
    final AdEventListener listener;

    public ExpressTTNativeAdListener(ExpressTTNativeAdAdapter adapter, AdEventListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onError(int code, String message) {
        //广告请求失败回调
        LogUtil.e("ValretixAds_ExpressTTNativeAdAdapter", String.format("[TouTiao] load express native ad failed, %d:%s", code, message));
        // Status is set before the listener is told, and it is set even when no listener is
        // present.
        adapter.setStatusCode(4);

        if (listener != null) {
            // The SDK values are embedded in the text, e.g. code 40018 with message "x" gives
            // "ErrorCode=40018, ErrorMessage=x".
            AdError adError = new AdError(1001, String.format("ErrorCode=%s, ErrorMessage=%s", code, message));
            listener.onEvent(new AdEvent(2, adError));
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        //广告请求成功回调
        if (null != ads && ads.size() > 0) {
            // Status moves to 2 here and to 3 only after AdEvent(1), so code run inside that event
            // still sees 2.
            adapter.setStatusCode(2);
            adapter.reportEvent("04");
            
            List<ExpressNativeAdData> list = new ArrayList<>(ads.size());
            for (TTNativeExpressAd ad : ads) {
                // Each instance gets the adapter as its event listener, not this class's listener,
                // so per-ad events such as AdEvent(3) from render go to the adapter.
                list.add(new ExpressTTNativeAdInstance(adapter, ad, adapter));
            }
            // The list is stored before AdEvent(1), so the listener can read the ads when it
            // handles that event.
            adapter.setNativeADData(list);
            
            if (listener != null) {
                listener.onEvent(new AdEvent(1, adapter));
            }
            
            adapter.setStatusCode(3);
        } else {
            LogUtil.e("ValretixAds_ExpressTTNativeAdAdapter", "[TouTiao] load express native ad success, but ad instance list is empty");
            adapter.setStatusCode(4);

            if (listener != null) {
                AdError adError = new AdError(100101, "Ad request returned,  but ad data is empty.");
                listener.onEvent(new AdEvent(2, adError));
            }
        }
    }
}
