/*
 * Receives the result of the image and icon download for a GDT_YSInterstitial. Success goes to
 * invokeCacheReadyIfHtmlOk with the bean; failure sets status 4 and reports an internal error.
 */
package unnamed;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.NativeDownloadListener;
import com.valretix.room_gdt.platform.interstitial.GDT_YSInterstitial;

public class GDTYSNativeDownloadListener implements NativeDownloadListener {
    final GDT_YSInterstitial interstitial;

    public GDTYSNativeDownloadListener(GDT_YSInterstitial interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public void onDownloadSucceeded(NativeAdBean nativeAdBean) {
        LogUtil.d(GDT_YSInterstitial.TAG, "onDownloadSucceeded: " + interstitial.mBlockId);
        // Readiness is decided by the interstitial's HTML check, not signaled here.
        interstitial.invokeCacheReadyIfHtmlOk(nativeAdBean);
    }

    @Override
    public void onDownloadFailed(NativeAdBean nativeAdBean) {
        LogUtil.d(GDT_YSInterstitial.TAG, "onDownloadFailed: " + interstitial.mBlockId);
        // Status 4 is set before the failure callback.
        interstitial.mStatusCode = 4;
        interstitial.callbackFailed(interstitial.mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "Download failed icon or image");
    }
}
