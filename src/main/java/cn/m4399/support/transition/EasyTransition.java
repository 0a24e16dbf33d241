/*
 * Moves shared views between two activities without a system transition. The source side records
 * each view's screen rectangle into the launching intent, and the target side reads that list back
 * to scale and slide its views with the same ids from, or back to, those rectangles.
 * startWithTransition must launch the target, because runEnterAnimation and runExitAnimation both
 * read the extra it writes. Enter animations wait for a pre-draw pass so target views have their
 * layout. The exit path animates at once and finishes the activity when a view's animation ends.
 */
package cn.m4399.support.transition;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

public class EasyTransition {

    public static void startWithTransition(Intent intent, EasyTransitionOptions options) {
        // Capture must run before startActivity, while the source views are still laid out on
        // screen; if the options hold a null view array the extra is null and the target animates
        // nothing.
        options.captureViewAttrs();
        intent.putParcelableArrayListExtra("easy_transition_options", options.getViewAttrs());

        Activity from = options.getActivity();
        from.startActivity(intent);
        // Passing 0, 0 turns off the window animation so only the view animation is seen.
        from.overridePendingTransition(0, 0);
    }

    public static void runEnterAnimation(final Activity activity, long duration, TimeInterpolator interpolator, Animator.AnimatorListener listener) {
        final Intent intent = activity.getIntent();
        final ArrayList<EasyTransitionOptions.ViewAttrs> viewAttrs = intent.getParcelableArrayListExtra("easy_transition_options");
        installPreDrawAnimations(activity, viewAttrs, duration, interpolator, listener);
    }

    public static void runEnterAnimation(Activity activity, long duration, Animator.AnimatorListener listener) {
        runEnterAnimation(activity, duration, null, listener);
    }

    private static void installPreDrawAnimations(final Activity activity, ArrayList<EasyTransitionOptions.ViewAttrs> viewAttrsList, long duration, TimeInterpolator interpolator, Animator.AnimatorListener listener) {
        if (viewAttrsList == null || viewAttrsList.size() == 0) {
            return;
        }

        for (EasyTransitionOptions.ViewAttrs viewAttrs : viewAttrsList) {
            // Views are matched by the source view's id, so the target layout must use the same
            // ids; ids not found here are skipped.
            final View view = activity.findViewById(viewAttrs.viewId);
            if (view == null) {
                continue;
            }

            final ViewTreeObserver observer = view.getViewTreeObserver();
            // Setup is deferred to the next pre-draw, when the view has its measured size and
            // screen position.
            observer.addOnPreDrawListener(new ViewPreDrawListener(view, viewAttrs, duration, interpolator, listener));
        }
    }

    public static void runExitAnimation(Activity activity, long duration, TimeInterpolator interpolator) {
        final Intent intent = activity.getIntent();
        ArrayList<EasyTransitionOptions.ViewAttrs> viewAttrs = intent.getParcelableArrayListExtra("easy_transition_options");
        animateViewsBack(activity, viewAttrs, duration, interpolator);
    }

    public static void runExitAnimation(Activity activity, long duration) {
        runExitAnimation(activity, duration, (TimeInterpolator) null);
    }

    private static void animateViewsBack(final Activity activity, ArrayList<EasyTransitionOptions.ViewAttrs> viewAttrsList, long duration, TimeInterpolator interpolator) {
        // With no list nothing is animated and the activity is not finished here.
        if (viewAttrsList == null || viewAttrsList.size() == 0) {
            return;
        }

        for (EasyTransitionOptions.ViewAttrs viewAttrs : viewAttrsList) {
            final View view = activity.findViewById(viewAttrs.viewId);
            if (view == null) {
                continue;
            }
            final int[] location = new int[2];
            view.getLocationOnScreen(location);

            // A top-left pivot keeps that corner fixed while scaling, so translation alone moves
            // it onto the recorded corner.
            view.setPivotX(0);
            view.setPivotY(0);
            // Example: a view 200x200 at (0, 300) with a recorded 50x50 at (100, 200) animates to
            // scale 0.25 and translation (100, -100); each animated view gets its own listener
            // that finishes the activity when its animation ends.
            view.animate().scaleX(viewAttrs.width / view.getWidth())
                    .scaleY(viewAttrs.height / view.getHeight())
                    .translationX(viewAttrs.x - location[0])
                    .translationY(viewAttrs.y - location[1])
                    .setInterpolator(interpolator)
                    .setDuration(duration)
                    .setListener(new FinishOnAnimationEndListener(activity));
        }
    }
}
