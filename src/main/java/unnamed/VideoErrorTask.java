/*
 * Posted by callOnVideoError so the bridge's listener receives onVideoError on the UI thread.
 */
package unnamed;

class VideoErrorTask implements Runnable {
  final VideoBridge.VideoJsInterface listener;

  VideoErrorTask(VideoBridge.VideoJsInterface listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.listener.onVideoError();
  }
}
