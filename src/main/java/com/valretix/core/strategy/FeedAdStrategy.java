/*
 * loadAd records the block's listener, then either loads the block at once or queues the params.
 * Only the first queued load starts a config fetch through ConfigManager, plus a delayed timeout
 * task on the main handler. MainHandler later empties the queue, loading or failing each waiting
 * block. loadBlock makes one adapter per supplier and arms a per-block counter. Per-network
 * results come back through postLoadSuccess and onPlatformLoadFailure, which look the listener up
 * by block id.
 */
package com.valretix.core.strategy;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.valretix.ads.api.FeedAdLoadListener;
import com.valretix.ads.api.FeedAdParams;
import com.valretix.ads.api.MGFeedData;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.ClientProperties;
import com.valretix.core.bean.AdRequest;
import com.valretix.core.bean.AggregationConfigParser;
import com.valretix.core.config.ConfigContainer;
import com.valretix.core.config.ConfigManager;
import com.valretix.platform.feed.BaseFeedAdAdapter;
import com.valretix.plugins.factory.ChannelRegistry;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.FeedAdLoadForwarder;
import unnamed.FeedConfigCallback;
import unnamed.FeedConfigTimeoutTask;

/**
 * Feed ads. The first load fetches the feed config (type 5) and waits for it at most 5 s (5004);
 * loads made meanwhile wait with it and fail with its error. Each load asks every network of its
 * block at once (@IChannel type "Feed" adapters): each network that fills hands its ads to the
 * load's listener as they come, and the load fails (1001) only when every network failed.
 * Unknown block: 2005. Main handler messages: 257 config ready, 258 config error, 259 config
 * timeout.
 */
public class FeedAdStrategy {

    private static final String TAG = "ValretixAds_FeedAdStrategy";
    /** The feed ad type of the config server. */
    public static final int AD_TYPE = 5;
    /**
     * Delay, in milliseconds, before loadAd's timeout task runs.
     */
    static final long CONFIG_TIMEOUT_MILLIS = 5000;

    private static final FeedAdStrategy INSTANCE = new FeedAdStrategy();

    /**
     * Guards mFailCallbackLockMap, so arming a block's counter and the check-and-remove in
     * onPlatformLoadFailure never interleave.
     */
    public final Object callbackLock = new Object();
    /** Per block, how many networks of its last load have not failed yet. */
    public final Map<String, AtomicInteger> mFailCallbackLockMap = new ConcurrentHashMap<>();
    /**
     * handleNetworkConfig wraps this raw config into mConfigContainer. loadBlock reads its
     * thirdBlockList for the suppliers and their order.
     */
    public volatile AggregationConfigParser.RealConfig mAdsConfig;
    /** The config in use, null until one has loaded. */
    public volatile ConfigContainer mConfigContainer;
    public volatile Handler mMainHandler;
    /**
     * Set by the first load that finds no config. While it is non-null, later loads only join
     * mWaitingLoads and start no second fetch.
     */
    public volatile Runnable mConfigTimeoutTask;
    public volatile long startTime;

    /**
     * Held weakly so a finished Activity can be collected; loadBlock falls back to the application
     * context when it is gone.
     */
    private WeakReference<Activity> mActivity = new WeakReference<>(null);
    /**
     * Holds one listener per block id. A later load of the same block replaces it, so results
     * still arriving for the earlier load reach the newer listener.
     */
    private final Map<String, FeedAdLoadListener> mLoadListeners = new ConcurrentHashMap<>();
    /** Loads waiting for the config; main thread only. */
    private final List<FeedAdParams> mWaitingLoads = new ArrayList<>();

