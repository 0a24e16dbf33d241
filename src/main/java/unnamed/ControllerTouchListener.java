/*
 * Tracks touches on the ad view by recording when and where a press starts and where a quick
 * release ends. On such a tap it sets the activity's closing flag, which ControllerWebViewClient
 * requires before treating a navigation as a click.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.xy.sdk.ControllerActivity;

public class ControllerTouchListener implements View.OnTouchListener {


    public ControllerTouchListener(ControllerActivity activity) {
        this.activity = activity;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {

        long t2 = System.currentTimeMillis();
        // t1 is the time of the previous ACTION_DOWN, stored on the activity.
        long t1 = ControllerActivity.getEndTime(activity);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ControllerActivity.setEndTime(activity,t2);
                ControllerActivity.setStatusA(activity,(int)event.getX());
                ControllerActivity.setStatusB(activity,(int)event.getY());
                // The down time is already updated; a second press within 300 ms of the previous
                // one is consumed and never reaches the view.
                if(t2 - t1 < 300){
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Only a release within 200 ms of the press counts, e.g. down at 1000 and up at
                // 1150 qualifies, while up at 1250 does not.
                if(t2 - t1 < 200){
                    ControllerActivity.setStatusC(activity,(int)event.getX());
                    ControllerActivity.setStatusD(activity,(int)event.getY());
                    ControllerActivity.getClosing(activity).set(true);
                    v.performClick();
                }
                break;
        }

        // Returning false lets the view handle the touch as usual.
        return false;
    }

    final ControllerActivity activity;

}
