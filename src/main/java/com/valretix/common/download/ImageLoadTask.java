/*
 * Downloads one image in the background and decodes it as a bitmap. The result goes to onReceived
 * on the thread AsyncTask uses for onPostExecute. A subclass supplies onReceived and starts the
 * task with execute(). Any exception, including a bad URL or an HTTP error, is logged and becomes
 * a null bitmap, so onReceived must accept null.
 */
package com.valretix.common.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.valretix.common.utils.LogUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches one image off the main thread and hands the bitmap (null on failure) to onReceived.
 */
public abstract class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {

    private final String url;

    public ImageLoadTask(String url) {
        this.url = url;
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each wait at most 15 seconds, so a stalled server ends as a
            // null result rather than a task that hangs.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            InputStream in = conn.getInputStream();
            // decodeStream returns null for bytes it cannot decode, so this can also hand null on
            // without an exception.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            LogUtil.w("ValretixAds_ImageLoadTask", "Failed to load image " + url + ": " + e);
            return null;
        } finally {
            // This runs on success and on failure, so the connection is released either way.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        onReceived(bitmap);
    }

    public abstract void onReceived(Bitmap bitmap);
}
