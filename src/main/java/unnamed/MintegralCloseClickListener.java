/*
 * Click handler for a native ad view's close control. It logs the click and, when the view has a
 * close listener set, passes the view itself to that listener's onClose.
 */
package unnamed;

import android.view.View;

import com.valretix.common.utils.LogUtil;
import com.valretix.room_mobvista.platform.nativead.MintegralUTextBImageNativeView;

public class MintegralCloseClickListener implements View.OnClickListener {
    final MintegralUTextBImageNativeView nativeView;

    public MintegralCloseClickListener(MintegralUTextBImageNativeView nativeView) {
        this.nativeView = nativeView;
    }

    @Override
    public void onClick(View v) {
        LogUtil.d("DefaultMintegralNativeView #onCloseClick");
        if (nativeView.mCloseListener != null) {
            nativeView.mCloseListener.onClose(nativeView);
        }
    }
}
