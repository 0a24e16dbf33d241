/*
 * Runnable that launches the given intent from the start activity and then finishes that activity,
 * taking it off the back stack.
 */
package unnamed;

import android.content.Intent;

import com.libVigame.VigameStartActivity;

public class StartActivityRunnable implements Runnable {

    final VigameStartActivity activity;

    final Intent intent;

    public StartActivityRunnable(VigameStartActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        this.activity.startActivity(this.intent);
        this.activity.finish();
    }
}
