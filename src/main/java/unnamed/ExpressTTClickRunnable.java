/*
 * Main-thread step for a click: calls onClick() on the owner's interaction callback, and skips the
 * call when that callback is null.
 */
package unnamed;

class ExpressTTClickRunnable implements Runnable {
    final ExpressInteractionAdapter outer;

    ExpressTTClickRunnable(ExpressInteractionAdapter outerP) {
        outer = outerP;
    }

    @Override
    public void run() {
        if (outer.owner.interactCallback != null) {
            outer.owner.interactCallback.onClick();
        }
    }
}
