/*
 * Loads video config (type 1) on the calling thread and reports the result to an optional
 * callback. A previous success with a stored container is returned at once. Otherwise it sets
 * status 11, installs a new one-count latch, reports event "01", starts the load with the
 * processor as listener, and blocks for up to 10 seconds on the latch. It then reports the
 * container at status 12, the processor's error code and message at 13, or 5004 if the status is
 * still 11.
 */
package unnamed;

import com.valretix.common.utils.LogUtil;
import com.valretix.core.RequestCallback;
import com.valretix.core.config.ConfigManager;
import com.valretix.core.config.VideoAdProcessor;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class VideoConfigLoadTask implements Runnable
{
    final VideoAdProcessor processor;
    final RequestCallback callback;

    public VideoConfigLoadTask(VideoAdProcessor processor, RequestCallback callback)
    {
        this.processor = processor;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        LogUtil.d("ValretixAds_VideoAdProcessor", "[type=1] Start a new load config process...");
        // 如果上一次加载已经成功，则直接回调成功接口
        if (this.processor.mStatus == 12
                && this.processor.mVideoConfigContainer != null)
        {
            if (this.callback != null)
            {
                this.callback.onComplete(this.processor.mVideoConfigContainer);
            }
        } else
        {
            this.processor.mStatus = 11;
            // The latch is replaced before the load starts, so this attempt waits on its own latch
            // and not on one left from an earlier attempt.
            this.processor.mCountDownLatch = new CountDownLatch(1);
            this.processor.reportEvent("01");

            // 加载视频广告配置
            ConfigManager.get().loadConfig(1, false,
                    this.processor);

            // 阻塞等待数据请求完成
            long waitForDataIntervalTime = System.currentTimeMillis();
            try
            {
                // await returns after 10 seconds even if the load has not finished; an interrupt
                // is only logged and falls through to the status check below.
                this.processor.mCountDownLatch.await(10L, TimeUnit.SECONDS);
            } catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            LogUtil.d("加载视频配置等待时间: " + (System.currentTimeMillis() - waitForDataIntervalTime) + " ms.");

            // 处理加载结果
            if (this.processor.mStatus == 12)
            {
                if (this.callback != null)
                {
                    this.callback.onComplete(this.processor.mVideoConfigContainer);
                }
            } else if (this.processor.mStatus == 13)
            {
                if (this.callback != null)
                {
                    this.callback.onError(this.processor.errorCode, this.processor.errorMessage);
                }
            } else if (this.processor.mStatus == 11 && this.callback != null)
            {
                // Any status other than 11, 12 or 13 after the wait reaches no branch, so the
                // callback is not called.
                this.callback.onError(5004, "Load config timeout.");
            }
        }
    }
}
