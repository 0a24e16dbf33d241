/*
 * Initializes TTAdSdk with pd's appId and the app name from AppNameProvider, and does nothing if
 * the SDK class is missing or pd is null. The context is passed as given, not converted to the
 * application context.
 */
package unnamed;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.mob4399.adunion.core.model.PlatformData;

/**
 * 初始化头条sdk
 *
 */
public class TouTiaoInitializer implements SdkInitializer {
  @Override
  public void initialize(Context ctx, PlatformData pd) {
    if (ClassChecker.isClassMissing("com.bytedance.sdk.openadsdk.TTAdSdk") || pd == null) {
      return;
    }
    //头条sdk初始化
    TTAdSdk.init(ctx,
        new TTAdConfig.Builder()
            .appId(pd.appId)
            .useTextureView(false) //使用TextureView控件播放视频,默认为SurfaceView
            .appName(AppNameProvider.getAppName(ctx))
            .titleBarTheme(1)
            .allowShowNotify(true) //是否允许sdk展示通知栏提示
            .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
            .debug(false) //测试阶段打开，可以通过日志排查问题
            .directDownloadNetworkType(4, 5, 3) //允许直接下载的网络状态集合
            .supportMultiProcess(false) //是否支持多进程，true支持
            .build());
  }
}
