/*
 * Posted when a cn.m4399 media video is dismissed; it loads the owner's next video and reports a
 * new request for the same position.
 */
package unnamed;

class VideoAdDismissTask implements Runnable {

    final MediaVideoAdListener listener;

    VideoAdDismissTask(MediaVideoAdListener listener1) {
        this.listener = listener1;
    }

    @Override
    public void run() {
        listener.owner.videoAd.load();
        AdStatReporter.reportRequest(listener.position, "5");
    }
}
