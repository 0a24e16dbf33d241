/*
 * Hides the given view with View.GONE, which, unlike INVISIBLE, also takes it out of layout.
 */
package unnamed;

import android.view.View;

import com.valretix.room_sigmob.platform.splash.SigMobSplash;

public class SigMobSplashHideTask implements Runnable {

    final SigMobSplash splash;

    final View view;

    public SigMobSplashHideTask(SigMobSplash splash, View view) {
        this.splash = splash;
        this.view = view;
    }

    @Override
    public void run() {
        view.setVisibility(View.GONE);
    }
}
