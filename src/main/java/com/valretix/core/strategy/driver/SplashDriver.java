/*
 * A single shared driver keeps one splash request's state in its fields: load stores the activity,
 * views and listener, arms the config alarm and asks ConfigManager for the config, passing this
 * driver to the callback. Once mBlocks is set, createCandidateAndRequest builds an ordered
 * candidate list and hands it to requestNext on the UI thread. Each platform tried gets its own
 * PlatformListener, and its failure or failed show returns to requestNext, which tries the next
 * candidate. SplashClock calls onAlarm when an event's time is up. mCandidate and mPlatform act as
 * tokens, so callbacks from a list or platform that is no longer current are ignored.
 */
package com.valretix.core.strategy.driver;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.ValreTixAdSDK;
import com.valretix.ValretixAdsError;
import com.valretix.ValretixSplashAdListener;
import com.valretix.ads.checker.CheckPlugin;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.bean.AggregationConfigParser.BlockConfig;
import com.valretix.core.cache.CacheManager;
import com.valretix.core.config.ConfigManager;
import com.valretix.core.factory.SplashFactory;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.core.strategy.driver.bean.SplashPlatform;
import com.valretix.core.strategy.driver.clock.SplashClock;
import com.valretix.core.strategy.driver.load.PriorityCandidate;
import com.valretix.listener.SplashAdListener;
import com.valretix.platform.splash.BaseSplashPlatform;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.SplashDriverConfigCallback;

/**
 * Runs a splash request: loads the splash config (type 4), then asks its platforms in priority
 * order until one is ready, and shows that one in the container. Loading the config and each
 * platform has its time; when it is up the request fails.
 */
public class SplashDriver implements SplashClock.Guard {

    private static final String TAG = "ValretixAds_SplashDriver";
    /**
     * Each budget counts from when its alarm is set, and alarmAfter replaces the pending alarm, so
     * every platform tried gets a fresh 3000 ms.
     */
    private static final long CONFIG_TIMEOUT_MS = 3000L;
    private static final long PLATFORM_TIMEOUT_MS = 3000L;
    /**
     * One driver serves the whole process, so the state of only one splash request exists at a
     * time.
     */
    private static final SplashDriver INSTANCE = new SplashDriver();

    /**
     * Passing this makes the driver the clock's guard, so onAlarm is called when an event's time
     * is up.
     */
    public final SplashClock mClock = new SplashClock(this);
    public ValretixSplashAdListener mResponder;
    public String mOurBlockID;
    /**
     * PriorityCandidate iterates this list, so it must be set before createCandidateAndRequest
     * runs.
     */
    public List<SplashPlatform> mBlocks;
    /** Set while the config of a request is loading, even past its time; another request is refused then. */
    public volatile boolean mRejectToRequest;

    /**
     * Weak references keep the driver from holding the activity and views alive; get() may then
     * return null, which is passed on to the platform as it is.
     */
    private WeakReference<Activity> mActivity;
    private WeakReference<ViewGroup> mContainer;
    private WeakReference<View> mSkipView;
    /**
     * The candidate list of the current request; requestNext ignores calls for any other list, so
     * a superseded list stops being walked.
     */
    private PriorityCandidate mCandidate;
    /** The platform being loaded; null once the request has timed out or ended. */
    private BaseSplashPlatform mPlatform;

    public static SplashDriver get() {
        return INSTANCE;
    }

    /**
     * Starts a request unless another one is loading its config; a second caller gets
     * INTERNAL_ERROR at once, and the running request keeps its own listener.
     */
    public void load(Activity activity, ViewGroup container, View skipView, String ourBlockId,
                     ValretixSplashAdListener listener) {
        if (mRejectToRequest) {
            listener.onAdsFailure(ourBlockId, ValretixAdsError.INTERNAL_ERROR, "A splash AD request is running.");
            return;
        }
        // The flag is set before any field is replaced, so a refused call cannot overwrite the
        // running request's listener or views.
        mRejectToRequest = true;
        mActivity = new WeakReference<>(activity);
        mContainer = new WeakReference<>(container);
        mSkipView = new WeakReference<>(skipView);
        mOurBlockID = ourBlockId;
        mResponder = listener;
        // Clearing both tokens turns callbacks from an earlier request's listeners into no-ops.
        mCandidate = null;
        mPlatform = null;
        // getConsumeTime measures from this start time, and the config alarm ends the request
        // after 3000 ms if the config never arrives.
        mClock.start();
        mClock.alarmAfter(SplashClock.EVENT_CONFIG, CONFIG_TIMEOUT_MS);
        // Type 4 selects the splash config, and the callback is given this driver.
        ConfigManager.get().loadConfig(4, new SplashDriverConfigCallback(this));
    }

