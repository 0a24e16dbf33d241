/*
 * Process-wide factory that turns an AdPosition into an interstitial adapter. It looks up the
 * adapter class name from the position's platformName and obtains the instance through the
 * inherited getOrCreate, keyed by the position's union key.
 */
package unnamed;

import com.mob4399.adunion.core.model.AdPosition;

import java.util.HashMap;
import java.util.Map;

public class InterstitialAdFactory extends InstanceCache<InterstitialPlatform> {
    private static final String TAG = "zf";
    /**
     * Maps platformName values to adapter class names; a value not listed here passes a null class
     * name to getOrCreate.
     */
    private static Map<String, String> adapterClassMap
            = new HashMap<>();

    static {
        adapterClassMap.put("1", GdtInterstitialPlatform.class.getName());
        adapterClassMap.put("2", ValretixInterstitialAdapter.class.getName());
        adapterClassMap.put("3", MintegralInterstitialAdapter.class.getName());
        adapterClassMap.put("5", TouTiaoInterstitialAdapter.class.getName());
    }

    private InterstitialAdFactory() {

    }

    public static InterstitialAdFactory getInstance() {
        return Holder.INSTANCE;
    }

    public InterstitialPlatform createAdapter(AdPosition adPosition) {
        InterstitialPlatform platform = null;
        try {
            String platformName = adapterClassMap.get(adPosition.platformName);
            platform = getOrCreate(adPosition.getUnionKey(), platformName, InterstitialPlatform.class);
            UnionLog.logInfo(TAG, "interstitial ad instantiate success");
        } catch (Exception e) {
            UnionLog.logMessage(TAG, "interstitial ad instantiate failed," + e.getMessage());
        }
        return platform;
    }

    /**
     * Holder idiom: the single instance is created when getInstance first touches this class.
     */
    static class Holder {
        public static final InterstitialAdFactory INSTANCE = new InterstitialAdFactory();
    }

}
