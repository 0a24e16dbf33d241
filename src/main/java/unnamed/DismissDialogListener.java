/*
 * Dialog button handler that only dismisses the dialog, whichever button index is passed in.
 */
package unnamed;

import android.content.DialogInterface;

import com.valretix.adx.utils.JumpHelper;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    final JumpHelper jumpHelper;

    public DismissDialogListener(JumpHelper jumpHelper) {
        this.jumpHelper = jumpHelper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
