/*
 * Coordinates loading of express native ads for one block id across a list of platforms.
 * performLoadAd checks the block, impression limits and network, then either serves a platform
 * that already holds an ad from readyPlatforms or starts loads on every eligible platform on the
 * main thread. RequestListener receives each platform's events: the first success is returned,
 * later successes stay cached for the next request, and a failure is reported only once every
 * started platform has failed. Results reach the user through CallbackHandler, and
 * __PendingRequest blocks a second request until the current one finishes or is older than the
 * timeout.
 */
package unnamed;

import com.valretix.core.bean.AdRequest;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import com.valretix.ads.api.AdError;
import com.valretix.ads.api.AdSlot;
import com.valretix.adutil.parser.ShowLimit;
import com.valretix.common.utils.LogUtil;
import com.valretix.common.utils.NetworkUtil;
import com.valretix.common.utils.StringUtil;
import com.valretix.common.utils.Utils;
import com.valretix.core.ClientProperties;
import com.valretix.core.app.LifecycleManager;
import com.valretix.core.config.AppBlockConfig;
import com.valretix.core.config.ConfigContainer;
import com.valretix.core.config.GlobalConfig;
import com.valretix.core.config.SupplierBlockInfo;
import com.valretix.core.helper.ShowLimitHelper;
import com.valretix.core.strategy.AdEvent;
import com.valretix.core.strategy.AdEventListener;
import com.valretix.platform.nativead.AbstractExpressNativePlatform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONObject;

public class ExpressNativeAdProcessor {

    /**
     * Ends in the block id; CallbackHandler logs under it as well.
     */
    final String logTag;
    //请求最大时间为3分钟，3*60*1000*1000*1000
    private static final long REQUEST_TIMEOUT_NANOS = 180000000000L;
    /**
     * The message id for the callback to user when AD load success.
     */
    private static final int MSG_LOAD_SUCCESS = 0x0100;
    /**
     * The message id for the callback to user when AD load failed.
     */
    private static final int MSG_LOAD_FAILED = 0x0101;

    private ConfigContainer configContainer;
    private String blockId;
    /**
     * Package-private because PlatformLifecycleCallback iterates it to forward lifecycle events.
     */
    List<AbstractExpressNativePlatform> platforms;
    /**
     * Shared by every processor; the static block fills it with the two statuses for which
     * lifecycleCallback is registered.
     */
    private static Set<LifecycleManager.Status> lifecycleStatuses = new HashSet<>();
    private RequestListener adEventListener;
    /**
     * Platforms that finished loading and still hold an unused ad; filled by RequestListener and
     * consumed by performLoadAd or by the first success of a request. Additions and removals take
     * readyLock.
     */
    private volatile Set<AbstractExpressNativePlatform> readyPlatforms;
    private final Object readyLock = new Object();
    /**
     * 根据SDK生命周期回调至对应广告商
     */
    private LifecycleManager.LifecycleCallback lifecycleCallback = new PlatformLifecycleCallback(this);

    /**
     * The handler is bound to the main looper, so every user callback runs on the main thread
     * whatever thread calls performLoadAd.
     */
    ExpressNativeAdProcessor(@NonNull String blockId, ConfigContainer mConfigContainer,
                             List<AbstractExpressNativePlatform> platformList) {
        logTag = "ValretixAds_ExpressNativeAdProcessor#" + blockId;
        this.blockId = blockId;
        this.configContainer = mConfigContainer;
        this.platforms = platformList;
        adEventListener = new RequestListener();
        readyPlatforms = new HashSet<>();
        handler = new CallbackHandler(this, Looper.getMainLooper());
    }

    /**
     * A configured limit of zero means unlimited; otherwise the block is limited once its stored
     * impression count reaches the limit, e.g. limit 3 with 3 impressions gives true, with 2 gives
     * false.
     */
    private static boolean isImpressionLimited(AppBlockConfig appBlock) {
        String blockId = appBlock.getBlockId();
        // 判断是否超过展示限制次数
        ShowLimit showLimit = ShowLimitHelper.getShowLimit(blockId);
        // 配置的限制次数
        int limit = appBlock.getShowLimit();
        // 已经展示的次数
        int impression = showLimit.getImpression();
        LogUtil.d("ValretixAds_ExpressNativeAdProcessor", "The block(id = " + blockId + ") is limited to " + limit + " impressions.");
        LogUtil.d("ValretixAds_ExpressNativeAdProcessor", "The block(id = " + blockId + ") has been shown " + impression + " times.");
        // 需要判断是否有限制
        boolean hasLimit = (limit != 0);
        boolean reachLimit = (impression >= limit);
        return hasLimit && reachLimit;
    }

