package cn.m4399.support.transition;

import android.animation.Animator;

/**
 * An animator listener that only needs the end of the animation.
 */
public abstract class AnimatorEndListenerBase implements Animator.AnimatorListener {
    /**
     * Subclasses implement only onAnimationEnd; the other callbacks do nothing.
     */
    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
