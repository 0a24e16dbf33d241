/*
 * Main-thread step for an impression: calls onShow() on the owner's interaction callback when it
 * is set.
 */
package unnamed;

class ExpressTTShowRunnable implements Runnable {
    final ExpressInteractionAdapter outer;

    ExpressTTShowRunnable(ExpressInteractionAdapter outerP) {
        outer = outerP;
    }

    @Override
    public void run() {
        if (outer.owner.interactCallback != null) {
            outer.owner.interactCallback.onShow();
        }
    }
}
