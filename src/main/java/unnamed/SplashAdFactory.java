/*
 * Creates splash adapters for ad positions: a platform id string from the position picks an
 * adapter class name, and the inherited getOrCreate supplies the instance. Callers reach the
 * single factory through getInstance.
 */
package unnamed;

import com.mob4399.adunion.core.model.AdPosition;

import java.util.HashMap;
import java.util.Map;

public class SplashAdFactory extends InstanceCache<SplashAdapter> {

    private static final String TAG = "zx";
    // platform id -> splash adapter class name
    private static Map<String, String> platformClasses = new HashMap<>();

    static {
        platformClasses.put("1", GdtSplashAdapter.class.getName());
        platformClasses.put("2", ValretixSplashProvider.class.getName());
        platformClasses.put("5", TouTiaoSplashProvider.class.getName());
    }

    private SplashAdFactory() {
    }

    /**
     * This holder class is initialized on the first getInstance call, so the factory is created
     * lazily and only once.
     */
    static class InstanceHolder {
        public static final SplashAdFactory INSTANCE = new SplashAdFactory();
    }

    public static SplashAdFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public SplashAdapter createSplashAd(AdPosition adPosition) {
        SplashAdapter splashAdapter = null;

        try {
            // An id not in the map, such as "3", yields a null class name that is still passed on.
            String platformName = platformClasses.get(adPosition.platformName);
            splashAdapter = getOrCreate(adPosition.getUnionKey(), platformName, SplashAdapter.class);
            UnionLog.logInfo(TAG, "splash ad instantiate success");
        } catch (Exception e) {
            UnionLog.logMessage(TAG, "splash ad instantiate failed," + e.getMessage());
        }

        return splashAdapter;
    }

}
