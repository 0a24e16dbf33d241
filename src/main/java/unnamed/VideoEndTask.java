/*
 * Posted by callOnVideoEnd so the bridge's listener receives onVideoEnd on the UI thread.
 */
package unnamed;

class VideoEndTask implements Runnable {
  final VideoBridge.VideoJsInterface listener;

  VideoEndTask(VideoBridge.VideoJsInterface listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.listener.onVideoEnd();
  }
}
