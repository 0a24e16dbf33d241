/*
 * Scans the cache directory once to fill the manager's counters. It sums each file's size from
 * calculateSize, counts the files, records each file's last-modified time in lastUsageDates, then
 * stores both totals.
 */
package unnamed;

import com.valretix.core.cache.ACache;

import java.io.File;

public class CacheSizeInitializer implements Runnable {

    final ACache.ACacheManager manager;

    public CacheSizeInitializer(ACache.ACacheManager manager) {
        this.manager = manager;
    }

    public void run() {
        File[] cachedFiles = manager.cacheDir.listFiles();
        // listFiles returns null when the directory is missing or unreadable; in that case the
        // counters are left as they were.
        if (cachedFiles != null) {
            int size = 0;
            int count = 0;
            for (File cachedFile : cachedFiles) {
                size += manager.calculateSize(cachedFile);
                count += 1;
                manager.lastUsageDates.put(cachedFile, cachedFile.lastModified());
            }
            manager.cacheSize.set(size);
            manager.cacheCount.set(count);
        }
    }
}
