/*
 * Dialog button handler that dismisses the dialog, then starts ApkDownloadService with the ad data
 * stored under the "extra_ad_data" extra.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.valretix.adutil.download.ApkDownloadService;
import com.valretix.adutil.parser.AdData;
import com.valretix.adx.utils.JumpHelper;

public class ApkDownloadStartListener implements DialogInterface.OnClickListener {

    final JumpHelper jumpHelper;
    final Context context;
    final AdData adData;

    public ApkDownloadStartListener(JumpHelper jumpHelper, Context context, AdData adData) {
        this.jumpHelper = jumpHelper;
        this.context = context;
        this.adData = adData;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The download is left to the service, which must read the same extra key to get the ad
        // data back.
        Intent intent = new Intent(context, ApkDownloadService.class);
        intent.putExtra("extra_ad_data", adData);
        context.startService(intent);
    }

}
