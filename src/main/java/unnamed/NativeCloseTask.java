/*
 * Runnable that passes a close to the dispatcher's current listener when run, and does nothing if
 * none is set.
 */
package unnamed;

class NativeCloseTask implements Runnable {

    final NativeAdCallbackDispatcher dispatcher;

    NativeCloseTask(final NativeAdCallbackDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void run() {
        if (this.dispatcher.listener != null) {
            this.dispatcher.listener.onNativeAdClosed();
        }
    }
}
