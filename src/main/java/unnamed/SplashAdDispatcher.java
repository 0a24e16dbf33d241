/*
 * Picks one third-party splash ad platform for an aggregation block and drives its preload and
 * display. chooseAndShow resets per-call state and runs the block-ID, network, block-config and
 * app-info checks in that order. dispatchPlatform then finds the block's third-party config, tries
 * the prior list first and falls back to a rate-weighted draw over the general list.
 * preloadPlatform attaches the app key and secret, arms a 2700 ms main-thread timeout and starts
 * the platform preload with a PlatformListener. That listener and the timeout task share
 * preloadDone under the dispatcher's lock, so once one of them has set it, a later ready or
 * timeout no longer reports; impression counts written on presentation are the counts the limit
 * checks read on later calls.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.ads.checker.CheckPlugin;
import com.valretix.common.utils.LogUtil;
import com.valretix.common.utils.NetworkUtil;
import com.valretix.core.ClientProperties;
import com.valretix.core.bean.AggregationConfigParser;
import com.valretix.core.bean.AggregationConfigParser.AppBlockConfig;
import com.valretix.core.bean.AggregationConfigParser.BlockConfig;
import com.valretix.core.bean.AggregationConfigParser.GlobalConfig;
import com.valretix.core.bean.AggregationConfigParser.ThirdPartyAppInfo;
import com.valretix.core.cache.CacheManager;
import com.valretix.core.factory.SplashFactory;
import com.valretix.core.strategy.NewPriorityComparator;
import com.valretix.listener.SplashAdListener;
import com.valretix.platform.core.IPlatform;
import com.valretix.platform.splash.BaseSplashPlatform;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 闪屏广告分发器
 */
public class SplashAdDispatcher {

    /**
     * Log tag
     */
    private static final String TAG = "ValretixAds_SplashAdDispatcher";

    private static final String PRIOR_AD_PREFIX = "__sp_prior_ad_";

    /**
     * Longest preload time with ms as unit
     */
    private static final long PRELOAD_TIMEOUT_MS = 2700L;

    /**
     * <p>当前平台加载 Timeout 的任务</p>
     */
    private PreloadTimeoutTask timeoutTask;

    /**
     * Set once the platform preload has succeeded, failed or timed out
     */
    private AtomicBoolean preloadDone = new AtomicBoolean();

    /**
     * Main thread handler
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Start time of preload ad
     */
    private long startTime;

    /**
     * Host activity
     */
    private WeakReference<Activity> activityRef;

    /**
     * Show ad's container ViewGroup
     */
    private WeakReference<ViewGroup> containerRef;

    /**
     * Skip view
     */
    private WeakReference<View> skipViewRef;

    /**
     * Current splash aggregation block ID
     */
    private String blockId;

    /**
     * Current splash AD platform
     */
    private BaseSplashPlatform currentPlatform;

    /**
     * Current splash AD platform's name
     */
    private String platformName;

    /**
     * {@link SplashAdListener}
     */
    private SplashAdListener listener;

    /**
     * Aggregation ad config instance
     */
    private AggregationConfigParser.RealConfig config;

    /**
     * 平台加载任务启动超时
     */
    class PreloadTimeoutTask implements Runnable {

        /**
         * 平台加载启动时间
         */
        private long startTime;

        /**
         * 展示位 ID
         */
        private String blockId;

        /**
         * Captures the block ID reported on timeout and the creation time; startCountdown builds
         * it just before posting, so the logged duration measures from when the countdown was
         * armed.
         */
        public PreloadTimeoutTask(String blockId) {
            this.blockId = blockId;
            startTime = System.currentTimeMillis();
        }

        @Override
        public void run() {
            // Runs on the main thread 2700 ms after startCountdown unless cancelCountdown removed
            // it first. Under the dispatcher's lock it reports code 10005 only if no ready or
            // failure callback has set preloadDone yet, and setting the flag makes a later
            // onAdsReady skip showing the ad.
            synchronized (SplashAdDispatcher.this) {
                LogUtil.v(TAG, "Third-party ads preload duration time is " + (System.currentTimeMillis() - startTime));
                if (!preloadDone.get()) {
                    preloadDone.set(true);
                    if (listener != null) {
                        listener.onAdsFailure(blockId, 10005, "The third-party AD platform preload time out.");
                    }
                }
            }
        }
    }

    /**
     * <p>平台加载结果监听</p>
     */
    class PlatformListener implements SplashAdListener {

