/*
 * Built by ConfigContainer from one appBlockIdList entry and the third-party block with the same
 * id. It parses the cap and flattens the prior and general configs into one supplier list, prior
 * ones first.
 */
package com.valretix.core.config;

import com.valretix.core.bean.AggregationConfigParser;

import java.util.ArrayList;
import java.util.List;

/** One of our blocks: its daily cap and its suppliers, prior ones first. */
public class AppBlockConfig {

    private final String blockId;
    private final int showLimit;
    private final List<SupplierBlockInfo> suppliers = new ArrayList<>();

    AppBlockConfig(String blockId, String showLimit, AggregationConfigParser.AppBlockConfig block) {
        this.blockId = blockId;
        int limit = -1;
        try {
            limit = Integer.parseInt(showLimit);
        } catch (Exception ignored) {
        }
        this.showLimit = limit;
        // With no matching third-party block, the supplier list stays empty.
        if (block != null) {
            for (AggregationConfigParser.BlockConfig config : block.prioritConfig) {
                suppliers.add(new SupplierBlockInfo(config));
            }
            for (AggregationConfigParser.BlockConfig config : block.generalConfigs) {
                suppliers.add(new SupplierBlockInfo(config));
            }
        }
    }

    public String getBlockId() {
        return blockId;
    }

    /** The daily impressions cap; 0 or less means none. */
    public int getShowLimit() {
        return showLimit;
    }

    public List<SupplierBlockInfo> getSupplierList() {
        return suppliers;
    }
}