    /**
     * Per-supplier counterpart of isImpressionLimited: a limit of zero or less never limits, and
     * the count is looked up under the hashed key from buildShowLimitKey.
     */
    private static boolean isSupplierLimited(String blockId, SupplierBlockInfo supplierBlock) {
        boolean hasLimit = supplierBlock.getShowLimit() > 0;
        if (!hasLimit) {
            return false;
        }
        ShowLimit showLimit = ShowLimitHelper.getShowLimit(
                buildShowLimitKey(blockId, supplierBlock.getUniqueId(), supplierBlock.isPrior()));
        boolean reachLimit = (showLimit.getImpression() >= supplierBlock.getShowLimit());
        return reachLimit;
    }

    /**
     * Only status codes 0, 3 or 4, or a platform whose own load timed out, allow a new load; any
     * other code makes performLoadAd skip the platform.
     */
    private static boolean isLoadable(AbstractExpressNativePlatform platform) {
        int statusCode = platform.getStatusCode();
        // Status codes in which the platform may be loaded again
        return (statusCode == 0
                || statusCode == 3
                || statusCode == 4
                || platform.isTimeout()
        );
    }

    /**
     * A suffix is appended for prior suppliers, so a supplier's prior and normal placements are
     * counted under different keys; the joined string is passed through Utils.md5.
     */
    private static String buildShowLimitKey(String mValretixBlockId, String supplierId, boolean isPrior) {
        String key = mValretixBlockId + supplierId;
        if (isPrior) {
            key += "priorit";
        }
        return Utils.md5(key);
    }

    private Handler handler;

    /**
     * CallbackHandler turns this into an event of type 2 for the current request's listener.
     */
    private void sendLoadFailed(Object errorWrapper) {
        Message msg = handler.obtainMessage(MSG_LOAD_FAILED);
        msg.obj = errorWrapper;
        msg.sendToTarget();
    }

    /**
     * <p>Records the start time of the last request, the unit is nanosecond.
     */
    private long loadStartTime = 0L;

    /**
     * The request whose listener receives the load result callbacks.
     */
    AdRequest __Request;
    /**
     * The request whose platforms are still loading; it is set to null once the request is done.
     */
    private volatile AdRequest __PendingRequest;

