/*
 * Runnable posted by notifyLeftApplication; calls onLeftApplication on the listener current at run
 * time, logging anything thrown.
 */
package unnamed;

class LeftApplicationNotifier implements Runnable {
    final AdEventDispatcher dispatcher;

    LeftApplicationNotifier(AdEventDispatcher eventDispatcher) {
        this.dispatcher = eventDispatcher;
    }

    @Override
    public void run() {
        try {
            this.dispatcher.listener.onLeftApplication();
        } catch (Throwable err) {
            Logger.w("Listener.onLeftApplication", err);
        }
    }
}
