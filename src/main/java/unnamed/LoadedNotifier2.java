package unnamed;

class LoadedNotifier2 implements Runnable {
    final AdEventDispatcher dispatcher;

    LoadedNotifier2(AdEventDispatcher eventDispatcher) {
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
