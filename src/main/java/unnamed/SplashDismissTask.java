/*
 * Main-thread half of ValretixSplashCallback.onClose; passes the close on as a dismissal when a
 * listener exists.
 */
package unnamed;

class SplashDismissTask implements Runnable {
    final ValretixSplashCallback parent;

    SplashDismissTask(ValretixSplashCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (Preconditions.isNotNull(parent.listener)) {
            parent.listener.onSplashDismissed();
        }
    }
}
