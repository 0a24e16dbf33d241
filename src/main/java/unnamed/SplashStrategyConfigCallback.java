/*
 * Handles the result of the splash config request for a SplashAdStrategy. Both callbacks hold the
 * strategy's lock and act only while overtimeLoadConfig is false: they mark loading finished and
 * reset the strategy's countdown. On success, args[0] is cast to RealConfig and a new
 * SplashAdDispatcher runs chooseAndShow with the strategy's activity, container, skip view, block
 * ID and inner listener; on error, or when the activity is gone, the inner listener gets a failure
 * instead.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.valretix.common.utils.LogUtil;
import com.valretix.core.RequestCallback;
import com.valretix.core.bean.AggregationConfigParser;
import com.valretix.core.strategy.SplashAdStrategy;

/**
 * 闪屏广告配置获取处理类
 *
 */
public class SplashStrategyConfigCallback implements RequestCallback {
    final SplashAdStrategy strategy;

    public SplashStrategyConfigCallback(SplashAdStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public void onComplete(Object... args) {
        //收集操作
        strategy.reportEvent("02");
        LogUtil.v("ValretixAds_SplashAdStrategy", "Load splash AD config completed, time--> " + strategy.calculateDuration() + "s");
        LogUtil.v("ValretixAds_SplashAdStrategy", "Load splash AD config overtime load config:  " + strategy.overtimeLoadConfig);
        // Locking on the strategy makes the overtime check and the finish flag a single step
        // against other code that locks the same strategy.
        synchronized (strategy) {
            if (!strategy.overtimeLoadConfig.get()) {
                strategy.loadConfigFinish.set(true);
                strategy.resetCountDown();
                Log.d("tag_valretix", "Load splash ad config success.");
                // The activity is held weakly; if it has been collected, a successful load is
                // reported as failure -1.
                if (strategy.mCurrentSplashActivity != null && strategy.mCurrentSplashActivity.get() != null) {
                    //重置广告结束状态
                    strategy.mPlatformFinishState = -1;
                    // A fresh dispatcher is built on every successful load, so no platform or
                    // preload state carries over from an earlier one.
                    strategy.mAdDispatcher = new SplashAdDispatcher((AggregationConfigParser.RealConfig) args[0]);
                    strategy.mAdDispatcher.chooseAndShow(strategy.mCurrentSplashActivity.get(), strategy.mWrapperAdContainer, strategy.mUserSkipView.get(), strategy.mOurBlockId, strategy.mInnerSplashAdListener);
                } else {
                    //config 加载成功，但是 Activity 为 null，按加载失败处理
                    Log.e("tag_valretix", "Load splash ad config failure.");
                    if (strategy.mInnerSplashAdListener != null) {
                        strategy.mInnerSplashAdListener.onAdsFailure(strategy.mOurBlockId, -1, "Activity is null or destroyed.");
                    }
                }
            }
        }
    }

    @Override
    public void onError(int errCode, String errMsg) {
        //时间计算
        LogUtil.v("ValretixAds_SplashAdStrategy", "Load splash AD config time--> " + strategy.calculateDuration() + "s");
        synchronized (strategy) {
            // An error arriving after the config load has overrun is dropped, so the listener is
            // not notified twice.
            if (!strategy.overtimeLoadConfig.get()) {
                strategy.loadConfigFinish.set(true);
                strategy.resetCountDown();
                Log.e("tag_valretix", "Load splash ad config failure.");
                if (strategy.mInnerSplashAdListener != null) {
                    strategy.mInnerSplashAdListener.onAdsFailure(strategy.mOurBlockId, errCode, "Load splash ad config failure.");
                }
            }
        }
    }
}