        /**
         * A block config of a ad platform
         */
        private BlockConfig blockConfig;

        /**
         * Developer side ad block id
         */
        private String blockId;

        /**
         * 当前平台
         */
        private IPlatform platform;

        /**
         * Holds the chosen BlockConfig (its third-party block ID and prior flag), our aggregation
         * block ID, and the platform used for CheckPlugin reports. Every forwarded callback passes
         * this block ID instead of the platform's adBlockId.
         */
        public PlatformListener(BlockConfig config, String ourBlockId, IPlatform currentPlatform) {
            blockConfig = config;
            blockId = ourBlockId;
            platform = currentPlatform;
        }


        @Override
        public void onAdSkip(long remainTime) {
            // Skip and tick events pass straight through without touching preload state or the
            // timeout.
            if (listener != null) {
                listener.onAdSkip(remainTime);
            }
        }

        @Override
        public void onTick(long remainTime) {

            if (listener != null) {
                listener.onTick(remainTime);
            }
        }


        @Override
        public void onAdsReady(String adBlockId) {
            // Reports the platform to CheckPlugin with a fixed status label before any state
            // changes.
            CheckPlugin.get().reportCache(platform, "\u5c31\u7eea");
            LogUtil.d(TAG, "The third-party platform preload successfully." + preloadDone);
            
            // The pending timeout is removed before taking the lock; if it already ran,
            // preloadDone is set and the block below is skipped.
            cancelCountdown();

            synchronized (SplashAdDispatcher.this) {
                // Only the first of ready, failure or timeout gets past this check. For example, a
                // ready callback arriving after the 2700 ms timeout has already reported 10005
                // does nothing further.
                if (!preloadDone.get()) {
                    preloadDone.set(true);
                    if (listener != null) {
                        listener.onAdsReady(blockId);
                    }

                    // The ad is shown only when the platform returns status code 2 for our block
                    // ID. Otherwise the listener, which has just received onAdsReady, also
                    // receives failure 10001.
                    if (currentPlatform.getStatusCode(blockId) == 2) {
                        LogUtil.d(TAG, "Time choose platform : " + (System.currentTimeMillis() - startTime) + "ms");
                        // Shows into the container given to chooseAndShow, using the platform-side
                        // block ID from the chosen config.
                        currentPlatform.show(containerRef.get(), blockConfig.thirdPartyBlockId, blockId);
                    } else {
                        if (listener != null) {
                            listener.onAdsFailure(blockId, 10001, "not ready");
                        }
                    }
                }
            }
        }

        @Override
        public void onAdsPresent(String adBlockId) {
            synchronized (SplashAdDispatcher.this) {
                // Bumps the block count that checkBlockConfig compares with showLimit. It also
                // bumps the per-platform count, kept apart for prior and general configs, that
                // choosePriorPlatform and chooseGeneralPlatform compare with showNumber.
                int dailyShowNumber = CacheManager.get().getBlockShowNum(blockId);
                CacheManager.get().saveBlockShowNum(blockId, dailyShowNumber + 1);
                int platformShowNumber = CacheManager.get().getPlatformShowNum("splash", platformName, blockConfig.isPriorConfig);
                CacheManager.get().savePlatformShowNum("splash", platformName, blockConfig.isPriorConfig, platformShowNumber + 1);

            }

            if (listener != null) {
                listener.onAdsPresent(blockId);
            }
        }

        @Override
        public void onAdsClick(String adBlockId) {
            if (listener != null) {
                listener.onAdsClick(blockId);
            }
        }

        @Override
        public void onAdsDismissed(String adBlockId, int type) {
            if (listener != null) {
                /* Pass out our aggregation block ID */
                listener.onAdsDismissed(blockId, type);
            }
        }

        @Override
        public void onAdsFailure(String adBlockId, int code, final String msg) {
            CheckPlugin.get().reportCache(platform, "\u5931\u8d25", msg);
            // Removes the pending timeout task; preloadDone being set below would also keep that
            // task from reporting.
            cancelCountdown();

            synchronized (SplashAdDispatcher.this) {
                if (!preloadDone.get()) {
                    preloadDone.set(true);
                }
                // The failure is forwarded whether or not preloadDone was already set, unlike the
                // ready path.
                if (listener != null) {
                    listener.onAdsFailure(blockId, code, msg);
                }
            }
        }
    }


