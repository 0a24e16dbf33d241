/*
 * Reacts to the splash ad's cache events. When the cache is ready it copies the cached ad into the
 * splash's display bean, adds the app icon, name and description from the config for 4, decodes
 * the icon file, and starts an RGBAverageTask on a new thread whose AverageColorCallback carries
 * loading on. Failure sets status 4 and notifies the splash listener with 10001, and show, click
 * and close are only logged.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.NativeCacheManager;
import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.bean.AggregationConfigParser;
import com.valretix.core.config.ConfigManager;
import com.valretix.core.tasks.RGBAverageTask;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.splash.Valretix_YSSplash;

/**
 * The callback for the cache event.
 */
public class YsSplashCacheListener implements InterstitialAdEventListener {

    final Valretix_YSSplash splash;

    public YsSplashCacheListener(Valretix_YSSplash splash) {
        this.splash = splash;
    }

    @Override
    public void onAdShow(String blockId, String platformName) {
        LogUtil.d(Valretix_YSSplash.TAG, "onAdShow");
    }

    @Override
    public void onAdClick(String blockId) {
        LogUtil.d(Valretix_YSSplash.TAG, "onAdClick");
    }

    @Override
    public void onAdClose(String blockId) {
        LogUtil.d(Valretix_YSSplash.TAG, "onAdClose");
    }

    @Override
    public void onAdFailed(String blockId, ValretixAdsError adError, String msg) {
        LogUtil.d(Valretix_YSSplash.TAG, "onAdFailed:Code:" + adError + ", Reason:" + msg);
        splash.mStatusCode = 4;
        if (splash.mSplashAdListener != null) {
            splash.mSplashAdListener.onAdsFailure(splash.mOurBlockId, 10001, msg);
        }
    }

    @Override
    public void onCacheReady(String blockId) {
        // The cache key is splash.mBlockId, not the blockId passed to this callback.
        splash.mNativeAdBeanPro = NativeCacheManager.getInstance().getNativeCache(splash.mBlockId, "Valretix");
        if (splash.mNativeAdBeanPro == null) {
            // A cache miss sets status 4 without notifying the listener, unlike onAdFailed.
            splash.mStatusCode = 4;
            return;
        }
        LogUtil.d(Valretix_YSSplash.TAG, "onCacheReady:" + splash.mNativeAdBeanPro);
        if (splash.mNativeAdBean == null) {
            splash.mNativeAdBean = new NativeAdBean();
        }
        splash.mNativeAdBean.platformName = "Valretix_YS";
        splash.mNativeAdBean.desc = splash.mNativeAdBeanPro.desc;
        splash.mNativeAdBean.iconUrl = splash.mNativeAdBeanPro.iconUrl;
        // Only the first image URL is kept, so the list must hold at least one entry here.
        splash.mNativeAdBean.imageUrl = splash.mNativeAdBeanPro.imageUrl.get(0);
        splash.mNativeAdBean.title = splash.mNativeAdBeanPro.title;
        splash.mScore = String.valueOf(splash.mNativeAdBeanPro.score);
        splash.mAction = splash.mNativeAdBeanPro.actionText;
        AggregationConfigParser.RealConfig config = ConfigManager.get().getConfig(4);
        // Without a config or its global part, the app fields keep any values they had before.
        if (config != null && config.globalConfig != null) {
            splash.mNativeAdBean.icon = config.globalConfig.icon;
            splash.mNativeAdBean.appName = config.globalConfig.appName;
            splash.mNativeAdBean.appDesc = config.globalConfig.appDesc;
        }
        // iconUrl is read as a local file path; decodeFile returns null when it cannot decode the
        // file.
        Bitmap bitmap = BitmapFactory.decodeFile(splash.mNativeAdBean.iconUrl);
        // The color work runs off the calling thread, and loading resumes only when
        // AverageColorCallback is called.
        new Thread(new RGBAverageTask(bitmap, new AverageColorCallback(this))).start();
    }
}
