package ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * The info dialog's close button: closes the dialog while its activity is still there.
 */
public final class DialogCloseListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;

    public DialogCloseListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (!activity.isFinishing()) {
            dialog.dismiss();
        }
    }
}
