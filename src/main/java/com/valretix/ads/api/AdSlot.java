/*
 * Holds an ad request built through the nested Builder. AdSlot has no setters and only its
 * implicit constructor, so the Builder is the only way to set its fields. Each Builder method
 * writes straight into the Builder's single slot and returns the Builder for chaining, and build
 * hands back that same object.
 */
package com.valretix.ads.api;

/** What the app asks for: our block id, how many ads, and the size of the view they go into. */
public class AdSlot {

    private String blockId;
    /**
     * Defaults to one ad when setAdCount is never called; every other field starts at zero, false
     * or null.
     */
    private int adCount = 1;
    /**
     * Stays null unless setADSize is called, so callers of getAdSize must handle null.
     */
    private ADSize adSize;
    private float expressViewAcceptedWidth;
    private float expressViewAcceptedHeight;
    private boolean showCloseButton;
    private int adPatternType;

    public String getBlockId() {
        return blockId;
    }

    public int getAdCount() {
        return adCount;
    }

    public ADSize getAdSize() {
        return adSize;
    }

    public float getExpressViewAcceptedWidth() {
        return expressViewAcceptedWidth;
    }

    public float getExpressViewAcceptedHeight() {
        return expressViewAcceptedHeight;
    }

    public boolean isShowCloseButton() {
        return showCloseButton;
    }

    public int getAdPatternType() {
        return adPatternType;
    }

    /** A width and height in pixels, or the layout constants MATCH_PARENT and WRAP_CONTENT. */
    public static class ADSize {
        private final int width;
        private final int height;

        public ADSize(int width, int height) {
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

    public static class Builder {
        /**
         * There is one slot per Builder: calling build twice returns the same AdSlot, and setters
         * called after build still change it.
         */
        private final AdSlot slot = new AdSlot();

        public Builder setBlockId(String blockId) {
            slot.blockId = blockId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder setADSize(ADSize adSize) {
            slot.adSize = adSize;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressViewAcceptedWidth = width;
            slot.expressViewAcceptedHeight = height;
            return this;
        }

        public Builder setShowCloseButton(boolean showCloseButton) {
            slot.showCloseButton = showCloseButton;
            return this;
        }

        public Builder setAdPatternType(int adPatternType) {
            slot.adPatternType = adPatternType;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
