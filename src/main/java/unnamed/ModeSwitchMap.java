/*
 * Lookup table from ValretixAdsConfig.Mode ordinals to small integer labels: MODE_TEST maps to 1,
 * MODE_RELEASE to 2, and any other mode stays 0.
 */
package unnamed;

import com.valretix.ValretixAdsConfig;

public class ModeSwitchMap {
    // Maps ValretixAdsConfig.Mode ordinals to switch case labels.
    public static final int[] $SwitchMap$com$valretix$ValretixAdsConfig$Mode = new int[ValretixAdsConfig.Mode.values().length];

    static {
        // Each assignment is guarded on its own, so a constant missing at runtime
        // (NoSuchFieldError) leaves its slot 0 without skipping the other.
        try {
            $SwitchMap$com$valretix$ValretixAdsConfig$Mode[ValretixAdsConfig.Mode.MODE_TEST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valretix$ValretixAdsConfig$Mode[ValretixAdsConfig.Mode.MODE_RELEASE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
