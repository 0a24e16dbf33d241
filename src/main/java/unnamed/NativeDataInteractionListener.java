/*
 * Forwards interaction events of a native ad to two places: the data object's eventListener,
 * together with the data and the view, and the caller's callback through TouTiaoNativeData's
 * static helpers. Both click paths, the general click and the creative click, report the same
 * event 5 and the same click callback, so a consumer cannot tell them apart. A show reports event
 * 4 without a view.
 */
package unnamed;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.valretix.core.strategy.AdEvent;
import com.valretix.openapi.MGNativeAd;
import com.valretix.room_toutiao.platform.nativead.TouTiaoNativeData;

public class NativeDataInteractionListener implements TTNativeAd.AdInteractionListener {

    final TouTiaoNativeData data;
    final MGNativeAd.NativeAdInteractCallback callback;

    public NativeDataInteractionListener(TouTiaoNativeData data, MGNativeAd.NativeAdInteractCallback callback) {
        this.data = data;
        this.callback = callback;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ttNativeAd) {
        this.data.eventListener.onEvent(new AdEvent(5, this.data, view));
        TouTiaoNativeData.callClickAdCallback(this.callback);
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
        this.data.eventListener.onEvent(new AdEvent(5, this.data, view));
        TouTiaoNativeData.callClickAdCallback(this.callback);
    }

    @Override
    public void onAdShow(TTNativeAd ttNativeAd) {
        this.data.eventListener.onEvent(new AdEvent(4, this.data));
        TouTiaoNativeData.callShowAdCallback(this.callback);
    }
}
