package unnamed;

/**
 * Runs on the main thread after a close: reloads the handler, records the load, then marks the
 * adapter so reload results stay silent.
 */
class MintegralReloadTask implements Runnable {

    final MintegralInterstitialListener2 listener;

    MintegralReloadTask(final MintegralInterstitialListener2 listener) {
        this.listener = listener;
    }

    public void run() {
        this.listener.adapter.videoHandler.load();
        AdStatReporter.reportLoad(this.listener.adPosition, "3");
        this.listener.adapter.loaded.set(true);
    }
}
