package com.valretix.adx.listener;

import com.valretix.adutil.parser.NativeAdBean;

/** The outcome of one file (icon or image) of a native ad, with the file names of both. */
public interface NativeDownloadTaskListener {

    void onDownLoadSucceed(NativeAdBean bean, String iconFileName, String imageFileName);

    /**
     * Both names are given so that the other file can be checked with localFileIsReady.
     */
    void onDownLoadFailure(NativeAdBean bean, String iconFileName, String imageFileName);
}