    /**
     * Returns null until preloadPlatform has obtained an adapter, and again after each
     * chooseAndShow resets it.
     */
    public BaseSplashPlatform getSplashPlatform() {
        return currentPlatform;
    }


    /**
     * Empty after each chooseAndShow reset until a platform is chosen; onAdsPresent also uses it
     * as the key for the platform impression count.
     */
    public String getSplashPlatformName() {
        return platformName;
    }


    /**
     * Records the creation time from which the platform-choice log lines measure elapsed
     * milliseconds; each dispatcher holds one parsed config.
     */
    SplashAdDispatcher(AggregationConfigParser.RealConfig config) {
        this.config = config;
        startTime = System.currentTimeMillis();
    }

    /**
     * Choose a platform for the block and show its splash AD
     *
     * @param activity   host activity
     * @param container  AD container
     * @param skipView   skip view
     * @param ourBlockId aggregation block ID
     * @param listener   result listener
     */
    public void chooseAndShow(Activity activity, ViewGroup container, View skipView, String ourBlockId, SplashAdListener listener) {

        LogUtil.d(TAG, "Choose AD platform and show.");

        // Activity and views are held weakly, so preloadPlatform and onAdsReady pass whatever
        // get() returns at that moment, which is null once the object has been collected.
        this.activityRef = new WeakReference<>(activity);
        this.containerRef = new WeakReference<>(container);
        this.skipViewRef = new WeakReference<>(skipView);
        this.blockId = ourBlockId;
        this.listener = listener;
        // Per-call state is reset so the checks and callbacks below see no chosen platform and an
        // open preload.
        currentPlatform = null;
        platformName = "";
        preloadDone.set(false);

        // Empty condition
        if (TextUtils.isEmpty(blockId)) {
            LogUtil.e(TAG, "The blockId is empty.");
            if (this.listener != null) {
                this.listener.onAdsFailure("", 10002, "The blockId is empty.");
            }
            return;
        }

        // Each check below notifies the listener with its own error code before returning false,
        // so this method only has to stop.
        if (!checkNetwork()) {
            Log.e("tag_valretix", "Network error.");
            return;
        }

        if (!checkBlockConfig()) {
            return;
        }

        if (!hasThirdPartyApps()) {
            return;
        }

        // Dispatch AD platform here
        dispatchPlatform();
    }

    /**
     * Fails with 10003 when the config has no app info at all. preloadPlatform later looks up the
     * chosen platform's key and secret in this same list.
     */
    private boolean hasThirdPartyApps() {
        List<AggregationConfigParser.ThirdPartyAppInfo> thirdPartyAppInfo = config.thirdPartyAppInfo;
        if (null == thirdPartyAppInfo || thirdPartyAppInfo.isEmpty()) {
            LogUtil.w(TAG, "The third-party AD's app info is empty.");
            if (listener != null) {
                listener.onAdsFailure(blockId, 10003, "The third-party AD's app info is empty.");
            }
            return false;
        }
        return true;
    }

    /**
     * Check network available and connection type
     *
     * @return True when pass the check operation(after this ad can request), otherwise return false
     */
    private boolean checkNetwork() {
        // Reports 10006 when disconnected, and 10007 when the config allows WiFi only and the
        // active type is not WiFi. Anything that throws also gives 10006 with "Internal error",
        // for example reading a field of a null globalConfig.
        boolean result = true;
        String message = "";
        try {
            GlobalConfig globalConfig = config.globalConfig;
            if (!NetworkUtil.isConnected(ClientProperties.sApplicationContext)) {
                result = false;
                message = "Network disconnect!";
                LogUtil.w(TAG, message);
                if (listener != null) {
                    listener.onAdsFailure(blockId, 10006, message);
                }
            } else if (globalConfig.supportNetworkType == 0) {
                /* Only WiFi can show it */
                if (NetworkUtil.getNetworkType(ClientProperties.sApplicationContext) != NetworkUtil.NetworkType.NETWORK_WIFI) {
                    result = false;
                    message = "Network type mismatch.";
                    LogUtil.w(TAG, message);
                    if (listener != null) {
                        listener.onAdsFailure(blockId, 10007, message);
                    }
                }
            }
        } catch (Exception e) {
            result = false;
            LogUtil.w(TAG, "Failed to check network type, error message is " + e);
            if (listener != null) {
                listener.onAdsFailure(blockId, 10006, "Internal error");
            }
        }

        return result;
    }