    public static FeedAdStrategy getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Activity activity) {
        if (activity != null) {
            mActivity = new WeakReference<>(activity);
        }
        if (mMainHandler == null) {
            mMainHandler = new MainHandler();
        }
    }

    public void loadAd(FeedAdParams params, FeedAdLoadListener listener) {
        initialize(null);
        mLoadListeners.put(params.getBlockId(), listener);
        // With a config in use, the load skips the queue and runs at once on the caller's thread.
        if (mConfigContainer != null) {
            loadBlock(params);
            return;
        }
        mWaitingLoads.add(params);
        // startTime marks when the fetch began; the timeout task is posted before the request goes
        // out.
        if (mConfigTimeoutTask == null) {
            startTime = System.currentTimeMillis();
            mConfigTimeoutTask = new FeedConfigTimeoutTask(this);
            mMainHandler.postDelayed(mConfigTimeoutTask, CONFIG_TIMEOUT_MILLIS);
            ConfigManager.get().loadConfig(AD_TYPE, new FeedConfigCallback(this));
        }
    }

    /** Takes mAdsConfig into use: 1000 when it names any of our blocks, else 5001. */
    public int handleNetworkConfig() {
        ConfigContainer container = new ConfigContainer(mAdsConfig);
        // On 5001, mConfigContainer keeps its old value, so loadAd still treats the config as
        // missing if none was set before.
        if (!container.isEffective()) {
            return 5001;
        }
        mConfigContainer = container;
        return 1000;
    }

    public void reportConfigEvent(String eventType) {
        ConfigManager.get().reportRequestConfig(AD_TYPE, eventType);
    }

    private void loadBlock(FeedAdParams params) {
        String blockId = params.getBlockId();
        List<BaseFeedAdAdapter> adapters = new ArrayList<>();
        List<AggregationConfigParser.BlockConfig> configs = new ArrayList<>();
        AggregationConfigParser.RealConfig config = mAdsConfig;
        // The container only confirms the block exists. The suppliers are read from the raw
        // config, and a block id listed twice adds suppliers from every entry.
        if (mConfigContainer.getBlockConfigById(blockId) != null) {
            for (AggregationConfigParser.AppBlockConfig block : config.thirdBlockList) {
                if (!blockId.equals(block.blockId)) {
                    continue;
                }
                // Prior suppliers come before general ones, which fixes the order in which
                // adapters are made and preloaded.
                List<AggregationConfigParser.BlockConfig> suppliers = new ArrayList<>(block.prioritConfig);
                suppliers.addAll(block.generalConfigs);
                for (AggregationConfigParser.BlockConfig supplier : suppliers) {
                    BaseFeedAdAdapter adapter = createAdapter(supplier);
                    if (adapter != null) {
                        adapters.add(adapter);
                        configs.add(supplier);
                    }
                }
            }
        }
        // Covers both an unknown block and a block whose suppliers all lack a Feed adapter.
        if (adapters.isEmpty()) {
            LogUtil.w(TAG, "No feed network for block " + blockId);
            onLoadFailed(blockId, 2005, "Block id error(No found or mismatch).");
            return;
        }
        // The counter starts at the number of networks asked, e.g. 3. Each load of the block
        // replaces it, so an older load's counter is dropped.
        synchronized (callbackLock) {
            mFailCallbackLockMap.put(blockId, new AtomicInteger(adapters.size()));
        }
        Activity activity = mActivity.get();
        Context context = activity != null ? activity : ClientProperties.sApplicationContext;
        // adapters and configs were filled in step, so index i pairs each adapter with its own
        // supplier config for the forwarder.
        for (int i = 0; i < adapters.size(); i++) {
            adapters.get(i).preload(context, new AdRequest(blockId, params),
                    new FeedAdLoadForwarder(this, blockId, configs.get(i)));
        }
    }

    /**
     * Uses the class's no-argument constructor, then copies in the supplier's name, key, secret
     * and block id. Returns null when no adapter is registered or construction throws.
     */
    private static BaseFeedAdAdapter createAdapter(AggregationConfigParser.BlockConfig config) {
        Class<?> cls = ChannelRegistry.find(config.thirdPartyName, "Feed");
        if (cls == null) {
            LogUtil.w(TAG, "No Feed adapter for " + config.thirdPartyName);
            return null;
        }
        try {
            BaseFeedAdAdapter adapter = (BaseFeedAdAdapter) cls.newInstance();
            adapter.mSolicitedPlatformName = config.thirdPartyName;
            adapter.mThirdPartyAppKey = config.appKey;
            adapter.mThirdPartyAppSecret = config.appSecret;
            adapter.mThirdPartyBlockId = config.thirdPartyBlockId;
            return adapter;
        } catch (Exception e) {
            LogUtil.w(TAG, "Can not make " + cls.getName() + ": " + e);
            return null;
        }
    }

    /** One network of the block filled: its ads go to the load's listener. */
    public void postLoadSuccess(String placementId, String platformName, List<MGFeedData> feedDataList) {
        LogUtil.d(TAG, "[" + placementId + "] " + platformName + " loaded " + feedDataList.size() + " ads");
        FeedAdLoadListener listener = mLoadListeners.get(placementId);
        if (listener != null) {
            listener.onAdLoaded(feedDataList);
        }
    }

    /** One network of the block failed (the forwarder has counted it); the last one fails the load. */
    public void onPlatformLoadFailure(String placementId, String platformName, int code, String message) {
        LogUtil.w(TAG, "[" + placementId + "] " + platformName + " failed: " + code + " " + message);
        boolean allFailed;
        // The read and the remove happen under one lock, so when two final failures race, only the
        // first still finds the entry and reports 1001.
        synchronized (callbackLock) {
            AtomicInteger left = mFailCallbackLockMap.get(placementId);
            // With 3 networks, the counter reaches 0 only after the third counted failure. A
            // missing entry, whether removed or never armed, reports nothing.
            allFailed = left != null && left.get() <= 0;
            if (allFailed) {
                mFailCallbackLockMap.remove(placementId);
            }
        }
        if (allFailed) {
            onLoadFailed(placementId, 1001, "No AD ready.");
        }
    }

    private void onLoadFailed(String placementId, int code, String message) {
        FeedAdLoadListener listener = mLoadListeners.get(placementId);
        if (listener != null) {
            listener.onAdError(code, message);
        }
    }

    class MainHandler extends Handler {
        MainHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // The queue is copied and cleared first, so each waiting load is handled once whatever
            // the message, even one no branch matches.
            List<FeedAdParams> loads = new ArrayList<>(mWaitingLoads);
            mWaitingLoads.clear();
            for (FeedAdParams params : loads) {
                if (msg.what == 257) {
                    loadBlock(params);
                } else if (msg.what == 258) {
                    Bundle data = msg.getData();
                    // The error code and text travel in the message's Bundle under these two keys.
                    onLoadFailed(params.getBlockId(), data.getInt("__Error_Code__"), data.getString("__Error_Msg__"));
                } else if (msg.what == 259) {
                    onLoadFailed(params.getBlockId(), 5004, "Load config timeout.");
                }
            }
        }
    }
}
