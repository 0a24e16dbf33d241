package com.mob4399.adunion.listener;

/** Result of the AdUnion init. */
public interface OnAuInitListener {
    void onSucceed();

    /**
     * AD4399API starts a fresh init on its next call after this.
     */
    void onFailed(String message);
}
