/*
 * Routes a cancel click to the static handler of the screen that owns the dialog. The handler is
 * chosen by the kind given at construction, and the dialog and button index are passed on
 * unchanged.
 */
package unnamed;

import android.content.DialogInterface;

import com.sytavik.sytavik.Activity_Szenen_Ausloesung;
import com.sytavik.sytavik.Activity_Zeit;
import com.sytavik.sytavik.Delete_Com_Datei_Preference;

/** Cancel button of the scene trigger (6-8), time (9, 10) and connection file (13) dialogs. */
public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public final int kind;

    public CancelDialogListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Kinds 7 and 8 share one handler, as do 9 and 10. Kind 13 and any unlisted kind,
        // including values below 6, reach Delete_Com_Datei_Preference.cancelDialog.
        switch (kind) {
            case 6:
                Activity_Szenen_Ausloesung.onCancelDialog(dialog, which);
                return;
            case 7:
            case 8:
                Activity_Szenen_Ausloesung.ignoreDialogCancel(dialog, which);
                return;
            case 9:
            case 10:
                Activity_Zeit.cancelDialog(dialog, which);
                return;
            case 13:
            default:
                Delete_Com_Datei_Preference.cancelDialog(dialog, which);
        }
    }
}
