/*
 * Handles a close event by hiding the view unless a close listener exists and returns true from
 * onClose.
 */
package unnamed;

import com.xy.sdk.View;

public class XyViewCloseHandler implements CustomListener {

	final View view;

	public XyViewCloseHandler(View view) {
		this.view = view;
	}

	@Override
	public void on(String name) {
		if (view.getCloseListener() == null || !view.getCloseListener().onClose()) {
			view.setVisibility(android.view.View.GONE);
		}
	}

}
