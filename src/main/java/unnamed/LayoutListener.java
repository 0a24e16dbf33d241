/*
 * Forwards every global layout pass of the content view to KeyboardResizer.adjustLayout, which
 * ignores passes where the visible height is unchanged.
 */
package unnamed;

import android.view.ViewTreeObserver;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final KeyboardResizer owner;

	LayoutListener(KeyboardResizer keyboardResizer) {
		this.owner = keyboardResizer;
	}

	@Override
	public void onGlobalLayout() {
		owner.adjustLayout();
	}
}
