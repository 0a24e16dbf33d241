/*
 * Process-wide entry point for native ads, keyed by position id. loadAd records the caller's
 * listener, looks up the position meta, reuses or creates one NativeAdLoader per id and starts it.
 * removeAd forgets both the loader and the listener for an id, so the next loadAd for that id
 * builds a new loader.
 */
package unnamed;

import android.app.Activity;

import com.mob4399.adunion.core.model.AdPositionMeta;
import com.mob4399.adunion.listener.AuNativeAdListener;
import com.mob4399.adunion.model.NativeAdSize;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NativeAdManager extends AdManagerBase {

    private Map<String, NativeAdLoader> loaders;
    private Map<String, AuNativeAdListener> listeners;

    public NativeAdManager() {
        loaders = new ConcurrentHashMap<>();
        listeners = new HashMap<>();
    }

    public void loadAd(final Activity activity, final String POS_ID, NativeAdSize adSize, final AuNativeAdListener callback) {
        // Stored before the meta lookup, so the listener stays recorded even when the id turns out
        // to be unknown.
        listeners.put(POS_ID, callback);
        AdPositionMeta meta = AdPositionMetaProvider
                .getAdPositionMeta("4", POS_ID);
        if (meta == null) {
            // An unknown id is reported straight to the caller without going through the
            // dispatcher, so this callback runs on the calling thread.
            callback.onNativeAdError("Can not load ad,please check the posId is correct");
            return;
        }
        NativeAdLoader loader = loaders.get(POS_ID);
        // One loader per id; a repeat loadAd reuses it with the new activity, size and listener.
        if (loader == null) {
            loader = new NativeAdLoader(meta);
            loaders.put(POS_ID, loader);
        }
        if (loader != null) {
            loader.load(activity, adSize, listeners.get(POS_ID));
        }
    }

    public void removeAd(String posId) {
        if (posId == null){
            return;
        }
        if (loaders !=null){
            loaders
                    .remove(posId);
        }
        if (listeners != null)
            listeners
                    .remove(posId);
    }

    public static NativeAdManager getInstance()
    {
        return NativeAdManager.Holder.INSTANCE;
    }
    static class Holder {

        private static final NativeAdManager INSTANCE = new NativeAdManager();
    }
}
