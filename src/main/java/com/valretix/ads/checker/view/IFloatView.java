package com.valretix.ads.checker.view;

/**
 * A view the float window manager shows over, hides from and dismisses with the app's activities.
 */
public interface IFloatView {

    /** True when the view shows and hides itself, so the manager leaves it alone on resume. */
    boolean isControlLifeBySelf();

    void onShow();

    void onHide();

    /**
     * This is called when the view leaves the screen for good, not just hides.
     */
    void onDismiss();
}
