package unnamed;

class ClosedNotifier2 implements Runnable {
    final AdEventDispatcher dispatcher;

    ClosedNotifier2(AdEventDispatcher eventDispatcher) {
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
