/*
 * When the video is prepared, records its duration on the AdxVideoActivity and clears stopPlaying.
 * It sizes the progress bar to the duration at the current position, starts progress updates and
 * sends what 2 to the activity's handler.
 */
package unnamed;

import android.media.MediaPlayer;
import android.os.Message;

import com.valretix.adx.AdxVideoActivity;
import com.valretix.common.utils.LogUtil;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener
{
    final AdxVideoActivity activity;

    public VideoPreparedListener(AdxVideoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp)
    {
        activity.mMaxDuration = activity.mVideoView.getDuration();
        LogUtil.d("ValretixAds_AdxVideoActivity",
                "Video on prepared : " + activity.mMaxDuration);
        // VideoProgressRunnable's loop exits while stopPlaying is true, so the flag is cleared
        // before progress updates start.
        activity.stopPlaying = false;
        if (activity.mProgressBar != null)
        {
            activity.mProgressBar.setMax(activity.mMaxDuration);
            activity.mProgressBar.setProgress(activity.mCurrentPosition);
        }

        // Start update progress
        activity.updatePlayProgress();

        Message videoPlayMsg = Message.obtain(activity.mHandler, 2);
        videoPlayMsg.sendToTarget();
    }
}
