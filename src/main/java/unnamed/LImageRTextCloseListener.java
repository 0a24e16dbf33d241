/*
 * Sends a click on any child view to the mCloseListener of the owning
 * MintegralLImageRTextNativeView, with that native view as the closed view.
 */
package unnamed;

import android.view.View;

import com.valretix.common.utils.LogUtil;
import com.valretix.room_mobvista.platform.nativead.MintegralLImageRTextNativeView;

public class LImageRTextCloseListener implements View.OnClickListener {

    final MintegralLImageRTextNativeView view;

    public LImageRTextCloseListener(MintegralLImageRTextNativeView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        LogUtil.d("DefaultMintegralNativeView #onCloseClick");
        // The listener is looked up at click time, and with none set the click ends at the log
        // call.
        if (view.mCloseListener != null) {
            view.mCloseListener.onClose(view);
        }
    }
}
