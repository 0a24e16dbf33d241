/*
 * Dislike callback for the TT banner. Picking a dislike option reports the banner as closed to the
 * adapter's listener; cancel and refuse do nothing.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTAdDislike;

class TtDislikeCallback implements TTAdDislike.DislikeInteractionCallback {

    final TtBannerAd bannerAd;

    TtDislikeCallback(TtBannerAd ttBannerAd) {
        this.bannerAd = ttBannerAd;
    }

    @Override
    public void onSelected(int i, String str) {
        if (Preconditions.isNotNull(this.bannerAd.listener)) {
            this.bannerAd.listener.onBannerClosed();
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onRefuse() {

    }
}
