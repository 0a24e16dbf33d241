/*
 * Runnable that starts automatic page switching on the banner view that owns the given render
 * listener.
 */
package unnamed;

import com.valretix.adx.comm.plugins.banner.BannerViewImpl;

/**
 * 开始自动轮播的任务体
 */
public class BannerPageSwitchRunnable implements Runnable {

    final BannerViewImpl.BannerRenderListener host;

    public BannerPageSwitchRunnable(BannerViewImpl.BannerRenderListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.outer.startPageSwitching();
    }
}
