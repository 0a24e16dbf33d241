package com.valretix.core.strategy;

import android.app.Activity;

import com.valretix.ValretixAdsError;
import com.valretix.ValretixVideoAd;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.cache.CacheManager;
import com.valretix.core.config.AppBlockConfig;
import com.valretix.core.config.ConfigContainer;
import com.valretix.core.config.SupplierBlockInfo;
import com.valretix.core.config.VideoAdProcessor;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.core.helper.ShowLimitHelper;
import com.valretix.listener.VideoEventListener;
import com.valretix.platform.video.BaseVideoPlatform;
import com.valretix.plugins.factory.ChannelRegistry;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ShowAdTask;
import unnamed.VideoConfigCallback;

/**
 * Rewarded video: init(activity, blockId, listener) loads the video config, then preloads our
 * block's networks one after another (prior ones by index, then the others drawn by rate) until
 * one is ready; show plays the ready one. One load per block: a new init replaces the last.
 */
public class VideoAdStrategy {

    private static final String TAG = "ValretixAds_VideoAdStrategy";
    private static final VideoAdStrategy INSTANCE = new VideoAdStrategy();

    /** The config the platforms were made from; kept once a platform was found in it. */
    public volatile ConfigContainer mConfigContainer;
    public volatile boolean isPrimedConfigOk;

    final VideoAdProcessor mVideoAdProcessor = new VideoAdProcessor();
    private final ShowAdHandler mShowAdHandler = new ShowAdHandler();
    /** The networks' adapters by supplier (platform name and block id). */
    private final Map<String, BaseVideoPlatform> mPlatforms = new ConcurrentHashMap<>();
    private final Map<String, BlockLoad> mBlockLoads = new ConcurrentHashMap<>();
    private WeakReference<Activity> mActivity = new WeakReference<>(null);

    public static VideoAdStrategy get() {
        return INSTANCE;
    }

    public void init(Activity activity, String blockId, ValretixVideoAd.AdListener listener) {
        // One activity is shared by all blocks; the latest init wins.
        mActivity = new WeakReference<>(activity);
        // Replaces the block's earlier load. That load's late callbacks still arrive, but it
        // notifies only while it is the map entry.
        mBlockLoads.put(blockId, new BlockLoad(blockId, listener));
        mVideoAdProcessor.loadConfig(new VideoConfigCallback(this));
    }

    public boolean isReady(String blockId) {
        BlockLoad load = mBlockLoads.get(blockId);
        // A block is ready only while the platform's status is 2; onUnlockPlatform clears
        // readyPlatform once the ad is used up.
        return load != null && load.readyPlatform != null && load.readyPlatform.getStatusCode() == 2;
    }

    public void show(Activity activity, String blockId) {
        MainThreadScheduler.post(new ShowAdTask(this, mShowAdHandler, activity, blockId));
    }

    /** Makes the adapters of the blocks waiting for a load; false when none of them has one. */
    public boolean initializePlatformPoll() {
        // Adapters are rebuilt from the current config. A load's ready adapter stays reachable
        // through its BlockLoad.
        mPlatforms.clear();
        boolean available = false;
        for (BlockLoad load : mBlockLoads.values()) {
            for (SupplierBlockInfo supplier : suppliers(load.blockId)) {
                // The |= keeps the loop going, so every supplier gets its adapter made rather than
                // stopping at the first.
                available |= obtainPlatform(supplier) != null;
            }
        }
        return available;
    }

