/*
 * Process-wide factory that turns an AdPosition into a NativeAdapter. platformName selects the
 * adapter class name, and the inherited getOrCreate supplies the instance under the position's
 * union key.
 */
package unnamed;

import com.mob4399.adunion.core.model.AdPosition;

import java.util.HashMap;
import java.util.Map;

public class NativeAdFactory extends InstanceCache<NativeAdapter> {
    private static final String TAG = "zj";
    private static Map<String, String> adapterClassMap
            = new HashMap<>();

    static {
        // Only platformName "1" is mapped; any other value passes a null class name to
        // getOrCreate.
        adapterClassMap.put("1", GdtNativeAdapter.class.getName());
    }


    private NativeAdFactory() {

    }

    public static NativeAdFactory getInstance() {
        return NativeAdFactory.Holder.INSTANCE;
    }

    public NativeAdapter createAdapter(AdPosition adPosition) {
        NativeAdapter platform = null;
        try {
            String platformName = adapterClassMap.get(adPosition.platformName);
            platform = getOrCreate(adPosition.getUnionKey(), platformName, NativeAdapter.class);
            UnionLog.logInfo(TAG, "native ad instantiate success");
        } catch (Exception e) {
            // Failures are logged and null is returned, which NativeAdLoader reports as a platform
            // it cannot find.
            UnionLog.logMessage(TAG, "native ad instantiate failed," + e.getMessage());
        }
        return platform;
    }

    static class Holder {
        public static final NativeAdFactory INSTANCE = new NativeAdFactory();
    }

}
