package com.valretix.core.strategy;

import android.app.Activity;
import android.os.Handler;

import com.valretix.ads.api.AdSlot;
import com.valretix.core.bean.AdRequest;
import com.valretix.core.config.ExpressNativeAdConfigProcessor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ExpressNativeConfigCallback;

/**
 * Express (template) native ads: each load waits for the express config (type 11), then the
 * block's ExpressNativeAdProcessor loads the block's networks. Config errors reach the request's
 * listener as AdEvent(2, AdError) through the main handler (message 17).
 */
public class ExpressNativeAdStrategy {

    private static final ExpressNativeAdStrategy INSTANCE = new ExpressNativeAdStrategy();

    public volatile ExpressNativeAdConfigProcessor mConfigProcessor;
    public volatile ExpressNativeAdPlatformPool mAdPlatformPool;
    public final Map<String, Object> mAdDispatcherMap = new ConcurrentHashMap<>();
    public volatile Handler mMainHandler;

    public static ExpressNativeAdStrategy getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize() {
        // A null mMainHandler means not yet initialized, so the processor and handler are made
        // once per process.
        if (mMainHandler == null) {
            mConfigProcessor = new ExpressNativeAdConfigProcessor();
            // The fixed native failure handler is reused for message 17.
            mMainHandler = new FixedNativeAdStrategy.FailureHandler();
        }
    }

    public void loadAd(Activity activity, AdSlot adSlot, AdEventListener listener) {
        // Each load queues its own callback and starts its own config load task.
        initialize();
        AdRequest request = new AdRequest(11, adSlot, listener);
        mConfigProcessor.loadConfig(new ExpressNativeConfigCallback(this, adSlot.getBlockId(), activity, request));
    }
}
