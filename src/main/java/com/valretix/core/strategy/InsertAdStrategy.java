/*
 * Loads interstitials per block id through a main-thread chain. init stores the listener, queues
 * the block in mLoadCallbackIds and requests the config. InsertConfigCallback drains that queue
 * and calls Displayer.load for each queued block. Displayer orders the candidate networks and
 * preloads them one at a time, and the networks' onCacheReady or onAdFailed callbacks move the
 * chain forward. A show goes through InsertAdShowTask to the block's Displayer, and impressions
 * are counted through ShowLimitHelper under block and per-network keys.
 */
package com.valretix.core.strategy;

import android.app.Activity;

import com.valretix.ValretixAdsError;
import com.valretix.ValretixInterstitialAd;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.RequestCallback;
import com.valretix.core.bean.AggregationConfigParser;
import com.valretix.core.config.AppBlockConfig;
import com.valretix.core.config.ConfigContainer;
import com.valretix.core.config.ConfigManager;
import com.valretix.core.config.SupplierBlockInfo;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.core.helper.ShowLimitHelper;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.interstitial.BaseInsertPlatform;
import com.valretix.plugins.factory.ChannelRegistry;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.InsertAdLoadFailureNotifier;
import unnamed.InsertAdShowTask;

/**
 * Interstitials by our block id. A load fetches the interstitial config, then tries the block's
 * networks in turn (the prior ones by their index, the others drawn by rate) until one has its ad
 * cached; a show displays that ad. The daily caps of the block and of each network are kept.
 * Block and network work runs on the main thread.
 */
public class InsertAdStrategy {

    private static final String TAG = "ValretixAds_InsertAdStrategy";
    /** The config type of interstitials. */
    public static final int AD_TYPE = 2;
    /**
     * Together with the supplier's platform name, this is the channel type ChannelRegistry is
     * asked for to find an adapter class.
     */
    private static final String CHANNEL_TYPE = "Interstitial";

    private static final InsertAdStrategy INSTANCE = new InsertAdStrategy();

    /** Our blocks whose load waits for the config. */
    public final Set<String> mLoadCallbackIds = new HashSet<>();
    /** The load listener of each of our blocks. */
    public final Map<String, ValretixInterstitialAd.AdLoadListener> mAdLoadListeners = new ConcurrentHashMap<>();
    /**
     * Holds one Displayer per block id, created on first use. It outlives single loads, so cached
     * ads and network adapters are reused.
     */
    private final Map<String, Displayer> mDisplayers = new ConcurrentHashMap<>();

    public static InsertAdStrategy get() {
        return INSTANCE;
    }

