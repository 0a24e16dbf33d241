/*
 * Initializes ValreTixAdSDK with the application context and pd's appId, and does nothing if the
 * SDK class is missing or pd is null.
 */
package unnamed;

import android.content.Context;

import com.mob4399.adunion.core.model.PlatformData;
import com.valretix.ValreTixAdSDK;

/**
 * 初始化乐逗sdk
 *
 */
public class ValreTixInitializer implements SdkInitializer {

  @Override
  public void initialize(Context ctx, PlatformData pd) {
    if (ClassChecker.isClassMissing("com.valretix.ValreTixAdSDK") || pd == null) {
      return;
    }
    // Result arrives asynchronously in ValreTixInitCallback, which only logs it.
    ValreTixAdSDK.init(ctx.getApplicationContext(), pd.appId, new ValreTixInitCallback(this));
  }
}
