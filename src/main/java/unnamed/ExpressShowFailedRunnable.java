/*
 * Runnable that carries an ADX error code and message to the UI thread and passes them unchanged
 * to the express ad's onShowFailed, skipping the call when the callback is null at run time.
 */
package unnamed;

class ExpressShowFailedRunnable implements Runnable {
    final ExpressNativeInteractionListener owner;
    final int code;
    final String message;

    ExpressShowFailedRunnable(ExpressNativeInteractionListener expressNativeInteractionListener, int code, String message) {
        this.owner = expressNativeInteractionListener;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        if (owner.owner.owner.expressCallback != null) {
            owner.owner.owner.expressCallback.onShowFailed(this.code, this.message);
        }
    }
}
