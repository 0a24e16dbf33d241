/*
 * Runnable that installs the skip click handler on the given view, so the handler can be set on
 * the thread that owns the view.
 */
package unnamed;

import android.view.View;

import com.valretix.room_baidu.platform.splash.BaiduSplash;

public class SplashSkipSetupTask implements  Runnable{
    final BaiduSplash splash;
    final View view;
    public SplashSkipSetupTask(BaiduSplash splash,View view){
        this.splash = splash;
        this.view = view;
    }
    @Override
    public void run() {
        view.setOnClickListener(new SplashSkipClickListener(this));
    }
}
