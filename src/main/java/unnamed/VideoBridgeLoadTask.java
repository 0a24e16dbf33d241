/*
 * Posted by callOnVideoLoad to pass the bridge's current metadata, possibly null, to onVideoLoad
 * on the UI thread.
 */
package unnamed;

class VideoBridgeLoadTask implements Runnable {
  final VideoBridge.VideoJsInterface listener;

  VideoBridgeLoadTask(VideoBridge.VideoJsInterface listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.listener.onVideoLoad(listener.metadata);
  }
}
