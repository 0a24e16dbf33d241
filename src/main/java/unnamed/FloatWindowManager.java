/*
 * Keeps one shared list of floating checker windows and shows or hides them as activities resume,
 * driven by the application's activity lifecycle callbacks. The first getInstance call creates the
 * instance and registers it, which only works when it is given an Application context; later calls
 * ignore their argument. addBuilder turns each FloatWindow.Builder into a WindowEntry. On resume,
 * entries that do not control their own life are shown if the activity matches their rule and
 * hidden otherwise. On any pause, every entry is dismissed.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.valretix.ads.checker.view.FloatWindow;
import com.valretix.ads.checker.view.IFloatView;

import java.util.ArrayList;
import java.util.List;

public class FloatWindowManager implements Application.ActivityLifecycleCallbacks {

    private static FloatWindowManager instance;
    /**
     * Entries are appended by addBuilder and walked in the lifecycle callbacks; nothing here
     * removes them.
     */
    private List<WindowEntry> entries = new ArrayList<>();

    private FloatWindowManager(Context context) {
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(this);
        } else {
            // Without an Application context, no lifecycle callbacks arrive, so added windows are
            // never shown, hidden or dismissed by this class.
            Log.e("ValretixAds_Checker", "Can't register ActivityLifecycleCallbacks for checker.");
        }
    }

    public static FloatWindowManager getInstance(Context context) {
        if (instance == null) {
            synchronized (FloatWindowManager.class) {
                // The null check is repeated inside the lock, so two threads that both saw null
                // still create only one instance.
                if (instance == null) {
                    instance = new FloatWindowManager(context);
                }
            }
        }
        return instance;
    }

    public void addBuilder(FloatWindow.Builder builder) {
        entries.add(new WindowEntry(builder));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        try {
            for (WindowEntry entry : entries) {
                // Self-managed views are skipped for show and hide only; onActivityPaused still
                // dismisses them.
                if (entry.floatView.isControlLifeBySelf()) continue;
                if (entry.matches(activity)) {
                    entry.floatView.onShow();
                } else {
                    entry.floatView.onHide();
                }
            }
        } catch (Throwable e) {
            // Throwable is caught so a failing view cannot escape into the activity lifecycle, but
            // any entries after the failing one are skipped for this resume.
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        try {
            for (WindowEntry entry : entries) {
                // Dismisses every entry, including self-managed ones, whatever activity is
                // pausing.
                entry.floatView.onDismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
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

    class WindowEntry {
        boolean showOnMatch;
        IFloatView floatView;
        Class[] activities;

        WindowEntry(FloatWindow.Builder builder) {
            this.showOnMatch = builder.isShow;
            this.floatView = builder.floatView;
            this.activities = builder.activities;
        }

        /**
         * Returns showOnMatch when the activity is an instance of any listed class, and its
         * inverse otherwise, with a null list counting as no match. For example, if showOnMatch is
         * false and the list holds {A}, the view hides on A and shows everywhere else.
         */
        private boolean matches(Activity activity) {
            if (this.activities == null) return !showOnMatch;
            for (Class activityClass : activities) {
                if (activityClass.isInstance(activity)) return showOnMatch;
            }
            return !showOnMatch;
        }
    }
}
