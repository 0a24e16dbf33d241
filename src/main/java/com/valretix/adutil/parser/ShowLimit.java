package com.valretix.adutil.parser;

/** Today's impressions for one show-limit key. */
public class ShowLimit {

    /**
     * Immutable, so a new count needs a new ShowLimit.
     */
    private final int impression;

    public ShowLimit(int impression) {
        this.impression = impression;
    }

    public int getImpression() {
        return impression;
    }
}
