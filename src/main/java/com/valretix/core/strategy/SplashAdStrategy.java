/*
 * Serves one splash request at a time from a shared instance. loadAndShow records the activity,
 * container, skip view, block id and listener, resets both flags and reports event 01. It then
 * arms a main-thread timeout and asks for config type 4 through a callback holding this strategy.
 * The timeout raises error 10005 and sets overtimeLoadConfig only while loadConfigFinish is still
 * false, and resetCountDown cancels the pending timeout. Each new call overwrites the previous
 * request's state.
 */
package com.valretix.core.strategy;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.adutil.network.ReportHelper;
import com.valretix.core.config.ConfigManager;
import com.valretix.listener.SplashAdListener;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.SplashAdDispatcher;
import unnamed.SplashStrategyConfigCallback;

/**
 * The splash request with one platform: loads the splash config (type 4) within its time, then
 * its dispatcher picks one platform of the block and shows it.
 */
public class SplashAdStrategy {

    /**
     * Example: a request started at time t fails with 10005 at t plus 3 s if the config has not
     * finished by then.
     */
    private static final long CONFIG_TIMEOUT_MS = 3000L;
    private static final SplashAdStrategy INSTANCE = new SplashAdStrategy();

    public final AtomicBoolean overtimeLoadConfig = new AtomicBoolean();
    public final AtomicBoolean loadConfigFinish = new AtomicBoolean();
    public SplashAdDispatcher mAdDispatcher;
    /**
     * The activity and skip view are held weakly so the shared instance does not keep them alive;
     * the container is held strongly.
     */
    public WeakReference<Activity> mCurrentSplashActivity;
    public ViewGroup mWrapperAdContainer;
    public WeakReference<View> mUserSkipView;
    public String mOurBlockId;
    public SplashAdListener mInnerSplashAdListener;
    /** How the last platform ended; -1 while none has. */
    public int mPlatformFinishState = -1;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mStartTime;

    private final Runnable mConfigTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // Uses the same monitor as loadAndShow, so the check and the flag update cannot
            // interleave with a new request's reset.
            synchronized (SplashAdStrategy.this) {
                if (!loadConfigFinish.get()) {
                    overtimeLoadConfig.set(true);
                    if (mInnerSplashAdListener != null) {
                        mInnerSplashAdListener.onAdsFailure(mOurBlockId, 10005, "Load splash ad config time out.");
                    }
                }
            }
        }
    };

    public static SplashAdStrategy get() {
        return INSTANCE;
    }

    public synchronized void loadAndShow(Activity activity, ViewGroup container, View skipView, String ourBlockId,
                                         SplashAdListener listener) {
        mCurrentSplashActivity = new WeakReference<>(activity);
        mWrapperAdContainer = container;
        mUserSkipView = new WeakReference<>(skipView);
        mOurBlockId = ourBlockId;
        mInnerSplashAdListener = listener;
        // Both flags are reset for each request so the previous request's outcome does not carry
        // over.
        overtimeLoadConfig.set(false);
        loadConfigFinish.set(false);
        mStartTime = System.currentTimeMillis();
        reportEvent("01");
        mHandler.postDelayed(mConfigTimeoutTask, CONFIG_TIMEOUT_MS);
        ConfigManager.get().loadConfig(4, new SplashStrategyConfigCallback(this));
    }

    public void resetCountDown() {
        mHandler.removeCallbacks(mConfigTimeoutTask);
    }

    /** Seconds since the request started. */
    public double calculateDuration() {
        // Example: 1500 ms elapsed gives 1.5.
        return (System.currentTimeMillis() - mStartTime) / 1000.0;
    }

    public void reportEvent(String eventType) {
        ReportHelper.getInstance().reportSplash(new ReportHelper.Builder().setEventType(eventType)
                .setDspId("Valretix").setBlockId(mOurBlockId));
    }
}
