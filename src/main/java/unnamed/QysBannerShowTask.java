/*
 * Reports event 14, then shows the already loaded banner ad in the given container after removing
 * the views it held before.
 */
package unnamed;

import android.view.ViewGroup;

import com.valretix.room_qys.platfom.banner.QYSBanner;

public class QysBannerShowTask implements Runnable {
    final QYSBanner banner;
    final ViewGroup container;

    public QysBannerShowTask(QYSBanner banner, ViewGroup container) {
        this.banner = banner;
        this.container = container;
    }

    @Override
    public void run() {
        banner.reportEvent("14");
        container.removeAllViews();
        banner.ad.showAd(container);
    }
}
