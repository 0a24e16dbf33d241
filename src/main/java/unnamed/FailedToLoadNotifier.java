package unnamed;

/**
 * Posted runnable. The listener is read at run time, so if it was cleared after posting, the error
 * is caught and logged.
 */
class FailedToLoadNotifier implements Runnable {
    final AdEventDispatcher dispatcher;
    final Exception exception;

    FailedToLoadNotifier(AdEventDispatcher eventDispatcher, Exception exception) {
        this.dispatcher = eventDispatcher;
        this.exception = exception;
    }

    @Override
    public void run() {
        try {
            this.dispatcher.listener.onFailedToLoad(this.exception);
        } catch (Throwable err) {
            Logger.w("Listener.onFailedToLoad", err);
        }
    }
}
