package com.valretix.core.config;

import com.valretix.core.RequestCallback;
import com.valretix.core.bean.AggregationConfigParser;
import com.valretix.core.tasks.AsyncTaskExecutor;

import java.util.concurrent.CountDownLatch;

import unnamed.VideoConfigLoadTask;

/**
 * Loads the video config (type 1) for the video strategy: a load task on a pool thread asks
 * ConfigManager and waits here for the answer (status 11 loading, 12 loaded, 13 failed); a loaded
 * config is handed out again without a new request.
 */
public class VideoAdProcessor implements RequestCallback {

    public volatile int mStatus;
    /**
     * The load task waits on this latch, and both callbacks count it down. It must therefore be
     * set before ConfigManager can answer.
     */
    public volatile CountDownLatch mCountDownLatch;
    public volatile ConfigContainer mVideoConfigContainer;
    public volatile int errorCode;
    public volatile String errorMessage;

    /** The callback hears the ConfigContainer, or the error, on a pool thread. */
    public void loadConfig(RequestCallback callback) {
        AsyncTaskExecutor.getInstance().execute(new VideoConfigLoadTask(this, callback));
    }

    public void reportEvent(String eventType) {
        ConfigManager.get().reportRequestConfig(1, eventType);
    }

    @Override
    public void onComplete(Object... result) {
        // The container is stored before the status and the count-down, so the released waiter
        // reads it.
        mVideoConfigContainer = new ConfigContainer((AggregationConfigParser.RealConfig) result[0]);
        mStatus = 12;
        mCountDownLatch.countDown();
    }

    @Override
    public void onError(int code, String message) {
        errorCode = code;
        errorMessage = message;
        mStatus = 13;
        mCountDownLatch.countDown();
    }
}
