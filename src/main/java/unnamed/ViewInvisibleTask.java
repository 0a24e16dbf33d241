/*
 * Switches a view from GONE to INVISIBLE so that it takes layout space while staying hidden. A
 * null view, or one that is VISIBLE or already INVISIBLE, is left unchanged.
 */
package unnamed;

import android.view.View;

import com.valretix.room_gdt.platform.splash.GDTSplash;

public class ViewInvisibleTask implements Runnable
{

    final GDTSplash splash;
    final View view;

    public ViewInvisibleTask(GDTSplash splash, View view)
    {
        this.splash = splash;
        this.view = view;
    }

    @Override
    public void run()
    {
        if(null != view && View.GONE == view.getVisibility())
        {
            view.setVisibility(View.INVISIBLE);
        }
    }
}
