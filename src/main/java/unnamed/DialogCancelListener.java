/*
 * Handles cancel for the two password dialogs. Only kind 0 calls into Activity_Main; every other
 * kind just cancels the dialog itself.
 */
package unnamed;

import android.content.DialogInterface;

import com.sytavik.sytavik._ActivityMain.Activity_Main;

/** Cancel button of the main screen's password dialogs: 0 page password, 1 password to quit. */
public final class DialogCancelListener implements DialogInterface.OnClickListener {
    public final Activity_Main activity;
    public final int kind;

    public DialogCancelListener(Activity_Main activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 0) {
            Activity_Main.invokePasswordDialogCancel(activity, dialog, which);
        } else {
            // Cancelling the quit password dialog needs no handler in the activity: the dialog is
            // cancelled and nothing else runs here.
            dialog.cancel();
        }
    }
}
