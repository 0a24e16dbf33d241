package com.valretix.ads.api;

/** What the app asks for: our block id and the size of the view the ad goes into. */
public class AdSlot {

    private String blockId;
    private float expressViewAcceptedWidth;
    private float expressViewAcceptedHeight;
    private boolean showCloseButton;

    public String getBlockId() {
        return blockId;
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

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setBlockId(String blockId) {
            slot.blockId = blockId;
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

        public AdSlot build() {
            return slot;
        }
    }
}
