package com.valretix.listener;

/** A video listener that also hears when the video starts playing. */
public interface LenovoVideoListener extends VideoEventListener {

    /**
     * Implementers must also handle every VideoEventListener callback.
     */
    void onLenovoVideoStart(String blockId);
}
