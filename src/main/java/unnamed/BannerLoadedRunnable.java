/*
 * Runnable that tells the outward ad listener of the render listener's outer banner that the
 * banner has loaded, skipping the call when no listener is set.
 */
package unnamed;

import com.valretix.adx.comm.plugins.banner.BannerViewImpl;

public class BannerLoadedRunnable implements Runnable {

    final BannerViewImpl.BannerRenderListener host;

    public BannerLoadedRunnable(BannerViewImpl.BannerRenderListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        // 通知Banner加载最终成功
        if (host.outer.mOutwardAdListener != null) {
            host.outer.mOutwardAdListener.onAdLoaded();
        }

    }
}
