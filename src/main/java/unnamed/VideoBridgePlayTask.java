/*
 * Posted by callOnVideoPlay so the bridge's listener receives onVideoPlay on the UI thread.
 */
package unnamed;

class VideoBridgePlayTask implements Runnable {
  final VideoBridge.VideoJsInterface listener;

  VideoBridgePlayTask(VideoBridge.VideoJsInterface listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.listener.onVideoPlay();
  }
}
