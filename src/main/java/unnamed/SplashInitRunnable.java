/*
 * Prepares splash ad loading for a ToutiaoSplash. It looks up a shared ad manager using the app id
 * and the app's display name, and stores that manager on the splash. If a manager is found, it
 * creates the native ad loader and calls loadAd with the block and code ids. If not, it sets
 * status code 4 on the splash and reports failure 10004 to the splash listener. The manager lookup
 * uses the application context, while createAdNative receives the activity itself.
 */
package unnamed;

import android.app.Activity;

import com.valretix.common.utils.LogUtil;
import com.valretix.common.utils.PackageUtil;
import com.valretix.room_toutiao.platform.splash.ToutiaoSplash;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoManagerHolder;

public class SplashInitRunnable implements Runnable {

    final ToutiaoSplash splash;
    final Activity activity;
    final String appId, blockId, codeId;

    public SplashInitRunnable(ToutiaoSplash splash, Activity activity, String appId, String blockId, String codeId) {
        this.splash = splash;
        this.activity = activity;
        this.appId = appId;
        this.blockId = blockId;
        this.codeId = codeId;
    }

    @Override
    public void run() {
        final String appName = PackageUtil.getAppName(this.activity.getApplicationContext());
        this.splash.mTTAdManager = ToutiaoManagerHolder.getInstance(this.appId, appName, this.activity.getApplicationContext());
        if (this.splash.mTTAdManager == null) {
            LogUtil.e(ToutiaoSplash.TAG, "Toutiao: Ad platform is not available.");
            this.splash.mStatusCode = 4;
            if (this.splash.mSplashAdListener != null) {
                // The failure is reported under mOurBlockId, not under the blockId that was passed
                // to this runnable.
                this.splash.mSplashAdListener.onAdsFailure(this.splash.mOurBlockId, 10004, "Ad platform is not available.");
            }
        } else {
            this.splash.mTTAdNative = this.splash.mTTAdManager.createAdNative(this.activity);
            this.splash.loadAd(this.blockId, this.codeId);
        }
    }

}
