/*
 * Wraps a deferred interstitial show as a Runnable so it can be posted for later. When run, the
 * captured Displayer shows the given placement in the captured activity.
 */
package unnamed;

import android.app.Activity;

import com.valretix.core.strategy.InsertAdStrategy;

public class InsertAdShowTask implements Runnable {

    final InsertAdStrategy strategy;

    final InsertAdStrategy.Displayer displayer;

    final Activity activity;

    final String placementId;

    public InsertAdShowTask(InsertAdStrategy insertAdStrategy, InsertAdStrategy.Displayer displayer, Activity activity, String placementId) {
        this.strategy = insertAdStrategy;
        this.displayer = displayer;
        this.activity = activity;
        this.placementId = placementId;
    }

    @Override
    public void run() {
        this.displayer.show(this.activity, this.placementId);
    }
}
