/*
 * Routes an OK click to a static handler of the owning screen, passing target, the dialog and the
 * button index. target is kept as Object and cast per kind, so it must be an instance of the class
 * that kind expects, or the cast throws ClassCastException.
 */
package unnamed;

import android.content.DialogInterface;

import com.sytavik.sytavik.Activity_Szenen_Ausloesung;
import com.sytavik.sytavik.Activity_Zeit;
import com.sytavik.sytavik.Delete_Com_Datei_Preference;
import com.sytavik.sytavik.Einstellungen_Preference;

/** OK button of the delete dialogs (scene trigger 3, time 5, connection file 7) and of the copy-files note (8). */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public DeleteConfirmListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Kind 7 calls renameComFile rather than a delete method. Kind 8 and any unlisted kind,
        // such as 4 or 6, cast target to Einstellungen_Preference.
        switch (kind) {
            case 3:
                Activity_Szenen_Ausloesung.onDeleteConfirmed((Activity_Szenen_Ausloesung) target, dialog, which);
                return;
            case 5:
                Activity_Zeit.onDeleteConfirmed((Activity_Zeit) target, dialog, which);
                return;
            case 7:
                Delete_Com_Datei_Preference.renameComFile((Delete_Com_Datei_Preference) target, dialog, which);
                return;
            case 8:
            default:
                Einstellungen_Preference.onCopyPermissionDialogOk((Einstellungen_Preference) target, dialog, which);
        }
    }
}
