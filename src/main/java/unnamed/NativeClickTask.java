/*
 * Runnable that passes a click to the dispatcher's current listener when run, and does nothing if
 * none is set.
 */
package unnamed;

class NativeClickTask implements Runnable {

    final NativeAdCallbackDispatcher dispatcher;

    NativeClickTask(final NativeAdCallbackDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void run() {
        if (this.dispatcher.listener != null) {
            this.dispatcher.listener.onNativeAdClicked();
        }
    }
}
