package unnamed;

import com.xy.sdk.ControllerActivity;

/**
 * Runnable that starts playback on the ControllerActivity's video helper, so playback can be
 * posted to run later.
 */
public class PlayVideoTask implements Runnable {

    public PlayVideoTask(ControllerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ControllerActivity.getVideoHelper(activity).play();
    }

    final ControllerActivity activity;
}
