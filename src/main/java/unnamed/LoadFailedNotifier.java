/*
 * Runnable posted by the proxy to deliver a load failure with its message; it reads the callback
 * when it runs and skips delivery if it is null.
 */
package unnamed;

class LoadFailedNotifier implements Runnable {
    final InterstitialListenerProxy owner;
    final String message;

    LoadFailedNotifier(InterstitialListenerProxy owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        if (owner.callback != null) {
            owner.callback.onInterstitialLoadFailed(message);
        }
    }
}
