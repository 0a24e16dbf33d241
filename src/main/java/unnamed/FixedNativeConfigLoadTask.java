/*
 * Runs one config load attempt for the fixed native processor under its load lock. It waits in
 * 5-second steps while status is 11, then dispatches success at status 12. At status 13 with three
 * or more errors, it returns 5001 with the stored message until five minutes (300000 ms) have
 * passed since the break began, and afterwards resets the failure state. Otherwise it marks status
 * 11 and requests config type 10, with the processor as listener.
 */
package unnamed;

import com.valretix.common.utils.LogUtil;
import com.valretix.core.config.ConfigManager;
import com.valretix.core.config.FixedNativeAdConfigProcessor;

public class FixedNativeConfigLoadTask implements Runnable
{
    final FixedNativeAdConfigProcessor processor;

    public FixedNativeConfigLoadTask(FixedNativeAdConfigProcessor processor)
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
                    LogUtil.d("ValretixAds_FixedNativeAdConfigProcessor", "Blocking current thread, waiting for loading completed.");
                    // The timed wait lets the loop re-check the status even when no notify
                    // arrives; an interrupt is only logged, and the loop goes on.
                    this.processor.mLoadConfigLock.wait(5 * 1000);
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }

            if (this.processor.mStatus == 12)
            {
                LogUtil.i("ValretixAds_FixedNativeAdConfigProcessor", "Load config success, go back 2.");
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

                LogUtil.d("ValretixAds_FixedNativeAdConfigProcessor", "Start to load network ads config.");
                this.processor.mStatus = 11;
                // The status is already 11 before this call, so concurrent tasks block on the lock
                // or the wait loop rather than issuing a duplicate request.
                ConfigManager.get().loadConfig(10, this.processor);
            }
        }
    }
}
