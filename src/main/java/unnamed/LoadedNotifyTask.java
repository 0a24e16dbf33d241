/*
 * Runnable that the dispatcher posts to forward a successful load to its listener; a null listener
 * at run time drops the event.
 */
package unnamed;

class LoadedNotifyTask implements Runnable {
    final VideoAdDispatcher dispatcher;

    LoadedNotifyTask(VideoAdDispatcher videoAdDispatcher) {
        this.dispatcher = videoAdDispatcher;
    }

    @Override
    public void run() {
        if (dispatcher.listener != null) {
            dispatcher.listener.onVideoAdLoaded();
        }
    }
}
