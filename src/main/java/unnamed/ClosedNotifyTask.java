/*
 * Runnable that the dispatcher posts to forward a close to its listener; a null listener at run
 * time drops the event.
 */
package unnamed;

class ClosedNotifyTask implements Runnable {
    final VideoAdDispatcher dispatcher;

    ClosedNotifyTask(VideoAdDispatcher videoAdDispatcher) {
        this.dispatcher = videoAdDispatcher;
    }

    @Override
    public void run() {
        if (dispatcher.listener != null) {
            dispatcher.listener.onVideoAdClosed();
        }
    }
}
