/*
 * Runnable that, when run, sets a given ImageView to VISIBLE; it also holds the
 * AdxInterstitialActivity it was created with.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.valretix.adx.AdxInterstitialActivity;

public class ImageVisibleRunnable implements Runnable
{
    final AdxInterstitialActivity activity;
    final ImageView view;

    public ImageVisibleRunnable(AdxInterstitialActivity activity, ImageView view)
    {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run()
    {
        view.setVisibility(View.VISIBLE);
    }
}
