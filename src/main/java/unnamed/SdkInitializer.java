/*
 * Contract for starting one ad platform's SDK from its PlatformData.
 */
package unnamed;

import android.content.Context;

import com.mob4399.adunion.core.model.PlatformData;

/**
 * 平台SDK初始化接口
 */
public interface SdkInitializer {
  void initialize(Context ctx, PlatformData pd);
}
