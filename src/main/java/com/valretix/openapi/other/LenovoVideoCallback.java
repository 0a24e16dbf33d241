package com.valretix.openapi.other;

import com.valretix.openapi.MGVideoAd;

/** A video callback that also hears when the video starts playing. */
public interface LenovoVideoCallback extends MGVideoAd.VideoCallback {

    /**
     * Called on top of the VideoCallback events when the video starts.
     */
    void onLenovoVideoStart();
}
