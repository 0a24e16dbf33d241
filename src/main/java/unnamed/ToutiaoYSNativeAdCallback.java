/*
 * Receives the SDK's native ad load results for a Toutiao_YSInterstitial. On success it uses only
 * the first ad. That ad must have an icon and a non-empty image list; its URLs, title and
 * description are copied into a NativeAdBean, which is passed with the ad to
 * createToutiaoFragment. An error, an empty list, a null first ad or missing images are reported
 * through callbackFailed with INTERNAL_ERROR.
 */
package unnamed;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.room_toutiao.platform.interstitial.Toutiao_YSInterstitial;

import java.util.List;

public class ToutiaoYSNativeAdCallback implements TTAdNative.NativeAdListener {
    final Toutiao_YSInterstitial interstitial;

    public ToutiaoYSNativeAdCallback(Toutiao_YSInterstitial interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public void onError(int code, String message) {
        // Code 40018 is also written to the tag_valretix log with a package-name hint; after that
        // it is handled like any other code.
        if (code == 40018){
            Log.e("tag_valretix", "Toutiao: The package names do not match." + message);
        }
        // The message is prefixed, e.g. "x" becomes "toutiao:x". Unlike the download-failure path,
        // this leaves mStatusCode unchanged.
        interstitial.callbackFailed(interstitial.mListener, interstitial.mOurBlockId, ValretixAdsError.INTERNAL_ERROR,
                "toutiao:" + message);
    }

    @Override
    public void onNativeAdLoad(List<TTNativeAd> ads) {
        // ads must not be null, since isEmpty is called on it directly; any ads after the first
        // are ignored.
        if (ads.isEmpty() || ads.get(0) == null) {
            interstitial.callbackFailed(interstitial.mListener, interstitial.mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "no useful ttNativeAd");
            return;
        }
        TTNativeAd ttNativeAd = ads.get(0);
        // The icon and the first image are both needed to fill the bean, so an ad without either
        // fails here rather than later.
        if (ttNativeAd.getIcon() == null || ttNativeAd.getImageList() == null || ttNativeAd.getImageList().isEmpty()) {
            interstitial.callbackFailed(interstitial.mListener, interstitial.mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "no useful ttNativeAd");
            return;
        }

        NativeAdBean nativeAdBean = new NativeAdBean();
        nativeAdBean.iconUrl = ttNativeAd.getIcon().getImageUrl();
        // Only the first image is used, e.g. from a list of three images only image 0's URL goes
        // into the bean.
        nativeAdBean.imageUrl = ttNativeAd.getImageList().get(0).getImageUrl();
        nativeAdBean.title = ttNativeAd.getTitle();
        nativeAdBean.desc = ttNativeAd.getDescription();
        nativeAdBean.platformName = "Toutiao_YS";
        nativeAdBean.ourBlockId = interstitial.mOurBlockId;
        // The bean is handed on as soon as it is filled; no download step comes between loading
        // and fragment creation on this path.
        interstitial.createToutiaoFragment(nativeAdBean, ttNativeAd);
    }
}
