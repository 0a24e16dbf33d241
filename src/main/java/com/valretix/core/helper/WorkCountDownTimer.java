package com.valretix.core.helper;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import unnamed.CountDownTickDispatcher;

/**
 * A count-down that runs on its own worker thread and delivers ticks and the finish on the main
 * thread.
 */
public class WorkCountDownTimer {

    public interface CountDownListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    public interface ICountDownCallback extends CountDownListener {
    }

    /** A listener that only cares about the finish. */
    public abstract static class OnFinishListener implements CountDownListener {
        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

    public final Handler mUIHandler = new Handler(Looper.getMainLooper());
    public volatile boolean taskFinished;
    public CountDownListener mCountDownListener;

    private final long millisInFuture;
    private final long countDownInterval;
    private HandlerThread mThread;
    private Handler mWorkHandler;
    private CountDownTickDispatcher mDispatcher;

    public WorkCountDownTimer(long millisInFuture, long countDownInterval, CountDownListener listener) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.mCountDownListener = listener;
    }

    public synchronized void start() {
        // A restart first cancels any running count-down and its thread, so only one dispatcher
        // ever ticks.
        quit();
        taskFinished = false;
        mThread = new HandlerThread("MG-CountDown");
        mThread.start();
        mWorkHandler = new Handler(mThread.getLooper());
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                // The dispatcher is created on the worker thread, not on the thread that called
                // start.
                mDispatcher = new CountDownTickDispatcher(WorkCountDownTimer.this, millisInFuture, countDownInterval);
                mDispatcher.start();
            }
        });
    }

    /** Stops the count-down and its worker thread; a pending finish is not delivered. */
    public synchronized void quit() {
        if (mDispatcher != null) {
            mDispatcher.cancel();
            mDispatcher = null;
        }
        if (mThread != null) {
            // quit drops pending messages at once, which is why a pending finish is not delivered.
            mThread.quit();
            mThread = null;
        }
    }

    /** Ends the worker thread once the count-down has finished by itself. */
    public synchronized void releaseThread() {
        if (mThread != null) {
            // quitSafely lets messages already due run before the thread stops.
            mThread.quitSafely();
            mThread = null;
        }
        mDispatcher = null;
    }
}
