/*
 * Runnable posted by the proxy to deliver a load success to the callback, if one is set when it
 * runs.
 */
package unnamed;

class LoadedNotifier implements Runnable {
    final InterstitialListenerProxy owner;

    LoadedNotifier(InterstitialListenerProxy owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.callback != null) {
            owner.callback.onInterstitialLoaded();
        }
    }
}
