/*
 * Writes a download response into a RandomAccessFile the caller has already opened, then moves the
 * finished temp file to its target path. Bytes are read in 4096-byte chunks and written at raf's
 * current position. Progress is reported to the listener as the running total, which starts at the
 * given offset, over the response's content length. After the stream ends, the response and file
 * are closed and the temp file is renamed. Completion is reported only if the rename succeeds.
 */
package unnamed;

import com.valretix.adutil.network.DownloadListener;
import com.valretix.adutil.network.HttpHelper;
import com.valretix.common.http.core.Response;
import com.valretix.common.http.core.call.Callback;
import com.valretix.common.utils.LogUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class RangeDownloadCallback implements Callback {

    final HttpHelper helper;
    final long offset;
    final RandomAccessFile raf;
    final DownloadListener listener;
    final File tempFile;
    final String targetPath;

    public RangeDownloadCallback(HttpHelper helper,
                                 long offset, RandomAccessFile raf,
                                 DownloadListener listener, File tempFile, String targetPath) {
        this.helper = helper;
        this.offset = offset;
        this.raf = raf;
        this.listener = listener;
        this.tempFile = tempFile;
        this.targetPath = targetPath;
    }

    @Override
    public void onResponse(Response response) {
        double percent;
        int length;
        byte[] buf = new byte[4096];
        int standardSize = response.getContentLength();
        // A 64 KiB buffer sits over the response stream, while each read takes at most 4096 bytes
        // into buf.
        BufferedInputStream bis = new BufferedInputStream(response.toStream(), 65536);
        LogUtil.d("ValretixAds_HttpHelper", "rangeDownload response code -->" + response.getCode());
        LogUtil.d("ValretixAds_HttpHelper", "rangeDownload server file length -->" + standardSize);
        double lastValue = 0;
        // Starting the total at offset counts bytes written earlier into the same file toward the
        // percentage.
        int total = (int) offset;
        try {
            while ((length = bis.read(buf)) != -1) {
                raf.write(buf, 0, length);
                total += length;
                // Example: with offset 1000 and content length 4000, after reading 1000 bytes the
                // total is 2000, so percent is 2000 / 4000 * 100 = 50.
                percent = (double) total / standardSize * 100.0;
                if (listener != null) {
                    listener.onDownloadProcess(percent, standardSize);
                }
                // lastValue is updated on every chunk, so this logs only when a single chunk moves
                // progress by more than one percentage point.
                if (percent - lastValue > 1.00) {
                    LogUtil.d("ValretixAds_HttpHelper", "rangeDownload percent --> " + percent);
                }
                lastValue = percent;
            }
            // The response and the file are closed before the rename, so the temp file's handle is
            // released first.
            response.close();
            try {
                raf.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            // rename file
            File targetFile = new File(targetPath);
            // renameTo reports failure by returning false rather than throwing, so that case gets
            // its own failure message.
            if (tempFile.renameTo(targetFile)) {
                if (listener != null) {
                    listener.onDownloadCompleted();
                }
            } else {
                if (listener != null) {
                    listener.onDownloadFailed("Cache file rename failed.");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            try {
                raf.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            if (listener != null) {
                listener.onDownloadFailed("The request is successful but read is failure.");
            }
        }
    }

    @Override
    public void onFailure(Exception e) {
        LogUtil.i("ValretixAds_HttpHelper", "Download failed, reason --> " + LogUtil.getStackTrace(e));
        if (listener != null) {
            // Only the exception message reaches the listener; the full stack trace goes to the
            // info log.
            listener.onDownloadFailed("Network request failed: " + e.getMessage());
        }
    }
}
