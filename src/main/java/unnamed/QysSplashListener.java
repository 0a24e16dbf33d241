/*
 * Turns splash SDK callbacks into report events and splash ad listener calls for one splash.
 * Readiness reports events 04, 14 and 05 together and tells the listener the ad is present.
 * Dismissal sets status 3, and clicks are reported and forwarded. Errors set status 4 and report
 * failure code 10001.
 */
package unnamed;

import com.valretix.common.utils.LogUtil;
import com.valretix.room_qys.platfom.splash.QYSSplash;
import com.quys.libs.open.QYSplashListener;

public class QysSplashListener implements QYSplashListener {
    final QYSSplash splash;

    public QysSplashListener(QYSSplash splash) {
        this.splash = splash;
    }

    public void onAdReady() {
        this.splash.reportEvent("04");
        this.splash.reportEvent("14");
        this.splash.reportEvent("05");
        if (this.splash.mSplashAdListener != null) {
            this.splash.mSplashAdListener.onAdsPresent(this.splash.mOurBlockId);
        }
    }

    public void onAdDismissed() {
        LogUtil.d("ValretixAds_QYSSplash", "onAdDismissed: ");
        this.splash.mStatusCode = 3;
        this.splash.reportEvent("07");
        if (this.splash.mSplashAdListener != null) {
            this.splash.mSplashAdListener.onAdsDismissed(this.splash.mOurBlockId, 0);
        }
    }

    public void onAdClick() {
        LogUtil.d("ValretixAds_QYSSplash", "onAdClicked");
        this.splash.reportEvent("06");
        if (this.splash.mSplashAdListener != null) {
            this.splash.mSplashAdListener.onAdsClick(this.splash.mOurBlockId);
        }
    }

    public void onAdError(int i, String s) {
        LogUtil.d("ValretixAds_QYSSplash", "#onError Failed to load splash ad: errorCode=" + i + ", errorMessage=" + s);

        this.splash.mStatusCode = 4;
        // callbackFailed receives the listener itself, which may be null, along with the SDK's
        // message; the SDK error code appears only in the log.
        this.splash.callbackFailed(this.splash.mSplashAdListener, this.splash.mOurBlockId, 10001, s);
    }
}
