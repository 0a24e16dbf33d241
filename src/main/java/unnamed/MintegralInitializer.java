/*
 * Initializes the MIntegralSDK when its class is present, building the configuration map from pd's
 * appId and appSecret and passing the given context.
 */
package unnamed;

import android.content.Context;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mob4399.adunion.core.model.PlatformData;

/**
 * 初始化mintegral sdk
 *
 */
public class MintegralInitializer implements SdkInitializer {
  @Override
  public void initialize(Context ctx, PlatformData pd) {
    if (ClassChecker.isClassMissing("com.mintegral.msdk.MIntegralSDK")) {
      return;
    }
    MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
    sdk.init(sdk.getMTGConfigurationMap(pd.appId, pd.appSecret), ctx);
  }
}
