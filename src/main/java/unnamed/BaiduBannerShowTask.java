/*
 * Places the banner's prepared ad container into a view group supplied by the caller and lays out
 * the Baidu banner view inside it, sized from the container's width. It detaches mAdContainer from
 * any old parent, fills the target with it, then adds mBannerView centred at a height taken from
 * getBannerHeight. If the target has not been measured yet, a one-shot layout listener resizes the
 * banner once a non-zero width is known. The task then marks the banner as showing and reports the
 * show event. Any exception clears the showing flag and refreshes the lifecycle with an internal
 * error.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valretix.common.utils.LogUtil;
import com.valretix.room_baidu.platform.banner.BaiduBanner;

public class BaiduBannerShowTask implements Runnable{

    private static final String TAG = "ValretixAds_BaiduBanner";

    final BaiduBanner banner;
    final ViewGroup container;

    public BaiduBannerShowTask(BaiduBanner banner,ViewGroup container){
        this.banner = banner;
        this.container = container;
    }

    @Override
    public void run() {
        try{
            LogUtil.d(TAG, "call baiduBanner to show ");
            // Emptying the container detaches the AdView that BannerSetupTask added, and removing
            // the container from its parent is needed because Android's addView throws if a child
            // already has a parent.
            banner.mAdContainer.removeAllViews();
            if (banner.mAdContainer.getParent() != null) {
                ((ViewGroup)banner.mAdContainer.getParent()).removeView(banner.mAdContainer);
            }
            container.setVisibility(View.VISIBLE);
            container.removeAllViews();
            container.addView(banner.mAdContainer,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            // getWidth returns 0 before the container's first layout pass; the banner is then
            // added with width 0, and the listener below sets the real size later.
            int containerWidth = container.getWidth();
            if (containerWidth == 0) {
                // Size the banner once the container has been laid out and has a width, while it
                // is still shown.
                final View bannerView = banner.mBannerView;
                container.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        int width = right - left;
                        if (width == 0) {
                            return;
                        }
                        // The listener removes itself after the first non-zero width, so later
                        // layout changes never resize the banner again.
                        v.removeOnLayoutChangeListener(this);
                        ViewGroup.LayoutParams lp = bannerView.getLayoutParams();
                        // If the banner view has been moved out of mAdContainer since then, its
                        // layout params belong to another parent and are left untouched.
                        if (lp == null || bannerView.getParent() != banner.mAdContainer) {
                            return;
                        }
                        lp.width = width;
                        lp.height = banner.getBannerHeight(width);
                        bannerView.setLayoutParams(lp);
                    }
                });
            }
            // With a container width of 0 this asks for the height at width 0; the layout listener
            // replaces both values once the container is measured.
            int bannerHeight = banner.getBannerHeight(containerWidth);
            FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(containerWidth, bannerHeight);
            bannerParams.gravity = Gravity.CENTER;
            banner.mAdContainer.addView(banner.mBannerView, bannerParams);
            banner.mBannerView.setVisibility(View.VISIBLE);
            banner.mAdContainer.setVisibility(View.VISIBLE);
            // Setting this flag lets BaiduBannerAdListener.onAdShow treat the next show callback
            // as a successful display.
            banner.inShowingProcess = true;
            banner.reportEvent("14");
            // 第一次显示广告时刷新生命周期
            if (banner.firstShowAd) {
                LogUtil.d(TAG, "First display of baidu banner ads.");
                // BannerSetupTask sets firstShowAd to true and it is cleared here, so only the
                // first show after each setup triggers this refresh.
                banner.firstShowAd = false;
                banner.refreshLifeCycle(13);
            }
        }catch(Throwable t){
            t.printStackTrace();
            // On failure the flag is reset so the ad listener will not report a display for this
            // attempt.
            banner.inShowingProcess = false;
            banner.refreshLifeCycle(14,"Internal error!");
        }
    }
}
