/*
 * Forwards activity lifecycle changes to every platform in the processor's list: ON_RESUME calls
 * onResume on platforms implementing IUIDisplay, and ON_DESTROY calls onDestroy on those
 * implementing IUIDestroy. Other statuses, or a null or empty list, do nothing.
 */
package unnamed;

import com.valretix.core.app.LifecycleManager;
import com.valretix.platform.core.IUIDestroy;
import com.valretix.platform.core.IUIDisplay;
import com.valretix.platform.nativead.AbstractExpressNativePlatform;

class PlatformLifecycleCallback implements LifecycleManager.LifecycleCallback {

    final ExpressNativeAdProcessor processor;

    PlatformLifecycleCallback(ExpressNativeAdProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void callback(LifecycleManager.Status status) {
        if (processor.platforms == null || processor.platforms.size() == 0) {
            return;
        }
        for (AbstractExpressNativePlatform core : processor.platforms) {
            if (status.equals(LifecycleManager.Status.ON_RESUME) && core instanceof IUIDisplay) {
                ((IUIDisplay) core).onResume();
            } else if (status.equals(LifecycleManager.Status.ON_DESTROY) && core instanceof IUIDestroy) {
                ((IUIDestroy) core).onDestroy();
            }
        }
    }
}
