/*
 * Runnable posted after an ad closes: it reloads the adapter's handler, reports the load, then
 * sets loaded so the listener ignores this reload's result.
 */
package unnamed;

class MintegralReloadTask implements Runnable {

    final MintegralInterstitialVideoListener listener;

    MintegralReloadTask(final MintegralInterstitialVideoListener listener) {
        this.listener = listener;
    }

    public void run() {
        this.listener.adapter.videoHandler.load();
        AdStatReporter.reportLoad(this.listener.adPosition, "3");
        this.listener.adapter.loaded.set(true);
    }
}
