/*
 * Handles the result of the splash ad configuration request for a SplashDriver. On success it
 * drops results that arrive after the clock's alarm; otherwise it cancels the alarm, validates and
 * parses the config into driver.mBlocks, and starts candidate requests. Each rejection reports
 * REQUEST_CONFIG_FAILED to the driver's responder. On error it reports the message unless the
 * alarm has already fired, and both paths clear mRejectToRequest.
 */
package unnamed;

import com.valretix.ValretixAdsError;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.RequestCallback;
import com.valretix.core.bean.AggregationConfigParser;
import com.valretix.core.strategy.driver.SplashDriver;
import com.valretix.core.strategy.driver.load.SplashDataParser;

/**
 * 广告配置RequestCallback
 */
public class SplashDriverConfigCallback implements RequestCallback {
    final SplashDriver driver;

    public SplashDriverConfigCallback(SplashDriver splashDriver) {
        driver = splashDriver;
    }

    @Override
    public void onComplete(Object... data) {
        // Reported on every completion, before the timeout check, so late results are reported
        // too.
        driver.reportEvent("02");
        // Cleared before the try block, so it is reset even when the result is dropped or parsing
        // throws.
        driver.mRejectToRequest = false;
        // Divided by 1000 for the log, so 1500 prints as 1.5s.
        double timeConsume = driver.mClock.getConsumeTime();
        LogUtil.v("ValretixAds_SplashDriver", "Load splash AD config completed, time--> " + timeConsume / 1000 + "s");
        try {
            // Once the alarm has fired, the result is discarded, so the responder never gets a
            // second outcome.
            if (driver.mClock.isToAlarm()) {
                return;
            }
            // Cancelled before parsing, so the clock cannot alarm while the blocks are checked and
            // requested.
            driver.mClock.cancelAlarm();
            // The first element must be a RealConfig. A wrong type or empty data throws, and the
            // catch reports it as a parse error.
            AggregationConfigParser.RealConfig config = (AggregationConfigParser.RealConfig) data[0];
            if (SplashDataParser.isEmpty(config)) {//判断开屏的第三方Block数据是否为空
                driver.mResponder.onAdsFailure(driver.mOurBlockID,
                        ValretixAdsError.REQUEST_CONFIG_FAILED, "The aggregation block config is empty.");
                return;
            }
            // The config must belong to this driver's own block id; otherwise it is rejected.
            if (!SplashDataParser.match(config, driver.mOurBlockID)) {
                driver.mResponder.onAdsFailure(driver.mOurBlockID,
                        ValretixAdsError.REQUEST_CONFIG_FAILED, "The aggregation blockId does not match.");
                return;
            }
            // Parsing can yield no usable blocks even from a non-empty config, which the size
            // check below catches.
            driver.mBlocks = SplashDataParser.from(config);
            LogUtil.d("ValretixAds_SplashDriver", "there are " + driver.mBlocks.size() + " third party block pass parse");
            if (driver.mBlocks.size() == 0) {//第三方数据集合为空
                driver.mResponder.onAdsFailure(driver.mOurBlockID,
                        ValretixAdsError.REQUEST_CONFIG_FAILED, "the params to load ad's error or show state of All ad's is out of limited");
                return;
            }
            // Reached only with at least one parsed block.
            driver.createCandidateAndRequest();
        } catch (Exception e) {
            // Any exception from the cast, the parsing or the request start becomes a single
            // REQUEST_CONFIG_FAILED report.
            LogUtil.d("ValretixAds_SplashDriver", "error when request config of Splash AD , e=" + e.getMessage());
            driver.mResponder.onAdsFailure(driver.mOurBlockID,
                    ValretixAdsError.REQUEST_CONFIG_FAILED, "parse error on request config of Splash AD");
        }
    }

    @Override
    public void onError(int code, String msg) {
        LogUtil.v("ValretixAds_SplashDriver", "Load splash AD config time--> " + driver.mClock.getConsumeTime() / 1000 + "s");
        LogUtil.v("ValretixAds_SplashDriver", "error on load splash config , code=" + code + ", msg=" + msg);
        // Like a late config, a late error is dropped: the timeout has already reported the failure.
        if (!driver.mClock.isToAlarm()) {
            driver.mClock.cancelAlarm();
            driver.mResponder.onAdsFailure(driver.mOurBlockID, ValretixAdsError.REQUEST_CONFIG_FAILED, msg);
        }
        // Reset after any failure report, whether or not the alarm had fired.
        driver.mRejectToRequest = false;
    }
}
