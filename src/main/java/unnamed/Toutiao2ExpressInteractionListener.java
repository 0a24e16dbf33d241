/*
 * Maps the SDK's express interstitial callbacks onto a Toutiao2Interstitial. Each callback logs,
 * may set statusCode, may report an event code, and then calls mListener with mOurBlockId if a
 * listener is set. Render success sets status 2, reports "04" and signals onCacheReady. Render
 * failure sets status 4 and reports THIRD_PARTY_ERROR. Show sets status 3 and reports "05". Click
 * ("06") and dismiss ("07") leave statusCode as it is.
 */
package unnamed;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valretix.ValretixAdsError;
import com.valretix.common.utils.LogUtil;
import com.valretix.room_toutiao.platform.interstitial.Toutiao2Interstitial;

/**
 * 插屏广告交互事件监听器
 */
public class Toutiao2ExpressInteractionListener implements TTNativeExpressAd.AdInteractionListener {
    final Toutiao2Interstitial interstitial;

    public Toutiao2ExpressInteractionListener(Toutiao2Interstitial interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public void onAdDismiss() {
        LogUtil.d("ValretixAds_Toutiao2Interstitial", "onAdDismiss");
        interstitial.reportEvent("07");

        if (interstitial.mListener != null) {
            interstitial.mListener.onAdClose(interstitial.mOurBlockId);
        }
    }

    @Override
    public void onAdClicked(View view, int type) {
        LogUtil.d("ValretixAds_Toutiao2Interstitial", "onAdClicked");
        interstitial.reportEvent("06");

        if (interstitial.mListener != null) {
            interstitial.mListener.onAdClick(interstitial.mOurBlockId);
        }
    }

    @Override
    public void onAdShow(View view, int type) {
        LogUtil.d("ValretixAds_Toutiao2Interstitial", "onAdShow");
        interstitial.statusCode = 3;

        interstitial.reportEvent("05");

        if (interstitial.mListener != null) {
            interstitial.mListener.onAdShow(interstitial.mOurBlockId, "Toutiao");
        }
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        // Logs the milliseconds since interstitial.startTime, e.g. a startTime of 1000 and a
        // current time of 1450 log "render fail:450".
        LogUtil.w("ValretixAds_Toutiao2Interstitial", "render fail:"
                + (System.currentTimeMillis() - interstitial.startTime));
        interstitial.statusCode = 4;

        // Unlike the other callbacks here, render failure reports no event code; it only updates
        // status and notifies the listener.
        if (interstitial.mListener != null) {
            interstitial.mListener.onAdFailed(interstitial.mOurBlockId,
                    ValretixAdsError.THIRD_PARTY_ERROR,
                    "Ad render failed.");
        }
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        LogUtil.d("ValretixAds_Toutiao2Interstitial", "render suc:"
                + (System.currentTimeMillis() - interstitial.startTime)
                + ", width=" + width + ", height=" + height);
        // Status is set to 2 before onCacheReady, so a show started from inside that callback
        // already sees it.
        interstitial.statusCode = 2;
        interstitial.reportEvent("04");
        if (interstitial.mListener != null) {
            interstitial.mListener.onCacheReady(interstitial.mOurBlockId);
        }
    }
}
