/*
 * load records a block's newest request and refreshes the banner config through
 * BannerRefreshCallback. loadAllBlock then builds a set of adapters for each block from
 * ChannelRegistry and starts their loads on the main thread. Adapters report back through
 * onLifeCycle and onClick. findBlock maps each report to its block, and the Block fields decide
 * whether the report reaches the app. All state lives in mBlocks, keyed by our block id.
 * chooseAndShow works only after a load has given the block a chooser and an adapter has reached
 * the loaded status.
 */
package com.valretix.core.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.valretix.ValretixAdsError;
import com.valretix.ValretixBannerAd;
import com.valretix.ads.api.AdSlot;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.banner.bean.AdRequest;
import com.valretix.core.banner.bean.BannerPlatformBean;
import com.valretix.core.banner.config.BannerConfigProcessor;
import com.valretix.core.banner.strategy.BannerChooseStrategy;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.platform.banner.BaseBannerPlatform;
import com.valretix.plugins.factory.ChannelRegistry;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.BannerRefreshCallback;

/**
 * The banners of our blocks: a load refreshes the banner config and loads every network the
 * block names (@IChannel type "Banner"); the block counts as loaded with its first loaded network
 * and as failed when all of them fail. A show picks one loaded network (prior first, then
 * normal) and hands on its show, click and close.
 */
public class BannerStrategy implements BaseBannerPlatform.LifeCycleListener {

    private static final String TAG = "ValretixAds_BannerStrategy";
    private static final BannerStrategy INSTANCE = new BannerStrategy();

    private final BannerConfigProcessor mConfigProcessor = new BannerConfigProcessor();
    /**
     * Each block id maps to one Block for the process. A new load of the same id reuses the Block
     * and replaces its request.
     */
    private final Map<String, Block> mBlocks = new ConcurrentHashMap<>();

    /** One of our blocks: its last load and the networks loaded for it. */
    private static class Block {
        final String blockId;
        /**
         * The request is the newest load's; every result of the block's next round goes to its
         * listener.
         */
        volatile AdRequest request;
        final Set<BaseBannerPlatform> platforms = new LinkedHashSet<>();
        BannerChooseStrategy chooser;
        /**
         * This flag lets one round report only one outcome, loaded or failed, whatever the
         * adapters send later.
         */
        boolean loadReported;
        BaseBannerPlatform shown;
        /**
         * The flag is reset by each chooseAndShow, so each show reports its display once.
         */
        boolean displayReported;
        ValretixBannerAd.AdInteractionListener interactionListener;

        Block(String blockId) {
            this.blockId = blockId;
        }
    }

    public static BannerStrategy getInstance() {
        return INSTANCE;
    }

    public void load(AdSlot adSlot, Activity activity, ValretixBannerAd.AdLoadListener listener) {
        String blockId = adSlot.getBlockId();
        AdRequest request = new AdRequest(adSlot, listener);
        Block block = mBlocks.get(blockId);
        if (block == null) {
            block = new Block(blockId);
            mBlocks.put(blockId, block);
        }
        // Replacing the request rather than the Block keeps any adapters already loaded until
        // loadBlock releases them.
        block.request = request;
        mConfigProcessor.refresh(new BannerRefreshCallback(this, activity, request, blockId));
    }

