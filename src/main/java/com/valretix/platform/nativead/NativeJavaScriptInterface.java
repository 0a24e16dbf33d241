package com.valretix.platform.nativead;

/** What a native ad's HTML template page calls back: close, click, and skip at a play time. */
public interface NativeJavaScriptInterface {

    void onClose();

    void onClick();

    /**
     * currentPlayTime is where the page's playback was when it was skipped.
     */
    void onSkip(long currentPlayTime);
}
