/*
 * Runs one options menu entry of the main screen, chosen by the kind set at construction. E-mail,
 * scene triggers, time and time overview start through instance methods of Activity_Main, each
 * given the matching password field of UI_Parameter_Allgemein. Dia show, scenes, settings and quit
 * go to static Activity_Main methods that receive no password here.
 */
package unnamed;

import com.sytavik.sytavik.Parameter.Common.UI_Parameter_Allgemein;
import com.sytavik.sytavik._ActivityMain.Activity_Main;

/**
 * Items of the main screen's options menu: 0 dia show, 1 e-mail, 2 scene triggers, 3 scenes,
 * 4 time, 5 time overview, 6 settings, 7 quit. The screens open behind their password.
 */
public final class MenuItemRunnable implements Runnable {
    public final Activity_Main activity;
    public final int kind;

    public MenuItemRunnable(Activity_Main activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Read on every run, even for kinds that do not use it, so the passwords passed on are the
        // ones current at the time of the click.
        UI_Parameter_Allgemein parameter = Activity_Main.getParameterAllgemein(activity);
        switch (kind) {
            case 0:
                Activity_Main.runOptionsItemDiaShow(activity);
                return;
            case 1:
                activity.starte_Activity_E_Mail_mit_Password(parameter.Password_E_Mail);
                return;
            case 2:
                activity.starte_Activity_Szenen_Ausloesung_mit_Password(parameter.Password_Szene);
                return;
            case 3:
                Activity_Main.invokeOptionsItemSzenen(activity);
                return;
            case 4:
                activity.starte_Activity_Zeit_mit_Password(parameter.Password_Zeit);
                return;
            case 5:
                activity.starte_Activity_Zeituebersicht_mit_Password(parameter.Password_Zeituebersicht);
                return;
            case 6:
                Activity_Main.runOptionsItemEinstellungen(activity);
                return;
            // Kind 7 and any unlisted kind run the quit entry.
            case 7:
            default:
                Activity_Main.invokeOptionsItemBeenden(activity);
        }
    }
}
