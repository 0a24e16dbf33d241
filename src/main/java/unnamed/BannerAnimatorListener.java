/*
 * Listens to banner page-switch animations. On start it posts BannerAnimationStartRunnable to the
 * UI thread to bring the next item forward. On end it resets the banner view and then tries the
 * show callback, in that order. The cancel and repeat callbacks do nothing.
 */
package unnamed;

import android.animation.Animator;

import com.valretix.adx.comm.plugins.banner.BannerViewImpl;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.helper.MainThreadScheduler;

/**
 * Banner动画执行时，动画的监听器默认
 */
public class BannerAnimatorListener implements Animator.AnimatorListener {

    final BannerViewImpl bannerView;


    public BannerAnimatorListener(BannerViewImpl bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        /*
         * 切换View的Z序，确保新显示的View在最前
         */
        MainThreadScheduler.runOnUiThread(new BannerAnimationStartRunnable(this));
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        LogUtil.i("动画执行结束...");

        bannerView.resetBannerView();

        /*
         * 当动画返回，说明显示结束,则回调可展示监听
         */
        bannerView.tryCallShowCallback();

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
