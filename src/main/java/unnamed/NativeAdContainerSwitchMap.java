/*
 * Maps each NativeAdContainer.ViewStatus ordinal to a case number for switch statements: ATTACHED
 * to 1, DETACHED to 2, and any other constant to 0.
 */
package unnamed;

import com.valretix.ads.widget.NativeAdContainer;

public class NativeAdContainerSwitchMap {
    public static final int[] $SwitchMap$com$valretix$ads$widget$NativeAdContainer$ViewStatus = new int[NativeAdContainer.ViewStatus.values().length];

    static {
        try {
            // NoSuchFieldError is swallowed, so a missing constant leaves its slot at 0 instead of
            // failing class initialization.
            $SwitchMap$com$valretix$ads$widget$NativeAdContainer$ViewStatus[NativeAdContainer.ViewStatus.ATTACHED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valretix$ads$widget$NativeAdContainer$ViewStatus[NativeAdContainer.ViewStatus.DETACHED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
