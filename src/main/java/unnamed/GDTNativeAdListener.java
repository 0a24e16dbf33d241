/*
 * Handles load callbacks for a GDTNative ad. On success it keeps the first returned item and
 * builds a NativeAdBean from it. It then hands the bean to NativeDownloadManager, whose
 * GDTNativeDownloadListener finishes the load. Every failure path sets status 4 and calls
 * onAdFailed on the interstitial event listener, if one is set.
 */
package unnamed;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.adx.download.NativeDownloadManager;
import com.valretix.common.utils.LogUtil;
import com.valretix.room_gdt.platform.nativead.GDTNative;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class GDTNativeAdListener implements NativeAD.NativeAdListener {

    final GDTNative gdtNative;

    public GDTNativeAdListener(GDTNative gdtNative) {
        this.gdtNative = gdtNative;
    }

    @Override
    public void onNoAD(AdError adError) {
        LogUtil.d("ValretixAds_GDTNative", "onNoAD: " + adError.getErrorCode() + "  " + adError.getErrorMsg());
        // Status 4 marks failure; the SDK code and message are joined into the failure text.
        gdtNative.statusCode = 4;
        if (gdtNative.mInterstitialAdEventListener != null) {
            gdtNative.mInterstitialAdEventListener.onAdFailed(gdtNative.mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "code:" + adError.getErrorCode() + "   message:" + adError.getErrorMsg());
        }
    }


    @Override
    public void onADLoaded(List<NativeADDataRef> list) {
        LogUtil.d("ValretixAds_GDTNative", "onADLoaded: " + list.size());
        if (list.size() > 0) {
            // Only the first item is kept, and it is stored on the ad so later exposure and click
            // calls can use it; any other items are ignored.
            gdtNative.nativeADDataRef = list.get(0);
            NativeAdBean bean = new NativeAdBean();
            bean.platformName = "GDT";
            bean.ourBlockId = gdtNative.mOurBlockId;
            bean.iconUrl = gdtNative.nativeADDataRef.getIconUrl();
            bean.imageUrl = gdtNative.nativeADDataRef.getImgUrl();
            bean.title = gdtNative.nativeADDataRef.getTitle();
            bean.desc = gdtNative.nativeADDataRef.getDesc();
            // The GDT item supplies no click URL or ad id here, so both are empty.
            bean.clickUrl = "";
            bean.adId = "";
            // Success is not reported yet. The ready signal comes from GDTNativeDownloadListener
            // once the bean's assets finish downloading.
            NativeDownloadManager.getInstance().download(
                    gdtNative.mContext,
                    gdtNative.mOurBlockId,
                    bean,
                    new GDTNativeDownloadListener(this));
        } else {
            // An empty list is a failure with THIRD_INFO_BEAN_ERROR rather than INTERNAL_ERROR.
            gdtNative.statusCode = 4;
            if (gdtNative.mInterstitialAdEventListener != null) {
                gdtNative.mInterstitialAdEventListener.onAdFailed(
                        gdtNative.mOurBlockId,
                        ValretixAdsError.THIRD_INFO_BEAN_ERROR,
                        "ad list null");
            }
        }
    }

    @Override
    public void onADStatusChanged(NativeADDataRef nativeADDataRef) {

    }

    @Override
    public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {
        LogUtil.d("ValretixAds_GDTNative", "onADError: " + adError.getErrorCode() + "   " + adError.getErrorMsg());
        // Errors on a loaded item also set status 4 and report INTERNAL_ERROR with the SDK code
        // and message.
        gdtNative.statusCode = 4;
        if (gdtNative.mInterstitialAdEventListener != null) {
            gdtNative.mInterstitialAdEventListener.onAdFailed(gdtNative.mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "code:" + adError.getErrorCode() + "   message:" + adError.getErrorMsg());
        }
    }
}
