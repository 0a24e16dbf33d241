/*
 * Runnable that reports a successful initialisation by calling success on the stored callback when
 * run, and does nothing if that callback is null.
 */
package unnamed;

import com.valretix.platform.core.InitCallback;
import com.valretix.room_oneway.platform.thirdparty.OnewayController;

public class OnewayControllerSuccessRunnable implements Runnable {
    final OnewayController controller;
    final InitCallback callback;

    public OnewayControllerSuccessRunnable(OnewayController controller, InitCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.success();
        }
    }
}
