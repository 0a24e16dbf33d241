/*
 * Takes the volume and mute values of one volume change at the moment it is posted and delivers
 * them to onVideoVolumeChange on the UI thread.
 */
package unnamed;

class VideoVolumeTask implements Runnable {
  final VideoBridge.VideoJsInterface listener;
  final double volume;
  final boolean mute;

  VideoVolumeTask(VideoBridge.VideoJsInterface listener, double volume, boolean mute) {
    this.listener = listener;
    this.volume = volume;
    this.mute = mute;
  }

  @Override
  public void run() {
    listener.listener.onVideoVolumeChange(volume, mute);
  }
}
