/*
 * Downloads a url into a file on a new thread and reports to a DownloadListener: onStart on the
 * caller's thread, then progress and a final code posted to the main thread. fetch streams the
 * response into a sibling ".part" file and renames it to the target only once the body has been
 * read, so a file at the target path counts as a finished download. md5 and delete then work on
 * the file by its path.
 */
package cn.m4399.support.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.m4399.ad.spi.DownloadListener;
import cn.m4399.support.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * Downloads a url into a file on a worker thread and reports to its listener on the main thread.
 */
public final class FileDownloader {
    public static final int FINISHED = 0;
    public static final int EXISTED = 1;
    public static final int FAILED = 2;

    /**
     * Main-thread handler shared by all downloads; every progress and finish callback from a
     * worker goes through it.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private FileDownloader() {
    }

    public static void download(final String url, final String path, final DownloadListener listener) {
        final File target = new File(path);
        // An existing file is reported as EXISTED at once on the caller's thread, with no onStart
        // and no network access; its contents are not checked.
        if (target.exists()) {
            listener.onFinished(EXISTED);
            return;
        }
        listener.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // fetch runs on the worker; its code is posted to the same handler as the progress
                // updates, so onFinished runs after every progress post queued before it.
                final int code = fetch(url, target, listener);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFinished(code);
                    }
                });
            }
        }, "m4399ad-download").start();
    }

    static int fetch(String url, File target, final DownloadListener listener) {
        // Bytes go to target + ".part", so a half-written file never sits at the target path,
        // where download would take it as EXISTED.
        File part = new File(target.getPath() + ".part");
        HttpURLConnection conn = null;
        try {
            File dir = target.getParentFile();
            // Missing parent folders are created first; if that fails, the download fails before
            // any connection is made.
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                return FAILED;
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Only status 200 counts; any other status fails without reading the body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Logger.warn("Download %s failed: HTTP %s", url, conn.getResponseCode());
                return FAILED;
            }
            // -1 when the server sends no length, and passed to onProgress as is.
            final long total = conn.getContentLength();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Copied into a final local so each posted Runnable keeps the count at that
                    // point, e.g. 8192 then 16384 when two reads each fill the buffer.
                    final long progress = done;
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(progress, total);
                        }
                    });
                }
            }
            // The rename moves the finished file to the target in one step; if it fails, the
            // result is FAILED and the part file stays.
            return part.renameTo(target) ? FINISHED : FAILED;
        } catch (IOException e) {
            Logger.warn("Download %s failed: %s", url, e);
            // An I/O error removes the partial bytes before FAILED is returned.
            part.delete();
            return FAILED;
        } finally {
            if (conn != null) {
                // Runs on every return after the connection is opened, including the early FAILED
                // ones.
                conn.disconnect();
            }
        }
    }

    /** The md5 of the file as 32 hex digits, or null when it can't be read. */
    public static String md5(Context context, String path) {
        // Any error, such as a missing file, gives null instead of throwing; the file is read in 8
        // KB blocks.
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each byte becomes two lowercase hex digits, e.g. -1 becomes ff, so the 16-byte
                // digest gives 32 characters that isInvalid in NetworkUtil2 accepts.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean delete(String path) {
        // False when the file was absent or could not be removed.
        return new File(path).delete();
    }
}
