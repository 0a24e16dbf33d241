/*
 * Relays ad lifecycle events to one AdListener, and keyed custom events to per-key CustomListeners
 * or to a fallback PairListener. Each notify method checks for a listener and then posts a small
 * Runnable to a Handler, so callbacks run later on that Handler's thread rather than inside the
 * caller. The Runnables read the listener fields when they run, not when they are posted. An
 * AtomicBoolean pairs open with close, so a closed event is posted only after an opened one and at
 * most once per opening.
 */
package unnamed;

import android.os.Handler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AdEventDispatcher {
    AdListener listener;
    PairListener globalListener;
    /**
     * Concurrent map, so listeners can be added or removed on any thread while posted
     * CustomEventNotifiers read it.
     */
    private Map<String, CustomListener> customListeners = new ConcurrentHashMap<>();
    /**
     * Set by notifyOpened and cleared by notifyClosed; it gates the closed callback.
     */
    private AtomicBoolean opened = new AtomicBoolean(false);
    /**
     * Built with no Looper argument, so it uses the Looper of the thread that constructs the
     * dispatcher, and that thread must have one.
     */
    private final Handler handler = new Handler();

    public AdListener getListener() {
        return listener;
    }

    public PairListener getGlobalListener() {
        return globalListener;
    }

    public void clearCustomListeners() {
        customListeners.clear();
    }

    /**
     * Each notify method returns without posting when no AdListener is set, so events raised
     * before setListener are dropped, not queued.
     */
    void notifyRendered() {
        if (listener == null) {
            return;
        }
        handler.post(new RenderedNotifier(this));
    }

    public void notifyImpressionFinished() {
        if (listener == null) {
            return;
        }
        handler.post(new ImpressionFinishedNotifier(this));
    }

    void notifyImpressionFailed() {
        if (listener == null) {
            return;
        }
        handler.post(new ImpressionFailedNotifier(this));
    }

    void notifyLoaded() {
        if (listener == null) {
            return;
        }
        handler.post(new XyLoadedNotifier(this));
    }

    void notifyLeftApplication() {
        if (listener == null) {
            return;
        }
        handler.post(new LeftApplicationNotifier(this));
    }

    public void notifyOpened() {
        if (listener == null) {
            return;
        }
        // Set before posting, so a notifyClosed that follows on any thread sees the open state.
        opened.set(true);
        handler.post(new OpenedNotifier(this));
    }

    public void notifyClosed() {
        if (listener == null) {
            return;
        }
        // compareAndSet lets exactly one call post the closed event per opening: two notifyClosed
        // calls after one notifyOpened give one onClosed, and a notifyClosed with no earlier open
        // gives none.
        if (opened.compareAndSet(true, false)) {
            handler.post(new XyClosedNotifier(this));
        }
    }

    public CustomListener getCustomListener(String key) {
        return customListeners.get(key);
    }

    public void putCustomListener(String key, CustomListener listener) {
        customListeners.put(key, listener);
    }

    /**
     * Unlike the other notify methods this posts even when no listener exists; CustomEventNotifier
     * decides at run time whether a per-key or the global listener handles it.
     */
    public void dispatchCustomEvent(String eventId, String event) {
        handler.post(new CustomEventNotifier(this, eventId, event));
    }

    void notifyImpressionReceivedError(int errorCode, String description) {
        if (listener == null) {
            return;
        }
        handler.post(new ImpressionErrorNotifier(this, errorCode, description));
    }

    void notifyFailedToLoad(Exception exception) {
        if (listener == null) {
            return;
        }
        this.handler.post(new FailedToLoadNotifier(this, exception));
    }

    void notifyClicked() {
        if (listener == null) {
            return;
        }
        handler.post(new XyClickedNotifier(this));
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void removeCustomListener(String eventName) {
        customListeners.remove(eventName);
    }

    public void setGlobalListener(PairListener globalListener) {
        this.globalListener = globalListener;
    }
}
