/*
 * Runs on the first pre-draw after registration: it places the view over the recorded source
 * rectangle using a top-left pivot, scale and translation, then animates scale back to 1 and
 * translation back to 0 with the given duration, interpolator and listener, so the view grows from
 * the source spot into its own layout position.
 */
package cn.m4399.support.transition;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewTreeObserver;

final class ViewPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final View view;
    final EasyTransitionOptions.ViewAttrs attrs;
    final long duration;
    final TimeInterpolator interpolator;
    final Animator.AnimatorListener listener;

    ViewPreDrawListener(View view, EasyTransitionOptions.ViewAttrs attrs, long duration, TimeInterpolator interpolator, Animator.AnimatorListener listener) {
        this.view = view;
        this.attrs = attrs;
        this.duration = duration;
        this.interpolator = interpolator;
        this.listener = listener;
    }

    @Override
    public boolean onPreDraw() {
        //remove the listener so the animation is set up only once
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        final int[] location = new int[2];
        view.getLocationOnScreen(location);

        view.setPivotX(0);
        view.setPivotY(0);
        // Float over int division: a recorded width of 50 against a laid-out width of 200 gives
        // 0.25.
        view.setScaleX(attrs.width / view.getWidth());
        view.setScaleY(attrs.height / view.getHeight());
        // Offset is source minus current screen position, e.g. recorded x 100 with the view at x 0
        // gives 100.
        view.setTranslationX(attrs.x - location[0]);
        view.setTranslationY(attrs.y - location[1]);

        view.animate().scaleX(1f).scaleY(1f).translationX(0f).translationY(0f).setDuration(duration)
                .setInterpolator(interpolator)
                .setListener(listener);
        // Returning true lets this frame draw, already showing the view at the source rectangle,
        // so it is not first seen at its final spot.
        return true;
    }
}
