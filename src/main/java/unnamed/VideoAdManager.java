/*
 * Keeps one VideoAdLoader and one listener per position id. load records the listener, looks up
 * the position meta, creates the loader on first use and starts loading. show, isReady and release
 * look the loader up by the same id. When a position has no loader, show reports failure to the
 * listener stored by an earlier load.
 */
package unnamed;

import android.app.Activity;

import com.mob4399.adunion.core.model.AdPositionMeta;
import com.mob4399.adunion.listener.OnAuVideoAdListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 视频广告管理类
 *
 */
public class VideoAdManager extends AdManagerBase {

    /**
     * One loader per posId, created on the first successful load and reused by later loads and
     * shows.
     */
    private Map<String, VideoAdLoader> videoAds = new ConcurrentHashMap<>();
    private Map<String, OnAuVideoAdListener> listeners = new HashMap<>();

    private VideoAdManager() {
    }

    public static VideoAdManager getInstance() {
        return VideoAdManagerHolder.INSTANCE;
    }

    public void load(Activity activity, String posId, OnAuVideoAdListener adListener) {
        // The listener is stored before the meta check, so even a position that failed lookup has
        // a listener that show can notify.
        listeners.put(posId, adListener);

        AdPositionMeta meta = AdPositionMetaProvider.getAdPositionMeta("5", posId);
        if (meta == null) {
            // The caller's listener is called directly here, and the failure is not passed through
            // any loader.
            adListener.onVideoAdFailed("Can not load ad,please check the posId is correct");
            return;
        }

        VideoAdLoader videoAd = videoAds.get(posId);
        if (videoAd == null) {
            videoAd = new VideoAdLoader(meta);
            videoAds.put(posId, videoAd);
        }
        if (videoAd != null) {
            // The stored listener is passed on, which is the one just put for this posId.
            videoAd.loadVideo(activity, listeners.get(posId));
        }
    }

    public void show(Activity activity, String posId) {
        VideoAdLoader videoAd = videoAds.get(posId);
        if (videoAd != null) {
            videoAd.showVideo(activity);
        } else {
            // Without a loader, the failure goes to whichever listener the last load stored for
            // this id; if none exists, the call does nothing.
            OnAuVideoAdListener listener = listeners.get(posId);
            if (listener != null) {
                listener.onVideoAdFailed("AD not ready now!");
            }
        }
    }

    public boolean isReady(String posId) {
        VideoAdLoader videoAd = videoAds.get(posId);
        if (videoAd != null) {
            // Readiness is whatever the loader's isActive reports; an unknown posId is never
            // ready.
            return videoAd.isActive();
        }
        return false;
    }

    public void release(String posId) {
        // A null posId is ignored.
        if (posId == null) {
            return;
        }
        if (videoAds != null) {
            // Removing the loader means the next load for this id builds a new one from fresh
            // meta.
            videoAds.remove(posId);
        }
        if (listeners != null) {
            listeners.remove(posId);
            videoAds.remove(posId);
        }
        if (listeners != null) {
            listeners.remove(posId);
        }
    }

    static class VideoAdManagerHolder {
        /**
         * Holder idiom: the instance is created when getInstance is first called.
         */
        private static final VideoAdManager INSTANCE = new VideoAdManager();
    }



}
