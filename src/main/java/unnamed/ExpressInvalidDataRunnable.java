/*
 * Runnable that reports show failure code -1 to the express callback when render finds no ad data;
 * it does nothing if no callback is set.
 */
package unnamed;

class ExpressInvalidDataRunnable implements Runnable {
    final ExpressNativeAdDataImpl owner;

    ExpressInvalidDataRunnable(ExpressNativeAdDataImpl expressNativeAdData) {
        this.owner = expressNativeAdData;
    }

    @Override
    public void run() {
        if (owner.expressCallback != null) {
            owner.expressCallback.onShowFailed(-1, "Unknown error: AD data is invalided.");
        }
    }
}
