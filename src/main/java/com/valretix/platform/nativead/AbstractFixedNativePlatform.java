package com.valretix.platform.nativead;

import com.valretix.core.config.SupplierBlockInfo;

/**
 * A network adapter for fixed native ads (@IChannel type "NativeV2"), made by the pool for one
 * supplier of a block. loadAd answers through the processor's listener: AdEvent(1, this) with the
 * ads in getNativeADData(), or AdEvent(2, AdError). The ads it hands out send their show, click and
 * close here (it is their AdEventListener), which reports them and tells the processor of a show.
 * Status: 0 idle, 1 loading, 2 ready, 3 handed out, 4 failed. It works as the express one does, with
 * its ads of any type.
 */
public abstract class AbstractFixedNativePlatform extends AbstractExpressNativePlatform {

    /**
     * The superclass is used as a raw type, so getNativeADData() returns an unchecked List and its
     * elements need a cast.
     */
    public AbstractFixedNativePlatform(SupplierBlockInfo blockInfo) {
        super(blockInfo);
    }
}
