/*
 * Dialog button handler that closes the dialog and starts ApkDownloadService, with the ad data
 * attached under the key "extra_ad_data", whichever button was pressed.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.valretix.adutil.download.ApkDownloadService;
import com.valretix.adutil.parser.AdData;
import com.valretix.adx.utils.JumpHelper;

public class ApkDownloadConfirmListener implements DialogInterface.OnClickListener {

    final JumpHelper jumpHelper;
    final Context context;
    final AdData adData;

    public ApkDownloadConfirmListener(JumpHelper jumpHelper, Context context, AdData adData) {
        this.jumpHelper = jumpHelper;
        this.context = context;
        this.adData = adData;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The service must read the same extra key to get the ad data back, and AdData must be an
        // extra type that Intent accepts.
        Intent intent = new Intent(context, ApkDownloadService.class);
        intent.putExtra("extra_ad_data", adData);
        context.startService(intent);
    }

}
