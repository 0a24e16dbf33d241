/*
 * Runs on the UI thread after the agreement result arrives, and passes the callback's activity to
 * the static VigameStartActivity.a.
 */
package unnamed;

import com.libVigame.VigameStartActivity;

class AgreementShowRunnable implements Runnable {

    final AgreementResultCallback callback;

    AgreementShowRunnable(AgreementResultCallback agreementResultCallback) {
        this.callback = agreementResultCallback;
    }

    @Override
    public void run() {
        VigameStartActivity.a(this.callback.activity);
    }
}
