/*
 * Holds a native SDK for JumpListener callbacks; onBrowserClose does nothing with it.
 */
package unnamed;

import com.valretix.adx.AdxAdNativeSDK;
import com.valretix.adx.utils.JumpListener;

public class AdxNativeJumpListener implements JumpListener {
    final AdxAdNativeSDK sdk;

    public AdxNativeJumpListener(AdxAdNativeSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onBrowserClose() {
    }

}
