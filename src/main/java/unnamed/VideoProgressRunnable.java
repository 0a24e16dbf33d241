/*
 * While stopPlaying is false and the stored position has not passed the duration, polls the
 * AdxVideoActivity's video every 200 ms. During playback, it copies the position into
 * mCurrentPosition and sends what 6 to the handler.
 */
package unnamed;

import com.valretix.adx.AdxVideoActivity;

public class VideoProgressRunnable implements Runnable
{
    final AdxVideoActivity activity;

    public VideoProgressRunnable(AdxVideoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // mCurrentPosition changes only while playing, so a paused video keeps the loop polling
        // until stopPlaying is set.
        while (!activity.stopPlaying
                && activity.mCurrentPosition <= activity.mMaxDuration)
        {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (activity.mVideoView.isPlaying())
            {
                //设置时长进度
                activity.mCurrentPosition = activity.mVideoView.getCurrentPosition();
                //发送handler更新进度条
                activity.mHandler.sendEmptyMessage(6);
            }
        }
    }
}
