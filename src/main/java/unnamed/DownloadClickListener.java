/*
 * Dialog button handler for an AdxVideoActivity. It clears the paused flag, resumes the video view
 * and dismisses the dialog, then starts ApkDownloadService with the activity's ad data under
 * extra_ad_data.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.valretix.adutil.download.ApkDownloadService;
import com.valretix.adx.AdxVideoActivity;

public class DownloadClickListener implements DialogInterface.OnClickListener
{
    final AdxVideoActivity activity;

    public DownloadClickListener(AdxVideoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.mPlayingPaused = false;
        activity.mVideoView.start();
        dialog.dismiss();
        Intent i = new Intent(activity.getContext(), ApkDownloadService.class);
        i.putExtra("extra_ad_data", activity.mAdData);
        activity.startService(i);
    }
}
