/*
 * Answers a close from the express native view by logging it and handing an ExpressCloseTask for
 * the owning ad instance to MainThreadScheduler.post, so the teardown runs as a posted task, not
 * inside this callback.
 */
package unnamed;

import android.view.View;

import com.valretix.common.utils.LogUtil;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.platform.nativead.express.OnCloseListener;

class ExpressCloseListener implements OnCloseListener {

    final ExpressMintegralNativeAdInstance owner;

    ExpressCloseListener(ExpressMintegralNativeAdInstance owner) {
        this.owner = owner;
    }

    @Override
    public void onClose(View view) {
        LogUtil.d("[Mintegral] express native ad #onClose");
        MainThreadScheduler.post(new ExpressCloseTask(this));
    }
}
