/*
 * View click handler that passes every click on to the SplashAdView's onAdClick.
 */
package unnamed;

import android.view.View;

import com.valretix.adx.SplashAdView;

public class SplashClickListener implements View.OnClickListener
{
    final SplashAdView view;

    public SplashClickListener(SplashAdView view)
    {
        this.view = view;
    }

    @Override
    public void onClick(View v)
    {
        view.onAdClick();
    }
}
