/*
 * Posted to the main thread when a banner switch animation starts; it brings the banner's next
 * item above the others and makes it visible.
 */
package unnamed;

import android.view.View;

import com.valretix.common.utils.LogUtil;

/**
 * Banner的动画开始时的Runnable
 */
class BannerAnimationStartRunnable implements Runnable {

    final BannerAnimatorListener animatorListener;

    BannerAnimationStartRunnable(BannerAnimatorListener animatorListener) {
        this.animatorListener = animatorListener;
    }

    @Override
    public void run() {
        LogUtil.i("动画开始执行...");
        animatorListener.bannerView.mNextItemView.bringToFront();
        animatorListener.bannerView.mNextItemView.setVisibility(View.VISIBLE);
    }
}
