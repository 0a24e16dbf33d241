/*
 * Turns a click on any child view into a close request for the owning
 * MintegralCoreImageNativeView, passing that native view, not the clicked child, to its
 * mCloseListener.
 */
package unnamed;

import android.view.View;

import com.valretix.common.utils.LogUtil;
import com.valretix.room_mobvista.platform.nativead.MintegralCoreImageNativeView;

public class CoreImageCloseListener implements View.OnClickListener {

    final MintegralCoreImageNativeView view;

    public CoreImageCloseListener(MintegralCoreImageNativeView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        LogUtil.d("DefaultMintegralNativeView #onCloseClick");
        // With no close listener set, the click is only logged.
        if (view.mCloseListener != null) {
            view.mCloseListener.onClose(view);
        }
    }
}
