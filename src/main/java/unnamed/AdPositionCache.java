/*
 * Persists AdPositionMeta values in the "adpos" store through PrefsManager, with the same keys as
 * AdConfigStore's memory cache. save ignores null values, and load returns null for an absent key.
 */
package unnamed;

import com.mob4399.adunion.core.model.AdPositionMeta;

class AdPositionCache {
    /**
     * 保存广告配置数据
     */
    public static void save(String key, AdPositionMeta meta) {
        if (meta == null) {
            return;
        }
        PrefsManager.open("adpos").edit().put(key, meta).apply();
    }

    public static void clear() {
        PrefsManager.open("adpos").edit().clear().apply();
    }

    public static AdPositionMeta load(String key) {
        return (AdPositionMeta) PrefsManager.open("adpos").get(key, null);
    }
}
