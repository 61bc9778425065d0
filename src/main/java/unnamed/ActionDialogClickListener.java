/*
 * Routes a click in the keep-changes dialog to one of three static handlers on Activity_Main. Each
 * handler gets the activity, the screen's result code, the dialog and the button index.
 */
package unnamed;

import android.content.DialogInterface;

import com.sytavik.sytavik._ActivityMain.Activity_Main;

/**
 * Buttons of the "keep changes?" dialog for the screen with result code seite: 0 yes and send
 * the backup, 1 yes, 2 no.
 */
public final class ActionDialogClickListener implements DialogInterface.OnClickListener {
    public final Activity_Main activity;
    public final int seite;
    public final int kind;

    public ActionDialogClickListener(Activity_Main activity, int seite, int kind) {
        this.activity = activity;
        this.seite = seite;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The handler is picked by kind, which is fixed at construction, not by which; which is
        // passed through unchanged. Any kind other than 0 or 1 discards the changes.
        switch (kind) {
            case 0:
                Activity_Main.invokeAnderungSpeichernUndSenden(activity, seite, dialog, which);
                return;
            case 1:
                Activity_Main.invokeAnderungSpeichern(activity, seite, dialog, which);
                return;
            case 2:
            default:
                Activity_Main.invokeAnderungVerwerfen(activity, seite, dialog, which);
        }
    }
}
