package cn.m4399.ad.spi;

import org.json.JSONObject;

/**
 * A host's own downloader, which the SDK then uses for the apps its ads offer.
 */
public interface Downloader {
    /**
     * Handed in through AdManager.setDownloader, where it stays null if the host gives none.
     */
    void download(String url, JSONObject extras, DownloadListener listener);
}
