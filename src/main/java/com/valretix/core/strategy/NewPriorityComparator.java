package com.valretix.core.strategy;

import com.valretix.core.bean.AggregationConfigParser.BlockConfig;

import java.util.Comparator;

/**
 * Orders prior platforms by their index, lowest first.
 */
public class NewPriorityComparator implements Comparator<BlockConfig> {

    @Override
    public int compare(BlockConfig one, BlockConfig other) {
        // Integer.compare cannot overflow the way subtracting indexes could; equal indexes compare
        // as 0.
        return Integer.compare(one.index, other.index);
    }
}
