/*
 * Relays one platform's feed load outcome back to the FeedAdStrategy for a placement. An error
 * first decrements that placement's counter in the strategy's mFailCallbackLockMap while holding
 * the strategy's callbackLock, then reports the failure with the block's thirdPartyName. A success
 * passes the feed data list straight to postLoadSuccess.
 */
package unnamed;

import com.valretix.ads.api.FeedAdLoadListener;
import com.valretix.ads.api.MGFeedData;
import com.valretix.core.bean.AggregationConfigParser;
import com.valretix.core.strategy.FeedAdStrategy;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class FeedAdLoadForwarder implements FeedAdLoadListener {

    final FeedAdStrategy strategy;

    final String placementId;

    final AggregationConfigParser.BlockConfig blockConfig;

    public FeedAdLoadForwarder(FeedAdStrategy feedAdStrategy, String placementId, AggregationConfigParser.BlockConfig blockConfig) {
        this.strategy = feedAdStrategy;
        this.placementId = placementId;
        this.blockConfig = blockConfig;
    }

    @Override
    public void onAdError(int errorCode, String errorMsg) {
        // one fewer pending failure callback for this placement
        synchronized (this.strategy.callbackLock) {
            AtomicInteger failCallbackLock = (AtomicInteger) this.strategy.mFailCallbackLockMap.get(this.placementId);
            failCallbackLock.decrementAndGet();
            this.strategy.mFailCallbackLockMap.put(this.placementId, failCallbackLock);
        }
        // The failure is reported after the lock is released, so onPlatformLoadFailure runs
        // outside callbackLock and already sees the reduced counter.
        this.strategy.onPlatformLoadFailure(this.placementId, this.blockConfig.thirdPartyName, errorCode, errorMsg);
    }

    @Override
    public void onAdLoaded(List<MGFeedData> mgFeedDataList) {
        this.strategy.postLoadSuccess(this.placementId, this.blockConfig.thirdPartyName, mgFeedDataList);
    }
}
