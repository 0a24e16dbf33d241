package cn.m4399.support.videoplay;

import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;

import cn.m4399.support.Logger;

import java.util.HashMap;

/**
 * Reads a video's duration (ms), width and height as Integer[]{duration, width, height}; the
 * result is null when the video can't be read.
 */
public class VideoMetaTask extends AsyncTask<String, Void, Object> {
    @Override
    protected Object doInBackground(String... urls) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Only urls[0] is read; the empty header map adds no request headers.
            retriever.setDataSource(urls[0], new HashMap<String, String>());
            // A key the retriever can't give comes back null, which Integer.valueOf rejects, so
            // the whole result becomes null.
            return new Integer[]{
                    Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)),
                    Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)),
                    Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT))};
        } catch (Exception e) {
            Logger.warn("Can't read the video %s: %s", urls[0], e);
            return null;
        } finally {
            // A failing release is ignored so it can't replace the result already chosen.
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing left to free
            }
        }
    }
}
