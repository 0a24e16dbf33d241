package unnamed;

import com.xy.sdk.View;

/**
 * The view hides itself unless a close listener exists and its onClose returns true.
 */
public class CloseListener2 implements CustomListener {

	final View view;

	public CloseListener2(View view) {
		this.view = view;
	}

	@Override
	public void on(String name) {
		if (view.getCloseListener() == null || !view.getCloseListener().onClose()) {
			view.setVisibility(android.view.View.GONE);
		}
	}

}
