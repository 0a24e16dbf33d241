/*
 * Hides the given view with GONE, which removes it from layout. The view must be non-null, because
 * it is not checked before use.
 */
package unnamed;

import android.view.View;

import com.valretix.room_gdt.platform.splash.GDT_YSSplash;

public class YSSplashHideViewTask implements Runnable
{

    final GDT_YSSplash splash;
    final View view;

    public YSSplashHideViewTask(GDT_YSSplash splash, View view)
    {
        this.splash = splash;
        this.view = view;
    }

    @Override
    public void run()
    {
        view.setVisibility(View.GONE);
    }
}
