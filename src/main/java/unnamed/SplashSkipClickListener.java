/*
 * Treats a click on the splash skip view as a dismissal by calling the splash listener's
 * onAdDismissed directly, if a listener is set.
 */
package unnamed;

import android.view.View;

import com.valretix.common.utils.LogUtil;
import com.valretix.room_baidu.platform.splash.BaiduSplash;

class SplashSkipClickListener implements View.OnClickListener {

    final SplashSkipSetupTask setupTask;

    SplashSkipClickListener(SplashSkipSetupTask setupTask){
        this.setupTask = setupTask;
    }

    @Override
    public void onClick(View v) {
        LogUtil.d(BaiduSplash.TAG, "Splash skip view is on clicked.");
        if (setupTask.splash.mBaiduSplashListener != null) {
            setupTask.splash.mBaiduSplashListener.onAdDismissed();
        }
    }
}
