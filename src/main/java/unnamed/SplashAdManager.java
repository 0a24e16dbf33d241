/*
 * Process-wide entry point for splash ads, keyed by position id. loadSplashAd records the caller's
 * listener, looks up the position meta, reuses or creates one SplashAdController per id and asks
 * it to load with the given container. removeSplashAd drops both the controller and the listener
 * for an id.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.mob4399.adunion.core.model.AdPositionMeta;
import com.mob4399.adunion.listener.OnAuSplashAdListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SplashAdManager extends AdManagerBase {

    private Map<String, SplashAdController> controllers;
    private Map<String, OnAuSplashAdListener> listeners;

    private SplashAdManager() {
        controllers = new ConcurrentHashMap<>();
        listeners = new HashMap<>();
    }

    public void loadSplashAd(final Activity activity, final ViewGroup container, final String POS_ID, final OnAuSplashAdListener callback) {
        // Recorded before the meta lookup, so an unknown id still leaves its listener in the map
        // until removeSplashAd is called.
        listeners.put(POS_ID, callback);
        AdPositionMeta meta = AdPositionMetaProvider
                .getAdPositionMeta("2", POS_ID);
        if (meta == null) {
            // An unknown id fails straight to the caller, on the calling thread.
            callback.onSplashLoadFailed("Can not load ad,please check the posId is correct");
            return;
        }
        SplashAdController controller = controllers.get(POS_ID);
        // One controller per id; later calls reuse it with the new activity, container and
        // listener.
        if (controller == null) {
            controller = new SplashAdController(meta);
            controllers.put(POS_ID, controller);
        }
        if (controller != null) {
            controller.load(activity, container, listeners.get(POS_ID));
        }
    }

    public void removeSplashAd(String posId) {
        if (posId == null){
            return;
        }
        if (controllers !=null){
            controllers
                    .remove(posId);
        }
        if (listeners != null)
        listeners
                .remove(posId);
    }

    public static SplashAdManager getInstance() {
        return Holder.INSTANCE;
    }

    static class Holder {
        private static final SplashAdManager INSTANCE = new SplashAdManager();
    }
}
