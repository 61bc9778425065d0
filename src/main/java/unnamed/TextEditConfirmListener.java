/*
 * Positive-button handler of a text dialog. It passes the activity, the dialog's input field, the
 * dialog and the button id to a static method of Activity_Szenen_Ausloesung: kind 0 goes to
 * onAddConfirmed and any other kind goes to onRenameConfirmed.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.sytavik.sytavik.Activity_Szenen_Ausloesung;

/** OK button of the name dialog of the scene triggers: kind 0 adds a new one, 1 renames. */
public final class TextEditConfirmListener implements DialogInterface.OnClickListener {
    public final Activity_Szenen_Ausloesung activity;
    public final EditText input;
    public final int kind;

    public TextEditConfirmListener(Activity_Szenen_Ausloesung activity, EditText input, int kind) {
        this.activity = activity;
        this.input = input;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Every nonzero kind renames.
        if (kind == 0) {
            Activity_Szenen_Ausloesung.onAddConfirmed(activity, input, dialog, which);
        } else {
            Activity_Szenen_Ausloesung.onRenameConfirmed(activity, input, dialog, which);
        }
    }
}
