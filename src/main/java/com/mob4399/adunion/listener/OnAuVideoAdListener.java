package com.mob4399.adunion.listener;

/** Events of an AdUnion rewarded video ad. */
public interface OnAuVideoAdListener {
    void onVideoAdLoaded();

    void onVideoAdShow();

    void onVideoAdFailed(String message);

    void onVideoAdClicked();

    void onVideoAdClosed();

    /**
     * Kept apart from closed, so a watched video can be told from a closed one.
     */
    void onVideoAdComplete();
}
