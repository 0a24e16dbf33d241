/*
 * Runnable that the dispatcher posts to forward a completed video to its listener; a null listener
 * at run time drops it.
 */
package unnamed;

class CompleteNotifyTask implements Runnable {
    final VideoAdDispatcher dispatcher;

    CompleteNotifyTask(VideoAdDispatcher videoAdDispatcher) {
        this.dispatcher = videoAdDispatcher;
    }

    @Override
    public void run() {
        if (dispatcher.listener != null) {
            dispatcher.listener.onVideoAdComplete();
        }
    }
}
