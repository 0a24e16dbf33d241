/*
 * Reacts to the user's choice on the protocol dialog. Agreeing, or declining when declineMode is
 * "1", passes a runnable and the value 100 to VigameStartActivity.a. Any other decline ends the
 * process.
 */
package unnamed;

import com.libExtention.ProtocolCallBack;
import com.libVigame.VigameStartActivity;

public class ProtocolAgreementCallback implements ProtocolCallBack {

    final VigameStartActivity activity;

    /* "1" means the start continues even when the user declines */
    final String declineMode;

    public ProtocolAgreementCallback(VigameStartActivity activity, String str) {
        this.activity = activity;
        this.declineMode = str;
    }

    @Override
    public void onUserAgree() {
        VigameStartActivity.a(this.activity, 100, new AgreeRunnable(this));
    }

    @Override
    public void onUserDecline() {
        // declineMode must be non-null, or equals throws. Any value other than "1" finishes the
        // activity and calls System.exit(0), which ends the whole process.
        if (this.declineMode.equals("1")) {
            VigameStartActivity.a(this.activity, 100, new DeclineRunnable(this));
            return;
        }
        this.activity.finish();
        System.exit(0);
    }
}
