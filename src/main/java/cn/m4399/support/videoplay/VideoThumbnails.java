/*
 * Decodes a preview frame from a video url with MediaMetadataRetriever and returns null on any
 * failure.
 */
package cn.m4399.support.videoplay;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.util.HashMap;

/**
 * The first frame of a video, as its preview.
 */
public final class VideoThumbnails {
    private VideoThumbnails() {
    }

    public static Bitmap load(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(url, new HashMap<String, String>());
            // The call with no time lets the retriever choose a representative frame.
            return retriever.getFrameAtTime();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                // Released on every path, including the null returns; a failure while releasing is
                // ignored.
                retriever.release();
            } catch (Exception ignored) {
                // nothing left to free
            }
        }
    }
}
