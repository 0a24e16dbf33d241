/*
 * Singleton that maps a position's platform name to a banner adapter class. It obtains an instance
 * through the inherited getOrCreate, keyed by the position's union key.
 */
package unnamed;

import com.mob4399.adunion.core.model.AdPosition;

import java.util.HashMap;
import java.util.Map;

public class BannerAdapterFactory extends InstanceCache<BannerAdapter> {
    private static Map<String, String> platformClassNames = new HashMap();

    static {
        // Platform "1" maps to GdtBannerAd and "5" maps to TtBannerAd. Any other platform name
        // gives a null class name to getOrCreate.
        platformClassNames.put("1", GdtBannerAd.class.getName());
        platformClassNames.put("5", TtBannerAd.class.getName());
    }

    private BannerAdapterFactory() {
    }

    public static BannerAdapterFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public BannerAdapter createAdapter(AdPosition adPosition) {
        BannerAdapter bannerAdapter = null;
        try {
            String adapterClsName = platformClassNames.get(adPosition.platformName);
            bannerAdapter = getOrCreate(adPosition.getUnionKey(), adapterClsName, BannerAdapter.class);
            UnionLog.logInfo("BannerFactory", "banner instantiate success");
        } catch (Exception e) {
            UnionLog.logMessage("BannerFactory", "banner instantiate failed," + e.getMessage());
        }
        return bannerAdapter;
    }

    static class InstanceHolder {
        public static final BannerAdapterFactory INSTANCE = new BannerAdapterFactory();

        InstanceHolder() {
        }
    }
}
