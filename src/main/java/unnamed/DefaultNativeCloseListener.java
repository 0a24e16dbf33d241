/*
 * Turns a click on any child view into a close request for the owning DefaultMintegralNativeView,
 * passing the native view itself to its mCloseListener.
 */
package unnamed;

import android.view.View;

import com.valretix.common.utils.LogUtil;
import com.valretix.room_mobvista.platform.nativead.DefaultMintegralNativeView;

public class DefaultNativeCloseListener implements View.OnClickListener {

    final DefaultMintegralNativeView view;

    public DefaultNativeCloseListener(DefaultMintegralNativeView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        LogUtil.d("DefaultMintegralNativeView #onCloseClick");
        // The listener is read at click time, so one set after construction still gets later
        // clicks; with none set the click is only logged.
        if (view.mCloseListener != null) {
            view.mCloseListener.onClose(view);
        }
    }
}
