package unnamed;

class ExpressShowRunnable2 implements Runnable {
    final ExpressInteractionAdapter outer;

    ExpressShowRunnable2(ExpressInteractionAdapter outerP) {
        outer = outerP;
    }

    @Override
    public void run() {
        // The callback is looked up at run time, so a null one makes this a no-op.
        if (outer.owner.interactCallback != null) {
            outer.owner.interactCallback.onShow();
        }
    }
}
