/*
 * Jump listener built around a banner's JumpHandler; its browser-close callback is empty, so
 * closing the built-in browser triggers no banner action here.
 */
package unnamed;

import com.valretix.adx.comm.plugins.banner.BannerViewImpl;
import com.valretix.adx.utils.JumpListener;

/**
 * 处理banner内置浏览器跳转后的回调
 */
public class BannerBrowserJumpListener implements JumpListener {

    final BannerViewImpl.JumpHandler host;

    public BannerBrowserJumpListener(BannerViewImpl.JumpHandler handler) {
        host = handler;
    }

    @Override
    public void onBrowserClose() {
    }

}
