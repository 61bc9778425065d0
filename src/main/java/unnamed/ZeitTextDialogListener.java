/*
 * Positive-button handler of the timers' name dialog. It forwards the activity, its input field,
 * the dialog and the button id to a static method of Activity_Zeit: kind 0 goes to
 * onNewNameConfirmed and any other kind goes to onRenameConfirmed.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.sytavik.sytavik.Activity_Zeit;

/** OK button of the name dialog of the timers: kind 0 adds a new one, 1 renames. */
public final class ZeitTextDialogListener implements DialogInterface.OnClickListener {
    public final Activity_Zeit activity;
    public final EditText input;
    public final int kind;

    public ZeitTextDialogListener(Activity_Zeit activity, EditText input, int kind) {
        this.activity = activity;
        this.input = input;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // All nonzero kinds rename.
        if (kind == 0) {
            Activity_Zeit.onNewNameConfirmed(activity, input, dialog, which);
        } else {
            Activity_Zeit.onRenameConfirmed(activity, input, dialog, which);
        }
    }
}
