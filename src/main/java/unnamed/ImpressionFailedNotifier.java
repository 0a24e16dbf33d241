/*
 * Runnable posted by notifyImpressionFailed; calls onImpressionFailed on the listener current at
 * run time and logs anything thrown.
 */
package unnamed;

class ImpressionFailedNotifier implements Runnable {
    final AdEventDispatcher dispatcher;

    ImpressionFailedNotifier(AdEventDispatcher eventDispatcher) {
        this.dispatcher = eventDispatcher;
    }

    @Override
    public void run() {
        try {
            this.dispatcher.listener.onImpressionFailed();
        } catch (Throwable err) {
            Logger.w("Listener.onImpressionFailed", err);
        }
    }
}