    /**
     * Load the AD.
     *
     * @param activity Context
     * @param request  Load request
     */
    public synchronized void performLoadAd(Activity activity, AdRequest request) {
        // While a request is pending a new one is refused, unless 180 seconds have passed since
        // the pending one started, in which case it is replaced. A refused request gets no
        // callback, only a log.
        if (__PendingRequest != null && !isRequestTimedOut()) {
            //同一时间只处理一个请求，加载过程中不再加载请求
            Log.e("tag_valretix", "The last load request was not completed, please try again later.");
            return;
        }
        //记录每次处理请求的时间
        loadStartTime = System.nanoTime();
        // Makes this request the one whose listener gets callbacks and clears any pending request,
        // so every early return below reports to this request.
        setCurrentRequest(request);
        final String blockId = request.getSlot().getBlockId();
        // Only a non-empty id that differs from the processor's id is rejected here; an empty id
        // goes on to the config lookup.
        if (!StringUtil.isEmpty(blockId) && !blockId.equals(this.blockId)) {
            Log.w("tag_valretix", "The block ID(" + blockId + ") does not be match or not exist.");
            setCurrentRequest(request);
            AdError errorWrapper = new AdError(2005, "Block id error(No found or mismatch).");
            sendLoadFailed(errorWrapper);
            return;
        }
        AppBlockConfig appBlock = configContainer.getBlockConfigById(blockId);
        // A missing block config or an empty platform list gets the same error 2005 as a
        // mismatched id.
        if (appBlock == null || platforms.size() == 0) {
            LogUtil.w(logTag, "appBlock=" + appBlock + ", PlatformList=" + platforms);
            Log.w("tag_valretix", "The block ID(" + blockId + ") does not be match or not exist.");
            setCurrentRequest(request);
            AdError errorWrapper = new AdError(2005, "Block id error(No found or mismatch).");
            sendLoadFailed(errorWrapper);
            return;
        }
        // 判断BlockId展示是否被限制
        if (isImpressionLimited(appBlock)) {
            LogUtil.d(logTag, "The impressions of block " + blockId + " is upper than limit.");
            setCurrentRequest(request);
            sendLoadFailed(new AdError(5003, "The impressions is out of limits."));
            return;
        }
        // 判断本地缓存
        if (readyPlatforms.size() > 0) {
            AbstractExpressNativePlatform readyPlatform = pickReadyPlatform(readyPlatforms);
            // 本地缓存存在缓存不为空的广告商填充广告, 就取出原生广告数据进行回调，并更新累积数据
            if (readyPlatform != null) {
                LogUtil.d(logTag, "Local cache exists, using local cache...");
                setCurrentRequest(request);
                Message msg = handler.obtainMessage(MSG_LOAD_SUCCESS);
                msg.obj = readyPlatform.getNativeADData();
                msg.sendToTarget();
                synchronized (readyLock) {
                    readyPlatforms.remove(readyPlatform);
                }
                return;
            }
        }
        // 判断网络是否可用和支持的网络类型
        if (!checkNetworkAvailable(request)) {
            return;
        }
        // 获取最终可以加载广告的广告商列表
        List<AbstractExpressNativePlatform> loadablePlatforms = new ArrayList<>();
        // Platforms over their supplier limit or not in a loadable status are skipped; all the
        // rest are loaded together.
        for (AbstractExpressNativePlatform platform : platforms) {
            // 判断广告商是否达到限制次数
            if (isSupplierLimited(blockId, platform.getSupplierBlockInfo())) {
                LogUtil.d(logTag, "The impressions of platform " + platform.getMaskPlatformName() + " is upper than limit.");
                continue;
            }
            if (!isLoadable(platform)) {
                LogUtil.d(logTag, "The platform " + platform.getRealPlatformName() + "[id="
                        + platform.getPlatformId() + "] is loading or loaded.");
                continue;
            }
            loadablePlatforms.add(platform);
        }
        if (loadablePlatforms.size() > 0) {
            LogUtil.d(logTag, "Setup express native ad request num " + loadablePlatforms.size());
            // The status holds the number of platforms started; RequestListener.setAdRequest
            // copies it as the countdown of outstanding loads, so it must be set before that call.
            request.setStatus(loadablePlatforms.size());
            // Mark the request as in progress.
            setPendingRequest(request);
            // Resets the listener's completed flag and error list for this request before any load
            // starts, so events from the new loads are counted against it.
            adEventListener.setAdRequest(request);
            // 调用补充聚合广告位请求广告源数据的相关操作要放在主进程处理
            if (Looper.myLooper() == Looper.getMainLooper()) {
                loadPlatforms(activity, request, loadablePlatforms);
            } else {
                handler.post(new LoadPlatformsTask(this, activity, request, loadablePlatforms));
            }
        } else {
            // The request stays current but not pending, and the caller is told that no ad is ready.
            LogUtil.d(logTag, "All AD platforms are loading or have loaded successfully.");
            sendLoadFailed(new AdError(1001, "No AD ready."));
        }
    }

    /**
     * Judge whether the last request is out of time.
     *
     * @return True for timeout.
     */
    private boolean isRequestTimedOut() {
        // System.nanoTime is unaffected by wall-clock changes; the limit of 180,000,000,000 ns is
        // 180 seconds.
        return System.nanoTime() - loadStartTime >= REQUEST_TIMEOUT_NANOS;
    }

    /**
     * Returns false after reporting error 3002 when there is no connection, or 3003 when the
     * global config's supported network type is 0 and the current type is not Wi-Fi; a null global
     * config skips the type check.
     */
    private boolean checkNetworkAvailable(AdRequest request) {
        // 先判断网络是否可用，再判断支持的网络类型
        if (!NetworkUtil.isConnected(ClientProperties.sApplicationContext)) {
            Log.w("tag_valretix", "No network connection!");
            setCurrentRequest(request);
            AdError errorWrapper = new AdError(3002, "Network disconnect");
            sendLoadFailed(errorWrapper);
            return false;
        }
        GlobalConfig config = configContainer.getGlobalConfig();
        if (config != null && config.getSupportNetworkType() == 0
                && NetworkUtil.NetworkType.NETWORK_WIFI != NetworkUtil
                .getNetworkType(ClientProperties.sApplicationContext)) {
            Log.w("tag_valretix", "Network type mismatch!");
            setCurrentRequest(request);
            AdError errorWrapper = new AdError(3003, "Network type mismatch.");
            sendLoadFailed(errorWrapper);
            return false;
        }
        return true;
    }

