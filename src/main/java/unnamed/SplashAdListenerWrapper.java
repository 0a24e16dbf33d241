/*
 * Wraps a SplashAdListener so that splash ad events for a SplashAdxStrategy are reported before
 * being passed on. Show and click events first send each tracking URL of the strategy's ad to the
 * DSP through ReportHelper. Show, click, skip and dismiss events then post an AdxReportHelper
 * event with their own code and the strategy's block id. Every callback except onAdsReady then
 * forwards to the wrapped listener when it is not null.
 */
package unnamed;

import com.valretix.adutil.network.AdxReportHelper;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.adx.SplashAdxStrategy;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.SplashAdListener;

public class SplashAdListenerWrapper implements SplashAdListener
{
    final SplashAdxStrategy strategy;
    final SplashAdListener listener;

    public SplashAdListenerWrapper(SplashAdxStrategy strategy, SplashAdListener listener)
    {
        this.strategy = strategy;
        this.listener = listener;
    }

    @Override
    public void onAdsPresent(String blockId)
    {
        // Report display
        if (null != strategy.mAdInfo.getEventTraking()
                .getReportDataShowUrls() && !strategy.mAdInfo.getEventTraking().getReportDataShowUrls()
                .isEmpty()) {
            for (String impressionTrack : strategy.mAdInfo.getEventTraking().getReportDataShowUrls()) {
                ReportHelper.getInstance().reportToDsp(impressionTrack);
            }
        }
        AdxReportHelper.report(strategy.mAdInfo, strategy.mOurBlockId, "05");

        if (listener != null)
            listener.onAdsPresent(blockId);
    }

    @Override
    public void onAdsReady(String blockId)
    {

    }

    @Override
    public void onAdsClick(String blockId)
    {
        LogUtil.d("ValretixAds_SplashAdxStrategy", "onAdClicked");
        //Click dsp report URL
        if (null != strategy.mAdInfo.getEventTraking().getReportDataClickUrls() && !strategy.mAdInfo.getEventTraking().getReportDataClickUrls().isEmpty()) {
            for (String impressionTrack : strategy.mAdInfo.getEventTraking().getReportDataClickUrls()) {
                ReportHelper.getInstance().reportToDsp(impressionTrack);
            }
        }
        AdxReportHelper.report(strategy.mAdInfo, strategy.mOurBlockId, "06");

        if (listener != null)
            listener.onAdsClick(blockId);
    }

    @Override
    public void onAdSkip(long remainTime)
    {
        LogUtil.d("ValretixAds_SplashAdxStrategy", "userTime-->" + remainTime);
        // Stores the remaining milliseconds, cast to int, as the ad's used time before the skip
        // event is reported.
        strategy.mAdInfo.setpUsedTime((int) remainTime);
        AdxReportHelper.report(strategy.mAdInfo, strategy.mOurBlockId, "16");

        if (listener != null)
            listener.onAdSkip(remainTime);
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        // Ticks are forwarded without any report.
        if (listener != null)
            listener.onTick(millisUntilFinished);
    }

    @Override
    public void onAdsDismissed(String blockId, int eventCode)
    {
        LogUtil.d("ValretixAds_SplashAdxStrategy", "onAdDismissed");
        //Report finish
        AdxReportHelper.report(strategy.mAdInfo, strategy.mOurBlockId, "07");

        if (listener != null)
            listener.onAdsDismissed(blockId, eventCode);
    }

    @Override
    public void onAdsFailure(String blockId, int errorCode, String errorMsg)
    {
        // Failures are forwarded without any report.
        if (listener != null)
            listener.onAdsFailure(blockId, errorCode, errorMsg);
    }
}
