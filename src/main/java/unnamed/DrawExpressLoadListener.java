/*
 * Receives the result of a draw-style express ad request for a TTDrawExpress and updates that
 * object's shared state. On failure or an empty list it clears callLoad, sets status code 4 and
 * reports event 2 with an AdError to the optional listener. On success it records the ad count in
 * two fields, empties adDataList, and wires each ad to a new DrawExpressAdapter that receives
 * interaction and video callbacks before render() is called.
 */
package unnamed;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valretix.ads.api.AdError;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.strategy.AdEvent;
import com.valretix.core.strategy.AdEventListener;
import com.valretix.room_toutiao.platform.nativead.TTDrawExpress;

import java.util.List;

public class DrawExpressLoadListener implements TTAdNative.NativeExpressAdListener {

    final TTDrawExpress express;
    final AdEventListener listener;
    final float width;
    final float height;

    public DrawExpressLoadListener(TTDrawExpress express, AdEventListener listener, float width, float height) {
        this.express = express;
        this.listener = listener;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onError(int code, String msg) {
        // callLoad is reset on both failure paths, here and in the empty-list branch below, but it
        // is left as it is on success.
        this.express.callLoad = false;
        LogUtil.e("ValretixAds_TTDrawExpress", String.format("[TouTiao] load express draw native ad failed, %d:%s", code, msg));
        this.express.setStatusCode(4);
        //请求失败
        if (listener != null) listener.onEvent(new AdEvent(2, new AdError(1001, String.format("ErrorCode=%s, ErrorMessage=%s", code, msg))));
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A null list takes the same path as an empty one: status code 4 and error 100101.
        if (ads != null && ads.size() > 0) {
            this.express.nowGetAdSize = ads.size();
            this.express.nowgetADSizeForFailed = ads.size();

            LogUtil.d("ValretixAds_TTDrawExpress", "onNativeExpressAdLoad: get " + this.express.nowGetAdSize + " ad");
            // Emptied before the new batch is wired, so entries from an earlier load are not mixed
            // with these ads.
            this.express.adDataList.clear();
            for (TTNativeExpressAd ad : ads) {
                // Creating the inner adapter requires the express instance; the activity comes
                // from a weak reference, so the Context passed here can be null if that activity
                // was collected.
                TTDrawExpress.DrawExpressAdapter userAdapterDrawExpress = this.express.new DrawExpressAdapter(ad, (Context) this.express.mActivityWR.get(), this.width, this.height, null);
                ad.setExpressInteractionListener(userAdapterDrawExpress);
                ad.setCanInterruptVideoPlay(true);
                ad.setVideoAdListener(userAdapterDrawExpress);
                // Both listeners are attached before render() is called, so callbacks raised by
                // rendering reach the adapter.
                ad.render();
            }
        } else {
            this.express.callLoad = false;
            LogUtil.e("ValretixAds_TTDrawExpress", "[TouTiao] load express native ad success, but ad instance list is empty");
            this.express.setStatusCode(4);
            //请求失败
            if (listener != null) listener.onEvent(new AdEvent(2, new AdError(100101, "Ad request returned, " + " but ad data is empty.")));
        }
    }
}
