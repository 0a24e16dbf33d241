// Stand-in for the Mintegral ad SDK's internal resource states (com.mintegral.msdk.videocommon.download.i).
package com.mintegral.msdk.videocommon.download;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Shared instance that stores campaigns, per-url ready flags and per-key timeout flags.
 */
public class i {
    private static final i INSTANCE = new i();

    private final Set<Object> campaigns = new HashSet<>();
    private final Map<String, Boolean> ready = new HashMap<>();
    private final Map<String, Boolean> timedOut = new HashMap<>();

    public static i a() {
        return INSTANCE;
    }

    public void a(List<?> batch) {
        campaigns.addAll(batch);
    }

    public void b(String url, boolean isReady) {
        ready.put(url, isReady);
    }

    public void d(String key, boolean isTimedOut) {
        timedOut.put(key, isTimedOut);
    }
}
