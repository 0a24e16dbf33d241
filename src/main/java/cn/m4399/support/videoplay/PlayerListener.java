/*
 * Gets prepared, paused and completed events, each naming the reporting source.
 */
package cn.m4399.support.videoplay;

public interface PlayerListener {
    void onPrepared(PlayerSource source);

    void onPaused(PlayerSource source);

    void onCompleted(PlayerSource source);
}
