/*
 * Runs when the feed config request takes too long: logs the time since the strategy's start,
 * posts message 259 and clears the strategy's timeout task, so a late config result has nothing
 * left to cancel.
 */
package unnamed;

import android.util.Log;

import com.valretix.core.strategy.FeedAdStrategy;

/**
 * <p>网络配置拉取超时
 *
 */
public class FeedConfigTimeoutTask implements Runnable {

    final FeedAdStrategy strategy;

    public FeedConfigTimeoutTask(FeedAdStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public void run() {
        Log.e("tag_valretix", "获取网络配置超时: 总持续时间" + (System.currentTimeMillis() - strategy.startTime) + "ms");
        // config timeout message
        strategy.mMainHandler.obtainMessage(259).sendToTarget();
        //配置请求已经超时，所以即使真的回调了也要移除
        strategy.mMainHandler.removeCallbacks(strategy.mConfigTimeoutTask);
        strategy.mConfigTimeoutTask = null;
    }
}
