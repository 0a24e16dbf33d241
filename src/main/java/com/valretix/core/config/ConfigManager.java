package com.valretix.core.config;

import android.text.TextUtils;

import com.valretix.adutil.network.HttpHelper;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.RequestCallback;
import com.valretix.core.bean.AggregationConfigParser;
import com.valretix.core.cache.CacheManager;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.SplashConfigCallback;
import unnamed.TypedConfigCallback;

/**
 * Loads the aggregation config per ad type (1 video, 2 interstitial, 4 splash, 10 fixed native,
 * 11 express native) from the config server, keeps it in memory and on disk, and remembers a
 * type the server closed (3002 app closed, 3003 block closed).
 */
public class ConfigManager {

    private static final String TAG = "ValretixAds_ConfigManager";
    private static final ConfigManager INSTANCE = new ConfigManager();

    /** Ad type to the server's closed-state code (3002 or 3003). */
    public final Map<Integer, Integer> mAdTypeConfigStatusSet = new ConcurrentHashMap<>();
    private final Map<Integer, AggregationConfigParser.RealConfig> configs = new ConcurrentHashMap<>();

    public static ConfigManager get() {
        return INSTANCE;
    }

    public void loadConfig(int adType, RequestCallback callback) {
        loadConfig(adType, false, callback);
    }

    /** With preload (splash only), the config is fetched for the disk cache and the callback hears nothing. */
    public void loadConfig(int adType, boolean preload, RequestCallback callback) {
        LogUtil.d(TAG, "[type=" + adType + "] Load network AD config, preload=" + preload);
        // Reported as "01" before the request is sent.
        reportRequestConfig(adType, "01");
        // Only splash goes through the preload-aware callback; other types ignore preload.
        RequestCallback handler = adType == 4 ? new SplashConfigCallback(this, preload, callback)
                : new TypedConfigCallback(this, adType, callback);
        HttpHelper.getInstance().requestConfig(adType, handler);
    }

    /** The config of the type in use: the one loaded in this session, else the one on disk. */
    public AggregationConfigParser.RealConfig getConfig(int adType) {
        // The in-memory copy wins over the disk copy.
        AggregationConfigParser.RealConfig config = configs.get(adType);
        if (config == null) {
            String json = CacheManager.get().getString(cacheKey(adType));
            if (!TextUtils.isEmpty(json)) {
                try {
                    config = AggregationConfigParser.RealConfig.parse(new JSONObject(json));
                    // If another thread stored one first, that one is kept and returned, so all
                    // callers share one instance.
                    AggregationConfigParser.RealConfig loaded = configs.putIfAbsent(adType, config);
                    config = loaded != null ? loaded : config;
                } catch (Exception e) {
                    LogUtil.w(TAG, "[type=" + adType + "] Cached config is broken: " + e);
                }
            }
        }
        return config;
    }

    /**
     * Stores the server's config on disk (null clears it); with useNow it also replaces the config
     * in use, otherwise it waits there for the next session.
     */
    public void saveNetworkConfig(Object data, int adType, boolean useNow) {
        AggregationConfigParser.RealConfig config = (AggregationConfigParser.RealConfig) data;
        if (useNow) {
            // With a null config, the memory copy and the disk copy are both dropped, so getConfig
            // then returns null.
            if (config == null) {
                configs.remove(adType);
            } else {
                // Without useNow, a type with nothing in memory still gets this config from disk
                // on its next getConfig.
                configs.put(adType, config);
            }
        }
        if (config == null) {
            CacheManager.get().removeString(cacheKey(adType));
        } else {
            // A good config clears that type's closed-state mark.
            mAdTypeConfigStatusSet.remove(adType);
            // config.json is the data object's text, which getConfig parses back.
            CacheManager.get().putString(cacheKey(adType), config.json);
        }
    }

    public void reportRequestConfig(int adType, String eventType) {
        // Any type other than 1, 2 and 4 is reported as native.
        String kind = adType == 1 ? "video" : adType == 2 ? "interstitial" : adType == 4 ? "splash" : "native";
        ReportHelper.getInstance().report(kind,
                new ReportHelper.Builder().setEventType(eventType).setDspId("Valretix"));
    }

    private static String cacheKey(int adType) {
        return "aggr_config_" + adType;
    }
}
