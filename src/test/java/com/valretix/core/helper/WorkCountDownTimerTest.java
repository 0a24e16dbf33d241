package com.valretix.core.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WorkCountDownTimerTest {

    @Test
    public void ticksAndFinishReachTheListenerOnTheMainThread() throws Exception {
        final List<String> events = new ArrayList<>();
        WorkCountDownTimer timer = new WorkCountDownTimer(3000, 1000, new WorkCountDownTimer.CountDownListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                assertEquals(Looper.getMainLooper(), Looper.myLooper());
                events.add("tick");
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }
        });
        timer.start();
        for (int i = 0; i < 100 && !events.contains("finish"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertTrue(events.toString(), events.contains("tick"));
        assertEquals("finish", events.get(events.size() - 1));
        assertTrue(timer.taskFinished);
    }
}
