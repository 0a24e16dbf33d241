/*
 * Runnable posted after a failed render that reports show failure code 1002 to the express ad's
 * callback, if one is set when it runs.
 */
package unnamed;

class ExpressRenderFailedRunnable implements Runnable {
    final AdxExpressRenderListener owner;

    ExpressRenderFailedRunnable(AdxExpressRenderListener expressRenderListener) {
        this.owner = expressRenderListener;
    }

    @Override
    public void run() {
        if (owner.owner.expressCallback != null) {
            owner.owner.expressCallback.onShowFailed(1002, "Express native ad render failed.");
        }
    }
}
