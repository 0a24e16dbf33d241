/*
 * Connects an HTML5 video in a WebView to native code in both directions. mute, pause and play
 * inject JavaScript that acts on the page's first video element, and the page reports its events
 * through the interface registered in the constructor. Each callback updates the volatile playing
 * and ended flags and the shared VideoMetadata, fires tracker URLs when a tracker is set, then
 * posts a task to the WebView so the VideoListener runs on the UI thread. Metadata is created by
 * the first successful callOnVideoLoad; later callbacks change it in place.
 */
package unnamed;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public final class VideoBridge {
  /**
   * The page's script calls the interface by this name; the value comes from StringUtil2.decode at
   * class load.
   */
  static final String javascriptInterfaceName = StringUtil2.decode("YWR0YWxvc1ZpZGVvRXZlbnRUcmlnZ2Vy");
  private final WebView webView;
  private final VideoJsInterface jsInterface;
  /**
   * Optional; while it is null, the callbacks skip all tracker reporting.
   */
  private VideoTracker tracker;
  /**
   * Written by bridge callbacks on WebView's JavaScript thread and read by isPlaying and isEnded
   * from other threads, hence volatile.
   */
  private volatile boolean playing;
  private volatile boolean ended;

  public VideoBridge(WebView webView) {
    this.webView = webView;
    jsInterface = new VideoJsInterface();
    playing = false;
    ended = false;
    // An added interface takes effect for pages loaded after this call, so the bridge must exist
    // before the video page loads.
    webView.addJavascriptInterface(jsInterface, javascriptInterfaceName);
  }

  /**
   * Null until the first callOnVideoLoad parses its JSON, and it stays null if that parse fails.
   */
  public VideoMetadata getMetadata() {
    return jsInterface.metadata;
  }

  public VideoListener getVideoListener() {
    return jsInterface.getListener();
  }

  public boolean hasVideo() {
    // Copied to a local so a concurrent setTracker cannot change it between the null check and the
    // call.
    VideoTracker tracker = this.tracker;
    return tracker != null && tracker.hasVideo();
  }

  public boolean isEnded() {
    return ended;
  }

  public boolean isPlaying() {
    return playing;
  }

  public void mute(boolean mute) {
    // Acts only on the first video element; with none, the script does nothing. The boolean is
    // concatenated as the literal true or false.
    webView.loadUrl("javascript:if (document.getElementsByTagName('video').length > 0) "
        + "document.getElementsByTagName('video')[0].muted = " + mute + ";");
  }

  public void pause() {
    webView.loadUrl("javascript:if (document.getElementsByTagName('video').length > 0) "
        + "document.getElementsByTagName('video')[0].pause();");
  }

  public void play() {
    webView.loadUrl("javascript:if (document.getElementsByTagName('video').length > 0) "
        + "document.getElementsByTagName('video')[0].play();");
  }

  public void setVideoListener(final VideoListener listener) {
    jsInterface.setListener(listener);
  }

  public void setTracker(VideoTracker tracker) {
    this.tracker = tracker;
  }

  class VideoJsInterface {
    VideoListener listener;
    VideoMetadata metadata;

    /**
     * Private, so only VideoBridge creates the single instance it registers.
     */
    private VideoJsInterface() {}

    @JavascriptInterface
    public void callOnVideoBreak() {
      playing = false;
      if (tracker != null) {
        tracker.sendTrackersWithMetadata("video_play_break_trackers", metadata);
      }
      // Tracker reporting above still happens without a listener; only the listener dispatch is
      // skipped.
      if (listener == null) {
        return;
      }
      try {
        // post moves the callback onto the UI thread; a failure to post is logged and not thrown
        // back into JavaScript.
        webView.post(new VideoBreakTask(this));
      } catch (Throwable t) {
        Logger.e("VideoListener.onVideoBreak", t);
      }
    }

    @JavascriptInterface
    public void callOnVideoEnd() {
      playing = false;
      ended = true;
      if (metadata != null) {
        // A second end on the same metadata marks a replay. For load then end, ended goes from
        // false to true and type is unchanged; for play then end again, ended is already true, so
        // type becomes TYPE_REPLAY.
        if (metadata.ended) {
          metadata.type = VideoMetadata.TYPE_REPLAY;
        }
        metadata.ended = true;
      }
      if (tracker != null) {
        // Sent after the metadata update, so the trackers see the replay type and the ended flag.
        tracker.sendTrackersWithMetadata("video_play_ended_trackers", metadata);
      }
      if (listener == null) {
        return;
      }
      try {
        webView.post(new VideoEndTask(this));
      } catch (Throwable t) {
        Logger.e("VideoListener.onVideoEnd", t);
      }
    }

    @JavascriptInterface
    public void callOnVideoError() {
      playing = false;
      if (metadata != null) {
        // The error status lasts until the next callOnVideoPlay resets it to STATUS_NORMAL.
        metadata.status = VideoMetadata.STATUS_ERROR;
      }
      if (listener == null) {
        return;
      }
      try {
        webView.post(new VideoErrorTask(this));
      } catch (Throwable t) {
        Logger.e("VideoListener.onVideoError", t);
      }
    }

    @JavascriptInterface
    public void callOnVideoLoad(String metadataJson) {
      // Only the first load builds metadata; later loads keep it and do not notify the listener.
      // If parsing throws, metadata stays null, the listener still gets onVideoLoad with null, and
      // the next load tries again.
      if (metadata != null) {
        return;
      }
      try {
        metadata = new VideoMetadata(metadataJson);
      } catch (JSONException e) {
        Logger.w("Video Metadata", e);
      }

      if (listener == null) {
        return;
      }
      try {
        webView.post(new VideoBridgeLoadTask(this));
      } catch (Throwable t) {
        Logger.e("VideoListener.onVideoLoad", t);
      }
    }

    @JavascriptInterface
    public void callOnVideoPause() {
      playing = false;
      if (metadata != null) {
        // A pause marks the next play as a continuation; a repeated end in callOnVideoEnd can
        // later turn it into TYPE_REPLAY.
        metadata.type = VideoMetadata.TYPE_CONTINUE_PLAY;
      }
      if (listener == null) {
        return;
      }
      try {
        webView.post(new VideoPauseTask(this));
      } catch (Throwable t) {
        Logger.e("VideoListener.onVideoPause", t);
      }
    }

    @JavascriptInterface
    public void callOnVideoPlay() {
      playing = true;
      ended = false;
      if (metadata != null) {
        metadata.status = VideoMetadata.STATUS_NORMAL;
      }
      if (listener == null) {
        return;
      }
      try {
        webView.post(new VideoBridgePlayTask(this));
      } catch (Throwable t) {
        Logger.e("VideoListener.onVideoPlay", t);
      }
    }

    @JavascriptInterface
    public void callOnVideoStart() {
      playing = true;
      ended = false;
      if (tracker != null) {
        // Start calls track without metadata, unlike break and end.
        tracker.track("video_play_begin_trackers");
      }
      if (listener == null) {
        return;
      }
      try {
        webView.post(new VideoStartTask(this));
      } catch (Throwable t) {
        Logger.e("VideoListener.onVideoStart", t);
      }
    }

    @JavascriptInterface
    public void callOnVideoTimeUpdate(double currentTime, double duration) {
      // Any time update counts as playing and clears ended, even if no play or start event came
      // first.
      playing = true;
      ended = false;
      if (metadata != null) {
        // Only currentTime is stored; duration goes to the listener but is not written into
        // metadata.
        metadata.currentTime = currentTime;
      }
      if (listener == null) {
        return;
      }
      try {
        webView.post(new VideoTimeUpdateTask(this, currentTime, duration));
      } catch (Throwable t) {
        Logger.e("VideoListener.onVideoTimeUpdate", t);
      }
    }

    @JavascriptInterface
    public void callOnVideoVolumeChange(double volume, boolean mute) {
      if (metadata != null) {
        metadata.volume = volume;
        metadata.muted = mute;
      }
      if (listener == null) {
        return;
      }
      try {
        webView.post(new VideoVolumeTask(this, volume, mute));
      } catch (Throwable t) {
        Logger.e("VideoListener.onVideoVolumeChange", t);
      }
    }

    VideoListener getListener() {
      return listener;
    }

    void setListener(VideoListener listener) {
      this.listener = listener;
    }
  }

  /**
   * Video properties parsed from the page's JSON, plus type and status that the bridge callbacks
   * change afterwards.
   */
  public static class VideoMetadata {
    public static final int STATUS_ERROR = 2;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_NORMAL = 0;
    public static final int TYPE_CONTINUE_PLAY = 2;
    public static final int TYPE_FIRST_PLAY = 1;
    public static final int TYPE_REPLAY = 3;

    private double currentTime;
    private double duration;
    private double videoWidth;
    private double videoHeight;
    private boolean autoplay;
    private boolean muted;
    private double volume;

    /**
     * Starts as first play and loading. Play sets status to NORMAL and error sets it to ERROR;
     * pause sets type to CONTINUE_PLAY and a repeated end sets it to REPLAY.
     */
    private int type = TYPE_FIRST_PLAY;
    private int status = STATUS_LOADING;
    private boolean ended = false;
    private String rawJson;

    VideoMetadata(String json) throws JSONException {
      rawJson = json;
      // getDouble and getBoolean throw JSONException when a key is missing or cannot be converted,
      // so all seven keys are required and the whole constructor fails.
      JSONObject metadata = new JSONObject(json);
      currentTime = metadata.getDouble("currentTime");
      duration = metadata.getDouble("duration");
      videoWidth = metadata.getDouble("videoWidth");
      videoHeight = metadata.getDouble("videoHeight");
      autoplay = metadata.getBoolean("autoplay");
      muted = metadata.getBoolean("muted");
      volume = metadata.getDouble("volume");
    }

    public double getCurrentTime() {
      return currentTime;
    }

    public double getDuration() {
      return duration;
    }

    public int getStatus() {
      return status;
    }

    public int getType() {
      return type;
    }

    public double getVideoHeight() {
      return videoHeight;
    }

    public double getVideoWidth() {
      return videoWidth;
    }

    public double getVolume() {
      return volume;
    }

    public boolean isAutoplay() {
      return autoplay;
    }

    public boolean isMuted() {
      return muted;
    }

    @Override
    public String toString() {
      // Returns the JSON exactly as received, so later changes to time, type or status do not
      // appear in it.
      return rawJson;
    }
  }
}
