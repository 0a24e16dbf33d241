/*
 * Runs the splash clock's timeout on the given looper. Each tick message compares the current time
 * with the clock's alarm deadline and re-posts itself until that deadline passes. It then notifies
 * the guard and stops ticking.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.valretix.core.strategy.driver.clock.SplashClock;

/**
 * 开屏计时器的tick处理
 */
public class SplashClockHandler extends Handler {
    final SplashClock clock;

    public SplashClockHandler(SplashClock splashClock, Looper mainLooper) {
        super(mainLooper);
        clock = splashClock;
    }

    @Override
    public void handleMessage(Message msg) {
        // Serialises tick handling on this handler while the clock's fields are read.
        synchronized (this) {
            long current = System.currentTimeMillis();
            Log.d("ValretixAds_SplashClock", "handleMessage: event=" + clock.mEvent + ", consume : " + (current - clock.mStartTime) + "mils");
            //每次tick检测当前时间有没有超过告警时间，超过就告警
            if (current > clock.mAlarmAfterTime) {//超时了
                Log.d("ValretixAds_SplashClock", "handleMessage: time out alarm , event is " + clock.mEvent);
                // With no guard set, the timeout only ends the ticking and notifies no one.
                if (clock.mGuard != null) {
                    clock.mGuard.onAlarm(clock.mEvent);
                }
            } else {//没超时，就发个延时消息继续tick
                // For example, with the alarm due 3000 ms after start and a 500 ms TICK, about six
                // re-posts happen before the alarm.
                sendEmptyMessageDelayed(clock.TICK_EVENT, clock.TICK);
            }
        }
    }
}
