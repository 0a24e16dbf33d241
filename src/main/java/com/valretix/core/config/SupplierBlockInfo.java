/*
 * Wraps one supplier entry of the raw block config and exposes its fields read-only. Equality
 * needs both the same platform-and-block id and the same prior flag. The hash uses the id alone,
 * so two equal entries always hash alike.
 */
package com.valretix.core.config;

import com.valretix.core.bean.AggregationConfigParser;

/**
 * One third-party block behind one of our blocks, with the platform's app key and secret.
 */
public class SupplierBlockInfo {

    private final AggregationConfigParser.BlockConfig block;

    public SupplierBlockInfo(AggregationConfigParser.BlockConfig block) {
        this.block = block;
    }

    /** The platform name and its block id, which together tell suppliers apart. */
    public String getUniqueId() {
        // Joins the two with an underscore, e.g. name N and block 7 give "N_7".
        return block.thirdPartyName + "_" + block.thirdPartyBlockId;
    }

    public String getPlatformName() {
        return block.thirdPartyName;
    }

    public String getThirdPartyBlockId() {
        return block.thirdPartyBlockId;
    }

    public String getAppKey() {
        return block.appKey;
    }

    public String getAppSecret() {
        return block.appSecret;
    }

    public int getShowLimit() {
        return block.showNumber;
    }

    public boolean isPrior() {
        return block.isPriorConfig;
    }

    public int getIndex() {
        return block.index;
    }

    public double getRate() {
        return block.rate;
    }

    @Override
    public boolean equals(Object o) {
        // A prior and a general entry for the same supplier are different objects in a set even
        // though they hash alike.
        return o instanceof SupplierBlockInfo && ((SupplierBlockInfo) o).getUniqueId().equals(getUniqueId())
                && ((SupplierBlockInfo) o).isPrior() == isPrior();
    }

    @Override
    public int hashCode() {
        return getUniqueId().hashCode();
    }
}
