/*
 * Initialises the banner SDK with the banner's third-party app key and reports event 03 and life
 * cycle 10. It then builds and loads a banner ad whose events go to a QysBannerListener.
 */
package unnamed;

import android.app.Activity;

import com.valretix.room_qys.platfom.banner.QYSBanner;
import com.valretix.room_qys.platfom.thirdparty.QYSController;
import com.quys.libs.open.QYBannerAd;

public class QysBannerLoadTask implements Runnable {
    final QYSBanner banner;
    final Activity activity;

    public QysBannerLoadTask(QYSBanner banner, Activity activity) {
        this.banner = banner;
        this.activity = activity;
    }

    @Override
    public void run() {
        QYSController.getInstance().init(activity, banner.getThirdAppKey());
        banner.reportEvent("03");
        banner.refreshLifeCycle(10);
        // The third-party block id must hold at least two comma-separated parts, e.g. "a,b" gives
        // "a" and "b"; with no comma, block[1] throws ArrayIndexOutOfBoundsException.
        String[] block = banner.getThirdBlockId().split(",");
        banner.ad = new QYBannerAd(
                activity,
                block[0],
                block[1],
                new QysBannerListener(this),
                !banner.isShowCloseButton(),
                banner.mBannerWidth,
                banner.mBannerHeight);
        banner.ad.loadAd();
    }
}
