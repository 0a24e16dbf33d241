package com.valretix.core;

import com.valretix.adutil.network.ReportHelper;
import com.valretix.core.helper.MainThreadScheduler;

import unnamed.SessionRefreshTimer;

/**
 * The SDK session: reported when it starts, and when its timer runs out (exit); the next resumed
 * activity then starts a new one (LifecycleManager).
 */
public class BootstrapHelper {

    /**
     * 30 minutes. The timer ticks every TICK_MILLIS (one minute).
     */
    public static final long SESSION_MILLIS = 30 * 60 * 1000L;
    private static final long TICK_MILLIS = 60 * 1000L;
    private static final BootstrapHelper INSTANCE = new BootstrapHelper();

    private SessionRefreshTimer mTimer;

    public static BootstrapHelper get() {
        return INSTANCE;
    }

    /** Reports the session start and (re)starts the session timer on the main thread. */
    public void refreshSession() {
        // The start is reported at once on the calling thread. The timer is set up afterwards on
        // the main thread.
        ReportHelper.getInstance().report("sdk", new ReportHelper.Builder().setEventType("start").setDspId("Valretix"));
        MainThreadScheduler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Locked because isSessionRunning and reportSdkExit read and clear mTimer from
                // other threads.
                synchronized (BootstrapHelper.this) {
                    if (mTimer != null) {
                        // A running timer is cancelled first, so only one counts down.
                        mTimer.cancel();
                    }
                    mTimer = new SessionRefreshTimer(BootstrapHelper.this, SESSION_MILLIS, TICK_MILLIS);
                    mTimer.start();
                }
            }
        });
    }

    public synchronized boolean isSessionRunning() {
        return mTimer != null;
    }

    public void reportSdkExit() {
        synchronized (this) {
            // Cleared before the report, so isSessionRunning is already false while it goes out.
            mTimer = null;
        }
        ReportHelper.getInstance().report("sdk", new ReportHelper.Builder().setEventType("exit").setDspId("Valretix"));
    }
}
