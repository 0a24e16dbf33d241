/*
 * Carries a render failure's code and message to the main thread and passes them to the owner's
 * interaction callback, if one is set.
 */
package unnamed;

class ExpressRenderFailRunnable implements Runnable {
    final ExpressInteractionAdapter outer;
    final int code;
    final String message;

    ExpressRenderFailRunnable(ExpressInteractionAdapter outerP, int codeP, String messageP) {
        outer = outerP;
        code = codeP;
        message = messageP;
    }

    @Override
    public void run() {
        if (outer.owner.interactCallback != null) {
            outer.owner.interactCallback.onRenderFailed(code, message);
        }
    }
}
