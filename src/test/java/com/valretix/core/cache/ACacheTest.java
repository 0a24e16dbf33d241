package com.valretix.core.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ACacheTest {

    private static final int ONE_DAY_SECONDS = 24 * 60 * 60;

    @Test
    public void aCountReadBeforeItsFirstSaveDoesNotStopEvictionAtTheCountLimit() throws Exception {
        ACache cache = ACache.get(RuntimeEnvironment.getApplication(), "valretix_cache");
        // Reads and saves made before the folder count finishes would race with it.
        Thread.sleep(200); // the cache counts its (empty) folder on its own thread
        // today's show count of a block never shown yet
        assertNull(cache.getAsString("limit_vtx_native_20260101"));
        Thread.sleep(10);
        // the saves run aside (a daemon thread): a save stuck in eviction must not stop the run
        Thread saves = new Thread(() -> {
            for (int i = 0; i < 1000; i++) {
                cache.put("limit_block" + i + "_20260101", String.valueOf(i), ONE_DAY_SECONDS);
            }
            // the cache is full (1000 entries): this save evicts the least recently used entry
            cache.put("limit_vtx_native_once_20260101", "1", ONE_DAY_SECONDS);
        });
        // If a save hangs in eviction, a daemon thread cannot keep the JVM alive after the test.
        saves.setDaemon(true);
        saves.start();
        saves.join(20000);
        assertFalse("the save at the count limit never returned", saves.isAlive());
        // The newest save survives eviction, and so does the most recent of the earlier ones.
        assertEquals("1", cache.getAsString("limit_vtx_native_once_20260101"));
        assertEquals("999", cache.getAsString("limit_block999_20260101"));
    }
}
