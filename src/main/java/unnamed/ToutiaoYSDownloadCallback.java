/*
 * Handles the result of downloading the icon and image for one native ad shown by a
 * Toutiao_YSInterstitial. On success it passes the downloaded bean and the SDK ad to
 * createToutiaoFragment. On failure it sets mStatusCode 4 and reports INTERNAL_ERROR, "Download
 * failed icon or image", under the interstitial's mOurBlockId.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.NativeDownloadListener;
import com.valretix.room_toutiao.platform.interstitial.Toutiao_YSInterstitial;

/**
 * Toutiao广告素材下载监听器
 */
public class ToutiaoYSDownloadCallback implements NativeDownloadListener {
    final Toutiao_YSInterstitial interstitial;
    /**
     * Used only in log lines, which identify the ad whose download finished.
     */
    final String adId;
    final TTNativeAd ad;

    public ToutiaoYSDownloadCallback(Toutiao_YSInterstitial interstitial,
                                     String adId,
                                     TTNativeAd ad) {
        this.interstitial = interstitial;
        this.adId = adId;
        this.ad = ad;
    }

    @Override
    public void onDownloadSucceeded(NativeAdBean data) {
        LogUtil.i(Toutiao_YSInterstitial.TAG, "onDownloadSucceeded: " + adId);
        // The bean from the downloader, not one built earlier, is the one the fragment receives,
        // together with the SDK ad stored in this callback.
        interstitial.createToutiaoFragment(data, ad);
    }

    @Override
    public void onDownloadFailed(NativeAdBean data) {
        LogUtil.w(Toutiao_YSInterstitial.TAG, "onDownloadFailed: " + adId);
        // The failure is reported under the interstitial's block id; the adId is only logged.
        interstitial.mStatusCode = 4;
        interstitial.callbackFailed(
                interstitial.mListener,
                interstitial.mOurBlockId,
                ValretixAdsError.INTERNAL_ERROR,
                "Download failed icon or image");
    }
}
