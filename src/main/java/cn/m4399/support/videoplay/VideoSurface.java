/*
 * Connects a MediaPlayer to a SurfaceView's holder in whichever order the two become ready: attach
 * sets the display at once when the surface is already valid, and surfaceCreated sets it
 * otherwise.
 */
package cn.m4399.support.videoplay;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The surface a video is shown on; the player is attached once the surface exists.
 */
public class VideoSurface implements SurfaceHolder.Callback {
    private final SurfaceHolder holder;
    private MediaPlayer player;

    public VideoSurface(SurfaceView view) {
        holder = view.getHolder();
        holder.addCallback(this);
    }

    void attach(MediaPlayer mediaPlayer) {
        player = mediaPlayer;
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Before attach there is no player, so a surface created first waits for attach to set the
        // display.
        if (player != null) {
            player.setDisplay(surfaceHolder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }
}
