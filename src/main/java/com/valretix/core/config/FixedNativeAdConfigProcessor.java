package com.valretix.core.config;

import com.valretix.core.RequestCallback;
import com.valretix.core.bean.AggregationConfigParser;
import com.valretix.core.tasks.AsyncTaskExecutor;

import java.util.ArrayList;
import java.util.List;

import unnamed.FixedNativeConfigLoadTask;

/**
 * Loads the fixed native config (type 10) once for all fixed native blocks: a load task on a pool
 * thread asks ConfigManager (status 11 loading, 12 loaded, 13 failed) and every waiting callback
 * hears the outcome; after 3 failures loads fail fast for 5 minutes.
 */
public class FixedNativeAdConfigProcessor implements RequestCallback {

    /**
     * Status changes happen under this lock, and every change wakes all threads waiting on it.
     */
    public final Object mLoadConfigLock = new Object();
    public volatile int mStatus;
    public volatile int mErrorNum;
    public volatile String mErrorMsg;
    public volatile long mBeginOfBreakTime;
    private volatile ConfigContainer mConfigContainer;
    private final List<RequestCallback> mCallbacks = new ArrayList<>();

    /** The callback hears onComplete (then read getConfig) or onError, on a pool thread. */
    public void loadConfig(RequestCallback callback) {
        // Each call queues its callback and starts its own load task; whichever outcome is
        // dispatched first takes every queued callback.
        synchronized (mCallbacks) {
            mCallbacks.add(callback);
        }
        AsyncTaskExecutor.getInstance().execute(newLoadTask());
    }

    /** The pool task that asks ConfigManager for this processor's config type. */
    protected Runnable newLoadTask() {
        return new FixedNativeConfigLoadTask(this);
    }

    public ConfigContainer getConfig() {
        return mConfigContainer;
    }

    /**
     * The list is copied and cleared under the lock, so each callback hears at most one outcome
     * and runs outside the lock.
     */
    private List<RequestCallback> takeCallbacks() {
        synchronized (mCallbacks) {
            List<RequestCallback> callbacks = new ArrayList<>(mCallbacks);
            mCallbacks.clear();
            return callbacks;
        }
    }

    public void dispatchSuccessCallback() {
        for (RequestCallback callback : takeCallbacks()) {
            callback.onComplete(mConfigContainer);
        }
    }

    public void dispatchFailureCallback(int code, String message) {
        for (RequestCallback callback : takeCallbacks()) {
            callback.onError(code, message);
        }
    }

    public void resetFailureStatus() {
        mErrorNum = 0;
        mErrorMsg = null;
        mBeginOfBreakTime = 0;
        mStatus = 0;
    }

    @Override
    public void onComplete(Object... result) {
        // result[0] must be a RealConfig. The container is stored before the status changes, so
        // woken waiters and callbacks read the new config.
        mConfigContainer = new ConfigContainer((AggregationConfigParser.RealConfig) result[0]);
        mErrorNum = 0;
        setStatus(12);
        dispatchSuccessCallback();
    }

    @Override
    public void onError(int code, String message) {
        mErrorMsg = message;
        // The third failure since the last success or reset starts the break, and each later
        // failure restarts it.
        if (++mErrorNum >= 3) {
            mBeginOfBreakTime = System.currentTimeMillis();
        }
        setStatus(13);
        dispatchFailureCallback(code, message);
    }

    private void setStatus(int status) {
        synchronized (mLoadConfigLock) {
            mStatus = status;
            mLoadConfigLock.notifyAll();
        }
    }
}
