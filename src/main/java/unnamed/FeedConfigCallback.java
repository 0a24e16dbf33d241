/*
 * Turns the result of the feed strategy's config request into a message on the strategy's main
 * handler: 257 when handleNetworkConfig returns 1000, otherwise 258 with an error code and message
 * in the data bundle. Both paths first cancel the pending FeedConfigTimeoutTask so a timeout is
 * not reported after a result.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.valretix.core.RequestCallback;
import com.valretix.core.bean.AggregationConfigParser;
import com.valretix.core.strategy.FeedAdStrategy;

/**
 * <p>网络配置回调{@link  RequestCallback}实现
 *
 */
public class FeedConfigCallback implements RequestCallback {

    final FeedAdStrategy strategy;

    public FeedConfigCallback(FeedAdStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public void onComplete(Object... params) {
        //一旦回调，说明顺序配置已经完成，需要移除顺序配置拉取超时监听
        strategy.mMainHandler.removeCallbacks(strategy.mConfigTimeoutTask);
        strategy.mConfigTimeoutTask = null;

        // params[0] must be the parsed RealConfig; it is stored on the strategy before
        // handleNetworkConfig reads it.
        strategy.mAdsConfig = (AggregationConfigParser.RealConfig) params[0];
        int code = strategy.handleNetworkConfig();
        if (code == 1000) {
            strategy.reportConfigEvent("02");
            // config handled successfully
            strategy.mMainHandler.sendEmptyMessage(257);
        } else {
            // config failed
            Message msg = strategy.mMainHandler.obtainMessage(258);
            Bundle bundle = msg.getData();
            // Any code other than 1000 is passed on unchanged as the error code.
            bundle.putInt("__Error_Code__", code);
            bundle.putString("__Error_Msg__", "Invalid config.");
            strategy.mMainHandler.sendMessage(msg);
        }
    }

    @Override
    public void onError(int errorCode, String msg) {
        //一旦回调，说明顺序配置已经完成，需要移除顺序配置拉取超时监听
        strategy.mMainHandler.removeCallbacks(strategy.mConfigTimeoutTask);
        strategy.mConfigTimeoutTask = null;

        Message message = strategy.mMainHandler.obtainMessage(258);
        Bundle bundle = message.getData();
        bundle.putInt("__Error_Code__", errorCode);
        bundle.putString("__Error_Msg__", msg);
        strategy.mMainHandler.sendMessage(message);
    }
}
