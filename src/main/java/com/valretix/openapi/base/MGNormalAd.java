package com.valretix.openapi.base;

/** What every ad object offers: its block id and a load. */
public interface MGNormalAd {

    /**
     * The block id this ad object was made for.
     */
    String getBlockId();

    void load();
}
