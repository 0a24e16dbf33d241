/*
 * Runnable that passes an exposure to the dispatcher's current listener when run, and does nothing
 * if none is set.
 */
package unnamed;

class NativeExposureTask implements Runnable {

    final NativeAdCallbackDispatcher dispatcher;

    NativeExposureTask(final NativeAdCallbackDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void run() {
        if (this.dispatcher.listener != null) {
            this.dispatcher.listener.onNativeAdExposure();
        }
    }
}
