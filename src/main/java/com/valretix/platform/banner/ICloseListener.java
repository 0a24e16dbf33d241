package com.valretix.platform.banner;

/** Hears the banner container's own close button. */
public interface ICloseListener {
    /**
     * Set through BAVContainer.setOnCloseListener; a later call replaces the earlier listener.
     */
    void onClosed();
}
