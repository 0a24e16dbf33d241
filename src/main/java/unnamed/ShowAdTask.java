/*
 * Defers a show request as a Runnable: when run, it calls the handler's showAd with the activity
 * and block ID captured at construction.
 */
package unnamed;

import android.app.Activity;

import com.valretix.core.strategy.VideoAdStrategy;

public class ShowAdTask implements Runnable {

    final VideoAdStrategy strategy;
    final VideoAdStrategy.ShowAdHandler adCallback;
    final String blockId;
    final Activity activity;

    public ShowAdTask(VideoAdStrategy strategy, VideoAdStrategy.ShowAdHandler adCallback, Activity activity, String blockId) {
        this.strategy = strategy;
        this.adCallback = adCallback;
        this.activity = activity;
        this.blockId = blockId;
    }

    @Override
    public void run() {
        // The strategy field is stored but not used here; only the handler is called.
        adCallback.showAd(activity, blockId);
    }
}
