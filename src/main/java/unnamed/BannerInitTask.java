/*
 * Runnable that initializes the XinYi SDK controller, then sizes the banner to the screen width,
 * reporting an event and a lifecycle step before and after sizing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.valretix.common.utils.ScreenUtil;
import com.valretix.room_xinyi.platform.banner.XinYiBanner;
import com.valretix.room_xinyi.platform.thirdparty.XinYiSDKController;

/**
 * 初始化SDK并计算横幅尺寸
 *
 */
public class BannerInitTask implements Runnable {

    public BannerInitTask(XinYiBanner banner_, Activity activity_) {
        banner = banner_;
        activity = activity_;
    }

    @Override
    public void run() {
        XinYiSDKController.getInstance(activity.getApplicationContext()).init();
        banner.reportEvent("03");
        banner.refreshLifeCycle(10);
        Context ct = activity.getApplicationContext();
        banner.mBannerWidth = ScreenUtil.getScreenWidth(ct);
        // Height keeps a 6.4:1 ratio; a 1080-pixel width gives 168.75, which the int cast
        // truncates to 168.
        banner.mBannerHeight = (int) (banner.mBannerWidth / 6.4f);
        banner.reportEvent("04");
        banner.refreshLifeCycle(11);

    }
    final XinYiBanner banner;
    final Activity activity;
}