    /** Starts, on the main thread, the loads that wait for the config. */
    public void scheduleBlockPreload() {
        MainThreadScheduler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // start() runs once per load, so repeated scheduling only starts loads not yet
                // started.
                for (BlockLoad load : mBlockLoads.values()) {
                    load.start();
                }
            }
        });
    }

    /** Fails the loads that wait for the config. */
    public void notifyConfigInvalidError(int code, String message) {
        // Loads already started ignore this.
        for (BlockLoad load : mBlockLoads.values()) {
            load.failConfig(code, message);
        }
    }

    private List<SupplierBlockInfo> suppliers(String blockId) {
        AppBlockConfig block = mConfigContainer == null ? null : mConfigContainer.getBlockConfigById(blockId);
        return block == null ? Collections.<SupplierBlockInfo>emptyList() : block.getSupplierList();
    }

    private BaseVideoPlatform obtainPlatform(SupplierBlockInfo supplier) {
        BaseVideoPlatform platform = mPlatforms.get(supplier.getUniqueId());
        if (platform == null) {
            Class<?> cls = ChannelRegistry.find(supplier.getPlatformName(), "Video");
            try {
                platform = cls == null ? null : (BaseVideoPlatform) cls.newInstance();
            } catch (Exception e) {
                LogUtil.w(TAG, "Can't create " + cls + ": " + e);
            }
            if (platform == null || !platform.isSDKIncluded() || !platform.isSupported()) {
                return null;
            }
            platform.appKey = supplier.getAppKey();
            platform.thirdPartyBlockId = supplier.getThirdPartyBlockId();
            mPlatforms.put(supplier.getUniqueId(), platform);
        }
        return platform;
    }

    /**
     * The block's networks in load order: prior ones by index, then the others drawn by rate; none
     * once the block or a network has reached its daily cap.
     */
    private List<SupplierBlockInfo> candidates(String blockId) {
        List<SupplierBlockInfo> prior = new ArrayList<>();
        List<SupplierBlockInfo> general = new ArrayList<>();
        AppBlockConfig block = mConfigContainer == null ? null : mConfigContainer.getBlockConfigById(blockId);
        // A capped or unknown block yields an empty list, and start() then fails with 2004.
        if (block == null || block.getShowLimit() > 0
                && ShowLimitHelper.getShowLimit(blockId).getImpression() >= block.getShowLimit()) {
            return prior;
        }
        for (SupplierBlockInfo supplier : block.getSupplierList()) {
            // Per-network counts come from CacheManager under "video", kept apart for prior and
            // general entries.
            boolean capped = supplier.getShowLimit() > 0 && CacheManager.get().getPlatformShowNum("video",
                    supplier.getUniqueId(), supplier.isPrior()) >= supplier.getShowLimit();
            // Only suppliers with a usable adapter become candidates.
            if (!capped && obtainPlatform(supplier) != null) {
                (supplier.isPrior() ? prior : general).add(supplier);
            }
        }
        Collections.sort(prior, (a, b) -> a.getIndex() - b.getIndex());
        Random random = new Random();
        while (!general.isEmpty()) {
            double total = 0;
            for (SupplierBlockInfo supplier : general) {
                total += supplier.getRate();
            }
            // With rates [2, 1, 1] and total 4, a draw of 2.5 leaves 0.5 after the first and -0.5
            // after the second, so index 1 is taken. A draw exactly on a boundary takes the
            // earlier network.
            double draw = random.nextDouble() * total;
            int i = 0;
            while (i < general.size() - 1 && (draw -= general.get(i).getRate()) > 0) {
                i++;
            }
            prior.add(general.remove(i));
        }
        return prior;
    }

    /** One load of one of our blocks: its networks are tried in turn until one is ready. */
    private class BlockLoad {
        final String blockId;
        final ValretixVideoAd.AdListener listener;
        /** Waiting for the config until started. */
        boolean started;
        List<SupplierBlockInfo> candidates;
        int next;
        BaseVideoPlatform current;
        volatile BaseVideoPlatform readyPlatform;
        SupplierBlockInfo readySupplier;

        BlockLoad(String blockId, ValretixVideoAd.AdListener listener) {
            this.blockId = blockId;
            this.listener = listener;
        }

        synchronized void start() {
            if (!started) {
                started = true;
                // Candidates come from the config current at start time, not at init.
                candidates = candidates(blockId);
                if (candidates.isEmpty()) {
                    fail(2004, "No available platform.");
                } else {
                    // The first call's error is never reported, because the list is not empty.
                    preloadNext(ValretixAdsError.INTERNAL_ERROR, "");
                }
            }
        }

        synchronized void failConfig(int code, String message) {
            if (!started) {
                started = true;
                fail(code, message);
            }
        }

        private void fail(int code, String message) {
            current = null;
            // A load replaced by a newer init stays silent.
            if (mBlockLoads.get(blockId) == this) {
                listener.onAdLoadFailed(code, message);
            }
        }

        /** Preloads the next network; with none left, the last error fails the load. */
        private void preloadNext(ValretixAdsError lastError, String lastMessage) {
            if (next >= candidates.size()) {
                fail(lastError.ordinal(), lastMessage);
                return;
            }
            SupplierBlockInfo supplier = candidates.get(next++);
            current = obtainPlatform(supplier);
            // An adapter still holding an unshown ad is used without a new preload.
            if (current.getStatusCode() == 2) {
                // an ad loaded before and not shown yet
                onLoaded(current, supplier);
                return;
            }
            LogUtil.d(TAG, "[" + blockId + "] preload " + supplier.getUniqueId());
            current.preload(mActivity.get(), supplier.getAppKey(), supplier.getThirdPartyBlockId(),
                    supplier.getAppSecret(), new PlatformListener(this, current, supplier));
        }

        synchronized void onLoaded(BaseVideoPlatform platform, SupplierBlockInfo supplier) {
            // Only the platform now awaited counts; late events from networks already given up are
            // dropped.
            if (platform == current) {
                current = null;
                readyPlatform = platform;
                readySupplier = supplier;
                if (mBlockLoads.get(blockId) == this) {
                    listener.onAdLoaded();
                }
            }
        }

        synchronized void onLoadFailed(BaseVideoPlatform platform, ValretixAdsError error, String message) {
            if (platform == current) {
                // A null error is reported as THIRD_PARTY_ERROR.
                preloadNext(error == null ? ValretixAdsError.THIRD_PARTY_ERROR : error, message);
            }
        }
    }

    /**
     * A network's events for one of our blocks: load events go to the load that asked, show events
     * to the block's latest load (which may have taken the ad ready from an earlier one).
     */
    private class PlatformListener implements VideoEventListener {
        final BlockLoad load;
        final BaseVideoPlatform platform;
        final SupplierBlockInfo supplier;

        PlatformListener(BlockLoad load, BaseVideoPlatform platform, SupplierBlockInfo supplier) {
            this.load = load;
            this.platform = platform;
            this.supplier = supplier;
        }

        /**
         * This falls back to the asking load when the block has no entry.
         */
        private BlockLoad shown() {
            BlockLoad latest = mBlockLoads.get(load.blockId);
            return latest != null ? latest : load;
        }

        @Override
        public void onAdLoaded(String blockId) {
            load.onLoaded(platform, supplier);
        }

        @Override
        public void onAdLoadFailed(String blockId, ValretixAdsError error, String message) {
            LogUtil.w(TAG, "[" + load.blockId + "] " + supplier.getUniqueId() + " failed: " + error + " " + message);
            load.onLoadFailed(platform, error, message);
        }

        @Override
        public void onVideoStarted(String blockId, String platformName) {
            // Counted when the video starts: the block's daily count and this network's count,
            // each raised by one.
            ShowLimitHelper.updateShowLimit(load.blockId);
            CacheManager cache = CacheManager.get();
            cache.savePlatformShowNum("video", supplier.getUniqueId(), supplier.isPrior(),
                    cache.getPlatformShowNum("video", supplier.getUniqueId(), supplier.isPrior()) + 1);
            shown().listener.onAdDisplayed(load.blockId);
        }

        @Override
        public void onVideoClicked(String blockId) {
            shown().listener.onAdClicked(load.blockId);
        }

        @Override
        public void onVideoFinished(String blockId, boolean rewarded) {
            shown().listener.onAdDismissed(load.blockId, rewarded);
        }

        @Override
        public void onPlayFailed(String blockId) {
            shown().listener.onAdError(load.blockId, ValretixAdsError.SHOW_ERROR.ordinal(),
                    platform.getPlatformName() + " failed to play.");
        }

        @Override
        public void onUnlockPlatform(int type) {
            // The shown (1) or failed (2) ad is used up: the block needs a new load.
            if (shown().readyPlatform == platform) {
                shown().readyPlatform = null;
            }
        }
    }

    /** Plays the block's ready ad, on the main thread. */
    public class ShowAdHandler {

        public void showAd(Activity activity, String blockId) {
            BlockLoad load = mBlockLoads.get(blockId);
            BaseVideoPlatform platform = load == null ? null : load.readyPlatform;
            // The status is checked again because a ready platform can lose its ad before show.
            if (platform == null || platform.getStatusCode() != 2) {
                LogUtil.w(TAG, "[" + blockId + "] show() but no ad is ready.");
                if (load != null) {
                    load.listener.onAdError(blockId, ValretixAdsError.SHOW_ERROR.ordinal(), "Ad is not ready.");
                }
                return;
            }
            // readySupplier is set together with readyPlatform in onLoaded, so it matches the
            // platform shown.
            platform.show(activity, load.readySupplier.getThirdPartyBlockId(), blockId);
        }
    }
}