    /**
     * Check the block config first
     *
     * @return True when the block passes the checks, otherwise false
     */
    private boolean checkBlockConfig() {

        // Empty condition
        List<AggregationConfigParser.AppBlockInfo> appBlockIdList = config.appBlockIdList;
        // Without any aggregation block entries no block can match, so the call fails with 10003.
        if (appBlockIdList == null || appBlockIdList.isEmpty()) {
            LogUtil.w(TAG, "The aggregation block config is empty.");
            if (listener != null) {
                listener.onAdsFailure(blockId, 10003, "The aggregation block config is empty.");
            }
            return false;
        }

        // Check the aggregation display location
        AggregationConfigParser.AppBlockInfo realConfig = null;
        // Takes the first AppBlockInfo whose ourBlockId equals the requested block; blockId is
        // non-empty here because chooseAndShow already checked it.
        for (AggregationConfigParser.AppBlockInfo config : appBlockIdList) {
            if (blockId.equals(config.ourBlockId)) {
                realConfig = config;
                break;
            }
        }

        if (realConfig == null) {
            LogUtil.w(TAG, "The aggregation blockId does not match.");
            if (listener != null) {
                listener.onAdsFailure(blockId, 10002, "The aggregation blockId does not match.");
            }
            return false;
        }

        // Check the block show limit
        int showNumber = -1;
        // A missing, unparsable or non-positive showLimit means no cap. For example, showLimit "3"
        // with a cached count of 3 fails with 10008, while a count of 2 passes.
        try {
            if (!TextUtils.isEmpty(realConfig.showLimit)) {
                showNumber = Integer.valueOf(realConfig.showLimit);
            }
        } catch (Exception e) {
            LogUtil.w(TAG, "The block show limit parse error, error message is " + e);
        }

        if (showNumber > 0) {
            int dailyShowNumber = CacheManager.get().getBlockShowNum(blockId);
            if (dailyShowNumber >= showNumber) {
                LogUtil.w(TAG, "The block's impressions is out of limits.");
                Log.e("tag_valretix", "The block's impressions is out of limits.");
                if (listener != null) {
                    listener.onAdsFailure(blockId, 10008, "The block's impressions is out of limits.");
                }
                return false;
            }
        }

        return true;
    }

    /**
     * Find the block config by it's our block id.
     *
     * @return Qualified instance
     */
    private AppBlockConfig findThirdBlockConfig() {
        // Null entries and null IDs are skipped. The loop has no break, so when several entries
        // share the block ID the last one is used.
        AppBlockConfig result = null;
        List<AppBlockConfig> thirdBlockList = config.thirdBlockList;
        if (thirdBlockList == null || thirdBlockList.isEmpty()) {
            LogUtil.w(TAG, "The third-party block config is empty.");
            if (listener != null) {
                listener.onAdsFailure(blockId, 10003, "The the third-party block config is empty.");
            }
            return null;
        }

        for (AppBlockConfig config : thirdBlockList) {
            if (config != null && config.blockId != null) {
                if (config.blockId.equals(blockId)) {
                    result = config;
                }
            }
        }

        if (result == null) {
            LogUtil.w(TAG, "The aggregation blockId does not match.");
            if (listener != null) {
                listener.onAdsFailure(blockId, 10003, "The aggregation blockId does not match.");
            }
            return null;
        }

        return result;
    }

