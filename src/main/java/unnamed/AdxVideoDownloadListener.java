/*
 * Forwards the outcome of an AdxAdVideoSDK resource download to that SDK. Completion becomes
 * onAdLoaded, and failure becomes onAdFailed with IMAGE_DOWNLOAD_FAILED, both with the SDK's
 * current activity and an empty block id. Start and progress events are ignored.
 */
package unnamed;

import android.app.Activity;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.DownloadListener;
import com.valretix.adx.AdxAdVideoSDK;
import com.valretix.common.utils.LogUtil;

public class AdxVideoDownloadListener implements DownloadListener
{
    final AdxAdVideoSDK sdk;

    public AdxVideoDownloadListener(AdxAdVideoSDK sdk)
    {
        this.sdk = sdk;
    }

    @Override
    public void onDownloadStarted() {

    }

    @Override
    public void onDownloadProcess(double percent, long newProcess) {

    }

    @Override
    public void onDownloadCompleted()
    {
        sdk.onAdLoaded((Activity) sdk.mActivity.get(), "");
    }

    @Override
    public void onDownloadFailed(String exception) {
        LogUtil.d("ValretixAds_AdxAdVideoSDK", "onDownloadFailed-->" + exception);
        sdk.onAdFailed((Activity)sdk.mActivity.get(), "",
                ValretixAdsError.IMAGE_DOWNLOAD_FAILED);
    }

}
