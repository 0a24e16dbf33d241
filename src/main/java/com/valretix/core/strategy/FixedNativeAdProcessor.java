/*
 * performLoadAd passes a fixed order of gates, then fans a load out to every platform that can
 * take one. PlatformListener gathers their events and, through send, posts one result per request
 * to FixedNativeAdHandler on the main looper. Platforms that load after the first stay in
 * mReadyPlatforms. Later requests hand them out before asking any network.
 */
package com.valretix.core.strategy;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.valretix.ads.api.AdError;
import com.valretix.ads.api.AdSlot;
import com.valretix.common.utils.LogUtil;
import com.valretix.common.utils.NetworkUtil;
import com.valretix.common.utils.Utils;
import com.valretix.core.ClientProperties;
import com.valretix.core.app.LifecycleManager;
import com.valretix.core.bean.AdRequest;
import com.valretix.core.config.AppBlockConfig;
import com.valretix.core.config.ConfigContainer;
import com.valretix.core.config.GlobalConfig;
import com.valretix.core.config.SupplierBlockInfo;
import com.valretix.core.helper.ShowLimitHelper;
import com.valretix.platform.nativead.AbstractFixedNativePlatform;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.AdLoadTask;
import unnamed.FixedNativeAdHandler;
import unnamed.FixedNativePlatformLifecycleCallback;

/**
 * Coordinates one fixed native block (twin of the express processor): serves an ad a platform
 * already loaded, else loads every loadable platform, reports the first success or, once all have
 * failed, one failure (1001). Block errors: 2005 unknown block, 5003 over the block's daily show
 * limit, 3002 no network, 3003 network type not allowed. One request at a time unless the last one
 * has run past 3 minutes.
 */
public class FixedNativeAdProcessor {

    private static final String TAG = "ValretixAds_FixedNativeAdProcessor";
    /**
     * A pending request older than this no longer blocks a new one, which covers platforms that
     * never answer.
     */
    private static final long REQUEST_TIMEOUT_MILLIS = 3 * 60 * 1000L;
    private static final Set<LifecycleManager.Status> LIFECYCLE_STATUSES =
            EnumSet.of(LifecycleManager.Status.ON_RESUME, LifecycleManager.Status.ON_DESTROY);

    private final String mBlockId;
    private final ConfigContainer mConfigContainer;
    public final List<AbstractFixedNativePlatform> mAllPlatformList;
    /** The request whose listener hears the result (read by FixedNativeAdHandler). */
    public volatile AdRequest mImminentAdRequest;
    private final Handler mHandler;
    private final LifecycleManager.LifecycleCallback mLifecycleCallback = new FixedNativePlatformLifecycleCallback(this);
    private final PlatformListener mPlatformListener = new PlatformListener();
    /** Platforms that loaded and whose ads are not handed out yet. */
    private final Set<AbstractFixedNativePlatform> mReadyPlatforms = new LinkedHashSet<>();
    /**
     * True from the fan-out until the request's single result; set only when at least one platform
     * is asked.
     */
    private volatile boolean mPending;
    private long mLoadStartTime;

    public FixedNativeAdProcessor(String blockId, ConfigContainer configContainer,
                                  List<AbstractFixedNativePlatform> platformList) {
        mBlockId = blockId;
        mConfigContainer = configContainer;
        mAllPlatformList = platformList;
        mHandler = new FixedNativeAdHandler(this, Looper.getMainLooper());
    }

