/*
 * Runs a splash load across the platform positions of one position meta. load keeps weak
 * references to the activity and container, wraps the caller's listener, and starts with the
 * position at currentIndex. loadPosition, which the AdStrategy base calls for each position,
 * creates the platform adapter, reports a request and passes a SplashRetryListener. That listener
 * reports the final result or calls advance after a failure.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.mob4399.adunion.core.model.AdPosition;
import com.mob4399.adunion.core.model.AdPositionMeta;
import com.mob4399.adunion.listener.OnAuSplashAdListener;

import java.lang.ref.WeakReference;

/**
 * 开屏广告管理类
 *
 */
public class SplashAdController extends AdStrategy {

    static final String TAG = "aam";

    /**
     * Weak references keep the controller from holding a finished activity or its views. If they
     * are cleared before loadPosition runs, the load fails with a parameter error.
     */
    private WeakReference<Activity> activityRef;
    private WeakReference<ViewGroup> containerRef;
    /**
     * Package-visible because SplashRetryListener sends every final outcome through it; it is
     * replaced on each load.
     */
    LoggingSplashListener splashListener;

    public SplashAdController(AdPositionMeta positionMeta) {
        super(positionMeta);
    }

    public void load(Activity activity, ViewGroup container, OnAuSplashAdListener adListener) {
        this.activityRef = new WeakReference<>(activity);
        this.containerRef = new WeakReference<>(container);

        splashListener = new LoggingSplashListener(adListener);

        // A null meta means the position id had no configuration; the failure is reported at once
        // and no platform is tried.
        if (meta == null) {
            splashListener.onSplashLoadFailed("Can not load ad,please check the posId is correct");
            return;
        }
        if (hasPositions()) {
            loadPositionAt(currentIndex);
        } else {
            splashListener.onSplashLoadFailed("Not found the target ad platform");
        }
    }

    @Override
    protected void loadPosition(AdPosition adPosition) {
        SplashAdapter provider = SplashAdFactory.getInstance().createSplashAd(adPosition);
        // Null when the factory has no adapter for this platform; the failure goes straight to the
        // caller and does not pass through SplashRetryListener.
        if (provider == null) {
            splashListener.onSplashLoadFailed(AdErrorMessages.sdkPlatformNotFoundMessage(adPosition.platformName));
            return;
        }

        // 上报广告拉取事件
        AdStatReporter.reportRequest(adPosition, "2");

        // 加载开屏广告
        Activity activity = activityRef != null ? activityRef.get() : null;
        ViewGroup container = containerRef != null ? containerRef.get() : null;
        if (activity != null && container != null) {
            // The adapter gets a SplashRetryListener, not the caller's listener, so its failures
            // are counted against the remaining positions first.
            provider.loadSplash(activity, container, adPosition, new SplashRetryListener(this, adPosition));
        } else {
            splashListener.onSplashLoadFailed("The parameter cannot be null");
        }
    }

}
