/*
 * A custom listener that finishes the given ControllerActivity on any call, ignoring the result
 * string.
 */
package unnamed;

import com.xy.sdk.ControllerActivity;

public class FinishListener implements CustomListener {

    public FinishListener(ControllerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void on(String result) {
        activity.finish();
    }

    final ControllerActivity activity;

}
