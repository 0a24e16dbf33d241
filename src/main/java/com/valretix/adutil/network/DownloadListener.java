/*
 * Told of a download's start, its progress, and its completion or failure.
 */
package com.valretix.adutil.network;

public interface DownloadListener {

    void onDownloadStarted();

    void onDownloadProcess(double percent, long length);

    void onDownloadCompleted();

    void onDownloadFailed(String message);
}
