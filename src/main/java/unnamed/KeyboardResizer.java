/*
 * Shrinks an activity's first content view when the visible window area falls short of the root
 * height by more than a quarter, treating that gap as an on-screen keyboard, and restores full
 * root height otherwise. A global-layout listener calls adjustLayout on every layout pass, and
 * visibleHeight makes it act only when the visible height changes.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Automatically resizes the screen content so that it's not obscured by the keyboard.
 */
public final class KeyboardResizer {

	private View contentView;

	private FrameLayout.LayoutParams contentParams;

	private int visibleHeight;

	private KeyboardResizer(Activity activity) {
		contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
		contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
	}

	/**
	 * Attaches the resizer to the specified activity.
	 */
	public static void attach(Activity activity) {
		new KeyboardResizer(activity);
	}

	final void adjustLayout() {
		int height = computeVisibleHeight();
		if (height != visibleHeight) {
			// Example: root 2000 and visible 1200 give a difference of 800, which is more than
			// 500, so the height becomes 1200; a difference of 100 restores 2000.
			int heightDiff = contentView.getRootView().getHeight() - height;
			int estimatedKeyboardHeight = contentView.getRootView().getHeight();
			if (heightDiff > (estimatedKeyboardHeight / 4)) {
				contentParams.height = estimatedKeyboardHeight - heightDiff;
			} else {
				contentParams.height = estimatedKeyboardHeight;
			}
			contentView.requestLayout();
			visibleHeight = height;
		}
	}

	private int computeVisibleHeight() {
		Rect result = new Rect();
		contentView.getWindowVisibleDisplayFrame(result);
		return (result.bottom - result.top);
	}
}
