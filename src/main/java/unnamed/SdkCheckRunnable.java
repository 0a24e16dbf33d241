/*
 * Runs the SDK check for the stored context. Any Exception from CheckerManager.check is caught and
 * its message logged at debug level, so it does not reach the executing thread; Errors are not
 * caught.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.valretix.core.check.CheckerManager;

public final class SdkCheckRunnable
    implements Runnable
{

        final Context context;

        public SdkCheckRunnable(Context context1)
        {
            context = context1;
        }

        public void run()
        {
            try
            {
                CheckerManager.check(context);
            }
            catch (Exception exception)
            {
                Log.d("tag_valretix", (new StringBuilder()).append("unknown error when check sdk, please contact to developer, the error message is : ").append(exception.getMessage()).toString());
            }
        }
}
