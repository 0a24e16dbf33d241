/*
 * Implements JumpListener around an AdxAdNativeSDK, but its browser-close callback is empty, so
 * closing the browser does nothing.
 */
package unnamed;

import com.valretix.adx.AdxAdNativeSDK;
import com.valretix.adx.utils.JumpListener;

public class AdxNativeJumpListener2 implements JumpListener
{
    final AdxAdNativeSDK sdk;

    public AdxNativeJumpListener2(AdxAdNativeSDK sdk)
    {
        this.sdk = sdk;
    }

    @Override
    public void onBrowserClose()
    {

    }
}
