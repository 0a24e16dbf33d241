/*
 * Swaps a view for a snapshot image of itself and then animates back. captureSnapshot hides the
 * view and adds an ImageView of its drawing cache to the same parent. show makes the view visible,
 * slides it in and slides the snapshot out, and TransitionListener removes the snapshot when the
 * out animation ends.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.xy.sdk.R;

public final class TransitionHelper {

	/**
	 * Non-null from captureSnapshot until the out animation ends; while it exists, captureSnapshot
	 * creates no new snapshot.
	 */
	ImageView imageView;
	private boolean animating = false;
	private boolean paused = false;
	private boolean enabled = false;

	void show(View view, Context context) {
		setPaused(false);
		view.setVisibility(View.VISIBLE);
		if (imageView != null) {
			imageView.setVisibility(View.GONE);
		}
		Animation transitionIn = AnimationUtils.loadAnimation(context, R.anim.translate_in_go);
		Animation transitionOut = AnimationUtils.loadAnimation(context, R.anim.translate_out_go);
		// When the animating flag is set, the back animations replace the go animations.
		if (getAnimating()) {
			transitionIn = AnimationUtils.loadAnimation(context, R.anim.translate_in_back);
			transitionOut = AnimationUtils.loadAnimation(context, R.anim.translate_out_back);
		}
		transitionIn.setFillAfter(true);
		transitionOut.setFillAfter(true);
		// setDetachWallpaper is applied only below API 29.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
			transitionIn.setDetachWallpaper(true);
			transitionOut.setDetachWallpaper(true);
		}
		if (imageView != null) {
			imageView.startAnimation(transitionOut);
		}
		view.startAnimation(transitionIn);
		// The listener is attached after both animations start, and it acts only when the out
		// animation ends.
		transitionOut.setAnimationListener(new TransitionListener(this, view));
	}

	void captureSnapshot(View view, Context context) {
		view.setVisibility(View.GONE);
		if (imageView == null) {
			imageView = new ImageView(context);
			imageView.setPadding(0, 0, 0, 0);
			view.setDrawingCacheEnabled(true);
			// If the drawing cache is null, the ImageView has no image but is still added to the
			// parent.
			Bitmap bitmap = view.getDrawingCache();
			if (bitmap != null) {
				bitmap = Bitmap.createBitmap(bitmap);
				imageView.setImageBitmap(bitmap);
			}
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.addView(imageView);
			}
		}
	}

	boolean getPaused() {
		return paused;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	boolean isEnabled() {
		return enabled;
	}

	void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	boolean getAnimating() {
		return animating;
	}

	public void setAnimating(boolean animating) {
		this.animating = animating;
	}
}