    /**
     * 填充广告
     *
     * @param activity           当前页面
     * @param request            广告请求
     * @param loadablePlatforms  广告商列表
     */
    final void loadPlatforms(Activity activity, AdRequest request, List<AbstractExpressNativePlatform> loadablePlatforms) {
        // Each platform gets the shared RequestListener and its own AdSlot; the lifecycle
        // registration is repeated for each platform with the same activity, statuses and
        // callback.
        for (AbstractExpressNativePlatform platform : loadablePlatforms) {
            // 注册生命周期回调
            LifecycleManager.get().registerActivity(activity, lifecycleStatuses, lifecycleCallback);
            platform.setAdEventListener(adEventListener);
            AdSlot adSlot = buildAdSlot(blockId, request.getSlot());
            platform.loadAd(activity, adSlot);
        }
    }

    /**
     * Copies the caller's slot settings but substitutes the processor's block id, so every
     * platform loads under the id the processor was created for.
     */
    private static AdSlot buildAdSlot(String valretixBlockId, AdSlot srcAdSlot) {
        return new AdSlot.Builder()
                .setBlockId(valretixBlockId)
                .setAdCount(srcAdSlot.getAdCount())
                .setADSize(srcAdSlot.getAdSize())
                .setExpressViewAcceptedSize(srcAdSlot.getExpressViewAcceptedWidth(), srcAdSlot.getExpressViewAcceptedHeight())
                .setShowCloseButton(srcAdSlot.isShowCloseButton())
                .setAdPatternType(srcAdSlot.getAdPatternType())
                .build();
    }

    /**
     * Maps each ready platform's masked name to true, so two ready platforms with different names
     * give two keys and equal names collapse into one; a null set gives an empty string.
     */
    public String getReadyPlatformSet() {
        if (readyPlatforms != null) {
            Iterator<AbstractExpressNativePlatform> iterator = readyPlatforms.iterator();
            Map<String, Boolean> readyPlatformMap = new HashMap<>();
            while (iterator.hasNext()) {
                AbstractExpressNativePlatform platform = iterator.next();
                readyPlatformMap.put(platform.getMaskPlatformName(), true);
            }
            JSONObject obj = new JSONObject(readyPlatformMap);
            return obj.toString();
        }
        return "";
    }

    /**
     * Pick out a ready ad platform.
     *
     * @param readySet The ready ad platform set.
     * @return Ready ad platform.
     */
    private AbstractExpressNativePlatform pickReadyPlatform(Set<AbstractExpressNativePlatform> readySet) {
        // Prior platforms win over normal ones: the prior one with the lowest supplier index is
        // taken, and only when none is prior is a normal one drawn by weight. A single entry is
        // returned without checks, and an empty set gives null.
        if (readySet.size() > 0) {
            if (readySet.size() == 1) {
                return readySet.iterator().next();
            }
            List<AbstractExpressNativePlatform> priorPlatformList = new ArrayList<>();
            List<AbstractExpressNativePlatform> normalPlatformList = new ArrayList<>();
            for (AbstractExpressNativePlatform nativeADDataRef : readySet) {
                if (nativeADDataRef.isPrior()) {
                    priorPlatformList.add(nativeADDataRef);
                } else {
                    normalPlatformList.add(nativeADDataRef);
                }
            }
            AbstractExpressNativePlatform platform = pickPriorPlatform(priorPlatformList);
            return null == platform ? pickFallbackPlatform(normalPlatformList) : platform;
        }
        return null;
    }

    /**
     * Pick the prior ad platform from the special platform list according to the supplier index.
     *
     * @param priorPlatformList The special platform list
     * @return The prior ad platform.
     */
    private AbstractExpressNativePlatform pickPriorPlatform(List<AbstractExpressNativePlatform> priorPlatformList) {
        if (priorPlatformList.size() > 0) {
            // Sorts in place by ascending supplier index, so index 1 comes before index 4; ties
            // keep their order because Collections.sort is stable.
            Collections.sort(priorPlatformList, new PriorityComparator());
            return priorPlatformList.get(0);
        }
        return null;
    }

    /**
     * Pick the fallback ad platform from the special platform list randomly.
     *
     * @param readyPlatformList The fallback list
     * @return The fallback ad platform.
     */
    private AbstractExpressNativePlatform pickFallbackPlatform(List<AbstractExpressNativePlatform> readyPlatformList) {
        if (readyPlatformList.size() > 0) {
            return pickByWeight(readyPlatformList);
        }
        return null;
    }

