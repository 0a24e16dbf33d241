/*
 * Starts loading a Baidu splash ad into the given container. It reports the load event, caps the
 * splash video cache and stores a new SplashAd built from the splash's activity and listener.
 */
package unnamed;

import android.view.ViewGroup;

import com.baidu.mobads.SplashAd;
import com.valretix.room_baidu.platform.splash.BaiduSplash;

public class SplashLoadTask implements Runnable{
    final BaiduSplash splash;
    final ViewGroup container;
    final String appKey;

    public SplashLoadTask(BaiduSplash splash,ViewGroup container,String appKey){
        this.splash = splash;
        this.container = container;
        this.appKey = appKey;
    }

    @Override
    public void run() {
        // 加载开屏广告
        splash.reportEvent("03");
        // 设置开屏可接受的最大视频缓存大小为30M
        SplashAd.setMaxVideoCacheCapacityMb(30);
        // The activity comes from the splash's own reference rather than from the container, and
        // the SplashAd is kept on the splash.
        splash.mSplashAd = new SplashAd(splash.mActivity.get(), container, splash.mBaiduSplashListener, appKey, true);
    }
}
