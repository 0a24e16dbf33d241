/*
 * Runnable that calls onShow on the express ad's callback, reached through the interaction and
 * render listeners, when one is set at run time.
 */
package unnamed;

class ExpressShowRunnable implements Runnable {
    final ExpressNativeInteractionListener owner;

    ExpressShowRunnable(ExpressNativeInteractionListener expressNativeInteractionListener) {
        this.owner = expressNativeInteractionListener;
    }

    @Override
    public void run() {
        if (owner.owner.owner.expressCallback != null) {
            owner.owner.owner.expressCallback.onShow();
        }
    }
}
