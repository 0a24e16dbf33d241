/*
 * Runnable that the dispatcher posts to forward a click to its listener; a null listener at run
 * time drops the event.
 */
package unnamed;

class ClickNotifyTask implements Runnable {
    final VideoAdDispatcher dispatcher;

    ClickNotifyTask(VideoAdDispatcher videoAdDispatcher) {
        this.dispatcher = videoAdDispatcher;
    }

    @Override
    public void run() {
        if (dispatcher.listener != null) {
            dispatcher.listener.onVideoAdClicked();
        }
    }
}
