/*
 * Posted runnable that calls the express ad's click callback, read through the listener chain at
 * run time, so a callback cleared by destroy is skipped.
 */
package unnamed;

class ExpressClickRunnable implements Runnable {
    final ExpressNativeInteractionListener owner;

    ExpressClickRunnable(ExpressNativeInteractionListener expressNativeInteractionListener) {
        this.owner = expressNativeInteractionListener;
    }

    @Override
    public void run() {
        if (owner.owner.owner.expressCallback != null) {
            owner.owner.owner.expressCallback.onClick();
        }
    }
}