    /** Loads the blocks again from the config; with reload false only those not loaded yet. */
    public void loadAllBlock(final Activity activity, final boolean reload) {
        MainThreadScheduler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (Block block : mBlocks.values()) {
                    // allFailed is true for a block with no adapters. So with reload false, a
                    // block that was never loaded, or whose adapters all reached status 12, is
                    // loaded again.
                    if (reload || allFailed(block)) {
                        loadBlock(activity, block);
                    }
                }
            }
        });
    }

    private void loadBlock(Activity activity, Block block) {
        // Old adapters go first; once they are out of block.platforms, findBlock no longer finds a
        // block for their late callbacks, which are then ignored.
        releasePlatforms(block);
        block.loadReported = false;
        List<BannerPlatformBean> beans = mConfigProcessor.getPlatformBeans(block.blockId);
        block.chooser = new BannerChooseStrategy(beans);
        for (BannerPlatformBean bean : beans) {
            BaseBannerPlatform platform = obtainPlatform(bean);
            if (platform != null) {
                platform.setUp(bean, block.request.getAdSlot(), this);
                block.platforms.add(platform);
            }
        }
        // No beans, or no usable adapter for any of them, ends the round at once with
        // CONFIG_ERROR. Since loadReported is set, later reports cannot add a second outcome.
        if (block.platforms.isEmpty()) {
            block.loadReported = true;
            block.request.getAdLoadListener().onAdLoadFailed(block.blockId,
                    ValretixAdsError.CONFIG_ERROR.ordinal(), "No banner network is configured for the block.");
            return;
        }
        // This loop runs over a copy, so changes to block.platforms made while the loads start do
        // not disturb it.
        for (BaseBannerPlatform platform : new LinkedHashSet<>(block.platforms)) {
            platform.load(activity);
        }
    }

    private BaseBannerPlatform obtainPlatform(BannerPlatformBean bean) {
        // The class is looked up by network name and the type "Banner". A network with no such
        // class is logged and skipped.
        Class<?> cls = ChannelRegistry.find(bean.getPlatformName(), "Banner");
        if (cls == null) {
            LogUtil.w(TAG, "No banner adapter for " + bean.getPlatformName());
            return null;
        }
        try {
            // newInstance needs a public no-argument constructor. Any failure to build the adapter
            // is logged and gives null, as does an adapter whose isSDKIncluded() is false.
            BaseBannerPlatform platform = (BaseBannerPlatform) cls.newInstance();
            return platform.isSDKIncluded() ? platform : null;
        } catch (Exception e) {
            LogUtil.e(TAG, "Can not create the banner adapter of " + bean.getPlatformName() + ": " + e);
            return null;
        }
    }

    public void chooseAndShow(String blockId, ViewGroup container, Activity activity,
                              ValretixBannerAd.AdInteractionListener listener) {
        Block block = mBlocks.get(blockId);
        BaseBannerPlatform platform = null;
        if (block != null && block.chooser != null) {
            // Only adapters at status 11 are offered to the chooser. A block missing, or never
            // loaded, leaves platform null.
            platform = block.chooser.choose(loadedPlatforms(block));
        }
        if (platform == null) {
            listener.onAdError(blockId, ValretixAdsError.SHOW_ERROR.ordinal(), "No banner is loaded, call load() first.");
            return;
        }
        // Only the adapter recorded here has its display, error, close and click reports passed to
        // the app. This show's listener replaces any earlier one.
        block.shown = platform;
        block.displayReported = false;
        block.interactionListener = listener;
        platform.show(container, activity);
    }

    public boolean isLoadSuccessful(String blockId) {
        Block block = mBlocks.get(blockId);
        // This is true as soon as one adapter is at status 11, even while others are still
        // loading.
        return block != null && !loadedPlatforms(block).isEmpty();
    }

    public void release(String blockId) {
        // The block is removed first, so later callbacks from its adapters find no block and are
        // dropped.
        Block block = mBlocks.remove(blockId);
        if (block != null) {
            releasePlatforms(block);
        }
    }

    private static void releasePlatforms(Block block) {
        block.shown = null;
        for (BaseBannerPlatform platform : new LinkedHashSet<>(block.platforms)) {
            // Each adapter is removed before its onDestroy, so a callback fired during destruction
            // finds no block.
            block.platforms.remove(platform);
            platform.onDestroy();
        }
    }

    private static Set<BaseBannerPlatform> loadedPlatforms(Block block) {
        Set<BaseBannerPlatform> loaded = new LinkedHashSet<>();
        for (BaseBannerPlatform platform : block.platforms) {
            // Status 11 is the same code that makes onLifeCycle report the block as loaded.
            if (platform.getStatus() == 11) {
                loaded.add(platform);
            }
        }
        return loaded;
    }

    private Block findBlock(BaseBannerPlatform platform) {
        for (Block block : mBlocks.values()) {
            // Each adapter is built for one block in loadBlock, so the first match is its only
            // one.
            if (block.platforms.contains(platform)) {
                return block;
            }
        }
        return null;
    }

    @Override
    public void onLifeCycle(BaseBannerPlatform platform, int code, String message) {
        Block block = findBlock(platform);
        if (block == null) {
            return;
        }
        String id = block.blockId;
        // The first code 11 of a round reports loaded. With networks A and B, if A reports 11 and
        // then B reports 12, only onAdLoaded is sent.
        if (code == 11 && !block.loadReported) {
            block.loadReported = true;
            block.request.getAdLoadListener().onAdLoaded(id);
        } else if (code == 12 && !block.loadReported && allFailed(block)) {
            block.loadReported = true;
            block.request.getAdLoadListener().onAdLoadFailed(id, ValretixAdsError.THIRD_PARTY_ERROR.ordinal(),
                    message == null ? "No banner network could load an ad." : message);
        } else if (platform == block.shown && block.interactionListener != null) {
            if (code == 13 && !block.displayReported) {
                // once a show, though a network may tell its display more than once
                block.displayReported = true;
                block.interactionListener.onAdDisplay(id);
            } else if (code == 14) {
                // The adapter's message goes on as it is, null included.
                block.interactionListener.onAdError(id, ValretixAdsError.SHOW_ERROR.ordinal(), message);
            } else if (code == 16) {
                block.interactionListener.onAdClose(id);
            }
        }
    }

    /**
     * This returns true for an empty set, and loadAllBlock relies on that.
     */
    private static boolean allFailed(Block block) {
        for (BaseBannerPlatform platform : block.platforms) {
            if (platform.getStatus() != 12) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onClick(BaseBannerPlatform platform) {
        Block block = findBlock(platform);
        // Clicks are forwarded only from the adapter currently shown, and only after chooseAndShow
        // has set a listener.
        if (block != null && platform == block.shown && block.interactionListener != null) {
            block.interactionListener.onAdClicked(block.blockId);
        }
    }
}
