/*
 * Tracks the HTML template download for a GDT_YSInterstitial. Failure sets status 4 and reports
 * failure; completion passes control to the interstitial's invokeCacheReadyIfAdOk.
 */
package unnamed;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.DownloadListener;
import com.valretix.common.utils.LogUtil;
import com.valretix.room_gdt.platform.interstitial.GDT_YSInterstitial;

public class GDTYSDownloadListener implements DownloadListener {
    final GDT_YSInterstitial interstitial;

    public GDTYSDownloadListener(GDT_YSInterstitial interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public void onDownloadStarted() {
        LogUtil.i(GDT_YSInterstitial.TAG, "onDownloadStarted");
    }

    @Override
    public void onDownloadFailed(String url) {
        LogUtil.w(GDT_YSInterstitial.TAG, "Failed to download HTML template. " + "ad -> " + interstitial.ad);
        // Status 4 is set before the failure callback.
        interstitial.mStatusCode = 4;
        interstitial.callbackFailed(interstitial.mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "onDownloadFailed");
    }

    @Override
    public void onDownloadProcess(double percent, long downloadedLength) {
    }

    @Override
    public void onDownloadCompleted() {
        LogUtil.i(GDT_YSInterstitial.TAG, "onDownloadCompleted");
        // Completion alone does not signal readiness; the interstitial's own check decides that.
        interstitial.invokeCacheReadyIfAdOk();
    }
}
