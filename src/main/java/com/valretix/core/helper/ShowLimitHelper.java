package com.valretix.core.helper;

import com.valretix.adutil.parser.ShowLimit;
import com.valretix.core.cache.CacheManager;

/**
 * Today's impression count per key (a block, or a block and supplier).
 */
public class ShowLimitHelper {

    public static ShowLimit getShowLimit(String key) {
        return new ShowLimit(CacheManager.get().getDailyCount("limit_" + key));
    }

    /**
     * The key uses the same "limit_" prefix as getShowLimit, so reads and writes hit one count.
     */
    public static void updateShowLimit(String key) {
        CacheManager.get().saveDailyCount("limit_" + key, CacheManager.get().getDailyCount("limit_" + key) + 1);
    }
}
