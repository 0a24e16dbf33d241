/*
 * Posted by callOnVideoPause so the bridge's listener receives onVideoPause on the UI thread.
 */
package unnamed;

class VideoPauseTask implements Runnable {
  final VideoBridge.VideoJsInterface listener;

  VideoPauseTask(VideoBridge.VideoJsInterface listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.listener.onVideoPause();
  }
}
