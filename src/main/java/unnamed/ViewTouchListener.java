/*
 * Records touch-down time and position on a com.xy.sdk.View and turns a short press and release
 * into a recorded click. An up within 200 ms of the last down stores the click coordinates, sets
 * the view's clicked flag and calls performClick.
 */
package unnamed;

import android.view.MotionEvent;

public class ViewTouchListener implements android.view.View.OnTouchListener {
    final com.xy.sdk.View view;

    public ViewTouchListener(com.xy.sdk.View view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(android.view.View v, MotionEvent event) {
        long timeMillis = System.currentTimeMillis();
        // Read before the switch, so on a down it holds the previous down's time and on an up the
        // matching down's time.
        long lastTime = com.xy.sdk.View.getLastTouchDownTime(this.view);
        switch (event.getAction()) {
            // 0 is ACTION_DOWN; getAction is compared raw, so pointer events, which carry index
            // bits, match neither case.
            case 0:
                com.xy.sdk.View.setLastTouchDownTime(this.view, timeMillis);
                com.xy.sdk.View.setTouchDownX(this.view, (int) event.getX());
                com.xy.sdk.View.setTouchDownY(this.view, (int) event.getY());
                // A down within 300 ms of the previous one, for example at 1000 and 1250 ms, is
                // consumed by returning true, after its time and position are recorded.
                if (timeMillis - lastTime < 300) {
                    return true;
                }
                break;
            // 1 is ACTION_UP; a down at 1000 ms and an up at 1150 ms give 150 ms, which counts as
            // a click.
            case 1:
                if (timeMillis - lastTime < 200) {
                    com.xy.sdk.View.setClickX(this.view, (int) event.getX());
                    com.xy.sdk.View.setClickY(this.view, (int) event.getY());
                    com.xy.sdk.View.getClickedFlag(this.view).set(true);
                    v.performClick();
                    break;
                }
                break;
        }
        // Returning false lets the view's own touch handling see the event as well.
        return false;
    }
}
