/*
 * Keeps one shared instance that turns each load into an AdRequest of config type 10 and asks the
 * config processor for the fixed native config. The processor gets a callback built from this
 * strategy, the block's id, the activity and the request. initialize() must run before
 * mConfigProcessor is used, and loadAd calls it first. Failures come back to the main-thread
 * handler as message 17, which unpacks the error and the request from the event's extras.
 */
package com.valretix.core.strategy;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.valretix.ads.api.AdError;
import com.valretix.ads.api.AdSlot;
import com.valretix.core.bean.AdRequest;
import com.valretix.core.config.ConfigManager;
import com.valretix.core.config.FixedNativeAdConfigProcessor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.RequestConfigCallback;

/**
 * Fixed native ads: each load waits for the fixed native config (type 10), then the block's
 * processor loads the block's networks. Config errors reach the request's listener as
 * AdEvent(2, AdError) through the main handler (message 17).
 */
public class FixedNativeAdStrategy {

    private static final FixedNativeAdStrategy INSTANCE = new FixedNativeAdStrategy();

    public volatile FixedNativeAdConfigProcessor mConfigProcessor;
    public volatile FixedNativeAdPlatformPool mAdPlatformPool;
    public final Map<String, Object> mAdDispatcherMap = new ConcurrentHashMap<>();
    public volatile Handler mMainHandler;
    public volatile boolean configEnable;
    public volatile boolean configReady;

    public static FixedNativeAdStrategy getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that concurrent first loads create one processor and one handler.
     * mMainHandler serves as the done flag and is assigned after the processor, so a non-null
     * handler means a processor exists.
     */
    public synchronized void initialize() {
        if (mMainHandler == null) {
            mConfigProcessor = new FixedNativeAdConfigProcessor();
            mMainHandler = new FailureHandler();
        }
    }

    public void loadAd(Activity activity, AdSlot adSlot, AdEventListener listener) {
        initialize();
        AdRequest request = new AdRequest(10, adSlot, listener);
        mConfigProcessor.loadConfig(new RequestConfigCallback(this, adSlot.getBlockId(), activity, request));
    }

    public void reportConfigEvent(String eventType) {
        ConfigManager.get().reportRequestConfig(10, eventType);
    }

    /** Message 17: AdEvent(2, AdError, AdRequest) goes to the request's listener as AdEvent(2, AdError). */
    static class FailureHandler extends Handler {
        FailureHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 17) {
                // The extras must hold the AdError at index 0 and the AdRequest at index 1; any
                // other layout throws here.
                Object[] extras = ((AdEvent) msg.obj).getExtras();
                AdRequest request = (AdRequest) extras[1];
                // A request without a listener drops the failure.
                if (request.getListener() != null) {
                    request.getListener().onEvent(new AdEvent(2, (AdError) extras[0]));
                }
            }
        }
    }
}
