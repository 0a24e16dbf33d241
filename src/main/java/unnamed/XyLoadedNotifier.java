/*
 * Runnable posted by notifyLoaded; invokes onLoaded on the listener set when it runs and logs
 * whatever it throws.
 */
package unnamed;

class XyLoadedNotifier implements Runnable {
    final AdEventDispatcher dispatcher;

    XyLoadedNotifier(AdEventDispatcher eventDispatcher) {
        this.dispatcher = eventDispatcher;
    }

    @Override
    public void run() {
        try {
            this.dispatcher.listener.onLoaded();
        } catch (Throwable err) {
            Logger.w("Listener.onLoaded", err);
        }
    }
}
