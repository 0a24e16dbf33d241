/*
 * Handles the template zip download for a GDT_YSSplash. Progress is ignored, and a failed download
 * reports code 10001 through splash.callbackFailed. A completed download unzips mTemplateZipPath
 * into mTemplateDirPath. A successful unzip sets isTemplateDownloadOk and calls callbackAdReady,
 * the same call RGBAverageCallback makes after it sets isAdLoadOk.
 */
package unnamed;

import com.valretix.adutil.network.DownloadListener;
import com.valretix.common.utils.IdsUtil;
import com.valretix.common.utils.LogUtil;
import com.valretix.room_gdt.platform.splash.GDT_YSSplash;

public class YSSplashDownloadListener implements DownloadListener
{

    final GDT_YSSplash splash;

    public YSSplashDownloadListener(GDT_YSSplash splash)
    {
        this.splash = splash;
    }

    @Override
    public void onDownloadStarted()
    {
        LogUtil.v("ValretixAds_GDT_YSSplash", "onDownloadStarted");
    }

    @Override
    public void onDownloadProcess(double progress, long finished)
    {
    }

    @Override
    public void onDownloadFailed(final String errMsg)
    {
        LogUtil.w("onDownloadFailed->" + errMsg);
        splash.callbackFailed(10001, "onDownloadFailed->" + errMsg);
    }

    @Override
    public void onDownloadCompleted()
    {
        LogUtil.i("ValretixAds_GDT_YSSplash", "onDownloadCompleted");
        // The download is treated as usable only if uncompressZip returns true. A downloaded but
        // unreadable archive still fails.
        if (IdsUtil.uncompressZip(splash.mTemplateZipPath, splash.mTemplateDirPath))
        {
            splash.isTemplateDownloadOk = true;
            splash.callbackAdReady();
        }
        else
        {
            LogUtil.w("ValretixAds_GDT_YSSplash", "Template file download success, but uncompress failed.");
            // Only the unzip failure sets mStatusCode to 4. The download-failure path above does
            // not change mStatusCode.
            splash.mStatusCode = 4;
            splash.callbackFailed(
                    10010,
                    "Template file download success, but uncompress failed.");
        }
    }
}
