/*
 * Receives the average colour computed for a GDT_YSSplash native ad, stores it on the bean, and
 * signals readiness through the outer splash. Success and failure both set isAdLoadOk, store the
 * bean and call callbackAdReady, so a failed colour pass does not stop the ad. On failure, the
 * bean's red, green and blue fields keep whatever they held before.
 */
package unnamed;

import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.tasks.RGBAverageTask;
import com.valretix.room_gdt.platform.splash.GDT_YSSplash;

public class RGBAverageCallback implements RGBAverageTask.Callback
{

    final GDT_YSSplash.DownloadResultListener splash;
    final NativeAdBean nativeAdBean;

    public RGBAverageCallback(GDT_YSSplash.DownloadResultListener splash, NativeAdBean nativeAdBean)
    {
        this.splash = splash;
        this.nativeAdBean = nativeAdBean;
    }

    @Override
    public void onSuccess(int averageR, int averageG, int averageB, int averageA)
    {
        nativeAdBean.red = averageR;
        nativeAdBean.green = averageG;
        nativeAdBean.blue = averageB;
        // The flag and the bean are set before callbackAdReady, so that call sees the finished
        // bean.
        splash.outer.isAdLoadOk = true;
        splash.outer.mNativeAdBean = nativeAdBean;
        splash.outer.callbackAdReady();
    }

    @Override
    public void onFailure(String message)
    {
        LogUtil.w("ValretixAds_GDT_YSSplash", message);
        splash.outer.isAdLoadOk = true;
        splash.outer.mNativeAdBean = nativeAdBean;
        splash.outer.callbackAdReady();
    }
}
