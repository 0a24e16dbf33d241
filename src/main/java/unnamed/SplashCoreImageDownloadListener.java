/*
 * Handles the download of a splash ad's core image for a SplashAdxStrategy. On completion it
 * reports the AdInfo and asks the strategy to show it. On failure it logs the strategy's core
 * image URL and sends error 10012 through the strategy's error callback. Start and progress events
 * are ignored.
 */
package unnamed;

import com.valretix.adutil.network.AdxReportHelper;
import com.valretix.adutil.network.DownloadListener;
import com.valretix.adutil.parser.AdData;
import com.valretix.adx.SplashAdxStrategy;
import com.valretix.common.utils.LogUtil;

public class SplashCoreImageDownloadListener implements DownloadListener
{
    final SplashAdxStrategy strategy;
    final AdData.AdInfo info;

    public SplashCoreImageDownloadListener(SplashAdxStrategy strategy, AdData.AdInfo info)
    {
        this.strategy = strategy;
        this.info = info;
    }

    @Override
    public void onDownloadStarted() {

    }

    @Override
    public void onDownloadProcess(double numerator, long denominator) {

    }

    @Override
    public void onDownloadCompleted() {
        // Report prepared
        AdxReportHelper.report(info, strategy.mOurBlockId, "04");

        // The report above is posted before showing begins.
        strategy.showSplashAd(info);
    }

    @Override
    public void onDownloadFailed(String exception) {
        LogUtil.d("ValretixAds_SplashAdxStrategy", "Failed to download splash ad core image from " + strategy.mCoreImageUrl);
        strategy.dispatchErrorCallback(
                strategy.mOurBlockId,
                10012,
                "Failed to download splash ad core image.");
    }
}
