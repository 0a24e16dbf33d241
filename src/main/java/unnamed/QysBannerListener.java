/*
 * Relays banner SDK callbacks for the banner held by the load task. Each callback reports an event
 * code and refreshes the banner's life cycle with a code. The isShow flag, set in onAdReady,
 * decides which life cycle code an error uses.
 */
package unnamed;

import com.valretix.common.utils.LogUtil;
import com.quys.libs.open.QYBannerListener;

class QysBannerListener implements QYBannerListener {
    final QysBannerLoadTask loadTask;

    QysBannerListener(QysBannerLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    public void onAdSuccess() {
        LogUtil.d("ValretixAds_QYSBanner", "onAdSuccess: ");
        loadTask.banner.reportEvent("04");
        loadTask.banner.refreshLifeCycle(11);
    }

    public void onAdReady() {
        LogUtil.d("ValretixAds_QYSBanner", "onShow  ");
        loadTask.banner.isShow = true;
        loadTask.banner.reportEvent("05");
        loadTask.banner.refreshLifeCycle(13);
    }

    public void onAdClick() {
        LogUtil.d("ValretixAds_QYSBanner", "onClicked: ");
        loadTask.banner.reportEvent("06");
        loadTask.banner.reportClick();
    }

    public void onAdError(int i, String s) {
        LogUtil.d("ValretixAds_QYSBanner", "show error: error code is " + i + " , msg is " + s);
        // An error after onAdReady refreshes with 14, and one before it with 12. Both carry the
        // code and message joined by a space, e.g. 3 and "timeout" give "3 timeout".
        if (loadTask.banner.isShow) {
            loadTask.banner.refreshLifeCycle(14, i + " " + s);
        } else {
            loadTask.banner.refreshLifeCycle(12, i + " " + s);
        }
    }

    public void onAdClose() {
        LogUtil.d("ValretixAds_QYSBanner", "onClosed: ");
        loadTask.banner.reportEvent("07");
        loadTask.banner.refreshLifeCycle(16);
    }
}
