package com.valretix.core.strategy.driver.clock;

import android.os.Looper;

import unnamed.SplashClockHandler;

/**
 * The splash request's alarm: while an event (loading the config, loading a platform) runs, its
 * handler ticks on the main thread and tells the guard once the event's time is up.
 */
public class SplashClock {

    public static final int EVENT_CONFIG = 1;
    public static final int EVENT_PLATFORM = 2;
    /**
     * This is the handler's message code, not an event; it only shares the value of EVENT_CONFIG.
     */
    public static final int TICK_EVENT = 1;
    public static final long TICK = 100L;

    public interface Guard {
        void onAlarm(int event);
    }

    public final Guard mGuard;
    /**
     * These are volatile because they are set by the caller's thread and read by the main-thread
     * handler.
     */
    public volatile int mEvent;
    public volatile long mStartTime;
    public volatile long mAlarmAfterTime;
    private final SplashClockHandler mHandler;

    public SplashClock(Guard guard) {
        mGuard = guard;
        mHandler = new SplashClockHandler(this, Looper.getMainLooper());
    }

    /** Starts the request's time. */
    public void start() {
        mStartTime = System.currentTimeMillis();
    }

    /** Sets the alarm for the event, replacing any alarm still pending. */
    public void alarmAfter(int event, long millis) {
        // Cancelling first keeps a single pending tick, so one alarm runs at a time.
        cancelAlarm();
        mEvent = event;
        mAlarmAfterTime = System.currentTimeMillis() + millis;
        // The first check runs TICK ms later, so the alarm fires up to one tick past the deadline.
        mHandler.sendEmptyMessageDelayed(TICK_EVENT, TICK);
    }

    /** The milliseconds since the request started. */
    public long getConsumeTime() {
        return System.currentTimeMillis() - mStartTime;
    }

    /** True once the pending event's time is up. */
    public boolean isToAlarm() {
        // The check is strictly after the deadline: alarmAfter(…, 3000) at t=1000 is up from
        // t=4001.
        return System.currentTimeMillis() > mAlarmAfterTime;
    }

    public void cancelAlarm() {
        // Only pending ticks are removed; mEvent and mAlarmAfterTime keep their values.
        mHandler.removeMessages(TICK_EVENT);
    }
}
