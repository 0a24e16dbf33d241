/*
 * A custom listener that finishes the given ControllerActivity whenever it is called, ignoring the
 * result string.
 */
package unnamed;

import com.xy.sdk.ControllerActivity;

public class CloseListener implements CustomListener {


    public CloseListener(ControllerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void on(String result) {
        activity.finish();
    }

    final ControllerActivity activity;

}
