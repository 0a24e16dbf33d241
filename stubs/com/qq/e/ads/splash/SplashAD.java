// Stands in for the GDT SDK (com.qq.e): splash ad, a plain view that counts down 5 s and then dismisses.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.StandInAd;

public class SplashAD {
    private static final long SHOW_MILLIS = 5000L;
    private final Activity activity;
    private final View skipView;
    private final String appId;
    private final String posId;
    private final SplashADListener listener;
    private boolean appIdGiven;
    private boolean loaded;
    private boolean dismissed;

    public SplashAD(Activity activity, View skipView, String posId, SplashADListener listener, int fetchDelay) {
        this(activity, skipView, null, posId, listener);
    }

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this(activity, null, null, posId, listener);
    }

    /** With the app id given here; the other constructors take it from the app's own GDT init. */
    public SplashAD(Activity activity, String appId, String posId, SplashADListener listener) {
        this(activity, null, appId, posId, listener);
        appIdGiven = true;
    }

    private SplashAD(Activity activity, View skipView, String appId, String posId, SplashADListener listener) {
        this.activity = activity;
        this.skipView = skipView;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * In this stub preLoad does nothing, while the GDT SDK downloads splash material ahead of time
     * so a later fetch can use it.
     */
    public void preLoad() {
        // nothing to cache: the stand-in's ad is drawn locally
    }

    public void fetchAdOnly() {
        fetch(null);
    }

    public void fetchAndShowIn(ViewGroup container) {
        fetch(container);
    }

    public void showAd(ViewGroup container) {
        if (loaded) {
            show(container);
        }
    }

    private void fetch(ViewGroup container) {
        String missing = StandInAd.missingId(appIdGiven, appId, posId);
        if (missing != null) {
            StandInAd.onMain(() -> listener.onNoAD(StandInAd.idError(missing)));
            return;
        }
        // Any non-empty ids load here after one main-thread post, whereas the GDT SDK requests the
        // ad from its server and can report onNoAD for lack of fill.
        StandInAd.onMain(() -> {
            loaded = true;
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L);
            if (container != null) {
                show(container);
            }
        });
    }

    private void show(ViewGroup container) {
        StandInAd ad = new StandInAd(activity, "GDT splash");
        Runnable dismiss = () -> {
            if (!dismissed) {
                dismissed = true;
                listener.onADDismissed();
            }
        };
        if (skipView != null) {
            skipView.setOnClickListener(v -> dismiss.run());
        }
        ad.wire(() -> {
            listener.onADPresent();
            listener.onADExposure();
            tick(SHOW_MILLIS, dismiss);
        }, listener::onADClicked, skipView == null ? dismiss : null);
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void tick(long left, Runnable dismiss) {
        if (dismissed) {
            return;
        }
        if (left <= 0) {
            dismiss.run();
            return;
        }
        listener.onADTick(left);
        StandInAd.onMainDelayed(() -> tick(left - 1000L, dismiss), 1000L);
    }
}
