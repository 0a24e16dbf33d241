/*
 * Callbacks that VideoBridge posts to the UI thread, one for each page video event; onVideoLoad
 * receives the parsed metadata, or null if the JSON failed to parse.
 */
package unnamed;

public interface VideoListener {
  void onVideoBreak();

  void onVideoEnd();

  void onVideoError();

  void onVideoLoad(VideoBridge.VideoMetadata metadata);

  void onVideoPause();

  void onVideoPlay();

  void onVideoStart();

  void onVideoTimeUpdate(double currentTime, double duration);

  void onVideoVolumeChange(double volume, boolean mute);
}
