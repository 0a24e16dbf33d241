/*
 * Runnable posted by notifyOpened; calls onOpened on the current listener and logs any Throwable
 * from it.
 */
package unnamed;

class OpenedNotifier implements Runnable {
    final AdEventDispatcher dispatcher;

    OpenedNotifier(AdEventDispatcher eventDispatcher) {
        this.dispatcher = eventDispatcher;
    }

    @Override
    public void run() {
        try {
            this.dispatcher.listener.onOpened();
        } catch (Throwable err) {
            Logger.w("Listener.onOpened", err);
        }
    }
}
