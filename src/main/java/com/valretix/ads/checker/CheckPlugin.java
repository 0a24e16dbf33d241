/*
 * Logs config errors and platform cache events, and also shows them on the checker's view once
 * CheckerWindow has set mInfoView. One shared instance serves every caller through get(). A config
 * error is wrapped in a LogBean and passed to a LogTimeUpdater. A cache event is added to the
 * cache panel with a formatted time. Both are posted to the main looper.
 */
package com.valretix.ads.checker;

import android.os.Handler;
import android.os.Looper;

import com.valretix.ads.checker.bean.LogBean;
import com.valretix.ads.checker.view.FloatValretixInfoView;
import com.valretix.common.utils.LogUtil;

import unnamed.LogTimeUpdater;

/**
 * The debug checker's entry for the SDK's own events: config errors and platform cache states.
 * Once the checker window is built, each event is also listed there with its time.
 */
public class CheckPlugin {

    private static final String TAG = "ValretixAds_Checker";
    private static final CheckPlugin INSTANCE = new CheckPlugin();

    /**
     * Volatile because CheckerWindow.Builder sets it while reports may arrive on other threads. It
     * is null until a window is built, and until then reports are only logged.
     */
    volatile FloatValretixInfoView mInfoView;

    public static CheckPlugin get() {
        return INSTANCE;
    }

    public void reportConfigError(String state, int code, int adType) {
        LogUtil.w(TAG, "[type=" + adType + "] config " + state + ": " + code);
        // Read once into a local, so the null check and the posted work use the same view even if
        // the field changes in between.
        FloatValretixInfoView view = mInfoView;
        if (view != null) {
            // Views may only be changed on the main thread, so the entry is posted to the main
            // looper instead of being added here.
            new Handler(Looper.getMainLooper()).post(
                    new LogTimeUpdater(view, new LogBean("[type=" + adType + "] config " + state + ": " + code)));
        }
    }

    public void reportCache(Object platform, String state) {
        LogUtil.d(TAG, platform + " cache " + state);
        showCache(platform + " " + state);
    }

    public void reportCache(Object platform, String state, String message) {
        LogUtil.d(TAG, platform + " cache " + state + ": " + message);
        showCache(platform + " " + state + ": " + message);
    }

    private void showCache(final String info) {
        final FloatValretixInfoView view = mInfoView;
        if (view != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The time stamp is taken when the runnable runs on the main thread, not when
                    // the event was reported.
                    view.mCacheView.addInfo(FloatValretixInfoView.sSimpleDateFormat.format(System.currentTimeMillis()), info);
                }
            });
        }
    }
}
