package com.mob4399.adunion.model;

/**
 * Size of a native ad in pixels; -1 is the full width and -2 the automatic height.
 */
public class NativeAdSize {
    private final int width;
    private final int height;

    /**
     * Values are not checked; any width or height, including -1 and -2, is kept.
     */
    public NativeAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
