/*
 * Finishes a TransitionHelper transition: when the snapshot's out animation ends, it removes the
 * snapshot ImageView from the view's parent, drops the reference and clears the animating flag.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

class TransitionListener implements Animation.AnimationListener {

	final TransitionHelper helper;
	final View view;

	TransitionListener(TransitionHelper transitionHelper, View view) {
		this.helper = transitionHelper;
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// do nothing
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// If the snapshot is already gone, the animating flag is left unchanged.
		if (helper.imageView != null) {
			((ViewGroup) view.getParent()).removeView(helper.imageView);
			helper.imageView = null;
			helper.setAnimating(false);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		// do nothing
	}
}
