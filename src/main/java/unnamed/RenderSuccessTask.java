/*
 * After a successful express render, calls onRender and then onShow on the interaction callback,
 * in that order. Without a callback, nothing happens.
 */
package unnamed;

class RenderSuccessTask implements Runnable {

    final ExpressRenderListener owner;

    RenderSuccessTask(ExpressRenderListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.owner.expressInteractCallback != null) {
            owner.owner.expressInteractCallback.onRender();
            owner.owner.expressInteractCallback.onShow();
        }
    }
}
