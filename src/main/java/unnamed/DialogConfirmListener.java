/*
 * Hands the OK click of a password dialog to Activity_Main, together with the EditText that holds
 * the typed password. The field is captured at construction, so the listener must be built with
 * the dialog's own input view.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.sytavik.sytavik._ActivityMain.Activity_Main;

/** OK button of the main screen's password dialogs: 0 page password, 1 password to quit. */
public final class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final Activity_Main activity;
    public final EditText input;
    public final int kind;

    public DialogConfirmListener(Activity_Main activity, EditText input, int kind) {
        this.activity = activity;
        this.input = input;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Kind 0 checks the page password; any other kind goes to the quit dialog handler.
        if (kind == 0) {
            Activity_Main.invokePasswordDialogClick(activity, input, dialog, which);
        } else {
            Activity_Main.invokeExitDialogClick(activity, input, dialog, which);
        }
    }
}
