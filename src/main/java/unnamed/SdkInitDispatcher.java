/*
 * Runs the initializer for each platform whose map key is in supportedIds. The factory picks the
 * initializer by pd.name, and a null result from it skips that platform.
 */
package unnamed;

import com.mob4399.adunion.core.model.PlatformData;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 广告平台SDK初始化
 */
public class SdkInitDispatcher {
  /**
   * Only map keys in this list are initialized; any other entries are ignored.
   */
  private static List<String> supportedIds = Arrays.asList(new String[]{"2", "3", "4", "5"});

  /**
   * 初始化所有广告平台SDK
   */
  public static void initializeAll(Map<String, PlatformData> pds) {
    Set<String> pdsKeys = pds.keySet();
    SdkInitializer sdk;
    for (String key : pdsKeys) {
      if (supportedIds.contains(key)) {
        PlatformData pd = pds.get(key);
        sdk = SdkInitializerFactory.getInstance().createInitializer(pd);

        if (sdk != null) {
          sdk.initialize(AppConfig.getContext(), pd);
        }
      }
    }
  }
}
