/*
 * On video completion, notifies the AdxVideoActivity first of the reward and then of playback end,
 * then sends one message to its handler.
 */
package unnamed;

import android.media.MediaPlayer;
import android.os.Message;
import android.text.TextUtils;

import com.valretix.adx.AdxVideoActivity;

public class VideoCompletionListener implements MediaPlayer.OnCompletionListener
{
    final AdxVideoActivity activity;

    public VideoCompletionListener(AdxVideoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp)
    {
        // 回调广告奖励
        activity.onVideoReward(activity.mAdInfo);
        // 回调广告播放完成
        activity.onVideoOver(activity.mAdInfo);
        // A non-empty HTML template URL not ending in .zip sends what 7; an empty URL or a .zip
        // URL sends what 3.
        boolean showEndPage = !TextUtils.isEmpty(activity.mHtmlTemplateUrl)
                && !activity.mHtmlTemplateUrl.endsWith(".zip");
        Message msg = showEndPage ? Message.obtain(activity.mHandler, 7)
                : Message.obtain(activity.mHandler, 3);

        msg.sendToTarget();
    }
}
