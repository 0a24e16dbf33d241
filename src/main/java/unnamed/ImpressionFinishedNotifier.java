/*
 * Runnable posted by notifyImpressionFinished; invokes onImpressionFinished on whichever listener
 * is set when it runs and logs any Throwable.
 */
package unnamed;

class ImpressionFinishedNotifier implements Runnable {
    final AdEventDispatcher dispatcher;

    ImpressionFinishedNotifier(AdEventDispatcher eventDispatcher) {
        this.dispatcher = eventDispatcher;
    }

    @Override
    public void run() {
        try {
            this.dispatcher.listener.onImpressionFinished();
        } catch (Throwable err) {
            Logger.w("Listener.onImpressionFinished", err);
        }
    }
}
