/*
 * Loads a native ad for one position meta by working through its positions with the inherited
 * AdStrategy members. load stores the size and a weak reference to the activity, creates a fresh
 * dispatcher around the caller's listener, and starts at currentIndex. loadPosition then builds
 * the matching adapter and gives it a NativeLoaderCallback, which decides between reporting an
 * error and calling advance().
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import com.mob4399.adunion.core.model.AdPosition;
import com.mob4399.adunion.core.model.AdPositionMeta;
import com.mob4399.adunion.listener.AuNativeAdListener;
import com.mob4399.adunion.model.NativeAdSize;

import java.lang.ref.WeakReference;

public class NativeAdLoader extends AdStrategy {

    static final String TAG = "zs";
    private NativeAdSize adSize;
    /**
     * Weak, so this loader, which NativeAdManager keeps in its map, does not hold the Activity
     * alive; the activity may already be gone when a position loads.
     */
    private WeakReference<Activity> activityRef;
    NativeAdCallbackDispatcher dispatcher;

    public NativeAdLoader(AdPositionMeta meta) {
        super(meta);
    }

    public void load(Activity activity, NativeAdSize adSize, AuNativeAdListener userListener) {
        this.adSize = adSize;
        activityRef = new WeakReference<>(activity);
        // A new dispatcher is made for each load, and NativeLoaderCallback reads this field when a
        // callback fires, so late events from an earlier load reach the newest listener.
        dispatcher = new NativeAdCallbackDispatcher();
        dispatcher.setListener(userListener);
        if (meta == null) {
            dispatcher.onNativeAdError("Can not load ad,please check the posId is correct");
            return;
        }

        if (hasPositions()) {
            loadPositionAt(currentIndex);
        } else {
            dispatcher.onNativeAdError("Not found the target ad platform");
        }
    }

    @Override
    protected void loadPosition(AdPosition adPosition) {
        dispatcher.setPosition(adPosition);
        NativeAdapter adapter = NativeAdFactory.getInstance().createAdapter(adPosition);
        Log.i(TAG, "load ad className =" + adPosition + ", api =" + adapter);
        if (adapter == null) {
            dispatcher
                    .onNativeAdError(AdErrorMessages.sdkPlatformNotFoundMessage(adPosition.platformName));
            return;
        }

        // The load is reported only once an adapter exists.
        AdStatReporter.reportLoad(adPosition, "4");
        if (activityRef != null && activityRef.get() != null) {
            adapter.loadAd(
                    activityRef.get()
                    , adPosition, adSize,
                    new NativeLoaderCallback(this, adPosition));
        } else {
            // Reached when the weakly held activity has already been collected.
            dispatcher
                    .onNativeAdError("The parameter cannot be null");
        }
    }


}
