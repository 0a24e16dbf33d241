/*
 * Main-thread task that sets the banner status to 10 and renders the config's AdData into one item
 * view, using the banner's shared render listener.
 */
package unnamed;

import com.valretix.adutil.parser.AdData;

/**
 * 在主线程渲染banner广告数据
 */
class BannerRenderRunnable implements Runnable {

    final BannerConfigListener configListener;

    final AdData data;

    BannerRenderRunnable(BannerConfigListener configListener, AdData data) {
        this.configListener = configListener;
        this.data = data;
    }

    @Override
    public void run() {
        configListener.bannerView.mStatus = 10;

        // 首次加载渲染当前视图，否则渲染下一个视图
        if (!configListener.bannerView.isFirstLoadSuccess) {
            configListener.bannerView.mCurrentItemView.render(data, configListener.bannerView.mRenderListener);
        } else {
            configListener.bannerView.mNextItemView.render(data, configListener.bannerView.mRenderListener);
        }
    }
}
