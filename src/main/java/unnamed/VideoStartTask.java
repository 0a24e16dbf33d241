/*
 * Posted by callOnVideoStart so the bridge's listener receives onVideoStart on the UI thread.
 */
package unnamed;

class VideoStartTask implements Runnable {
  final VideoBridge.VideoJsInterface listener;

  VideoStartTask(VideoBridge.VideoJsInterface listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.listener.onVideoStart();
  }
}
