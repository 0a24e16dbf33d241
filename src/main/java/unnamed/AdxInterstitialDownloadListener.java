/*
 * Forwards the result of an interstitial ad download to the SDK's event listener. Completion
 * becomes onCacheReady for the stored block id, and failure becomes IMAGE_DOWNLOAD_FAILED with the
 * reason prefixed by "onDownloadFailed:". Start and progress events are ignored, and nothing is
 * sent when the SDK's listener is null.
 */
package unnamed;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.DownloadListener;
import com.valretix.adx.AdxAdInterstitialSDK;

public class AdxInterstitialDownloadListener implements DownloadListener {

    final AdxAdInterstitialSDK sdk;
    final String blockId;

    public AdxInterstitialDownloadListener(AdxAdInterstitialSDK sdk, String blockId) {
        this.sdk = sdk;
        this.blockId = blockId;
    }

    @Override
    public void onDownloadStarted() {

    }

    @Override
    public void onDownloadProcess(double percent, long fileSize) {

    }

    @Override
    public void onDownloadCompleted() {
        if (sdk.mAdEventListener != null) {
            sdk.mAdEventListener.onCacheReady(blockId);
        }
    }

    @Override
    public void onDownloadFailed(String reason) {
        if (sdk.mAdEventListener != null) {
            sdk.mAdEventListener.onAdFailed(
                    blockId,
                    ValretixAdsError.IMAGE_DOWNLOAD_FAILED,
                    "onDownloadFailed:" + reason);
        }
    }
}
