/*
 * Logs MediaPlayer errors for an AdxVideoActivity and returns true. Returning true tells
 * MediaPlayer the error was handled, so the completion listener is not called.
 */
package unnamed;

import android.media.MediaPlayer;

import com.valretix.adx.AdxVideoActivity;
import com.valretix.common.utils.LogUtil;

public class VideoErrorListener implements MediaPlayer.OnErrorListener
{
    final AdxVideoActivity activity;

    public VideoErrorListener(AdxVideoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra)
    {
        LogUtil.e("ValretixAds_AdxVideoActivity", "Video play error, what=" + what + ", extra=" + extra);

        // 错误信息
        String innerMsg = "";
        // Server-died errors also log the extra code; for what values other than the two checked,
        // only the line above is logged.
        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED)
        {
            LogUtil.v("ValretixAds_AdxVideoActivity", "Media Error, Server Died " + extra);
        }
        else if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN)
        {
            // For an unknown error, the text defaults to the extra code, e.g. extra -1007 gives
            // "-1007"; the IO and timeout codes are replaced with a description.
            innerMsg = extra + "";
            if (extra == -1004) // MEDIA_ERROR_IO
                innerMsg = "文件不存在或错误，或网络不可访问";
            else if (extra == -110) // MEDIA_ERROR_TIMED_OUT
                innerMsg = "网络超时";
            LogUtil.v("ValretixAds_AdxVideoActivity", "Media Error, Error Unknown " + innerMsg);
        }

        return true;
    }
}
