/*
 * Wraps one MediaPlayer and registers itself for that player's prepared and completion callbacks,
 * passing them, plus the pauses it makes, to one PlayerListener. Two flags track preparation:
 * prepare starts prepareAsync at most once at a time, and start and pause do nothing until
 * onPrepared has set prepared. The data source must be set before prepare; release drops the
 * listener and frees the player.
 */
package cn.m4399.support.videoplay;

import android.media.MediaPlayer;

/**
 * A media player for one video url that reports prepared, paused and completed to its listener.
 */
public class VideoPlayer implements PlayerSource, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private PlayerListener listener;
    /**
     * preparing stops a second prepareAsync while one is under way; prepared gates start and
     * pause.
     */
    private boolean preparing;
    private boolean prepared;

    public VideoPlayer() {
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
    }

    public void setDataSource(String url) throws MPlayerException {
        try {
            mediaPlayer.setDataSource(url);
        } catch (Exception e) {
            throw new MPlayerException("Can't play " + url, e);
        }
    }

    public void setSurface(VideoSurface surface) {
        surface.attach(mediaPlayer);
    }

    public void setPlayerListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener errorListener) {
        mediaPlayer.setOnErrorListener(errorListener);
    }

    public void setLooping(boolean looping) {
        mediaPlayer.setLooping(looping);
    }

    /** Prepares asynchronously; a player prepared already reports it again at once. */
    public void prepare() throws MPlayerException {
        if (prepared) {
            // Calls back directly on the caller's thread, so a listener set after the player
            // became ready still hears of it.
            onPrepared(mediaPlayer);
            return;
        }
        if (preparing) {
            return;
        }
        try {
            mediaPlayer.prepareAsync();
            // Set only after prepareAsync returns, so a throw leaves preparing false.
            preparing = true;
        } catch (IllegalStateException e) {
            throw new MPlayerException("Can't prepare the player", e);
        }
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void start() {
        // Does nothing when the player is already playing or not yet prepared, so repeated calls
        // are harmless.
        if (prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        // The listener hears of a pause only when this call actually paused playback.
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            if (listener != null) {
                listener.onPaused(this);
            }
        }
    }

    public void setVolume(float left, float right) {
        mediaPlayer.setVolume(left, right);
    }

    public void release() {
        // Flags and listener are cleared first, so later start and pause calls do nothing and no
        // event reaches the old listener.
        prepared = false;
        preparing = false;
        listener = null;
        mediaPlayer.release();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The flags change before the listener runs, so a listener that calls start at once finds
        // the player prepared.
        preparing = false;
        prepared = true;
        if (listener != null) {
            listener.onPrepared(this);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (listener != null) {
            listener.onCompleted(this);
        }
    }
}
