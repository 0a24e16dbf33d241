/*
 * Runnable that delivers an error message to the dispatcher's listener. The message is fixed when
 * the task is posted, and the listener is read when it runs.
 */
package unnamed;

class NativeErrorTask implements Runnable {

    final NativeAdCallbackDispatcher dispatcher;
    final String message;

    NativeErrorTask(final NativeAdCallbackDispatcher dispatcher, final String errorMsg) {
        this.dispatcher = dispatcher;
        this.message = errorMsg;
    }

    public void run() {
        if (this.dispatcher.listener != null) {
            this.dispatcher.listener.onNativeAdError(this.message);
        }
    }
}
