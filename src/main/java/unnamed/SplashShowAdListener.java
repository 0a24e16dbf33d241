/*
 * Receives SplashNativeView's events for a splash started by SplashShowTask and reaches the
 * splash's state through task.splash. Presenting sets mStatusCode to 3 and failure sets it to 4,
 * and a click may end in a dismissal. Events are reported through ReportHelper either directly or
 * through splash.reportEvent.
 */
package unnamed;

import com.valretix.adutil.network.ReportHelper;
import com.valretix.adutil.parser.AdData;
import com.valretix.listener.SplashAdListener;

/**
 * Routes view events back to Valretix_YSSplash. Each event first reports, then informs
 * mAdxAdNativeSDK when set, then calls the app listener.
 */
class SplashShowAdListener implements SplashAdListener {
    final SplashShowTask task;

    SplashShowAdListener(SplashShowTask task) {
        this.task = task;
    }

    @Override
    public void onAdSkip(long countDown) {
        // A skip is reported with the remaining countdown cast to int as the user time;
        // mAdxAdNativeSDK is not told about skips.
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType("16")
                .setDspId("Valretix_YS")
                .setDspVersion("5.1.6.0")
                .setBlockId(this.task.splash.mOurBlockId)
                .setUserTime((int) countDown);
        ReportHelper.getInstance().reportSplash(builder);
        if (this.task.splash.mSplashAdListener != null) {
            this.task.splash.mSplashAdListener.onAdSkip(countDown);
        }
    }

    @Override
    public void onAdsPresent(String blockKey) {
        this.task.splash.mStatusCode = 3;
        this.task.splash.reportEvent("05");
        if (this.task.splash.mAdxAdNativeSDK != null) {
            this.task.splash.mAdxAdNativeSDK.onAdExposure(this.task.splash.mNativeAdBeanPro);
        }
        if (this.task.splash.mSplashAdListener != null) {
            this.task.splash.mSplashAdListener.onAdsPresent(blockKey);
        }
    }

    @Override
    public void onAdsReady(String blockKey) {
    }

    @Override
    public void onAdsClick(String blockKey) {
        this.task.splash.reportEvent("06");
        if (this.task.splash.mAdxAdNativeSDK != null) {
            this.task.splash.mAdxAdNativeSDK.onAdClick(this.task.splash.mActivity, this.task.splash.mNativeAdBeanPro);
        }
        if (this.task.splash.mSplashAdListener != null) {
            this.task.splash.mSplashAdListener.onAdsClick(blockKey);
        }
        // Close the splash page automatically unless the jump type is 3
        try {
            // The automatic dismissal happens only when an SDK is present and ad info is found
            // whose jump type is not 3; a missing SDK or a null adInfo leaves the splash open.
            if (this.task.splash.mAdxAdNativeSDK != null) {
                AdData.AdInfo adInfo = this.task.splash.mAdxAdNativeSDK.getAdInfo(this.task.splash.mNativeAdBeanPro.adId);
                if (adInfo != null && adInfo.getBasicInfo().getJumpType() != 3) {
                    onAdsDismissed(blockKey, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during the lookup, for example from a null mNativeAdBeanPro or null
            // basic info, dismisses the splash.
            onAdsDismissed(blockKey, 0);
        }
    }

    @Override
    public void onAdsDismissed(String blockKey, int stayTime) {
        if (this.task.splash.mAdxAdNativeSDK != null) {
            this.task.splash.mAdxAdNativeSDK.onAdClose(this.task.splash.mNativeAdBeanPro);
        }
        if (this.task.splash.mSplashAdListener != null) {
            this.task.splash.mSplashAdListener.onAdsDismissed(blockKey, stayTime);
        }
        // The close event is reported after the listener call, whereas present and click report
        // first.
        this.task.splash.reportEvent("07");
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onAdsFailure(String blockKey, int error, String msg) {
        // Failure sets status 4 but calls neither mAdxAdNativeSDK nor ReportHelper.
        this.task.splash.mStatusCode = 4;
        if (this.task.splash.mSplashAdListener != null) {
            this.task.splash.mSplashAdListener.onAdsFailure(blockKey, error, msg);
        }
    }
}
