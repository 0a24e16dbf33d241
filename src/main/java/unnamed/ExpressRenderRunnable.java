/*
 * Main-thread step after a successful render: calls onRender() on the owner's interaction callback
 * when it is set.
 */
package unnamed;

class ExpressRenderRunnable implements Runnable {
    final ExpressInteractionAdapter outer;

    ExpressRenderRunnable(ExpressInteractionAdapter outerP) {
        outer = outerP;
    }

    @Override
    public void run() {
        if (outer.owner.interactCallback != null) {
            outer.owner.interactCallback.onRender();
        }
    }
}
