/*
 * Dialog button handler that clears the AdxVideoActivity's paused flag, restarts its video view
 * and dismisses the dialog, without starting any download.
 */
package unnamed;

import android.content.DialogInterface;

import com.valretix.adx.AdxVideoActivity;

public class ResumePlayClickListener implements DialogInterface.OnClickListener
{
    final AdxVideoActivity activity;

    public ResumePlayClickListener(AdxVideoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.mPlayingPaused = false;
        activity.mVideoView.start();
        dialog.dismiss();
    }
}
