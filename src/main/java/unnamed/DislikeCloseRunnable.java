/*
 * Runs on the main thread after a dislike selection and calls onClose() on the owner's interaction
 * callback, if one is set.
 */
package unnamed;

class DislikeCloseRunnable implements Runnable {
    final DislikeCallback outer;

    DislikeCloseRunnable(DislikeCallback outerP) {
        outer = outerP;
    }

    @Override
    public void run() {
        if (outer.owner.interactCallback != null) {
            outer.owner.interactCallback.onClose();
        }
    }
}
