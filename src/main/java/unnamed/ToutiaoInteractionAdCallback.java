package unnamed;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.valretix.ValretixAdsError;
import com.valretix.common.utils.LogUtil;
import com.valretix.room_toutiao.platform.interstitial.ToutiaoInterstitial;

/**
 * 插屏广告加载回调
 */
public class ToutiaoInteractionAdCallback implements TTAdNative.InteractionAdListener {

    final ToutiaoInterstitial interstitial;

    public ToutiaoInteractionAdCallback(ToutiaoInterstitial interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public void onError(int code, String message) {
        // Code 40018 is also written to the tag_valretix log with a package-name hint. It is then
        // handled like any other code.
        if (code == 40018){
            Log.e("tag_valretix", "Toutiao: The package names do not match." + message);
        }
        LogUtil.d("ValretixAds_ToutiaoInterstitial","onError:" + code + "   "+message);
        // Every load error ends with the same status and an INTERNAL_ERROR callback carrying both
        // code and message.
        interstitial.statusCode = 4;

        if (interstitial.mListener != null) {
            interstitial.mListener.onAdFailed(interstitial.mOurBlockId,
                    ValretixAdsError.INTERNAL_ERROR,
                    "code:" + code + "   message:" + message);
        }
    }

    @Override
    public void onInteractionAdLoad(TTInteractionAd ad) {
        LogUtil.d("ValretixAds_ToutiaoInterstitial", "onInteractionAdLoad");
        // A null ad changes no status and sends no callback.
        if (ad != null) {
            // The ad is stored and its interaction listener attached once per load, before the
            // cache-ready callback, so a show from that callback finds them. The listener reaches
            // the interstitial through this callback.
            interstitial.mTTInteractionAd = ad;
            interstitial.mTTInteractionAd.setAdInteractionListener(
                    new ToutiaoInterstitialEventListener(this));

            interstitial.statusCode = 2;
            interstitial.reportEvent("04");
            if (interstitial.mListener != null) {
                interstitial.mListener.onCacheReady(interstitial.mOurBlockId);
            }
        }
    }
}
