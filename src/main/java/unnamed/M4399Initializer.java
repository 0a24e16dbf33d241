/*
 * Initializes the MobileAds SDK for a platform, and does nothing if its class is missing or pd is
 * null. It uses the application context and passes pd's appId as the media key. The builder chain
 * ends with initialize(), so options, media and request must be set before it.
 */
package unnamed;

import android.content.Context;

import cn.m4399.ad.api.AdMedia;
import cn.m4399.ad.api.AdOptions;
import cn.m4399.ad.api.AdRequest;
import cn.m4399.ad.api.MobileAds;
import cn.m4399.ad.api.VideoAdPreloadPolicy;

import com.mob4399.adunion.core.model.PlatformData;

/**
 * 初始化4399 sdk
 *
 */
public class M4399Initializer implements SdkInitializer {
  @Override
  public void initialize(Context ctx, PlatformData pd) {
    if (ClassChecker.isClassMissing("cn.m4399.ad.api.MobileAds") || pd == null) {
      return;
    }
    MobileAds.Initializer initializer = new MobileAds.Initializer(ctx.getApplicationContext());
    initializer.withOptions(new AdOptions()
        .debuggable(false)
        .withStatusBar(false)
        .withVideoAdPreloadPolicy(VideoAdPreloadPolicy.Always)
        .ifShowNetworkWarning(false))
        .withMedia(new AdMedia().withType(AdMedia.Type.App).withKey(pd.appId))
        .withRequest(new AdRequest())
        .initialize();
  }
}
