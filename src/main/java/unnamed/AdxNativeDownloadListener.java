package unnamed;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.DownloadListener;
import com.valretix.adx.AdxAdNativeSDK;

/**
 * Forwards native download results to the SDK and its listener.
 */
public class AdxNativeDownloadListener implements DownloadListener {

	final AdxAdNativeSDK sdk;

	public AdxNativeDownloadListener(AdxAdNativeSDK sdk) {
		this.sdk = sdk;
	}

	@Override
	public void onDownloadStarted() {

	}

	@Override
	public void onDownloadProcess(double percent, long fileSize) {

	}

	@Override
	public void onDownloadCompleted() {
		// The SDK is marked ready before the listener hears the cache is ready; each image's
		// download may complete the ad, which is cached and told once.
		if (sdk.downloadReady() && sdk.mInterstitialAdEventListener != null) {
			sdk.mInterstitialAdEventListener.onCacheReady(sdk.mBlockId);
		}
	}

	@Override
	public void onDownloadFailed(String reason) {
		if (sdk.mInterstitialAdEventListener != null) {
			sdk.mInterstitialAdEventListener.onAdFailed(
					sdk.mBlockId,
					ValretixAdsError.IMAGE_DOWNLOAD_FAILED,
					reason);
		}
	}
}
