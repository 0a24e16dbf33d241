/*
 * Singleton entry point for interstitials, keyed by position id. loadInterstitial looks up the
 * meta and keeps one InterstitialStrategy per id, so its index and fail count carry across loads,
 * then starts it with the caller's listener. showInterstitial and destroyInterstitial reach the
 * same strategy by id.
 */
package unnamed;

import android.app.Activity;

import com.mob4399.adunion.core.model.AdPositionMeta;
import com.mob4399.adunion.listener.OnAuInterstitialAdListener;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public class InterstitialAdManager extends AdManagerBase {
    private Map<String, InterstitialStrategy> strategies = new ConcurrentHashMap<>();
    private WeakHashMap<String, OnAuInterstitialAdListener> listeners = new WeakHashMap<>();

    public static InterstitialAdManager getInstance() {
        // The holder class is initialized on the first call, which creates the single instance.
        return InterstitialHolder.INSTANCE;
    }

    public InterstitialAdManager() {
    }

    public void loadInterstitial(Activity activity, String posId, final OnAuInterstitialAdListener listener) {
        listeners.put(posId, listener);
        AdPositionMeta adPositionMeta = AdPositionMetaProvider.getAdPositionMeta("3", posId);

        if (adPositionMeta == null) {
            // This failure goes straight to the caller's listener on the calling thread, not
            // through a proxy.
            listener.onInterstitialLoadFailed("Can not load ad,please check the posId is correct");
            return;
        }

        InterstitialStrategy strategy = strategies.get(posId);
        if (strategy == null) {
            strategy = new InterstitialStrategy(adPositionMeta);
            strategies.put(posId, strategy);
        }
        if (strategy != null) {
            strategy.loadAd(activity, listeners.get(posId));
        }
    }

    public void showInterstitial(String posId) {
        InterstitialStrategy strategy = strategies.get(posId);
        if (strategy != null) {
            strategy.show();
        } else {
            // With no strategy for the id, only a listener stored by an earlier load is told the
            // ad is not ready.
            OnAuInterstitialAdListener adListener = listeners.get(posId);
            if (adListener != null) {
                adListener.onInterstitialLoadFailed("AD not ready now!");
            }
        }
    }

    public void destroyInterstitial(String posId) {
        // ConcurrentHashMap rejects null keys, so returning early keeps the lookups below from
        // throwing.
        if (posId == null) {
            return;
        }

        if (strategies != null && strategies.get(posId) != null) {
            strategies.get(posId).destroy();
            strategies.remove(posId);
        }
        if (listeners != null) {
            listeners.remove(posId);
        }
    }

    static class InterstitialHolder {
        private static final InterstitialAdManager INSTANCE = new InterstitialAdManager();
    }
}
