/*
 * Runnable that opens AdxVideoActivity for a block id from the given activity, or logs an error
 * when that activity is null.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.valretix.adx.AdxAdVideoSDK;
import com.valretix.adx.AdxVideoActivity;
import com.valretix.common.utils.LogUtil;

public class VideoActivityStarter implements Runnable
{
    final AdxAdVideoSDK sdk;
    final Activity activity;
    final String blockId;

    public VideoActivityStarter(AdxAdVideoSDK sdk, Activity activity, String blockId)
    {
        this.sdk = sdk;
        this.activity = activity;
        this.blockId = blockId;
    }

    @Override
    public void run()
    {
        if (activity != null)
        {
            // The intent is built with the SDK's app context but launched from the activity, so it
            // starts in that activity's task without needing a new-task flag.
            Intent intent = new Intent(sdk.mAppContext, AdxVideoActivity.class);
            intent.putExtra("extra_block_id", blockId);
            activity.startActivity(intent);
        }
        else
        {
            LogUtil.e("ValretixAds_AdxAdVideoSDK",
                    "The current activity is destroyed.");
        }
    }
}
