/*
 * Takes the time and duration of one callOnVideoTimeUpdate at the moment it is posted and hands
 * them to onVideoTimeUpdate on the UI thread, so later updates cannot change them.
 */
package unnamed;

class VideoTimeUpdateTask implements Runnable {
  final VideoBridge.VideoJsInterface listener;
  final double currentTime;
  final double duration;

  VideoTimeUpdateTask(VideoBridge.VideoJsInterface listener, double currentTime, double duration) {
    this.listener = listener;
    this.currentTime = currentTime;
    this.duration = duration;
  }

  @Override
  public void run() {
    listener.listener.onVideoTimeUpdate(currentTime, duration);
  }
}
