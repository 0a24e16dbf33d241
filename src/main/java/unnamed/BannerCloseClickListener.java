/*
 * Forwards clicks on the banner close button to the owning BannerAdView's closeListener and
 * ignores them when none is set.
 */
package unnamed;

import android.view.View;

/**
*  BannerView的关闭点击事件
*/
class BannerCloseClickListener implements View.OnClickListener {
    final BannerAdView bannerView;

    BannerCloseClickListener(BannerAdView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onClick(View v) {
        if (bannerView.closeListener != null) {
            bannerView.closeListener.onClick(v);
        }
    }
}
