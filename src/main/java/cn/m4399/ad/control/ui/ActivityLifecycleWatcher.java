/*
 * Lets a caller follow the pause and resume of one activity by wrapping its Callbacks in an
 * application-wide lifecycle callback that ignores every other activity. The static map keys each
 * wrapper by its Callbacks so unregister can find and remove it, which means register and
 * unregister must be given the same Callbacks object.
 */
package cn.m4399.ad.control.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells callbacks when one activity pauses and resumes.
 */
final class ActivityLifecycleWatcher {
    private static final Map<Callbacks, Application.ActivityLifecycleCallbacks> watching = new HashMap<>();

    private ActivityLifecycleWatcher() {
    }

    abstract static class Callbacks {
        public void onActivityPaused(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
        }
    }

    static void register(final Activity target, final Callbacks callbacks) {
        Application.ActivityLifecycleCallbacks watcher = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // The check is by identity, so a recreated instance of the same activity class
                // does not match.
                if (activity == target) {
                    callbacks.onActivityResumed(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (activity == target) {
                    callbacks.onActivityPaused(activity);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        };
        // Registering the same Callbacks twice keeps only the newer wrapper in the map, so
        // unregister then removes only that one from the application.
        watching.put(callbacks, watcher);
        target.getApplication().registerActivityLifecycleCallbacks(watcher);
    }

    static void unregister(Activity target, Callbacks callbacks) {
        Application.ActivityLifecycleCallbacks watcher = watching.remove(callbacks);
        // Callbacks that were never registered, or were already removed, do nothing.
        if (watcher != null) {
            target.getApplication().unregisterActivityLifecycleCallbacks(watcher);
        }
    }
}
