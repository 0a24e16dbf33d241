/*
 * Runnable posted by the proxy to deliver a close; it reads the callback when it runs and does
 * nothing if it is null.
 */
package unnamed;

class ClosedNotifier implements Runnable {
    final InterstitialListenerProxy owner;

    ClosedNotifier(InterstitialListenerProxy owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.callback != null) {
            owner.callback.onInterstitialClosed();
        }
    }
}
