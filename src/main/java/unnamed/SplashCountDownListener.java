/*
 * Bridges a countdown timer to a BaiduSplash. Each tick goes to the splash ad listener, and
 * finishing goes to the Baidu splash listener's onAdDismissed.
 */
package unnamed;

import com.valretix.core.helper.WorkCountDownTimer;
import com.valretix.room_baidu.platform.splash.BaiduSplash;

public class SplashCountDownListener implements WorkCountDownTimer.CountDownListener {
    final BaiduSplash splash;

    public SplashCountDownListener(BaiduSplash splash) {
        this.splash = splash;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (splash.mSplashAdListener != null) {
            // Remaining milliseconds are passed through unchanged.
            splash.mSplashAdListener.onTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (splash.mBaiduSplashListener != null) {
            // The end of the countdown counts as dismissal, on a different listener than the
            // ticks.
            splash.mBaiduSplashListener.onAdDismissed();
        }
    }
}
