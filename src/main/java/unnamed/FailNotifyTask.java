/*
 * Runnable that passes a failure message, captured when the task is posted, to the dispatcher's
 * listener at run time; nothing happens if that listener is null.
 */
package unnamed;

class FailNotifyTask implements Runnable {
    final VideoAdDispatcher dispatcher;
    final String message;

    FailNotifyTask(VideoAdDispatcher videoAdDispatcher, String message1) {
        this.dispatcher = videoAdDispatcher;
        this.message = message1;
    }

    @Override
    public void run() {
        if (dispatcher.listener != null) {
            dispatcher.listener.onVideoAdFailed(message);
        }
    }
}