    public synchronized void performLoadAd(Activity activity, AdRequest request) {
        // A call made while the last request is pending and under 3 minutes old only logs, and its
        // listener hears nothing. E.g. a call 60 s later returns; one 200 s later proceeds.
        if (mPending && System.currentTimeMillis() - mLoadStartTime < REQUEST_TIMEOUT_MILLIS) {
            LogUtil.w(TAG, "The last load request was not completed, please try again later.");
            return;
        }
        mLoadStartTime = System.currentTimeMillis();
        // Set before any gate, so each early error below reaches this request's listener.
        mImminentAdRequest = request;
        mPending = false;
        AppBlockConfig appBlock = mConfigContainer.getBlockConfigById(mBlockId);
        // An empty platform list, such as when every supplier lacks an adapter, also counts as an
        // unknown block.
        if (appBlock == null || mAllPlatformList.isEmpty()) {
            send(257, new AdError(2005, "Block id error(No found or mismatch)."));
            return;
        }
        int limit = appBlock.getShowLimit();
        // A limit of 0 or less means no block-wide cap. E.g. limit 5 with 5 impressions counted
        // today fails with 5003.
        if (limit > 0 && ShowLimitHelper.getShowLimit(mBlockId).getImpression() >= limit) {
            LogUtil.d(TAG, "The impressions of block " + mBlockId + " is upper than limit.");
            send(257, new AdError(5003, "The impressions is out of limits."));
            return;
        }
        // A cached ad is served before the network checks, so it is handed out even offline and
        // starts no request.
        AbstractFixedNativePlatform ready = takeReadyPlatform();
        if (ready != null) {
            LogUtil.d(TAG, "Local cache exists, using local cache...");
            send(256, ready.getNativeADData());
            return;
        }
        if (!NetworkUtil.isConnected(ClientProperties.sApplicationContext)) {
            send(257, new AdError(3002, "Network disconnect"));
            return;
        }
        GlobalConfig global = mConfigContainer.getGlobalConfig();
        // A supportNetworkType of 0 allows loading only on Wi-Fi; with no global config there is
        // no restriction.
        if (global != null && global.getSupportNetworkType() == 0 && NetworkUtil.NetworkType.NETWORK_WIFI
                != NetworkUtil.getNetworkType(ClientProperties.sApplicationContext)) {
            send(257, new AdError(3003, "Network type mismatch."));
            return;
        }
        List<AbstractFixedNativePlatform> loadable = new ArrayList<>();
        for (AbstractFixedNativePlatform platform : mAllPlatformList) {
            int status = platform.getStatusCode();
            // A platform is asked only when its supplier is under its own daily cap and its status
            // code is 0, 3 or 4, or it reports a timeout.
            if (!isSupplierLimited(platform.getSupplierBlockInfo())
                    && (status == 0 || status == 3 || status == 4 || platform.isTimeout())) {
                loadable.add(platform);
            }
        }
        if (loadable.isEmpty()) {
            LogUtil.d(TAG, "All AD platforms are loading or have loaded successfully.");
            send(257, new AdError(1001, "No AD ready."));
            return;
        }
        // The listener is armed with the count before any task runs, so a platform that answers at
        // once is counted against this request.
        mPending = true;
        mPlatformListener.start(loadable.size());
        for (AbstractFixedNativePlatform platform : loadable) {
            AdLoadTask task = new AdLoadTask(this, activity, request, platform);
            // Each platform loads on the main thread: directly when already there, else by posting
            // the task to the main-looper handler.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                task.run();
            } else {
                mHandler.post(task);
            }
        }
    }

    /** Loads one platform for the request, on the main thread. */
    public void realLoadAd(Activity activity, AdRequest request, AbstractFixedNativePlatform platform) {
        // Every platform of the request shares the one PlatformListener.
        LifecycleManager.get().registerActivity(activity, LIFECYCLE_STATUSES, mLifecycleCallback);
        platform.setAdEventListener(mPlatformListener);
        AdSlot slot = request.getSlot();
        platform.loadAd(activity, new AdSlot.Builder().setBlockId(mBlockId).setAdCount(slot.getAdCount())
                .setADSize(slot.getAdSize()).setAdPatternType(slot.getAdPatternType()).build());
    }

    /**
     * Results leave through the main-looper handler: 256 carries the ad data and 257 an AdError.
     */
    private void send(int what, Object obj) {
        Message msg = mHandler.obtainMessage(what);
        msg.obj = obj;
        msg.sendToTarget();
    }

    private boolean isSupplierLimited(SupplierBlockInfo supplier) {
        return supplier.getShowLimit() > 0 && ShowLimitHelper.getShowLimit(
                showLimitKey(supplier.getUniqueId(), supplier.isPrior())).getImpression() >= supplier.getShowLimit();
    }

    /**
     * The per-supplier daily key, an md5 of block id, supplier id and a suffix for prior entries,
     * so a prior and a general entry of one supplier count apart.
     */
    private String showLimitKey(String supplierId, boolean isPrior) {
        return Utils.md5(mBlockId + supplierId + (isPrior ? "priorit" : ""));
    }

    /** A prior platform with the lowest index first, else the earliest loaded one; it leaves the ready set. */
    private AbstractFixedNativePlatform takeReadyPlatform() {
        synchronized (mReadyPlatforms) {
            AbstractFixedNativePlatform picked = null;
            // E.g. ready set [A general, B prior index 3, C prior index 2]: A is picked first, B
            // replaces it as prior, and C replaces B with the lower index. C is returned; ties
            // keep the earlier one.
            for (AbstractFixedNativePlatform platform : mReadyPlatforms) {
                if (picked == null || platform.isPrior() && (!picked.isPrior()
                        || platform.getSupplierBlockInfo().getIndex() < picked.getSupplierBlockInfo().getIndex())) {
                    picked = platform;
                }
            }
            // On an empty set, picked is null, the remove changes nothing and null is returned.
            mReadyPlatforms.remove(picked);
            return picked;
        }
    }

    /** Hears the platforms of the running request, and the shows of the ads they handed out. */
    class PlatformListener implements AdEventListener {
        /**
         * Counts platforms of the running request that have not failed yet.
         */
        private int mOutstanding;
        /**
         * Set by the first success or the final failure, so each request gets exactly one result.
         */
        private boolean mCompleted;

        synchronized void start(int platformCount) {
            mOutstanding = platformCount;
            mCompleted = false;
        }

        @Override
        public synchronized void onEvent(AdEvent event) {
            // For types 1 and 4 the first extra is the platform the event concerns.
            Object first = event.getExtras().length > 0 ? event.getExtras()[0] : null;
            switch (event.getType()) {
                case 1:
                    synchronized (mReadyPlatforms) {
                        // Every success lands in the ready set first, so successes after the first
                        // stay cached for later requests.
                        mReadyPlatforms.add((AbstractFixedNativePlatform) first);
                    }
                    if (!mCompleted) {
                        mCompleted = true;
                        mPending = false;
                        // The ad sent is the best ready platform, not necessarily the one that
                        // just loaded.
                        send(256, takeReadyPlatform().getNativeADData());
                    }
                    break;
                case 2:
                case -1:
                    LogUtil.w(TAG, "AD platform load failed: " + event);
                    // E.g. with 3 platforms asked, the third failure brings the count to 0 and
                    // sends 1001 once, unless a success came earlier.
                    if (--mOutstanding <= 0 && !mCompleted) {
                        mCompleted = true;
                        mPending = false;
                        send(257, new AdError(1001, "No AD ready."));
                    }
                    break;
                case 4:
                    AbstractFixedNativePlatform platform = (AbstractFixedNativePlatform) first;
                    // A show counts toward the block's daily total and toward a per-supplier key
                    // built from the platform id.
                    ShowLimitHelper.updateShowLimit(mBlockId);
                    ShowLimitHelper.updateShowLimit(showLimitKey(platform.getPlatformId(), platform.isPrior()));
                    break;
                default:
                    break;
            }
        }
    }
}
