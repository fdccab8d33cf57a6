/*
 * Dismisses the dialog it holds whenever a cancel is reported, for instance from the back key; the
 * DialogInterface argument is not used.
 */
package ui;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * Dismisses the dialog when it is cancelled.
 */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final Dialog dialog;

    public DialogCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        dialog.dismiss();
    }
}