    /**
     * Weighted draw: each entry's rate is added to a running total, and the array stores that
     * total times 100, truncated to int, as the upper bound of the entry's range. With rates 0.3
     * and 0.5 the bounds are 30 and 80; a value drawn from [0, 80) below 30 picks the first,
     * otherwise the second.
     */
    private AbstractExpressNativePlatform pickByWeight(List<AbstractExpressNativePlatform> supplierList) {
        if (supplierList != null && !supplierList.isEmpty()) {
            if (supplierList.size() == 1) {
                return supplierList.get(0);
            }
            int size = supplierList.size();
            int[] randomDistributeArr;
            try {
                randomDistributeArr = new int[size];
                double totalRate = 0.0d;
                int totalRandomValue = 0;
                for (int i = 0; i < size; i++) {
                    // An entry without supplier info keeps bound 0 and can never be drawn, since
                    // the random value is never negative.
                    if (supplierList.get(i).getSupplierBlockInfo() != null) {
                        double rate = supplierList.get(i).getSupplierBlockInfo().getRate();
                        totalRate += rate;
                        double multi = totalRate * 100.0d;
                        randomDistributeArr[i] = (int) multi;
                        totalRandomValue = randomDistributeArr[i];
                    }
                }
                LogUtil.d(logTag, "The random seed：" + totalRandomValue);
                // If the bounds total 0, nextInt throws IllegalArgumentException, which the catch
                // turns into a null result.
                int randomValue = new Random().nextInt(totalRandomValue);
                LogUtil.d(logTag, "The random value：" + randomValue);
                for (int i = 0; i < size; i++) {
                    if (randomValue < randomDistributeArr[i]) {
                        return supplierList.get(i);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Set to the handling request storage.
     *
     * @param request The pending request instance.
     */
    private synchronized void setPendingRequest(AdRequest request) {
        // The field is volatile and this setter is synchronized, so the pending check in
        // performLoadAd sees the latest value.
        __PendingRequest = request;
    }

    /**
     * Set to the current request storage.
     *
     * @param request The current request instance.
     */
    private synchronized void setCurrentRequest(AdRequest request) {
        // Whatever becomes current is no longer in flight, which lets the next performLoadAd
        // through.
        __Request = request;
        __PendingRequest = null;
    }

    static {
        // PlatformLifecycleCallback acts only on these two statuses.
        lifecycleStatuses.add(LifecycleManager.Status.ON_RESUME);
        lifecycleStatuses.add(LifecycleManager.Status.ON_DESTROY);
    }

    /**
     * Orders by ascending supplier index: indices 2 and 5 give -1, so the index-2 platform sorts
     * first. Equal platforms, missing or equal supplier info, or equal indices compare as 0.
     */
    static class PriorityComparator implements Comparator<AbstractExpressNativePlatform> {

        /**
         * Compare two instances, which implementation of {@link AbstractExpressNativePlatform}.
         *
         * @param o1 The instance 1.
         * @param o2 The instance 2.
         * @return 0 means equal, less than 0 means o1 < o2, more than 0 means o1 > o2.
         */
        @Override
        public int compare(AbstractExpressNativePlatform o1, AbstractExpressNativePlatform o2) {
            int result = 0;
            if (o1 != null && o2 != null && !o1.equals(o2)) {
                SupplierBlockInfo supplierBlockInfo1 = o1.getSupplierBlockInfo();
                SupplierBlockInfo supplierBlockInfo2 = o2.getSupplierBlockInfo();
                if (supplierBlockInfo1 != null && supplierBlockInfo2 != null
                        && !supplierBlockInfo1.equals(supplierBlockInfo2)
                        && supplierBlockInfo1.getIndex() != supplierBlockInfo2.getIndex()) {
                    result = supplierBlockInfo1.getIndex() > supplierBlockInfo2.getIndex() ? 1 : -1;
                }
            }
            return result;
        }
    }
    
    /**
     * One instance per processor is shared by every platform it loads; it counts down outstanding
     * loads, turns the first success into the user's result and reports failure once all started
     * platforms have failed.
     */
    class RequestListener implements AdEventListener {

        private List<AdError> errorWrappers = new ArrayList<>(0);
        /**
         * Shadows the processor's field of the same name: it holds the request this countdown
         * belongs to, which becomes the processor's current request when the countdown ends.
         */
        private volatile AdRequest __Request;
        /**
         * The number of platforms still expected to answer; each failure subtracts one.
         */
        private volatile int successCount;
        private AdEventListener listener;
        /**
         * Set by the first success or the final failure so the user hears one result per request;
         * later events only update the cache or the count.
         */
        private volatile boolean completed;

        public void setAdRequest(AdRequest request) {
            if (request != null) {
                this.successCount = request.getStatus();
                this.listener = request.getListener();
                this.__Request = request;
                this.completed = false;
                // Clear the error array.
                errorWrappers.clear();
                LogUtil.d(logTag, "设置广告商请求监听，本次请求，广告商数量为: " + successCount);
            } else {
                // If request is null, only set the __Request to current request.
                setCurrentRequest(__Request);
                LogUtil.d(logTag, "重置广告请求，等待下次请求到来！");
            }
        }

        @Override
        public void onEvent(AdEvent event) {
            Object[] extras = event.getExtras();
            LogUtil.e("" + event);
            switch (event.getType()) {
                case 1: // load success
                    LogUtil.i(logTag, "AD platform load success callback, " + event);
                    // 如果是原生广告，广告商需要传递当前广告对象进行处理
                    if (extras[0] != null && extras[0] instanceof AbstractExpressNativePlatform) {
                        LogUtil.i(logTag,"11111111111111111111111");
                        synchronized (readyLock) {
                            readyPlatforms.add((AbstractExpressNativePlatform) extras[0]);
                        }
                        // Only the first success of a request answers the user; later successes
                        // stay in readyPlatforms and can serve the next request from cache.
                        if (!completed) {
                            completed = true;
                            setAdRequest(null);
                            // The chosen platform may be an earlier cached one rather than the one
                            // that just loaded; whichever is chosen is removed so its ad is not
                            // reused.
                            AbstractExpressNativePlatform readyPlatform = pickReadyPlatform(readyPlatforms);
                            if (readyPlatform != null) {
                                Message msg = handler.obtainMessage(MSG_LOAD_SUCCESS);
                                msg.obj = readyPlatform.getNativeADData();
                                msg.sendToTarget();
                            }
                            synchronized (readyLock) {
                                readyPlatforms.remove(readyPlatform);
                            }
                        }
                    } else {
                        // A success event without a platform clears the pending request, then
                        // counts as one platform failure.
                        setAdRequest(null);
                        handleLoadFailed(new Object[]{new AdError(-1, "Unknown error!")});
                    }
                    break;
                case 2: // load failed
                    LogUtil.i(logTag, "AD platform load failed callback, " + event);
                    handleLoadFailed(extras);
                    break;
                case 4: // display success
                    // A display increments both the block-wide count and a per-supplier count, the
                    // values read by isImpressionLimited and isSupplierLimited.
                    if (extras[0] != null && extras[0] instanceof AbstractExpressNativePlatform) {
                        AbstractExpressNativePlatform platform = (AbstractExpressNativePlatform) extras[0];
                        ShowLimitHelper.updateShowLimit(blockId);
                        ShowLimitHelper.updateShowLimit(buildShowLimitKey(blockId, platform.getPlatformId(), platform.isPrior()));
                    } else {
                        LogUtil.d(logTag, "Display success, but no record.");
                    }
                    break;
                case 3: // rendered
                case 5:
                case 6:
                    break;
                // Any unlisted event type is handled like the success event without a platform
                // above.
                default:
                    setAdRequest(null);
                    handleLoadFailed(new Object[]{new AdError(-1, "Unknown error!")});
            }
        }

        /**
         * Synchronized, so failures arriving from several platforms decrement the count one at a
         * time. The error is only sent at or below zero and before the countdown completes, so it
         * fires at most once per countdown.
         */
        private synchronized void handleLoadFailed(Object[] objects) {
            // Trace: with three platforms the count starts at 3; two failures bring it to 1 and
            // nothing is sent; a third brings it to 0 and error 1001 is sent. If one platform
            // succeeded first, completed is already true and no failure is sent.
            successCount--;
            // The first extra must be an AdError; the list grows until setAdRequest clears it for
            // the next request.
            errorWrappers.add((AdError) objects[0]);
            for (AdError wrapper : this.errorWrappers) {
                LogUtil.w(String.format("#onLoadFailed: code=%d, message=%s", wrapper.getErrorCode(), wrapper.getErrorMsg()));
            }
            if (successCount <= 0 && !completed) {
                completed = true;
                Log.e("tag_valretix", "All platform load failed: " + errorWrappers.toString());
                setAdRequest(null);
                sendLoadFailed(new AdError(1001, "No AD ready."));
            }
        }
    }
}
