/*
 * Runnable used after the user accepts the protocol; it passes the callback's start activity to
 * the static VigameStartActivity.b.
 */
package unnamed;

import com.libVigame.VigameStartActivity;

class AgreeRunnable implements Runnable {

    final ProtocolAgreementCallback callback;

    AgreeRunnable(ProtocolAgreementCallback protocolAgreementCallback) {
        this.callback = protocolAgreementCallback;
    }

    @Override
    public void run() {
        VigameStartActivity.b(this.callback.activity);
    }
}
