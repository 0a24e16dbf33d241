/*
 * Handles a tap on the banner container's close button by first hiding that button and then
 * notifying the container's close listener, when one is set.
 */
package unnamed;

import android.view.View;

import com.valretix.platform.banner.BAVContainer;

/**
 * 广告容器关闭按钮的点击事件处理器
 */
public class BannerContainerCloseClickListener implements View.OnClickListener {

    final BAVContainer container;

    public BannerContainerCloseClickListener(BAVContainer c) {
        container = c;
    }

    @Override
    public void onClick(View v) {
        container.mCloseBtn.setVisibility(View.GONE);
        if (null != container.closeListener) {
            container.closeListener.onClosed();
        }
    }
}
