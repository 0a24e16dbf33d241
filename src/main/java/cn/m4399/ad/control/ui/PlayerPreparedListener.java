package cn.m4399.ad.control.ui;

/**
 * A player screen that decides itself what Back does.
 */
public interface PlayerPreparedListener {
    /** True when Back was handled and the screen stays. */
    boolean handleBackPressed();
}
