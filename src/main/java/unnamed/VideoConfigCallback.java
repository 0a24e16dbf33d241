/*
 * Handles the video strategy's config result. With a primed config it only schedules block
 * preloading. Otherwise it takes a ConfigContainer from args[0] and primes the platform poll,
 * reporting 2004 or 5001 on failure.
 */
package unnamed;

import android.util.Log;

import com.valretix.core.RequestCallback;
import com.valretix.core.config.ConfigContainer;
import com.valretix.core.strategy.VideoAdStrategy;

public class VideoConfigCallback implements RequestCallback {
    final VideoAdStrategy strategy;

    public VideoConfigCallback(VideoAdStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public void onComplete(Object... args) {
        // Both conditions are needed; a stored container whose poll failed to initialize is
        // replaced by the new args[0].
        if (strategy.mConfigContainer != null && strategy.isPrimedConfigOk) {
            strategy.scheduleBlockPreload();
        } else {
            if (args[0] instanceof ConfigContainer) {
                strategy.mConfigContainer = (ConfigContainer)args[0];
                strategy.isPrimedConfigOk = strategy.initializePlatformPoll();
                if (!strategy.isPrimedConfigOk) {
                    Log.w("tag_valretix", "No available platform.");
                    this.onError(2004, "No available platform.");
                } else {
                    strategy.scheduleBlockPreload();
                }
            } else {
                onError(5001, "Invalid config.");
            }

        }
    }

    @Override
    public void onError(int errCode, String errMsg) {
        // Every failure path, including 2004 and 5001 from onComplete, ends here.
        strategy.notifyConfigInvalidError(errCode, errMsg);
    }
}
