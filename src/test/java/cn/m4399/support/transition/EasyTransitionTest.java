/*
 * Exercises EasyTransition across two activities that share one view by id. startWithTransition
 * records the shared view's bounds into the Intent it starts. The receiving activity is built from
 * that Intent, plays the enter animation on its own larger view, then plays the exit animation
 * back toward the recorded size and finishes.
 */
package cn.m4399.support.transition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class EasyTransitionTest {
    /**
     * Both activities give their shared view this id, and the recorded attributes are matched by
     * it.
     */
    private static final int SHARED_ID = 0x0a0b0c;

    /**
     * Makes the content a square view of the given size at the given left and top margin, so the
     * two activities differ only in size and position.
     */
    private static View content(Activity activity, int size, int margin) {
        FrameLayout root = new FrameLayout(activity);
        View shared = new View(activity);
        shared.setId(SHARED_ID);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
        lp.leftMargin = margin;
        lp.topMargin = margin;
        root.addView(shared, lp);
        activity.setContentView(root);
        return shared;
    }

    @Test
    public void carriesBoundsAndAnimatesInAndOut() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        content(from, 40, 10);
        // Idling lets the view be laid out before its bounds are captured.
        shadowOf(Looper.getMainLooper()).idle();

        EasyTransition.startWithTransition(new Intent(from, Activity.class),
                EasyTransitionOptions.of(from, from.findViewById(SHARED_ID)));
        Intent next = shadowOf(from).getNextStartedActivity();
        ArrayList<EasyTransitionOptions.ViewAttrs> attrs = next.getParcelableArrayListExtra("easy_transition_options");
        assertEquals(1, attrs.size());
        assertEquals(SHARED_ID, attrs.get(0).viewId);
        // The recorded width is the first activity's 40-pixel size.
        assertEquals(40f, attrs.get(0).width, 0f);

        Activity to = Robolectric.buildActivity(Activity.class, next).setup().get();
        View shared = content(to, 160, 60);
        final boolean[] entered = new boolean[1];
        EasyTransition.runEnterAnimation(to, 200, new AnimatorEndListenerBase() {
            @Override
            public void onAnimationEnd(Animator animation) {
                entered[0] = true;
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(entered[0]);
        // After the enter animation the view is back at its own scale and position: scale 1 and no
        // translation.
        assertEquals(1f, shared.getScaleX(), 0.001f);
        assertEquals(0f, shared.getTranslationX(), 0.001f);

        EasyTransition.runExitAnimation(to, 150);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Exit scales the 160-pixel view down to the recorded 40 pixels, which is 40 / 160 = 0.25,
        // and then finishes the activity.
        assertEquals(0.25f, shared.getScaleX(), 0.001f);
        assertTrue(to.isFinishing());
    }
}
