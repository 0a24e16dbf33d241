/*
 * Wraps one ACache folder with string get, put and remove, plus day-scoped counters. A counter's
 * key gets today's date appended and the entry expires after a day, so on a new calendar day it
 * reads back as 0. The block and platform helpers only build the base key.
 */
package com.valretix.core.cache;

import com.valretix.core.ClientProperties;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The SDK's disk cache (configs and today's show counts per block and per platform).
 */
public class CacheManager {

    private static final CacheManager INSTANCE = new CacheManager();
    private static final int ONE_DAY_SECONDS = 24 * 60 * 60;

    public static CacheManager get() {
        return INSTANCE;
    }

    public ACache getCache() {
        // Resolved on each call; ACache.get returns the same instance for the folder, and
        // ClientProperties.sApplicationContext must be set before the first call.
        return ACache.get(ClientProperties.sApplicationContext, "valretix_cache");
    }

    public void putString(String key, String value) {
        getCache().put(key, value);
    }

    public void removeString(String key) {
        getCache().remove(key);
    }

    public String getString(String key) {
        return getCache().getAsString(key);
    }

    private static String today() {
        // Formats in the device's default time zone; Locale.US keeps the digits ASCII.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public int getDailyCount(String key) {
        String value = getCache().getAsString(key + "_" + today());
        // No entry for today gives 0; a stored value that isn't an integer throws
        // NumberFormatException.
        return value == null ? 0 : Integer.parseInt(value);
    }

    public void saveDailyCount(String key, int count) {
        getCache().put(key + "_" + today(), String.valueOf(count), ONE_DAY_SECONDS);
    }

    public int getBlockShowNum(String blockId) {
        return getDailyCount("block_" + blockId);
    }

    public void saveBlockShowNum(String blockId, int count) {
        saveDailyCount("block_" + blockId, count);
    }

    public int getPlatformShowNum(String adType, String platformName, boolean prior) {
        // Example: ad type "video", platform name n and prior true count under "video_n_true_"
        // followed by today's yyyyMMdd.
        return getDailyCount(adType + "_" + platformName + "_" + prior);
    }

    public void savePlatformShowNum(String adType, String platformName, boolean prior, int count) {
        saveDailyCount(adType + "_" + platformName + "_" + prior, count);
    }
}
