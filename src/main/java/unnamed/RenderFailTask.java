/*
 * Reports a failed express render to the interaction callback, always with code 1003 and the
 * message the render listener captured. Without a callback, nothing is reported.
 */
package unnamed;

class RenderFailTask implements Runnable {

    final ExpressRenderListener owner;

    final String errorMsg;

    RenderFailTask(ExpressRenderListener owner, String errorMsg) {
        this.owner = owner;
        this.errorMsg = errorMsg;
    }

    @Override
    public void run() {
        if (owner.owner.expressInteractCallback != null) {
            owner.owner.expressInteractCallback.onRenderFailed(
                    1003, errorMsg);
        }
    }
}
