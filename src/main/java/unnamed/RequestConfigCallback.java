/*
 * Reacts to the end of a config request for one placement of the FixedNativeAdStrategy. On
 * completion it records whether the config is effective. If it is, it creates the shared platform
 * pool and this placement's FixedNativeAdProcessor on first use and starts the load. Otherwise it
 * posts an invalid-config failure. On error it clears configReady and posts the error. Both
 * failure paths send message 17 to the strategy's mMainHandler, carrying an AdEvent of type 2 with
 * the original request.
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
import com.valretix.core.strategy.FixedNativeAdPlatformPool;
import com.valretix.core.strategy.FixedNativeAdProcessor;
import com.valretix.core.strategy.FixedNativeAdStrategy;

public class RequestConfigCallback implements RequestCallback {

    final FixedNativeAdStrategy strategy;

    final String placementId;

    final Activity activity;

    final AdRequest request;

    public RequestConfigCallback(FixedNativeAdStrategy strategy, String placementId, Activity activity, AdRequest request) {
        this.strategy = strategy;
        this.placementId = placementId;
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onComplete(Object... objs) {
        LogUtil.i("ValretixAds_FixedNativeAdStrategy", "Load config successfully, the current thread : " + Thread.currentThread().getName());
        ConfigContainer configContainer = this.strategy.mConfigProcessor.getConfig();
        FixedNativeAdStrategy fixedNativeAdStrategy = this.strategy;
        // A missing container counts as not effective, and configEnable is overwritten on every
        // completion, not only the first.
        fixedNativeAdStrategy.configEnable = configContainer != null && configContainer.isEffective();
        if (this.strategy.configEnable) {
            LogUtil.d("ValretixAds_FixedNativeAdStrategy", "Config is effective, start to post ads.");
            // configReady guards the "02" config event, so it is reported once until onError
            // resets the flag.
            if (!this.strategy.configReady) {
                this.strategy.configReady = true;
                this.strategy.reportConfigEvent("02");
            }
            if (this.strategy.mAdPlatformPool == null) {
                this.strategy.mAdPlatformPool = new FixedNativeAdPlatformPool(configContainer);
            }
            // Processors are cached per placement, so later loads reuse the one built with the
            // first effective config's platform list.
            FixedNativeAdProcessor fixedNativeAdProcessor = (FixedNativeAdProcessor) this.strategy.mAdDispatcherMap.get(this.placementId);
            if (fixedNativeAdProcessor == null) {
                fixedNativeAdProcessor = new FixedNativeAdProcessor(this.placementId, configContainer, this.strategy.mAdPlatformPool.getPlatformList(this.placementId));
                this.strategy.mAdDispatcherMap.put(this.placementId, fixedNativeAdProcessor);
            }
            fixedNativeAdProcessor.performLoadAd(this.activity, this.request);
            return;
        }
        LogUtil.w("ValretixAds_FixedNativeAdStrategy", "Network config already return, but it is invalid.");
        // The event is built with error 5001 and the original request, the same shape that onError
        // posts with its own code and message.
        AdEvent adEvent = new AdEvent(2, new AdError(5001, "Invalid config."), this.request);
        Message msg = this.strategy.mMainHandler.obtainMessage(17);
        msg.obj = adEvent;
        msg.sendToTarget();
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        LogUtil.i("ValretixAds_FixedNativeAdStrategy", "Failed to load config, the current thread : " + Thread.currentThread().getName());
        this.strategy.configReady = false;
        AdEvent adEvent = new AdEvent(2, new AdError(errorCode, errorMsg), this.request);
        Message msg = this.strategy.mMainHandler.obtainMessage(17);
        msg.obj = adEvent;
        msg.sendToTarget();
    }
}
