/*
 * Closes the given activity once an animation ends, then suppresses the system close animation
 * with overridePendingTransition(0, 0) so the view animation is the last thing shown.
 */
package cn.m4399.support.transition;

import android.animation.Animator;
import android.app.Activity;

final class FinishOnAnimationEndListener extends AnimatorEndListenerBase {
    final Activity activity;
    FinishOnAnimationEndListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
