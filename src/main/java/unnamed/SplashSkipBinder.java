/*
 * Attaches a click listener to the given view so that tapping it reports a skip. The listener
 * reads the splash through this binder at click time, so an interaction listener set later is
 * still the one used.
 */
package unnamed;

import android.view.View;

import com.valretix.room_toutiao.platform.splash.ToutiaoSplash;

public class SplashSkipBinder implements Runnable {

    final ToutiaoSplash splash;
    final View view;

    public SplashSkipBinder(ToutiaoSplash splash, View view) {
        this.splash = splash;
        this.view = view;
    }

    @Override
    public void run() {
        this.view.setOnClickListener(new ToutiaoSplashSkipClickListener(this));
    }

}
