/*
 * Runnable posted by notifyClicked; calls onClicked on the listener current at run time and logs
 * any Throwable.
 */
package unnamed;

class XyClickedNotifier implements Runnable {
    final AdEventDispatcher dispatcher;

    XyClickedNotifier(AdEventDispatcher eventDispatcher) {
        this.dispatcher = eventDispatcher;
    }

    @Override
    public void run() {
        try {
            this.dispatcher.listener.onClicked();
        } catch (Throwable err) {
            Logger.w("Listener.onClicked", err);
        }
    }
}
