/*
 * Runnable posted by notifyRendered; invokes onRendered on the listener set at run time and logs
 * anything it throws.
 */
package unnamed;

class RenderedNotifier implements Runnable {
    final AdEventDispatcher dispatcher;

    RenderedNotifier(AdEventDispatcher eventDispatcher) {
        this.dispatcher = eventDispatcher;
    }

    @Override
    public void run() {
        try {
            this.dispatcher.listener.onRendered();
        } catch (Throwable err) {
            Logger.w("Listener.onRendered", err);
        }
    }
}
