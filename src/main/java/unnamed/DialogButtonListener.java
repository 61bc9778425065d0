/*
 * Routes the OK click of a permission note to one of three static Permissions methods. Each method
 * gets the activity that shows the note, the dialog and the button index.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.sytavik.sytavik.Permissions;

/** OK button of the permission notes: 0 battery optimisation, 1 video folder, 2 overlay permission. */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int kind;

    public DialogButtonListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Kinds 0 and 1 map directly to their methods; 2 and any other kind open the overlay
        // permission settings.
        switch (kind) {
            case 0:
                Permissions.openBatteryOptimizationSettings(activity, dialog, which);
                return;
            case 1:
                Permissions.openDocumentTree(activity, dialog, which);
                return;
            case 2:
            default:
                Permissions.openOverlayPermissionSettings(activity, dialog, which);
        }
    }
}
