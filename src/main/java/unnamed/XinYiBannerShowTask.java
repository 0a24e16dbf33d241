package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.valretix.room_xinyi.platform.banner.XinYiBanner;

/**
 * Puts a new XY banner view of the banner's size into the container and loads the third-party
 * block id into it. The page's "close" event reaches the banner as its close; the view then hides
 * itself.
 */
public class XinYiBannerShowTask implements Runnable, com.xy.sdk.View.CloseListener {

    final XinYiBanner banner;
    final Activity activity;
    final ViewGroup group;

    public XinYiBannerShowTask(XinYiBanner banner, Activity activity, ViewGroup group) {
        this.banner = banner;
        this.activity = activity;
        this.group = group;
    }

    @Override
    public void run() {
        // The proxy listener is created before the view, which takes it as both ad and video
        // listener; onClose relies on it too.
        banner.reportEvent("14");
        banner.mProxyListener = banner.new BannerProxyListener();
        banner.mView = new com.xy.sdk.View(activity);
        banner.mView.setSize(XyAdSize.BANNER);
        // A banner refreshes: the view loads a new ad after the interval the ad gives.
        banner.mView.setCarouselModeEnabled(true);
        banner.mView.setListener(banner.mProxyListener);
        banner.mView.getVideoController().setVideoListener(banner.mProxyListener);
        banner.mView.setOnCloseListener(this);
        // The container gets the banner's size. Removing the group's old children keeps a repeated
        // show to one banner.
        banner.container = new RelativeLayout(activity);
        banner.container.addView(banner.mView,
                new RelativeLayout.LayoutParams(banner.mBannerWidth, banner.mBannerHeight));
        group.setVisibility(View.VISIBLE);
        group.removeAllViews();
        group.addView(banner.container);
        // Loading comes last, after the view is attached and every listener is set.
        banner.mView.load(banner.getThirdBlockId());
    }

    /**
     * Returning false lets the view hide itself once the banner has been told (see
     * XyViewCloseHandler).
     */
    @Override
    public boolean onClose() {
        banner.mProxyListener.onClosed();
        return false;
    }
}
