/*
 * Manages one ad unit. It loads an ad through AdRequester and caches the returned JSON and preload
 * URLs in SharedPreferences for one hour. Showing the ad launches ControllerActivity with that
 * JSON and then clears the cache. show starts tryShow, which polls every 200 ms via ShowRetryTask
 * until the ad is loaded, the retry budget runs out or the timeout passes. LoadCallback writes
 * back the loading, loaded and cache state. Listeners sit in static maps keyed by unit id.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import com.xy.sdk.ControllerActivity;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AdUnit {


    public static final int INTERSTITIAL = 0;
    public static final int SPLASH = 1;
    public static final int REWARDED_VIDEO = 2;


    /**
     * Put into listenerHolders under the unit id by the constructor; a later unit with the same id
     * replaces this entry.
     */
    final AdEventDispatcher listeners = new AdEventDispatcher();

    public final static Map<String, AdEventDispatcher> listenerHolders = new ConcurrentHashMap<String, AdEventDispatcher>();

    public final static Map<String, VideoListener> videoListeners = new ConcurrentHashMap<String, VideoListener>();


    /**
     * The no-argument Handler binds to the constructing thread's looper, so the unit must be built
     * on a looper thread, and retries run there.
     */
    private final Handler handler = new Handler();

    /**
     * Assigned only in loadFromPrefs. load calls isLoaded, which calls loadFromPrefs, before any
     * request starts, so LoadCallback and openActivity find it set.
     */
    SharedPreferences prefs;


    String unitId;
    String cachedJson;
    boolean loaded;
    boolean loading = false;
    private boolean immersive = true;
    private long showStartTime = 0;
    /**
     * How many reloads tryShow may start during one show call; autoRetry changes it.
     */
    private int maxRetries = 5;
    private int retryCount = 0;
    private int adType;
    private Set<String> preloadUrls;

    public AdUnit(String unitId, int adType) {
        this.unitId = unitId;
        this.adType = adType;
        listenerHolders.put(unitId, listeners);
    }

    public void autoRetry(int count) {
        maxRetries = count;
    }

    public CustomListener getCustomListener(String key) {
        return listeners.getCustomListener(key);
    }

    public PairListener getDefaultCustomListener() {
        return listeners.getGlobalListener();
    }

    public AdListener getListener() {
        return listeners.getListener();
    }

    public String getUnitId() {
        return unitId;
    }

    public VideoListener getVideoListener() {
        return videoListeners.get(getUnitId());
    }

    /**
     * When not loaded, the cache is reread. A loaded ad still returns false while any preload URL
     * is missing from AssetStore, though loaded itself stays true.
     */
    public boolean isLoaded() {

        if(!this.loaded) {
            this.loadFromPrefs();
        }

        if(this.loaded && this.preloadUrls != null) {

            for(String url : this.preloadUrls) {
                if(AssetStore.get(url) == null) {
                    return false;
                }
            }
        }

        return this.loaded;
    }

    /**
     * Returns when an ad is already cached or a request is in flight, so each unit runs at most
     * one request at a time.
     */
    public void load() {

        if(this.isLoaded()){

            return;
        }

        if(this.loading) {

            return;
        }

        this.loading = true;

        int defaultWidth = ScreenInfo.getWidth();
        int defaultHeight = ScreenInfo.getHeight();

        // Interstitials request a fixed 640x960 size; other types use the screen size.
        if(adType == INTERSTITIAL) {

            defaultWidth = 640;
            defaultHeight = 960;
        }


        AdRequester.request(unitId, defaultWidth, defaultHeight, new LoadCallback(this));
    }

    public void removeCustomListener(String key) {
        listeners.removeCustomListener(key);
    }

    public void setCustomListener(String key, CustomListener listener) {
        listeners.putCustomListener(key, listener);
    }

    public void setDefaultCustomListener(PairListener listener) {
        listeners.setGlobalListener(listener);
    }

    public void setImmersiveMode(boolean enabled) {
        immersive = enabled;
    }

    public void setListener(AdListener listener){
        listeners.setListener(listener);
    }

    public void setVideoListener(VideoListener listener) {
        videoListeners.put(getUnitId(), listener);
    }

    /**
     * Resets the timer and the retry count so each show call gets the full timeout and retry
     * budget.
     */
    public void show(long timeout) {

        showStartTime = System.currentTimeMillis();
        retryCount = 0;
        load();
        tryShow(timeout);
    }

    private void openActivity() {

        Context context = AdSdk.getAppContext();
        Intent intent = new Intent(context, ControllerActivity.class);
        intent.putExtra("unit_id", getUnitId());
        intent.putExtra("data", cachedJson);
        intent.putExtra("immersive", immersive);
        intent.putExtra("type", adType);
        // Needed because the activity is started from the application context rather than from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        // reset cache
        cachedJson = null;
        // Clearing memory and the prefs entries means each loaded ad is shown once; the next show
        // must load again.
        loaded = false;
        prefs.edit().remove(unitId).remove(unitId + "_date").remove(unitId + "_preloads").apply();
    }

    private void loadFromPrefs() {

        prefs = AdSdk.getAppContext().getSharedPreferences("adtalos_cache", Context.MODE_PRIVATE);
        cachedJson = prefs.getString(unitId, null);
        long timestamp = prefs.getLong(unitId + "_date", 0);
        preloadUrls = prefs.getStringSet(unitId + "_preloads", null);

        // Entries older than one hour are dropped, e.g. saved at T, usable until T + 3,600,000 ms;
        // a missing date reads as 0 and so always expires.
        if(timestamp + 60 * 60 * 1000 < System.currentTimeMillis()) {
            cachedJson = null;
        }
        
        // An empty or missing JSON string leaves the unit unloaded.
        loaded = cachedJson != null && !cachedJson.isEmpty();
    }

    public void show() {
        // The default timeout is 3000 ms.
        show(3000);
    }

    final void tryShow(long timeout) {

        // The timeout runs from showStartTime; show(3000) at time 0 polls roughly every 200 ms
        // until 3000 ms, then reports failure.
        if((System.currentTimeMillis() - showStartTime) < timeout){

            if(isLoaded()) {

                openActivity();

            } else {

                if (!loading) {

                    // Counts only reloads started here, not the one in show. With maxRetries 5,
                    // five reloads run and the sixth attempt reports failure.
                    if(this.retryCount++ >= this.maxRetries) {

                        listeners.notifyImpressionFailed();
                        return;
                    }

                    load();
                }

                // Polls again in 200 ms whether or not a new request was started.
                handler.postDelayed(new ShowRetryTask(this, timeout), 200);
            }

        } else {

            listeners.notifyImpressionFailed();
        }
    }



}