    /** Loads an interstitial for the block; the listener hears onAdLoaded or onAdLoadFailed. */
    public void init(final Activity activity, final String blockId, ValretixInterstitialAd.AdLoadListener listener) {
        LogUtil.i(TAG, "init interstitial: " + blockId);
        // The listener is stored before the config arrives because notifyLoaded and
        // notifyLoadFailed look it up by block id; a second init for the same block replaces it.
        mAdLoadListeners.put(blockId, listener);
        MainThreadScheduler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The activity is held weakly; if it is collected before a preload, loadNext
                // passes null to the network.
                displayer(blockId).mActivity = new WeakReference<>(activity);
                // The set is guarded by its own monitor because the config callback drains it
                // under the same lock.
                synchronized (mLoadCallbackIds) {
                    mLoadCallbackIds.add(blockId);
                }
                // Each init requests the config again. Because the set holds a block once, several
                // inits before a response still queue one load for that block.
                ConfigManager.get().loadConfig(AD_TYPE, new InsertConfigCallback());
            }
        });
    }

    /**
     * Whether the block has an ad cached; with checkLimit, also whether the block is under its
     * daily cap.
     */
    public boolean isReady(String blockId, boolean checkLimit) {
        Displayer displayer = mDisplayers.get(blockId);
        // A block that was never initialized or shown has no displayer and reads as not ready.
        return displayer != null && displayer.isReady(checkLimit);
    }

    /** Shows the block's cached ad; the listener hears its display, click and close, or an error. */
    public void showAd(Activity activity, String blockId, ValretixInterstitialAd.AdInteractionListener listener) {
        // Creates the displayer if needed so that the interaction listener has somewhere to live
        // even before any load.
        Displayer displayer = displayer(blockId);
        displayer.mInteractionListener = listener;
        MainThreadScheduler.runOnUiThread(new InsertAdShowTask(this, displayer, activity, blockId));
    }

    private Displayer displayer(String blockId) {
        Displayer displayer = mDisplayers.get(blockId);
        if (displayer == null) {
            displayer = new Displayer(blockId);
            mDisplayers.put(blockId, displayer);
        }
        return displayer;
    }

    /** Hands the config to the waiting blocks, or fails them all. */
    private class InsertConfigCallback implements RequestCallback {

        @Override
        public void onComplete(Object... result) {
            // result[0] must be the parsed config. An ineffective container fails every waiting
            // block through onError, and none is loaded.
            final ConfigContainer container = new ConfigContainer((AggregationConfigParser.RealConfig) result[0]);
            if (!container.isEffective()) {
                onError(5001, "Invalid config.");
                return;
            }
            // Loading is posted to the main thread because Displayer state is unsynchronized.
            MainThreadScheduler.post(new Runnable() {
                @Override
                public void run() {
                    List<String> ids;
                    synchronized (mLoadCallbackIds) {
                        // Blocks are snapshotted and cleared under the lock, so a block queued
                        // after this point is served by the response to its own config request.
                        ids = new ArrayList<>(mLoadCallbackIds);
                        mLoadCallbackIds.clear();
                    }
                    for (String id : ids) {
                        // getBlockConfigById may give null for an unknown block, and load turns
                        // that into error 2005.
                        displayer(id).load(container.getBlockConfigById(id));
                    }
                }
            });
        }

        @Override
        public void onError(int code, String message) {
            LogUtil.e(TAG, "Interstitial config failed: " + code + " " + message);
            // The failure notifier is posted, so listeners hear it on the main thread.
            MainThreadScheduler.post(new InsertAdLoadFailureNotifier(InsertAdStrategy.this));
        }
    }

    /**
     * One of our blocks: loads its networks in turn, keeps the one whose ad is cached, and shows it.
     * It is the networks' listener.
     */
    public class Displayer implements InterstitialAdEventListener {

        final String mOurBlockId;
        WeakReference<Activity> mActivity = new WeakReference<>(null);
        ValretixInterstitialAd.AdInteractionListener mInteractionListener;
        private final Map<String, BaseInsertPlatform> mPlatforms = new HashMap<>();
        private List<SupplierBlockInfo> mCandidates = new ArrayList<>();
        /**
         * True from the start of a load until onCacheReady or until the candidates run out. It
         * blocks overlapping loads and decides whether onAdFailed tries the next network or
         * reports a show error.
         */
        private boolean mLoading;
        private BaseInsertPlatform mLoadingPlatform;
        private SupplierBlockInfo mLoadingSupplier;
        /**
         * The adapter holding a cached ad. show() clears it before showing, so the same cached ad
         * is not shown twice; mReadySupplier keeps the config it came from.
         */
        private BaseInsertPlatform mReadyPlatform;
        private SupplierBlockInfo mReadySupplier;
        /**
         * Kept until onAdClose so that onAdShow can count the impression under this network's own
         * key.
         */
        private SupplierBlockInfo mShownSupplier;
        /**
         * The block's daily cap from the last config; a value of 0 or less means no cap.
         */
        private int mShowLimit;
        private String mLastError;

        Displayer(String ourBlockId) {
            mOurBlockId = ourBlockId;
        }

        boolean isReady(boolean checkLimit) {
            // Status code 2 is what this code treats as a cached ad. show() passes checkLimit
            // true, and load() passes false.
            return mReadyPlatform != null && mReadyPlatform.getStatusCode(mOurBlockId) == 2
                    && !(checkLimit && isBlockCapped());
        }

        void load(AppBlockConfig block) {
            // Repeated calls during a running load are absorbed, and the listener later hears the
            // running load's result.
            if (mLoading) {
                return;
            }
            // An ad still cached from an earlier load is reported as loaded at once, before the
            // config or the cap are checked.
            if (isReady(false)) {
                notifyLoaded();
                return;
            }
            if (block == null) {
                notifyLoadFailed(2005, "Block id error(No found or mismatch).");
                return;
            }
            // The cap is refreshed from each config before it is checked, so a changed limit
            // applies from the next load on.
            mShowLimit = block.getShowLimit();
            if (isBlockCapped()) {
                notifyLoadFailed(5003, "The impressions is out of limits.");
                return;
            }
            mCandidates = order(block.getSupplierList());
            // Clearing the error lets loadNext fall back to a generic message when no adapter
            // could be made.
            mLastError = null;
            mLoading = true;
            loadNext();
        }

        /** Prior networks by index, then the others drawn one by one by their rate. */
        private List<SupplierBlockInfo> order(List<SupplierBlockInfo> suppliers) {
            List<SupplierBlockInfo> prior = new ArrayList<>();
            List<SupplierBlockInfo> general = new ArrayList<>();
            for (SupplierBlockInfo supplier : suppliers) {
                // A network with a positive cap whose impressions under its own key have reached
                // that cap is dropped from this load.
                if (supplier.getShowLimit() > 0
                        && ShowLimitHelper.getShowLimit(limitKey(supplier)).getImpression() >= supplier.getShowLimit()) {
                    LogUtil.d(TAG, supplier.getUniqueId() + " is out of its daily limit.");
                } else if (supplier.isPrior()) {
                    prior.add(supplier);
                } else {
                    general.add(supplier);
                }
            }
            Collections.sort(prior, new Comparator<SupplierBlockInfo>() {
                @Override
                public int compare(SupplierBlockInfo a, SupplierBlockInfo b) {
                    return Integer.compare(a.getIndex(), b.getIndex());
                }
            });
            Random random = new Random();
            while (!general.isEmpty()) {
                double total = 0;
                for (SupplierBlockInfo supplier : general) {
                    // Rates below zero count as zero, so they cannot shrink the total.
                    total += Math.max(supplier.getRate(), 0);
                }
                int pick = 0;
                // When every rate is zero or less, the first remaining network is taken, so the
                // list still empties in config order.
                if (total > 0) {
                    // Example: rates 1 and 3 give a total of 4. A draw of 2.5 minus 1 leaves 1.5,
                    // so pick reaches the last index and the rate-3 network is taken. A draw of
                    // 0.5 goes below zero at pick 0. The last network is the fallback and is never
                    // tested, which also absorbs rounding.
                    double draw = random.nextDouble() * total;
                    for (; pick < general.size() - 1; pick++) {
                        draw -= Math.max(general.get(pick).getRate(), 0);
                        if (draw < 0) {
                            break;
                        }
                    }
                }
                // The drawn network is appended after the prior ones and removed, so each network
                // appears once and the next draw uses a smaller total.
                prior.add(general.remove(pick));
            }
            return prior;
        }

        private void loadNext() {
            while (!mCandidates.isEmpty()) {
                // Networks without a usable adapter are skipped with no callback. The first usable
                // one is preloaded, and the chain resumes only from onCacheReady or onAdFailed.
                SupplierBlockInfo supplier = mCandidates.remove(0);
                BaseInsertPlatform platform = platform(supplier);
                if (platform != null) {
                    mLoadingPlatform = platform;
                    mLoadingSupplier = supplier;
                    LogUtil.i(TAG, mOurBlockId + ": loading " + supplier.getUniqueId());
                    platform.preload(mActivity.get(), supplier.getAppKey(), supplier.getThirdPartyBlockId(),
                            supplier.getAppSecret(), mOurBlockId, this);
                    return;
                }
            }
            mLoading = false;
            mLoadingPlatform = null;
            // Reports the last network's failure if one failed, else a generic message.
            notifyLoadFailed(2004, mLastError == null ? "No available platform." : mLastError);
        }

        private BaseInsertPlatform platform(SupplierBlockInfo supplier) {
            // Adapters are cached by supplier unique id, so isReady checks the same instance that
            // preloaded.
            BaseInsertPlatform platform = mPlatforms.get(supplier.getUniqueId());
            if (platform != null) {
                return platform;
            }
            Class<?> cls = ChannelRegistry.find(supplier.getPlatformName(), CHANNEL_TYPE);
            try {
                // newInstance needs an accessible no-argument constructor. Any failure, including
                // a class that is not a BaseInsertPlatform, is logged and treated as no adapter.
                platform = cls == null ? null : (BaseInsertPlatform) cls.newInstance();
            } catch (Exception e) {
                LogUtil.e(TAG, "Can't create " + cls + ": " + e);
            }
            // Unusable adapters are not cached, so each load tries to create them again.
            if (platform == null || !platform.isSDKIncluded() || !platform.isSupported()) {
                LogUtil.w(TAG, "No usable interstitial platform " + supplier.getPlatformName());
                return null;
            }
            platform.appKey = supplier.getAppKey();
            platform.thirdPartyBlockId = supplier.getThirdPartyBlockId();
            mPlatforms.put(supplier.getUniqueId(), platform);
            return platform;
        }

        /** Shows the cached ad, or tells the interaction listener that none is ready. */
        public void show(Activity activity, String placementId) {
            // The block cap is checked here, so an ad cached before the cap was reached is still
            // refused.
            if (activity == null || !isReady(true)) {
                LogUtil.w(TAG, placementId + ": no interstitial is ready but show() was called.");
                if (mInteractionListener != null) {
                    mInteractionListener.onAdError(ValretixAdsError.SHOW_ERROR.ordinal(), "The AD is not ready.");
                }
                return;
            }
            BaseInsertPlatform platform = mReadyPlatform;
            mShownSupplier = mReadySupplier;
            // Cleared before showing, so a second show before the next load reports not ready.
            mReadyPlatform = null;
            platform.show(activity, mShownSupplier.getThirdPartyBlockId(), mOurBlockId);
        }

        private boolean isBlockCapped() {
            return mShowLimit > 0 && ShowLimitHelper.getShowLimit(mOurBlockId).getImpression() >= mShowLimit;
        }

        private String limitKey(SupplierBlockInfo supplier) {
            // Prior and general entries of one network get separate keys and separate counts.
            // Example: block b1 with the prior network n1 gives b1_n1_prior.
            return mOurBlockId + "_" + supplier.getUniqueId() + (supplier.isPrior() ? "_prior" : "");
        }

        private void notifyLoaded() {
            ValretixInterstitialAd.AdLoadListener listener = mAdLoadListeners.get(mOurBlockId);
            if (listener != null) {
                listener.onAdLoaded(mOurBlockId);
            }
        }

        private void notifyLoadFailed(int code, String message) {
            LogUtil.w(TAG, mOurBlockId + ": load failed " + code + " " + message);
            ValretixInterstitialAd.AdLoadListener listener = mAdLoadListeners.get(mOurBlockId);
            if (listener != null) {
                listener.onAdLoadFailed(mOurBlockId, code, message);
            }
        }

        @Override
        public void onCacheReady(String blockId) {
            // A cache event outside a running load is ignored, so it cannot replace the ready ad.
            if (!mLoading) {
                return;
            }
            mLoading = false;
            mReadyPlatform = mLoadingPlatform;
            mReadySupplier = mLoadingSupplier;
            mLoadingPlatform = null;
            notifyLoaded();
        }

        @Override
        public void onAdShow(String blockId, String platformName) {
            // Each impression counts once against the block's cap and once against the shown
            // network's key.
            ShowLimitHelper.updateShowLimit(mOurBlockId);
            if (mShownSupplier != null) {
                ShowLimitHelper.updateShowLimit(limitKey(mShownSupplier));
            }
            if (mInteractionListener != null) {
                mInteractionListener.onAdDisplayed();
            }
        }

        @Override
        public void onAdClick(String blockId) {
            if (mInteractionListener != null) {
                mInteractionListener.onAdClicked();
            }
        }

        @Override
        public void onAdClose(String blockId) {
            mShownSupplier = null;
            if (mInteractionListener != null) {
                mInteractionListener.onAdDismissed();
            }
        }

        /** While loading, the network gives way to the next; otherwise it is a show error. */
        @Override
        public void onAdFailed(String blockId, ValretixAdsError error, String message) {
            // During a load, the failure is charged to the loading network and the next candidate
            // is tried.
            if (mLoading) {
                LogUtil.w(TAG, mOurBlockId + ": " + mLoadingSupplier.getUniqueId() + " failed: " + message);
                mLastError = error + ": " + message;
                loadNext();
            } else if (mInteractionListener != null) {
                mInteractionListener.onAdError(error.ordinal(), message);
            }
        }
    }
}
