/*
 * Posted to the WebView by VideoBridge so onVideoBreak reaches the bridge's listener on the UI
 * thread.
 */
package unnamed;

class VideoBreakTask implements Runnable {
  final VideoBridge.VideoJsInterface listener;

  VideoBreakTask(VideoBridge.VideoJsInterface listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    // The listener is read when the task runs, not when it was posted.
    listener.listener.onVideoBreak();
  }
}
