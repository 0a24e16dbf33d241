/*
 * Handles the result of the ad config request for one banner view. On finish it sets the status,
 * looks up the block's AdData from the config manager and appends its ad infos to the banner's
 * list. If the banner can then pick a usable ad, it reports that ad and posts a
 * BannerRenderRunnable to the main thread; otherwise it only logs. An error sets a different
 * status and logs the code and message.
 */
package unnamed;

import com.valretix.adutil.network.AdxReportHelper;
import com.valretix.adutil.parser.AdData;
import com.valretix.adx.comm.plugins.banner.BannerViewImpl;
import com.valretix.adx.config.ADXConfigManager;
import com.valretix.adx.listener.AdxConfigRequestListener;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.helper.MainThreadScheduler;

import java.util.ArrayList;

/**
 * 当广告配置信息返回时的处理
 */
public class BannerConfigListener implements AdxConfigRequestListener {

    final BannerViewImpl bannerView;

    public BannerConfigListener(BannerViewImpl bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onFinished(String json) {
        // Status is set before the data is checked, so it changes even when no ad is found.
        bannerView.mStatus = 2;
        AdData adData = ADXConfigManager.getInstance().getConfigDataByBlockId(bannerView.mBlockId);
        // The list is created lazily and then appended to, not replaced, so infos from earlier
        // callbacks stay in it.
        if (bannerView.mAdInfoList == null) {
            bannerView.mAdInfoList = new ArrayList<>();
        }
        if (adData != null && adData.getAdInfos() != null && adData.getAdInfos().size() > 0) {
            LogUtil.d("ValretixAds_ADX_BannerViewImpl", "ValreTix-Adx banner ads config load success!");

            bannerView.mAdInfoList.addAll(adData.getAdInfos());
            // Check availability of ad info
            AdData.AdInfo adInfo = bannerView.findAdData();
            if (adInfo != null) {
                AdxReportHelper.report(adInfo, adData.getBlockId(), "02");

                /*
                 * 在主线程进行数据填充
                 */
                MainThreadScheduler.runOnUiThread(new BannerRenderRunnable(this, adData));
            } else {
                LogUtil.w("ValretixAds_ADX_BannerViewImpl", "ValreTix-Adx banner ads config load failed: ad data info is invalided.");
            }
        } else {
            LogUtil.w("ValretixAds_ADX_BannerViewImpl", "ValreTix-Adx banner ads config load failed: ad data is empty.");
        }
    }

    @Override
    public void onError(int code, String message) {
        bannerView.mStatus = 3;
        LogUtil.w("ValretixAds_ADX_BannerViewImpl", "ValreTix-Adx banner ads config load failed: code = " + code + ", msg = " + message);
    }
}
