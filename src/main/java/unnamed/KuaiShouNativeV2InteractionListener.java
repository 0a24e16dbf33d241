/*
 * Bridges Kuaishou native ad clicks and impressions to a KuaiShouNativeV2Data. Each callback first
 * emits an AdEvent to data.eventListener, then calls the matching static helper on
 * KuaiShouNativeV2Data with the callback passed to the constructor.
 */
package unnamed;

import android.view.View;

import com.kwad.sdk.export.i.KsNativeAd;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.strategy.AdEvent;
import com.valretix.openapi.MGNativeAd;
import com.valretix.room_kuaishou.platform.natived.KuaiShouNativeV2Data;

public class KuaiShouNativeV2InteractionListener implements KsNativeAd.AdInteractionListener
{

    final KuaiShouNativeV2Data data;
    final MGNativeAd.NativeAdInteractCallback callback;

    public KuaiShouNativeV2InteractionListener(KuaiShouNativeV2Data data, MGNativeAd.NativeAdInteractCallback callback)
    {
        this.data = data;
        this.callback = callback;
    }

    @Override
    public void onAdClicked(View view, KsNativeAd ksNativeAd)
    {
        LogUtil.d("ValretixAds_KuaiShouNativeV2Data", "onAdClicked: ");
        // Clicks use event type 5 and carry the clicked view. Impressions below use type 4 with no
        // view.
        data.eventListener.onEvent(new AdEvent(5, data, view));
        // The helper is static and receives only the callback, so this listener instance is what
        // ties that callback to this ad.
        KuaiShouNativeV2Data.callClickAdCallback(callback);
    }

    @Override
    public void onAdShow(KsNativeAd ksNativeAd)
    {
        LogUtil.d("ValretixAds_KuaiShouNativeV2Data", "onShow");
        data.eventListener.onEvent(new AdEvent(4, data));
        KuaiShouNativeV2Data.callShowAdCallback(callback);
    }
}
