package cn.m4399.ad.model.material;

import cn.m4399.support.Logger;
import cn.m4399.support.videoplay.MPlayerException;
import cn.m4399.support.videoplay.VideoPlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * Players prepared ahead of showing, one per video url; each is handed out once.
 */
public final class VideoCache {
    private static final Map<String, VideoPlayer> players = new HashMap<>();

    private VideoCache() {
    }

    public static void prefetch(String url) {
        // One player per url; a second prefetch of the same url does nothing.
        if (players.containsKey(url)) {
            return;
        }
        VideoPlayer player = new VideoPlayer();
        try {
            player.setDataSource(url);
            player.prepare();
            players.put(url, player);
        } catch (MPlayerException e) {
            Logger.warn("Can't prefetch %s: %s", url, e.getMessage());
            // A player that failed to prepare is released and not kept, so a later prefetch can
            // try again.
            player.release();
        }
    }

    public static boolean isCached(String url) {
        VideoPlayer player = players.get(url);
        // An entry whose player is not prepared counts as not cached.
        return player != null && player.isPrepared();
    }

    /** Takes the player prepared for the url, or null. */
    public static VideoPlayer getPlayer(String url) {
        // Once taken the player is no longer in the cache, and releasing it falls to the caller.
        return players.remove(url);
    }
}