    /**
     * Call AD platform to show ad by adapter mode
     *
     * @param ourBlockId The blockId of our application
     * @param config     One block config of a ad platform
     */
    private void preloadPlatform(String ourBlockId, BlockConfig config) {
        // A null config arrives here when the weighted draw in chooseGeneralPlatform selected
        // nothing, and it is reported as 10003.
        if (config == null || TextUtils.isEmpty(config.thirdPartyName)) {
            Log.e("tag_valretix", "No platform to show.");
            LogUtil.e(TAG, "The selected platform of the splash AD is null.");
            if (listener != null) {
                listener.onAdsFailure(ourBlockId, 10003, "The selected platform of the splash AD is null.");
            }
            return;
        }

        LogUtil.d(TAG, "The selected platform of the splash AD is " + config.thirdPartyName);

        boolean noMatch = true;
        String healthyAppSecret = "";
        // Copies the key and secret of the first app-info entry with the same platform name into
        // the config itself. With no such entry the preload is not started and 10003 is reported.
        for (ThirdPartyAppInfo appInfo : this.config.thirdPartyAppInfo) {
            if (config.thirdPartyName.equals(appInfo.thirdPartyName)) {
                noMatch = false;
                config.appKey = appInfo.thirdPartyAppkey;
                config.appSecret = appInfo.thirdPartyAppsecret;
                healthyAppSecret = config.appSecret;

                // "_YS" platforms get the secret wrapped in JSON with the template settings
                if (config.thirdPartyName.endsWith("_YS")) {
                    try {
                        JSONObject json = new JSONObject();
                        json.put("appSecret", healthyAppSecret);
                        json.put("time", this.config.globalConfig.templateShowTime);
                        json.put("htmlUrl", this.config.globalConfig.templateUrl);
                        healthyAppSecret = json.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (listener != null) {
                            listener.onAdsFailure(ourBlockId, 10003, "JSON Parse exception.");
                        }
                    }

                }
                break;
            }
        }

        if (!noMatch) {
            // Obtain the platform adapter for this config
            BaseSplashPlatform targetPlatform = SplashFactory.getInstance().obtainAdPlugin(config);
            if (targetPlatform == null) {
                LogUtil.e(TAG, "Can not find splash AD platform " + config.thirdPartyName);
                if (listener != null) {
                    listener.onAdsFailure(ourBlockId, 10003, "Can not find splash AD platform " + config.thirdPartyName);
                }
                return;
            }

            // currentPlatform must be set before preload starts, because
            // PlatformListener.onAdsReady reads it to check the status and to show the ad.
            currentPlatform = targetPlatform;
            platformName = config.thirdPartyName;
            LogUtil.i(TAG, "Splash ad choose platform " + platformName + ", total time : " + (System.currentTimeMillis() - startTime) + "ms");

            // Report a timeout failure if the platform does not finish preloading in time
            startCountdown(ourBlockId);
            // Reports the platform to CheckPlugin with a fixed status label once the countdown is
            // armed.
            CheckPlugin.get().reportCache(targetPlatform, "\u52a0\u8f7d");
            // 广告控件
            targetPlatform.setSkipView(skipViewRef.get());
            targetPlatform.setAdContainer(containerRef.get());
            targetPlatform.preload(activityRef.get(), config.appKey, healthyAppSecret, config.thirdPartyBlockId, ourBlockId, new PlatformListener(config, ourBlockId, targetPlatform));

        } else {
            LogUtil.e(TAG, "The third-party AD app info is null.");
            if (listener != null) {
                listener.onAdsFailure(ourBlockId, 10003, "The third-party AD app info is null.");
            }
        }

    }

