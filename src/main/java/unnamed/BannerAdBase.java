/*
 * Base for platform banner adapters. load stores the activity weakly along with the position, then
 * defers to the subclass's loadAd. loadAd reads both back through getActivity and the position
 * field.
 */
package unnamed;

import android.app.Activity;

import com.mob4399.adunion.core.model.AdPosition;
import com.mob4399.adunion.listener.OnAuBannerAdListener;

import java.lang.ref.WeakReference;

public abstract class BannerAdBase implements BannerAdapter {
    protected WeakReference<Activity> activityRef;
    protected AdPosition position;

    @Override
    public void load(Activity activity, AdPosition adPosition, OnAuBannerAdListener listener) {
        // The weak reference keeps a pending ad callback from holding a destroyed activity in
        // memory.
        this.activityRef = new WeakReference<>(activity);
        this.position = adPosition;
        loadAd(listener);
    }

    protected abstract void loadAd(OnAuBannerAdListener onAuBannerAdListener);

    public Activity getActivity() {
        // Returns null if load was never called, if the activity was collected, or if it is
        // finishing. Subclasses treat null as a load failure.
        if (this.activityRef != null) {
            Activity activity = this.activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }
}
