/*
 * Connects a countdown timer to the splash. Each tick passes the remaining value to the splash ad
 * listener, and the finish reports time-over to the interaction listener. Both listeners are read
 * at call time and skipped when null.
 */
package unnamed;

import com.valretix.core.helper.WorkCountDownTimer;
import com.valretix.room_toutiao.platform.splash.ToutiaoSplash;

public class ToutiaoSplashCountDownListener implements WorkCountDownTimer.CountDownListener {

    final ToutiaoSplash splash;

    public ToutiaoSplashCountDownListener(ToutiaoSplash splash) {
        this.splash = splash;
    }

    @Override
    public void onTick(long l) {
        if (this.splash.mSplashAdListener != null) {
            this.splash.mSplashAdListener.onTick(l);
        }
    }

    @Override
    public void onFinish() {
        if (this.splash.mInteractionListener != null) {
            this.splash.mInteractionListener.onAdTimeOver();
        }
    }
}
