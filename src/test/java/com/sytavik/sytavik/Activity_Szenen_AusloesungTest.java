/*
 * Robolectric tests of the scene-trigger editor. The main test writes one scene, Zuhause, and
 * opens the editor from the main screen. It adds a trigger through the insert button and its name
 * dialog, selects the scene, destroys the editor and confirms the prompt. The saved file must then
 * hold a Scenes_Trigger element carrying both the scene name and the trigger name Klingel. A
 * second test checks that the value check accepts a half-typed negative decimal.
 */
package com.sytavik.sytavik;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.sytavik.sytavik._ActivityMain.Activity_Main;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Auslöser-Editor aus Activity_Main: neuer Auslöser für eine Szene, nach der Rückfrage gespeichert. */
@RunWith(RobolectricTestRunner.class)
public class Activity_Szenen_AusloesungTest {

    @After
    public void ende() {
        SzenenTest.beende();
    }

    @Test
    public void neuerAusloeserFuerEineSzeneWirdGespeichert() throws Exception {
        Intent start = SzenenTest.starte("sytaVik_UI.xml", String.format(SzenenTest.UI, ""), "sytavik_scene.xml",
                "<Scenes>\n <Scenes_Data Scenes_Name=\"Zuhause\"><Scenes_Actions Scenes_Time=\"0\" Element_Type=\"121\" GAddr=\"\" Value=\"\"/></Scenes_Data>\n</Scenes>\n");
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class, start).setup().get();
        main.starte_Activity_Szenen_Ausloesung_mit_Password("");
        ShadowActivity.IntentForResult editor = shadowOf(main).getNextStartedActivityForResult();
        ActivityController<Activity_Szenen_Ausloesung> ausloesung = Robolectric.buildActivity(Activity_Szenen_Ausloesung.class, editor.intent).setup().visible();
        shadowOf(Looper.getMainLooper()).idle();

        // "Neu": Name eingeben und bestätigen, dann die Szene wählen.
        ausloesung.get().findViewById(R.id.Szenenausloesung_Button_einfuegen).performClick();
        // The insert button opens a name dialog; the latest dialog shown is that one, and its view
        // is the text field.
        AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(name).getView()).setText("Klingel");
        // Clicking the positive button runs the dialog's confirm handler, and the looper is
        // drained afterwards for any follow-up work it posted.
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Spinner szenen = ausloesung.get().findViewById(R.id.Szenenausloesung_Szenen_Spinner);
        // Finds Zuhause by item text rather than by index.
        for (int i = 0; i < szenen.getCount(); i++) {
            if ("Zuhause".equals(szenen.getItemAtPosition(i))) {
                szenen.setSelection(i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        ausloesung.pause().stop().destroy();

        SzenenTest.uebernehmen(main, editor.intent);
        String inhalt = SzenenTest.warteAufDatei("sytavik_scene.xml", "Klingel");
        // (?s) lets .* span line breaks, and [^>]* keeps both attributes inside the same
        // Scenes_Trigger tag, with the scene name before the trigger name.
        assertTrue(inhalt, inhalt.matches("(?s).*<Scenes_Trigger [^>]*Scenes_Name=\"Zuhause\"[^>]*Scenes_Trigger_Name=\"Klingel\".*"));
    }

    @Test
    public void negativerDezimalwertWirdBeimTippenGeprueft() {
        // "-." steht beim Tippen von "-.5" kurz im Feld, wie "-" allein.
        assertTrue(Activity_Szenen_Ausloesung.Check_Value("-.", 9, RuntimeEnvironment.getApplication()));
    }
}
