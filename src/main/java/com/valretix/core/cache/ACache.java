/*
 * Entries are files named by the key's hash code in a folder under the app's cache dir. Each file
 * holds an expiry time in milliseconds on its first line and the value after it. ACache reads and
 * writes the files. Its ACacheManager tracks each known file's last use plus the total size and
 * count, and before registering a write it deletes the least recently used files while 5 MiB or
 * 1000 files would be exceeded. Instances are shared per folder through a static map.
 */
package com.valretix.core.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.CacheSizeInitializer;

/**
 * A small file cache of strings, one file per key in a folder, with an optional lifetime per
 * entry; past its size or count limit, the least recently used files go first.
 */
public class ACache {

    private static final int MAX_SIZE = 5 * 1024 * 1024;
    private static final int MAX_COUNT = 1000;
    private static final Map<String, ACache> INSTANCES = new HashMap<>();

    private final ACacheManager mCache;

    public static synchronized ACache get(Context context, String name) {
        File dir = new File(context.getCacheDir(), name);
        // Keyed by the folder's absolute path, so all callers naming the same folder share one
        // instance and one set of counters; synchronized so two concurrent first calls can't build
        // two.
        ACache cache = INSTANCES.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            INSTANCES.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    private ACache(File dir) {
        dir.mkdirs();
        mCache = new ACacheManager(dir, MAX_SIZE, MAX_COUNT);
    }

    /** Saves the value; with saveSeconds > 0 it expires after that many seconds. */
    public void put(String key, String value, int saveSeconds) {
        // Example: saveSeconds 60 at time T writes T+60000; zero or a negative value writes "0",
        // which reads back as no expiry.
        String expiry = saveSeconds > 0 ? String.valueOf(System.currentTimeMillis() + saveSeconds * 1000L) : "0";
        File file = mCache.newFile(key);
        // For a key written before, the old file's size is taken off the total first, because
        // mCache.put adds the new size afterwards.
        if (mCache.lastUsageDates.containsKey(file)) {
            mCache.cacheSize.addAndGet(-mCache.calculateSize(file));
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write((expiry + "\n" + value).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // On a write failure the method returns without registering the file or evicting
            // anything.
            return;
        }
        mCache.put(file);
    }

    public void put(String key, String value) {
        put(key, value, 0);
    }

    /** The saved value, or null when absent or expired (an expired entry is removed). */
    public String getAsString(String key) {
        // mCache.get also stamps the file's modified time and usage date, so a read counts as a
        // use for eviction.
        File file = mCache.get(key);
        if (!file.exists()) {
            return null;
        }
        String text;
        try (FileInputStream in = new FileInputStream(file)) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
        int nl = text.indexOf('\n');
        // Everything before the first newline is the expiry; "0" means the entry never expires.
        long expiry = nl > 0 ? Long.parseLong(text.substring(0, nl)) : 0;
        if (expiry > 0 && System.currentTimeMillis() > expiry) {
            remove(key);
            return null;
        }
        // The value begins after the first newline, so a value may itself contain newlines.
        return text.substring(nl + 1);
    }

    public boolean remove(String key) {
        return mCache.remove(key);
    }

    public class ACacheManager {
        public final AtomicLong cacheSize = new AtomicLong();
        public final AtomicInteger cacheCount = new AtomicInteger();
        public final Map<File, Long> lastUsageDates = Collections.synchronizedMap(new HashMap<File, Long>());
        public final File cacheDir;
        private final long sizeLimit;
        private final int countLimit;

        private ACacheManager(File cacheDir, long sizeLimit, int countLimit) {
            this.cacheDir = cacheDir;
            this.sizeLimit = sizeLimit;
            this.countLimit = countLimit;
            // CacheSizeInitializer is given this manager and runs on a new thread, so the
            // constructor returns without waiting for it.
            new Thread(new CacheSizeInitializer(this)).start();
        }

        public long calculateSize(File file) {
            return file.length();
        }

        private File newFile(String key) {
            // The name comes from key.hashCode(), so a given key always maps to the same file.
            return new File(cacheDir, String.valueOf(key.hashCode()));
        }

        private File get(String key) {
            File file = newFile(key);
            long now = System.currentTimeMillis();
            if (file.exists()) {
                file.setLastModified(now);
                lastUsageDates.put(file, now);
            }
            return file;
        }

        private void put(File file) {
            // Evicts the oldest files until one more file of this size fits both limits; for
            // example, with 1000 files tracked, the oldest goes first. The loop stops when nothing
            // is left to evict.
            while (cacheCount.get() + 1 > countLimit || cacheSize.get() + calculateSize(file) > sizeLimit) {
                long freed = removeNext();
                if (freed < 0) {
                    break;
                }
                cacheSize.addAndGet(-freed);
            }
            // A file already tracked only gets a new timestamp; only a new file raises the count.
            Long old = lastUsageDates.put(file, System.currentTimeMillis());
            if (old == null) {
                cacheCount.addAndGet(1);
            }
            cacheSize.addAndGet(calculateSize(file));
        }

        private boolean remove(String key) {
            File file = newFile(key);
            // Counters change only for a tracked file; the delete is attempted either way.
            if (lastUsageDates.remove(file) != null) {
                cacheCount.addAndGet(-1);
                cacheSize.addAndGet(-calculateSize(file));
            }
            return file.delete();
        }

        /** Deletes the least recently used file; its size, or -1 when there is none. */
        private long removeNext() {
            File oldest = null;
            // Iterating a synchronized map requires holding the map's own lock, which keeps
            // writers out while the oldest entry is sought.
            synchronized (lastUsageDates) {
                long oldestTime = Long.MAX_VALUE;
                for (Map.Entry<File, Long> entry : lastUsageDates.entrySet()) {
                    if (entry.getValue() < oldestTime) {
                        oldestTime = entry.getValue();
                        oldest = entry.getKey();
                    }
                }
            }
            if (oldest == null) {
                return -1;
            }
            long size = calculateSize(oldest);
            // The entry is untracked only if the delete succeeds; the size is returned either way
            // and put subtracts it.
            if (oldest.delete()) {
                lastUsageDates.remove(oldest);
                cacheCount.addAndGet(-1);
            }
            return size;
        }
    }
}
