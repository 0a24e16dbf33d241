/*
 * A map with the given unit id stored under "unitId".
 */
package com.xy.sdk;

import java.util.HashMap;

public final class UnitIdMap extends HashMap<String, Object> {
    final String unitId;

    public UnitIdMap(String unitId) {
        this.unitId = unitId;
        this.put("unitId", this.unitId);
    }
}
