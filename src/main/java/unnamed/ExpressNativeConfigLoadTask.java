/*
 * Runs one config load attempt for the express native processor while holding its load lock. While
 * status is 11 (set just before a load starts), it waits and re-checks the status. Status 12 is
 * reported as success. After three or more errors at status 13, it fails fast with 5001 until
 * 300000 ms (five minutes) have passed since the break began, and then resets the failure state.
 * Otherwise it sets status 11 and asks the config manager to load type 11, with the processor as
 * listener.
 */
package unnamed;

import com.valretix.common.utils.LogUtil;
import com.valretix.core.config.ConfigManager;
import com.valretix.core.config.ExpressNativeAdConfigProcessor;

/*
*
* 配置加载任务
*/
public class ExpressNativeConfigLoadTask implements Runnable
{
    final ExpressNativeAdConfigProcessor processor;

    public ExpressNativeConfigLoadTask(ExpressNativeAdConfigProcessor processor)
    {
        this.processor = processor;
    }

    @Override
    public void run()
    {
        synchronized (this.processor.mLoadConfigLock)
        {
            while (this.processor.mStatus == 11)
            {
                try
                {
                    LogUtil.d("ValretixAds_ExpressNativeAdConfigProcessor", "Blocking current thread, waiting for loading completed.");
                    // wait releases the lock so the status can change; the 5-second timeout makes
                    // the loop re-check the status even when no notify arrives.
                    this.processor.mLoadConfigLock.wait(5 * 1000);
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }

            if (this.processor.mStatus == 12)
            {
                LogUtil.i("ValretixAds_ExpressNativeAdConfigProcessor", "Load config success, go back 2.");
                this.processor.dispatchSuccessCallback();
            } else
            {
                if (this.processor.mStatus == 13
                        && this.processor.mErrorNum >= 3)
                {
                    if (System.currentTimeMillis() - this.processor.mBeginOfBreakTime <= 300000L)
                    {
                        this.processor.dispatchFailureCallback(5001, this.processor.mErrorMsg);
                        return;
                    } else
                    {
                        this.processor.resetFailureStatus();
                    }
                }

                LogUtil.d("ValretixAds_ExpressNativeAdConfigProcessor", "Start to load network ads config.");
                // Status is set to 11 while the lock is still held, so a task that arrives next
                // waits in the loop above instead of starting a second load.
                this.processor.mStatus = 11;
                ConfigManager.get().loadConfig(11, this.processor);
            }
        }
    }
}
