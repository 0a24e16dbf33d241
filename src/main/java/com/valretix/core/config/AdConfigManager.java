package com.valretix.core.config;

import com.valretix.adutil.network.HttpHelper;
import com.valretix.core.RequestCallback;
import com.valretix.core.cache.CacheManager;

import org.json.JSONObject;

import java.util.Map;

import unnamed.AdConfigRequestListener;

/**
 * The aggregation config in its map form, per ad type: loaded from the config server, kept on
 * disk; the disk copy stands in when the server fails.
 */
public class AdConfigManager {

    private static final AdConfigManager INSTANCE = new AdConfigManager();

    public static AdConfigManager get() {
        return INSTANCE;
    }

    public void loadConfig(int adType, RequestCallback callback) {
        HttpHelper.getInstance().requestAggrConfig(adType, new AdConfigRequestListener(this, callback));
    }

    public void setAggregationConfig(int adType, Map<String, Object> config, RequestCallback callback) {
        // Saved before the callback runs. The key differs from ConfigManager's "aggr_config_"
        // keys, so the two caches do not overwrite each other.
        CacheManager.get().putString(cacheKey(adType), new JSONObject(config).toString());
        // The callback may be null; the config is still cached.
        if (callback != null) {
            callback.onComplete(config);
        }
    }

    public String getCacheConfig(int adType) {
        return CacheManager.get().getString(cacheKey(adType));
    }

    private static String cacheKey(int adType) {
        return "mediation_config_" + adType;
    }
}
