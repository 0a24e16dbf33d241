package com.valretix.listener;

import com.valretix.adutil.parser.NativeAdBean;

/** The outcome of fetching a native ad's images. */
public interface NativeDownloadListener {

    void onDownloadSucceeded(NativeAdBean bean);

    /**
     * The failure gets the same bean, so the caller can tell which ad failed.
     */
    void onDownloadFailed(NativeAdBean bean);
}
