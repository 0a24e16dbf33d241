/*
 * Main-thread half of ValretixSplashCallback.onSkip; a skip reaches the listener as a dismissal,
 * just like a close.
 */
package unnamed;

class SplashSkipTask implements Runnable {
    final ValretixSplashCallback parent;

    SplashSkipTask(ValretixSplashCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (Preconditions.isNotNull(parent.listener)) {
            parent.listener.onSplashDismissed();
        }
    }
}
