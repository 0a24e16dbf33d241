/*
 * JumpListener holding a SplashAdView; its browser-close callback is empty, so closing the browser
 * triggers nothing here.
 */
package unnamed;

import com.valretix.adx.SplashAdView;
import com.valretix.adx.utils.JumpListener;

public class SplashJumpListener implements JumpListener
{
    final SplashAdView view;

    public SplashJumpListener(SplashAdView view)
    {
        this.view = view;
    }

    @Override
    public void onBrowserClose() {
    }
}
