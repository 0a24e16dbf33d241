/*
 * JumpListener that calls onAdDismissed on its AdxInterstitialActivity when the browser is closed.
 */
package unnamed;

import com.valretix.adx.AdxInterstitialActivity;
import com.valretix.adx.utils.JumpListener;

public class InterstitialJumpListener implements JumpListener
{
    final AdxInterstitialActivity activity;

    public InterstitialJumpListener(AdxInterstitialActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onBrowserClose() {
        activity.onAdDismissed();
    }
}
