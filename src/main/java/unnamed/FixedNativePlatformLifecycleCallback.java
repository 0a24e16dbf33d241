/*
 * Fans activity lifecycle changes out to every platform in the processor's mAllPlatformList. On
 * ON_RESUME, platforms that implement IUIDisplay get onResume, and on ON_DESTROY, platforms that
 * implement IUIDestroy get onDestroy. Other statuses are skipped, and so are platforms without the
 * matching interface.
 */
package unnamed;

import com.valretix.core.app.LifecycleManager;
import com.valretix.core.strategy.FixedNativeAdProcessor;
import com.valretix.platform.core.IUIDestroy;
import com.valretix.platform.core.IUIDisplay;
import com.valretix.platform.nativead.AbstractFixedNativePlatform;

import java.util.List;

public class FixedNativePlatformLifecycleCallback implements LifecycleManager.LifecycleCallback {

    final FixedNativeAdProcessor processor;

    public FixedNativePlatformLifecycleCallback(FixedNativeAdProcessor fixedNativeAdProcessor) {
        this.processor = fixedNativeAdProcessor;
    }

    @Override
    public void callback(LifecycleManager.Status lifeStatus) {
        // The list is read from the processor at each callback, so platforms added later are
        // included. A null or empty list does nothing.
        List<AbstractFixedNativePlatform> adPlatformList = this.processor.mAllPlatformList;
        if (adPlatformList != null) {
            if (adPlatformList.size() == 0) {
                return;
            }
            for (AbstractFixedNativePlatform platform : adPlatformList) {
                if (lifeStatus.equals(LifecycleManager.Status.ON_RESUME) && (platform instanceof IUIDisplay)) {
                    ((IUIDisplay) platform).onResume();
                } else {
                    if ((lifeStatus.equals(LifecycleManager.Status.ON_DESTROY)) && (platform instanceof IUIDestroy)) {
                        ((IUIDestroy) platform).onDestroy();
                    }
                }
            }
        }
    }
}
