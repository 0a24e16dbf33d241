package com.valretix.core.bean;

/** Where a click went down and came up on the ad's view, as the network's click call takes it. */
public class MotionEventWrapper {
    /**
     * All four start at 0, so an unset point reads as the view's top left corner.
     */
    public float downX;
    public float downY;
    public float upX;
    public float upY;
}
