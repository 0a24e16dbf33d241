/*
 * Singleton that tracks banner positions by posId. loadBanner records the listener and, when the
 * position's metadata resolves, creates a BannerAdStrategy and caches it. showBanner looks both up
 * and starts the real load against the given activity; removeBanner drops both entries. loadBanner
 * must run before showBanner, or no strategy exists and showBanner does nothing.
 */
package unnamed;

import android.app.Activity;

import com.mob4399.adunion.core.model.AdPositionMeta;
import com.mob4399.adunion.listener.OnAuBannerAdListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BannerAdManager extends AdManagerBase {
    /**
     * One strategy per posId, created on the first successful loadBanner and reused on later
     * calls.
     */
    private Map<String, BannerAdStrategy> bannerCache = new ConcurrentHashMap();
    private Map<String, OnAuBannerAdListener> listenerCache = new HashMap();

    private BannerAdManager() {
    }

    public void loadBanner(String posId, OnAuBannerAdListener listener) {

        // The listener is stored before the posId is validated, so even an unknown posId replaces
        // the earlier listener for that key. A repeated loadBanner with the same posId swaps the
        // listener but keeps the existing strategy.
        this.listenerCache.put(posId, listener);

        AdPositionMeta adPositionMeta = AdPositionMetaProvider.getAdPositionMeta("1", posId);
        if (null == adPositionMeta) {
            listener.onBannerFailed("Can not load ad,please check the posId is correct");
            return;
        }
        BannerAdStrategy bannerAdStrategy = bannerCache.get(posId);
        if (null == bannerAdStrategy) {
            bannerAdStrategy = new BannerAdStrategy(adPositionMeta);
            bannerCache.put(posId, bannerAdStrategy);
        }
    }

    public void showBanner(Activity activity, String posId) {
        AdPositionMeta adPositionMeta = AdPositionMetaProvider.getAdPositionMeta("1", posId);
        OnAuBannerAdListener listener = listenerCache.get(posId);
        if (null == adPositionMeta) {
            // The listener is null here when loadBanner was never called for this posId, so the
            // failure goes unreported.
            if (null != listener) {
                listener.onBannerFailed("Can not load ad,please check the posId is correct");
            }
            return;
        }
        BannerAdStrategy bannerAdStrategy = bannerCache.get(posId);
        if (null != bannerAdStrategy) {
            // The strategy gets whatever listener loadBanner stored last, which may be null.
            bannerAdStrategy.loadAd(activity, listener);
        }
    }

    public void removeBanner(String posId) {
        if (null == posId) {
            return;
        }
        // Removing a posId that was never loaded does nothing.
        if (null != bannerCache && bannerCache.containsKey(posId)) {
            bannerCache.remove(posId);
        }
        if (null != listenerCache && listenerCache.containsKey(posId)) {
            listenerCache.remove(posId);
        }
    }

    public static BannerAdManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Holder-class idiom: INSTANCE is built once, when getInstance first touches InstanceHolder,
     * and class initialisation makes that creation lazy.
     */
    static class InstanceHolder {
        private static final BannerAdManager INSTANCE = new BannerAdManager();

        InstanceHolder() {
        }
    }
}
