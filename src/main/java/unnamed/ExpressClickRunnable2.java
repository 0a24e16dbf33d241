package unnamed;

class ExpressClickRunnable2 implements Runnable {
    final ExpressInteractionAdapter outer;

    ExpressClickRunnable2(ExpressInteractionAdapter outerP) {
        outer = outerP;
    }

    @Override
    public void run() {
        // interactCallback is read when this runs, not when it is posted. A null callback is
        // skipped.
        if (outer.owner.interactCallback != null) {
            outer.owner.interactCallback.onClick();
        }
    }
}
