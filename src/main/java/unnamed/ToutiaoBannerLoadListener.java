/*
 * Receives the banner load result for a ToutiaoBannerLoadTask. A loaded ad is stored on the banner
 * for the show task, event 04 is reported and lifecycle 11 is raised. An error is logged and
 * raised as lifecycle 12 with the SDK message.
 */
package unnamed;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.valretix.common.utils.LogUtil;
import com.valretix.room_toutiao.platform.banner.ToutiaoBanner;

class ToutiaoBannerLoadListener implements TTAdNative.BannerAdListener {

    final ToutiaoBannerLoadTask task;

    ToutiaoBannerLoadListener(ToutiaoBannerLoadTask task) {
        this.task = task;
    }

    @Override
    public void onError(int errorCode, String msg) {
        // 40018: 广告包名不符
        if (errorCode == 40018) {
            // Code 40018 also goes to the Android log under "tag_valretix", on top of the usual
            // warning.
            Log.e("tag_valretix","TT: The package names do not match." + msg);
        }
        LogUtil.w(ToutiaoBanner.TAG, "#onError, errorCode " + errorCode + ", msg " + msg);
        // Only the message reaches the lifecycle; the error code appears only in the log.
        task.banner.refreshLifeCycle(12, msg);
    }

    @Override
    public void onBannerAdLoad(TTBannerAd ad) {
        LogUtil.d(ToutiaoBanner.TAG, "#onBannerAdLoad");
        // Stored before lifecycle 11 is raised, so code reacting to it can already read
        // mTTBannerAd.
        task.banner.mTTBannerAd = ad;
        task.banner.reportEvent("04");
        task.banner.refreshLifeCycle(11);
    }
}
