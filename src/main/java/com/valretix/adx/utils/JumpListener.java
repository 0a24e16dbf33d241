package com.valretix.adx.utils;

/** Hears the landing browser a click opened being closed. */
public interface JumpListener {

    /**
     * Called once the browser opened by a click is closed. The APK download path never calls it.
     */
    void onBrowserClose();
}
