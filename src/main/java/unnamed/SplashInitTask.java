/*
 * Runnable that initialises the Baidu SDK with the activity and app key it was built with, for a
 * splash ad.
 */
package unnamed;

import android.app.Activity;

import com.valretix.room_baidu.platform.splash.BaiduSplash;
import com.valretix.room_baidu.platform.thirdparty.BaiDuSDKController;

public class SplashInitTask implements Runnable{

    final BaiduSplash splash;
    final Activity activity;
    final String appKey;

    public SplashInitTask(BaiduSplash splash,Activity activity,String appKey){
        this.splash = splash;
        this.activity = activity;
        this.appKey = appKey;
    }

    @Override
    public void run() {
        BaiDuSDKController.getInstance().init(activity, appKey);
    }
}
