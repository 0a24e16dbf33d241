/*
 * Runnable posted by notifyClosed once per opening; calls onClosed on the current listener,
 * logging anything thrown.
 */
package unnamed;

class XyClosedNotifier implements Runnable {
    final AdEventDispatcher dispatcher;

    XyClosedNotifier(AdEventDispatcher eventDispatcher) {
        this.dispatcher = eventDispatcher;
    }

    @Override
    public void run() {
        try {
            this.dispatcher.listener.onClosed();
        } catch (Throwable err) {
            Logger.w("Listener.onClosed", err);
        }
    }
}
