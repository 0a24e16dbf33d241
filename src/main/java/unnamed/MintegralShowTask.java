/*
 * Runnable that calls show() on whichever handler the adapter holds when MainThreadPoster runs it.
 */
package unnamed;

class MintegralShowTask implements Runnable {

    final MintegralInterstitialAdapter adapter;

    MintegralShowTask(final MintegralInterstitialAdapter mintegralIntergralAdapter) {
        this.adapter = mintegralIntergralAdapter;
    }

    public void run() {
        this.adapter.videoHandler.show();
    }

}
