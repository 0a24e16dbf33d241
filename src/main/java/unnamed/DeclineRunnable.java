/*
 * Runnable queued when the user declines and declineMode is "1"; like AgreeRunnable, it passes the
 * activity to VigameStartActivity.b.
 */
package unnamed;

import com.libVigame.VigameStartActivity;

class DeclineRunnable implements Runnable {

    final ProtocolAgreementCallback callback;

    DeclineRunnable(ProtocolAgreementCallback protocolAgreementCallback) {
        this.callback = protocolAgreementCallback;
    }

    @Override
    public void run() {
        VigameStartActivity.b(this.callback.activity);
    }
}
