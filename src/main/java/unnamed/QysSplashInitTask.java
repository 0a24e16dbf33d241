/*
 * Initialises the SDK with the splash's activity and the given app key, then sets the splash
 * status to 2 and tells the listener the ad is ready.
 */
package unnamed;

import android.app.Activity;

import com.valretix.listener.SplashAdListener;
import com.valretix.room_qys.platfom.splash.QYSSplash;
import com.valretix.room_qys.platfom.thirdparty.QYSController;

public class QysSplashInitTask implements Runnable {
    final QYSSplash splash;
    final String appKey;
    final SplashAdListener listener;

    public QysSplashInitTask(QYSSplash splash, String appKey, SplashAdListener listener) {
        this.splash = splash;
        this.appKey = appKey;
        this.listener = listener;
    }

    @Override
    public void run() {
        QYSController.getInstance().init((Activity) this.splash.mActivity.get(), this.appKey);
        this.splash.mStatusCode = 2;
        // The listener is used without a null check, so it must not be null.
        this.listener.onAdsReady(this.splash.mOurBlockId);
    }
}
