/*
 * Loads an interstitial by trying the meta's positions in order. loadAd makes a new proxy around
 * the caller's listener and loads the position at currentIndex. loadPosition gets a platform from
 * InterstitialAdFactory and loads it with an InterstitialStrategyListener, which advances on
 * failure. show and destroy act on the platform created last.
 */
package unnamed;

import android.app.Activity;

import com.mob4399.adunion.core.model.AdPosition;
import com.mob4399.adunion.core.model.AdPositionMeta;
import com.mob4399.adunion.listener.OnAuInterstitialAdListener;

import java.lang.ref.WeakReference;

public class InterstitialStrategy extends AdStrategy {
    static final String TAG = "yk";
    private WeakReference<Activity> activityRef;

    InterstitialPlatform platform;
    InterstitialListenerProxy listenerProxy;

    public InterstitialStrategy(AdPositionMeta meta) {
        super(meta);
    }

    public void loadAd(Activity activity, OnAuInterstitialAdListener adListener) {
        activityRef = new WeakReference<>(activity);
        // A fresh proxy replaces the previous one, so results from an earlier load still in flight
        // are delivered to the newest listener.
        listenerProxy = new InterstitialListenerProxy();
        listenerProxy.setCallback(adListener);

        if (meta == null) {
            listenerProxy.onInterstitialLoadFailed("Can not load ad,please check the posId is correct");
            return;
        }

        if (hasPositions()) {
            loadPositionAt(currentIndex);
        } else {
            listenerProxy.onInterstitialLoadFailed("Not found the target ad platform");
        }
    }

    @Override
    protected void loadPosition(AdPosition adPosition) {
        listenerProxy.setPosition(adPosition);
        platform = InterstitialAdFactory.getInstance().createAdapter(adPosition);
        // A missing platform, like a collected activity below, fails through the proxy directly,
        // which ends the attempt without advancing to another position.
        if (platform == null) {
            listenerProxy.onInterstitialLoadFailed(AdErrorMessages.sdkPlatformNotFoundMessage(adPosition.platformName));
            return;
        }

        Activity reference = null;
        if (activityRef != null) {
            reference = activityRef.get();
        }
        if (reference == null) {//弱引用的Activity已被回收
            listenerProxy.onInterstitialLoadFailed("The parameter cannot be null");
            return;
        }
        platform.load(reference, adPosition, new InterstitialStrategyListener(this, adPosition));
    }

    public void show() {
        // platform holds the last adapter created, even if its load failed, so show can reach a
        // platform that has no ad ready.
        if (platform != null) {
            platform.show();
        } else {
            listenerProxy.onInterstitialLoadFailed("AD not ready now!");
        }
    }

    public void destroy() {
        if (platform != null) {
            platform.destroy();
        }
    }
}
