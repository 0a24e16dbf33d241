package cn.m4399.ad.spi;

/**
 * Progress of a download. onFinished gets 0 when the file was downloaded, 1 when it was there
 * already, anything else when the download failed.
 */
public interface DownloadListener {
    void onStart();

    void onProgress(float progress, float total);

    /**
     * Both 0 and 1 leave the file in place to use.
     */
    void onFinished(int code);
}
