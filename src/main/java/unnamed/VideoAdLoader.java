/*
 * Loads one ad-union video position by trying its channel placements in turn. loadVideo creates a
 * new dispatcher for the app listener and starts at the current index. loadPosition builds the
 * channel provider through VideoAdFactory, reports the request and loads it with a LoaderCallback,
 * which moves to the next placement on failure. showVideo plays whichever provider was loaded
 * last.
 */
package unnamed;

import android.app.Activity;

import com.mob4399.adunion.core.model.AdPosition;
import com.mob4399.adunion.core.model.AdPositionMeta;
import com.mob4399.adunion.listener.OnAuVideoAdListener;

import java.lang.ref.WeakReference;

public class VideoAdLoader extends AdStrategy {
    protected VideoAdProvider platform;
    VideoAdDispatcher dispatcher;
    private AdPosition position;
    /**
     * Weak, so the loader does not keep the activity alive; if the activity has been collected,
     * loadPosition fails with "The parameter cannot be null".
     */
    private WeakReference<Activity> activityRef;

    /**
     * Log tag that LoaderCallback uses for its load messages.
     */
    static final String TAG;

    static {
        TAG = "abq";
    }

    public VideoAdLoader(final AdPositionMeta meta) {
        super(meta);
    }

    public void loadVideo(final Activity activity, OnAuVideoAdListener listener) {
        activityRef = new WeakReference<>(activity);
        // Replaced on every call, so each load reports to the listener passed to that call.
        dispatcher = new VideoAdDispatcher();
        dispatcher.setListener(listener);

        if (meta == null) {
            dispatcher.onVideoAdFailed(
                    "Can not load ad,please check the posId is correct");
            return;
        }
        if (hasPositions()) {
            loadPositionAt(currentIndex);
        } else {
            dispatcher.onVideoAdFailed("Not found the target ad platform");
        }
    }

    @Override
    protected void loadPosition(AdPosition position1) {
        // The dispatcher gets the position before any event, so its stats carry this placement's
        // ids.
        dispatcher.setPosition(position1);
        this.position = position1;
        platform = VideoAdFactory.getInstance().create(position1);
        if (platform == null) {
            dispatcher.onVideoAdFailed(AdErrorMessages.sdkPlatformNotFoundMessage(position1.platformName));
            return;
        } else {
            // The request stat is sent only once a provider exists, so an unknown channel produces
            // a failure but no request stat.
            AdStatReporter.reportRequest(position1, "5");
        }
        if (activityRef == null || activityRef.get() == null) {
            dispatcher.onVideoAdFailed("The parameter cannot be null");
        } else {
            Activity activity = activityRef.get();
            platform.load(activity, position1, new LoaderCallback(this, position1));
        }
    }


    public void showVideo(Activity activity) {
        if (platform != null) {
            platform.show(activity, position);
        } else {
            dispatcher.onVideoAdFailed("AD not ready now!");
        }
    }

}
