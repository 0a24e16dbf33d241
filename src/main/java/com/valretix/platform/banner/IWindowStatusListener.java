package com.valretix.platform.banner;

/** Hears the banner container coming onto and leaving its window. */
public interface IWindowStatusListener {
    /**
     * Sent only while the container is visible; see BAVContainer.
     */
    void onAttachToWindow();

    void onDetachFromWindow();

    void onWindowFocusChanged(boolean hasFocus);
}
