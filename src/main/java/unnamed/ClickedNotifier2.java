package unnamed;

class ClickedNotifier2 implements Runnable {
    final AdEventDispatcher dispatcher;

    ClickedNotifier2(AdEventDispatcher eventDispatcher) {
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
