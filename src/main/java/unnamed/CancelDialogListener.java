/*
 * Dialog button handler whose only action is to dismiss the clicked dialog, whichever button
 * fired.
 */
package unnamed;

import android.content.DialogInterface;

import com.valretix.adx.utils.JumpHelper;

public class CancelDialogListener implements DialogInterface.OnClickListener {

    final JumpHelper jumpHelper;

    public CancelDialogListener(JumpHelper jumpHelper) {
        this.jumpHelper = jumpHelper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
