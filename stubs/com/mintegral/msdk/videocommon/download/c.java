// Stand-in for the Mintegral ad SDK's internal video cache (com.mintegral.msdk.videocommon.download.c): the stand-in downloads no videos, so a unit's load fails.
package com.mintegral.msdk.videocommon.download;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class c {
    private static final c INSTANCE = new c();

    private final Map<String, g.a> listeners = new HashMap<>();

    public static c getInstance() {
        return INSTANCE;
    }

    public void createUnitCache(Context context, String unitId, List<?> campaigns, int type, g.a listener) {
        listeners.put(unitId, listener);
    }

    public void load(String unitId) {
        g.a().a(unitId, listeners.get(unitId));
    }
}
