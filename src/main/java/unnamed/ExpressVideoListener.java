/*
 * Receives video playback callbacks for an express native ad and only writes verbose log lines. It
 * changes no state and forwards nothing.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valretix.common.utils.LogUtil;

class ExpressVideoListener implements TTNativeExpressAd.ExpressVideoAdListener {
    final ExpressTTNativeAdInstance outer;

    ExpressVideoListener(ExpressTTNativeAdInstance outerP) {
        outer = outerP;
    }

    @Override
    public void onVideoLoad() {
        LogUtil.v("ExpressTTNativeAdInstance#onVideoLoad");
    }

    @Override
    public void onVideoError(int code, int subCode) {
        LogUtil.v("ExpressTTNativeAdInstance#onVideoLoad");
    }

    @Override
    public void onVideoAdStartPlay() {
        LogUtil.v("ExpressTTNativeAdInstance#onVideoAdStartPlay");
    }

    @Override
    public void onVideoAdPaused() {
        LogUtil.v("ExpressTTNativeAdInstance#onVideoAdPaused");
    }

    @Override
    public void onVideoAdContinuePlay() {
        LogUtil.v("ExpressTTNativeAdInstance#onVideoAdContinuePlay");
    }

    @Override
    public void onVideoAdComplete() {
        LogUtil.v("ExpressTTNativeAdInstance#onVideoAdComplete");
    }

    @Override
    public void onClickRetry() {
        LogUtil.v("ExpressTTNativeAdInstance#onClickRetry");
    }

    /**
     * Left empty, so progress ticks, which can arrive often, add nothing to the log.
     */
    @Override
    public void onProgressUpdate(long l, long l1) {
    }
}
