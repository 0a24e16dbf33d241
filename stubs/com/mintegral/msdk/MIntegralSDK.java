// Stand-in for the Mintegral ad SDK's entry point (com.mintegral.msdk.MIntegralSDK).
package com.mintegral.msdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MIntegralSDK {
    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> configuration, Context context) {
        com.mintegral.msdk.base.controller.a.d().a(context);
    }

    /** Nothing to fetch ahead: the plain ads are made when loaded. */
    public void preload(Map<String, Object> properties) {
    }
}