    /**
     * Reports are sent under the fixed DSP id and the current mOurBlockID, so an event sent after
     * a newer load carries the newer block id.
     */
    public void reportEvent(String eventType) {
        ReportHelper.getInstance().reportSplash(new ReportHelper.Builder().setEventType(eventType)
                .setDspId("Valretix").setBlockId(mOurBlockID));
    }

    /** Orders the config's platforms of our block and requests the first. */
    public void createCandidateAndRequest() {
        // The candidate is held in a local, so the posted task asks for exactly this list; if
        // mCandidate is replaced before the task runs, requestNext drops it.
        final PriorityCandidate candidate = new PriorityCandidate(mBlocks, mOurBlockID);
        mCandidate = candidate;
        MainThreadScheduler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                requestNext(candidate);
            }
        });
    }

    /**
     * Synchronized together with onAlarm and the listeners' checks, so a timeout and a move to the
     * next platform cannot interleave.
     */
    private synchronized void requestNext(PriorityCandidate candidate) {
        // A timeout or a newer request has replaced the candidate, so this call belongs to a
        // request that is already over.
        if (candidate != mCandidate) {
            return;
        }
        SplashPlatform block;
        // Platforms the factory cannot supply are skipped without starting a timer. For example,
        // with candidates A (no plugin), B and C, B is requested and C waits until B fails.
        while ((block = candidate.next()) != null) {
            BlockConfig config = block.getConfig();
            BaseSplashPlatform platform = SplashFactory.getInstance().obtainAdPlugin(config);
            if (platform == null) {
                continue;
            }
            LogUtil.d(TAG, "Request the splash AD of " + config.thirdPartyName);
            // From here only this platform's listener is honoured; every listener compares its
            // platform with mPlatform before acting.
            mPlatform = platform;
            mClock.alarmAfter(SplashClock.EVENT_PLATFORM, PLATFORM_TIMEOUT_MS);
            CheckPlugin.get().reportCache(platform, "\u52a0\u8f7d");
            platform.setSkipView(mSkipView.get());
            platform.setAdContainer(mContainer.get());
            // preload gets a new listener bound to this candidate, block and platform, so each
            // callback can tell whether it is still current.
            platform.preload(mActivity.get(), config.appKey, config.appSecret, config.thirdPartyBlockId,
                    mOurBlockID, new PlatformListener(candidate, block, platform));
            return;
        }
        // No candidate is left: the alarm is cancelled and both tokens are cleared before the
        // single failure report, so any late callback is ignored.
        mClock.cancelAlarm();
        mCandidate = null;
        mPlatform = null;
        mResponder.onAdsFailure(mOurBlockID, ValretixAdsError.THIRD_PARTY_ERROR, "No splash AD platform could load.");
    }

    /** The config's or the platform's time is up; a late config is dropped by its callback. */
    @Override
    public synchronized void onAlarm(int event) {
        LogUtil.w(TAG, "The splash AD timed out, event " + event);
        mClock.cancelAlarm();
        // Clearing the tokens stops requestNext and every listener of this request from acting
        // after the failure is reported.
        mCandidate = null;
        mPlatform = null;
        // When the config's time is up the error is REQUEST_CONFIG_FAILED; when a platform's time
        // is up it is THIRD_PARTY_ERROR.
        mResponder.onAdsFailure(mOurBlockID, event == SplashClock.EVENT_CONFIG
                ? ValretixAdsError.REQUEST_CONFIG_FAILED : ValretixAdsError.THIRD_PARTY_ERROR, "Splash AD time out.");
    }

    /** What one platform tells the request. */
    private class PlatformListener implements SplashAdListener {
        private final PriorityCandidate candidate;
        private final SplashPlatform block;
        private final BaseSplashPlatform platform;
        /**
         * The responder and block id are copied when the listener is created, so its reports still
         * reach the request that made it after a new load replaces the fields.
         */
        private final ValretixSplashAdListener responder = mResponder;
        private final String ourBlockId = mOurBlockID;

        PlatformListener(PriorityCandidate candidate, SplashPlatform block, BaseSplashPlatform platform) {
            this.candidate = candidate;
            this.block = block;
            this.platform = platform;
        }

        @Override
        public void onAdsReady(String blockId) {
            CheckPlugin.get().reportCache(platform, "\u5c31\u7eea");
            synchronized (SplashDriver.this) {
                // A ready report from a platform that has timed out or been replaced is dropped,
                // and only the current platform stops the alarm.
                if (platform != mPlatform) {
                    return;
                }
                mClock.cancelAlarm();
            }
            // The caller hears ready before the show. The platform is shown only if its status
            // code for our block is 2; otherwise the result counts as a failure with code 10001
            // and the next platform is tried.
            responder.onAdsReady(ourBlockId);
            if (platform.getStatusCode(ourBlockId) == 2) {
                platform.show(mContainer.get(), block.getConfig().thirdPartyBlockId, ourBlockId);
            } else {
                onAdsFailure(blockId, 10001, "not ready");
            }
        }

        @Override
        public void onAdsPresent(String blockId) {
            CacheManager cache = CacheManager.get();
            // Each show adds one to two counters: the count for our block, which SplashDataParser
            // checks against showLimit, and the platform's count, kept apart for prior and
            // general, which it checks against showNumber.
            cache.saveBlockShowNum(ourBlockId, cache.getBlockShowNum(ourBlockId) + 1);
            String name = block.getConfig().thirdPartyName;
            boolean prior = block.getBlock().isPrior();
            cache.savePlatformShowNum("splash", name, prior, cache.getPlatformShowNum("splash", name, prior) + 1);
            responder.onAdsPresent(ourBlockId);
        }

        @Override
        public void onAdsClick(String blockId) {
            responder.onAdsClick(ourBlockId);
        }

        /** Type 0 is the end of the show, 1 a skip, 2 a show that failed (the next platform is tried). */
        @Override
        public void onAdsDismissed(String blockId, int type) {
            if (type == 2) {
                // Because a failed show goes through onAdsFailure, the request moves on only if
                // this platform is still current.
                onAdsFailure(blockId, type, "The splash AD could not be shown.");
                return;
            }
            synchronized (SplashDriver.this) {
                // Only the current platform is cleared, so a show that ends after a newer request
                // has started leaves that request's platform in place.
                if (platform == mPlatform) {
                    mPlatform = null;
                }
            }
            // Every type other than 1 is reported as COMPLETE.
            responder.onAdsDismissed(ourBlockId, type == 1 ? ValreTixAdSDK.FinishState.SKIP : ValreTixAdSDK.FinishState.COMPLETE);
        }

        @Override
        public void onAdsFailure(String blockId, int code, String message) {
            // Every failure is logged and reported, but only the current platform moves the
            // request on. mPlatform is cleared first, so a second failure from the same platform
            // is ignored.
            CheckPlugin.get().reportCache(platform, "\u5931\u8d25", message);
            LogUtil.w(TAG, block.getConfig().thirdPartyName + " failed: " + code + ", " + message);
            synchronized (SplashDriver.this) {
                if (platform != mPlatform) {
                    return;
                }
                mPlatform = null;
            }
            // requestNext also ignores this call if a timeout or a newer request has replaced the
            // candidate.
            requestNext(candidate);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            responder.onTick(millisUntilFinished);
        }

        @Override
        public void onAdSkip(long remainTime) {
        }
    }
}
