/*
 * Runnable that forwards the stored initialisation error to the callback's fail method when run.
 * It does nothing when the callback is null.
 */
package unnamed;

import com.valretix.platform.core.InitCallback;
import com.valretix.room_oneway.platform.thirdparty.OnewayController;

public class OnewayControllerFailTask implements Runnable {
    final OnewayController controller;
    final InitCallback callback;
    final Throwable error;

    public OnewayControllerFailTask(OnewayController controller, InitCallback callback, Throwable error) {
        this.controller = controller;
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.fail(error);
        }
    }
}
