/*
 * One instance is registered once with the Application and receives every activity's lifecycle
 * steps. Code registers a callback for an activity together with the steps it wants. dispatch
 * looks the activity up and calls each callback whose set holds the step. When the session needs a
 * refresh, a flag set from outside triggers BootstrapHelper.refreshSession on the next resume. A
 * destroy step removes the activity's entry.
 */
package com.valretix.core.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.valretix.core.BootstrapHelper;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Follows the app's activities: hands registered activities' lifecycle steps to their callbacks,
 * and refreshes the session on the next resume once the session timer has run out.
 */
public class LifecycleManager implements Application.ActivityLifecycleCallbacks {

    public enum Status {
        ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY
    }

    public interface LifecycleCallback {
        void callback(Status status);
    }

    private static final LifecycleManager INSTANCE = new LifecycleManager();

    /**
     * The weak keys let an activity's entry be collected with the activity. An explicit removal on
     * destroy also drops it.
     */
    private final Map<Activity, Map<LifecycleCallback, Set<Status>>> registrations = new WeakHashMap<>();
    /**
     * The flag is volatile because it may be set on one thread and read in onActivityResumed on
     * the main thread.
     */
    private volatile boolean needRefreshSession;
    private Application registered;

    public static LifecycleManager get() {
        return INSTANCE;
    }

    public synchronized void init(Application application) {
        // Registering again with the same application would deliver every step twice, so a repeat
        // call does nothing.
        if (registered != application) {
            application.registerActivityLifecycleCallbacks(this);
            registered = application;
        }
    }

    public synchronized void registerActivity(Activity activity, Set<Status> statuses, LifecycleCallback callback) {
        Map<LifecycleCallback, Set<Status>> callbacks = registrations.get(activity);
        if (callbacks == null) {
            // The inner map is concurrent because dispatch walks it outside the lock while
            // registerActivity may still be adding to it.
            callbacks = new ConcurrentHashMap<>();
            registrations.put(activity, callbacks);
        }
        // Registering the same callback again replaces its set of steps rather than adding a
        // second entry.
        callbacks.put(callback, statuses);
    }

    public void setNeedRefreshSession(boolean need) {
        needRefreshSession = need;
    }

    private void dispatch(Activity activity, Status status) {
        Map<LifecycleCallback, Set<Status>> callbacks;
        synchronized (this) {
            callbacks = registrations.get(activity);
            if (status == Status.ON_DESTROY) {
                // The entry is removed on destroy, but the map fetched above still receives the
                // destroy step.
                registrations.remove(activity);
            }
        }
        // Callbacks run outside the lock, so a slow callback does not block registration or other
        // dispatches.
        if (callbacks != null) {
            for (Iterator<Map.Entry<LifecycleCallback, Set<Status>>> it = callbacks.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<LifecycleCallback, Set<Status>> entry = it.next();
                if (entry.getValue().contains(status)) {
                    entry.getKey().callback(status);
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        dispatch(activity, Status.ON_CREATE);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        dispatch(activity, Status.ON_START);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (needRefreshSession) {
            // The flag is cleared before the refresh, so one request gives one refresh. The
            // refresh also runs before this resume reaches the callbacks.
            needRefreshSession = false;
            BootstrapHelper.get().refreshSession();
        }
        dispatch(activity, Status.ON_RESUME);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        dispatch(activity, Status.ON_PAUSE);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        dispatch(activity, Status.ON_STOP);
    }

    /**
     * Saving state has no Status value and is not dispatched.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        dispatch(activity, Status.ON_DESTROY);
    }
}
