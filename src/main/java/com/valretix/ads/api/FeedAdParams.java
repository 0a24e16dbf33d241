package com.valretix.ads.api;

/** What the app asks for in a feed load: our block id, how many ads, and the size their images go into (px). */
public class FeedAdParams {

    private final String blockId;
    private final int adCount;
    private final int imageAcceptedWidth;
    private final int imageAcceptedHeight;

    /**
     * The values are kept as given, with no checks. The width and height are the pixel size the ad
     * images go into.
     */
    public FeedAdParams(String blockId, int adCount, int imageAcceptedWidth, int imageAcceptedHeight) {
        this.blockId = blockId;
        this.adCount = adCount;
        this.imageAcceptedWidth = imageAcceptedWidth;
        this.imageAcceptedHeight = imageAcceptedHeight;
    }

    public String getBlockId() {
        return blockId;
    }

    public int getAdCount() {
        return adCount;
    }

    public int getImageAcceptedWidth() {
        return imageAcceptedWidth;
    }

    public int getImageAcceptedHeight() {
        return imageAcceptedHeight;
    }
}
