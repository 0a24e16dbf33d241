/*
 * Continues an express native ad load once the strategy's config request finishes. A missing or
 * ineffective config, or a config error, becomes a load-failed AdEvent carrying the request,
 * posted to the strategy's main handler as message 17. Otherwise the platform pool and one
 * processor per block id are created on first use and reused, and the request goes to that
 * processor's performLoadAd.
 */
package unnamed;

import com.valretix.core.bean.AdRequest;
import android.app.Activity;
import android.os.Message;

import com.valretix.ads.api.AdError;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.RequestCallback;
import com.valretix.core.config.ConfigContainer;
import com.valretix.core.strategy.AdEvent;
import com.valretix.core.strategy.ExpressNativeAdPlatformPool;
import com.valretix.core.strategy.ExpressNativeAdStrategy;

public class ExpressNativeConfigCallback implements RequestCallback {

    final ExpressNativeAdStrategy strategy;
    final AdRequest request;
    final Activity activity;
    final String blockId;

    public ExpressNativeConfigCallback(ExpressNativeAdStrategy strategy, String blockId, Activity activity, AdRequest request) {
        this.strategy = strategy;
        this.blockId = blockId;
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onComplete(Object... params) {
        LogUtil.i("ValretixAds_ExpressNativeAdStrategy", "Load config successfully, the current thread : " + Thread.currentThread().getName());
        ConfigContainer mConfigContainer = strategy.mConfigProcessor.getConfig();
        if (mConfigContainer == null || !mConfigContainer.isEffective()) {
            LogUtil.w("ValretixAds_ExpressNativeAdStrategy","Network config already return, but it is invalid.");
            AdEvent event = new AdEvent(2, new AdError(5001, "Invalid config."),request);
            Message msg = strategy.mMainHandler.obtainMessage(17);
            msg.obj = event;
            msg.sendToTarget();
        } else {
            LogUtil.d("ValretixAds_ExpressNativeAdStrategy","Config is effective " + strategy.mConfigProcessor.getConfig().isEffective());
            // The pool is built from the first effective config and kept; later configs do not
            // rebuild it.
            if (strategy.mAdPlatformPool == null){
                strategy.mAdPlatformPool = new ExpressNativeAdPlatformPool(mConfigContainer);
            }
            // Processors are cached per block id, so a block keeps its ready-ad cache and pending
            // state across requests; the map entry for this id must be an ExpressNativeAdProcessor
            // or the cast throws.
            ExpressNativeAdProcessor processor = (ExpressNativeAdProcessor) strategy.mAdDispatcherMap.get(blockId);
            if (processor == null){
                processor = new ExpressNativeAdProcessor(blockId, mConfigContainer, strategy.mAdPlatformPool.getPlatformList(blockId));
                strategy.mAdDispatcherMap.put(blockId,processor);
            }
            processor.performLoadAd(activity, request);
        }
    }

    @Override
    public void onError(int errorCode, String msg) {
        LogUtil.i("ValretixAds_ExpressNativeAdStrategy", "Failed to load config, the current thread : " + Thread.currentThread().getName());
        // Carries the config error code and message unchanged, together with the request.
        AdEvent event = new AdEvent(2, new AdError(errorCode, msg), request);
        Message message = strategy.mMainHandler.obtainMessage(17);
        message.obj = event;
        message.sendToTarget();
    }
}
