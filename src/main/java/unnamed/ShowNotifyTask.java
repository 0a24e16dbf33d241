/*
 * Runnable that the dispatcher posts to forward a show event to its listener; a null listener at
 * run time drops the event.
 */
package unnamed;

class ShowNotifyTask implements Runnable {
    final VideoAdDispatcher dispatcher;

    ShowNotifyTask(VideoAdDispatcher videoAdDispatcher) {
        dispatcher = videoAdDispatcher;
    }

    @Override
    public void run() {
        if (dispatcher.listener != null) {
            dispatcher.listener.onVideoAdShow();
        }
    }
}