    /**
     * Cancel the countdown task of platforms request
     */
    private void cancelCountdown() {
        // Removing the callback and clearing the field leaves no timeout pending; with none armed
        // this does nothing.
        if (timeoutTask != null) {
            mainHandler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
    }

    /**
     * Begin record the plaform request time
     *
     * @param ourBlockId The block ID reported on timeout
     */
    private void startCountdown(String ourBlockId) {
        LogUtil.v(TAG, "Start preloading countdown ...");
        cancelCountdown();

        // Each call replaces any earlier task, so the 2700 ms window restarts from now.
        timeoutTask = new PreloadTimeoutTask(ourBlockId);
        mainHandler.postDelayed(timeoutTask, PRELOAD_TIMEOUT_MS);
    }

    /**
     * Find the prior platform
     *
     * @return True when a prior platform was chosen, otherwise false
     */
    private boolean choosePriorPlatform(AppBlockConfig qualified) {
        LogUtil.d(TAG, "Call find prior platform method.");

        BlockConfig targetConfig = null;
        // The prior list is sorted in place with NewPriorityComparator, and the first usable entry
        // in that order is taken; there is no random draw here.
        List<BlockConfig> priorConfigList = qualified.prioritConfig;

        if (priorConfigList != null && !priorConfigList.isEmpty()) {
            Collections.sort(priorConfigList, new NewPriorityComparator());
            for (BlockConfig config : priorConfigList) {
                if (config == null || TextUtils.isEmpty(config.thirdPartyName)) {
                    // Skip here
                    LogUtil.w(TAG, "There is a prior config error occurred, our block ID is " + qualified.blockId + ".");
                    continue;
                }

                // A showNumber above zero caps the prior-platform impression count. Zero or below
                // means no cap, and a negative value is only logged.
                if (config.showNumber > 0) {
                    // Check the prior platform impressions
                    int platformShowNumber = CacheManager.get().getPlatformShowNum("splash", config.thirdPartyName, true);
                    if (platformShowNumber >= config.showNumber) {
                        LogUtil.w(TAG, "The impressions of platform " + config.thirdPartyName + " is out of limits.");
                        continue;
                    }
                } else if (config.showNumber < 0) {
                    LogUtil.w(TAG, "Config error, the platform show number limit is null.");
                }

                targetConfig = config;
                break;
            }

            // Call the corresponding platform plugin and show
            if (targetConfig != null) {
                // The chosen config is preloaded under the AppBlockConfig's block ID, which
                // matched our blockId in findThirdBlockConfig.
                preloadPlatform(qualified.blockId, targetConfig);

                return true;
            }

        }

        // Returns false when the prior list is null or empty, or when none of its platforms is
        // usable. dispatchPlatform then falls back to the general list.
        return false;
    }

    /**
     * Find general platform
     *
     * @param qualified {@link AppBlockConfig}
     */
    private void chooseGeneralPlatform(AppBlockConfig qualified) {

        LogUtil.d(TAG, "Call find general platform method.");

        BlockConfig targetConfig = null;
        List<BlockConfig> generalConfigs = qualified.generalConfigs;

        // Reached only after the prior list gave nothing, so an empty general list ends the
        // request with 10003.
        if (generalConfigs == null || generalConfigs.isEmpty()) {
            LogUtil.e(TAG, "The third-party ads config is empty, our block id is " + blockId + ".");
            if (listener != null) {
                listener.onAdsFailure(blockId, 10003, "The third-party ads config is empty.");
            }
            return;
        }

        // Entries without a name, or over their showNumber cap, are left out; an entry with a zero
        // or negative cap stays in.
        List<BlockConfig> qualifiedList = new ArrayList<>();

        // Prepare a qualified list for rate choosing
        for (BlockConfig config : generalConfigs) {
            if (config == null || TextUtils.isEmpty(config.thirdPartyName)) {
                LogUtil.w(TAG, "There is a general config error occurred, our block ID is " + qualified.blockId + ".");
                continue;
            }

            boolean flag = true;
            if (config.showNumber > 0) {
                int platformShowNumber = CacheManager.get().getPlatformShowNum("splash", config.thirdPartyName, false);
                if (platformShowNumber >= config.showNumber) {
                    LogUtil.w(TAG, "The impressions of platform " + config.thirdPartyName + " is out of limits.");
                    flag = false;
                }
            } else if (config.showNumber < 0) {
                LogUtil.w(TAG, "Config error, showNumber is null.");
            }

            if (flag) {
                qualifiedList.add(config);
            }

        }

        if (qualifiedList.isEmpty()) {
            LogUtil.e(TAG, "The third-party platform list is empty(prior list and general list).");
            if (listener != null) {
                listener.onAdsFailure(blockId, 10003, "The third-party platform list is empty(prior list and general list).");
            }
            return;
        }

        int size = qualifiedList.size();
        if (size != 1) {
            // Cumulative rates in percent
            int[] rateArr = new int[size];
            double total = 0.0;
            for (int i = 0; i < size; i++) {
                total += qualifiedList.get(i).rate;
                rateArr[i] = (int) (100.0 * total);
            }

            // Random choose a platform here
            int random = rateArr[size - 1] > 0 ? new Random().nextInt(rateArr[size - 1]) : 0;

            for (int i = 0; i < rateArr.length; i++) {
                int num = rateArr[i];
                // Picks the first cumulative bound above the draw. An entry with rate zero adds
                // nothing to the bound, so it can never be chosen.
                if (random < num) {
                    targetConfig = qualifiedList.get(i);
                    break;
                }
            }
        } else {
            // A single qualified entry is taken whatever its rate.
            targetConfig = qualifiedList.get(0);
        }

        if (targetConfig == null) {
            Log.e("tag_valretix", "Random selection missed.");
        }

        // Call the corresponding platform plugin and show
        preloadPlatform(qualified.blockId, targetConfig);

    }

    /**
     * Dispatches to the corresponding AD platform
     */
    private void dispatchPlatform() {
        // findThirdBlockConfig reports its own failures before returning null.
        AppBlockConfig qualified = findThirdBlockConfig();
        if (qualified == null) {
            // Failure already reported
            return;
        }

        // Prior platform now choose operation
        boolean hasPrior = choosePriorPlatform(qualified);
        // A prior config, when one is usable, always wins over the general list.
        if (hasPrior) {
            return;
        }

        // General platform choose operation
        chooseGeneralPlatform(qualified);

    }
}
