/*
 * Click listener for the express native view's close button; it passes the click to the view's
 * mCloseListener and does nothing when that listener is null.
 */
package unnamed;

import android.view.View;

import com.valretix.adx.comm.plugins.nativead.ExpressNativeView;

/**
 * ExpressNativeView的关闭按钮事件
 */
public class ExpressNativeCloseClickListener implements View.OnClickListener {

    final ExpressNativeView expressView;

    public ExpressNativeCloseClickListener(ExpressNativeView expressView) {
        this.expressView = expressView;
    }

    @Override
    public void onClick(View v) {
        if (expressView.mCloseListener != null) {
            expressView.mCloseListener.onClick(v);
        }
    }
}
