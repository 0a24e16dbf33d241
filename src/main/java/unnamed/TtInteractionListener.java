/*
 * Interaction listener for a TT express banner. A click goes to the listener and to
 * AdStatReporter, and a render failure becomes onBannerFailed. A successful render is when the
 * banner counts as loaded, and the rendered view is handed to the listener.
 */
package unnamed;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

class TtInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {

    final TtBannerAd bannerAd;

    TtInteractionListener(TtBannerAd ttBannerAd) {
        this.bannerAd = ttBannerAd;
    }

    @Override
    public void onAdClicked(View view, int i) {
        if (Preconditions.isNotNull(this.bannerAd.listener)) {
            this.bannerAd.listener.onBannerClicked();
            AdStatReporter.reportClick(this.bannerAd.position, "1");
        }
    }

    @Override
    public void onAdShow(View view, int i) {
    }

    @Override
    public void onRenderFail(View view, String str, int i) {
        if (Preconditions.isNotNull(this.bannerAd.listener)) {
            // For example, code 101 with message "x" gives "Banner ad load failed, error code =
            // 101, message = x".
            this.bannerAd.listener.onBannerFailed(AdErrorMessages.adLoadFailedMessage("Banner", i, str));
        }
    }

    @Override
    public void onRenderSuccess(View view, float f, float f2) {
        if (Preconditions.isNotNull(this.bannerAd.listener)) {
            this.bannerAd.listener.onBannerLoaded(view);
            AdStatReporter.reportLoaded(this.bannerAd.position, "1");
        }
    }
}
