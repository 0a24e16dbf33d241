/*
 * Main-thread half of ValretixSplashCallback.onFailed; wraps the message as a splash load failure,
 * and the SDK's numeric code is not included.
 */
package unnamed;

class SplashFailedTask implements Runnable {
    final ValretixSplashCallback parent;
    final String message;

    SplashFailedTask(ValretixSplashCallback parent, String message) {
        this.parent = parent;
        this.message = message;
    }

    @Override
    public void run() {
        if (Preconditions.isNotNull(parent.listener)) {
            parent.listener.onSplashLoadFailed(AdErrorMessages.adLoadFailedMessage("Splash", message));
        }
    }
}
