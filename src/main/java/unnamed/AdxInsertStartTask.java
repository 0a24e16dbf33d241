/*
 * Captures an SDK, an activity and a block id at construction, so that a later run() can call
 * startAdxInsertActivity with them from anything that executes Runnables.
 */
package unnamed;

import android.app.Activity;

import com.valretix.adx.AdxAdInterstitialSDK;

public class AdxInsertStartTask implements Runnable {

    final AdxAdInterstitialSDK sdk;
    final Activity activity;
    final String blockId;

    public AdxInsertStartTask(AdxAdInterstitialSDK sdk, Activity activity, String blockId) {
        this.sdk = sdk;
        this.activity = activity;
        this.blockId = blockId;
    }

    @Override
    public void run() {
        sdk.startAdxInsertActivity(activity, blockId);
    }
}
