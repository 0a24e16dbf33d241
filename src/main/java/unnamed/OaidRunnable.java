/*
 * Checks support through the DevicesSafeHelper singleton and, only when supported, hands it an
 * SdkOaidUpdater that stores the ID. Any Throwable is caught and logged, so a failure never
 * escapes run.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.valretix.adutil.safe.DevicesSafeHelper;
import com.valretix.common.utils.LogUtil;

/**
 * Fetches the OAID when the device supports it. The result arrives later through SdkOaidUpdater.
 */
public final class OaidRunnable implements Runnable{
    final Context context;

    public OaidRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            Log.d("ValreTixAdSDK", "run: start to get oaid");
            if (DevicesSafeHelper.getInstance().isSupport(context)) {
                // Nothing is returned here; the ID arrives through the SdkOaidUpdater's onCatch.
                DevicesSafeHelper.getInstance().getIds(context, new SdkOaidUpdater(this));
            } else {
                LogUtil.d("ValreTixAdSDK", "unsupport to get oaid");
            }
        } catch (Throwable e) {
            // Catching Throwable rather than Exception also traps Errors thrown by the helper.
            e.printStackTrace();
            LogUtil.d("ValreTixAdSDK", "get OAID failed: " + e.getMessage());
        }
    }
}
