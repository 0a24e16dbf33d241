/*
 * Relays the express native view's render result to its ad instance by posting RenderSuccessTask
 * or RenderFailTask through MainThreadScheduler, not by calling the callback directly.
 */
package unnamed;

import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.platform.nativead.express.OnRenderListener;

class ExpressRenderListener implements OnRenderListener {

    final ExpressMintegralNativeAdInstance owner;

    ExpressRenderListener(ExpressMintegralNativeAdInstance owner) {
        this.owner = owner;
    }

    @Override
    public void onRenderSuccess() {
        MainThreadScheduler.post(new RenderSuccessTask(this));
    }


    @Override
    public void onRenderFail(int errorCode, String errorMsg) {
        // Only the message is carried on; the error code is dropped.
        MainThreadScheduler.post(new RenderFailTask(this, errorMsg));
    }
}
