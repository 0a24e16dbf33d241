/*
 * Forwards banner SDK events to the wrapped AdxBannerAd, logging each one and turning it into a
 * refreshLifeCycle code or a click report. The listener keeps no state of its own and works only
 * through the banner's fields, so repeated load events depend on the banner's isInLoadingProcess
 * flag.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.ViewParent;

import com.valretix.adx.api.banner.BannerAdListener;
import com.valretix.common.utils.LogUtil;
import com.valretix.platform.banner.AdxBannerAd;

public class AdxBannerListener implements BannerAdListener {

    final AdxBannerAd banner;

    public AdxBannerListener(AdxBannerAd a) {
        banner = a;
    }

    @Override
    public void onAdLoaded() {
        LogUtil.d("ValretixAds_ValretixBannerAd", "[AdxBannerAd] #onAdLoaded : " + banner.isInLoadingProcess);
        // Only the first onAdLoaded during a load raises code 11; the flag is cleared first, so a
        // repeated event is only logged.
        if (banner.isInLoadingProcess) {
            banner.isInLoadingProcess = false;
            banner.refreshLifeCycle(11);
        }
    }

    @Override
    public void onAdLoadFailed(int errorCode, String msg) {
        LogUtil.w("ValretixAds_ValretixBannerAd", "[AdxBannerAd] #onAdLoadFailed : errorCode=" + errorCode + ",msg=" + msg);

        // Code and message are merged into one detail string, e.g. 3 and "timeout" give
        // "[errCode=3, errMsg=timeout]".
        banner.refreshLifeCycle(12,
                String.format("[errCode=%s, errMsg=%s]", errorCode, msg));
    }

    @Override
    public void onAdShow() {
        LogUtil.d("ValretixAds_ValretixBannerAd", "[AdxBannerAd] #onAdShow ");

        banner.refreshLifeCycle(13);
    }

    @Override
    public void onAdClicked() {
        LogUtil.d("ValretixAds_ValretixBannerAd", "[AdxBannerAd] #onAdClicked ");
        banner.reportClick();
    }

    @Override
    public void onAdClosed() {
        LogUtil.d("ValretixAds_ValretixBannerAd", "[AdxBannerAd] #onAdClosed ");
        ViewParent parent = banner.mBannerView.getParent();
        // The view is detached only when its parent is a ViewGroup; a view with no parent goes
        // straight to code 16.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(banner.mBannerView);
        }
        banner.refreshLifeCycle(16);
    }

    @Override
    public void onAdError(int errorCode, String msg) {
        LogUtil.w("ValretixAds_ValretixBannerAd", "[AdxBannerAd] #onAdError : errorCode=" + errorCode + ",msg=" + msg);
        banner.refreshLifeCycle(14);
    }
}
