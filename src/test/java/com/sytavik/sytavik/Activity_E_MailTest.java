/*
 * Robolectric tests of the e-mail editor started from the main screen. The first test runs the
 * whole round trip: SzenenTest.starte writes a UI file and an e-mail file and returns the start
 * intent, and the main activity requests the editor. The test builds the editor from the captured
 * intent, types into its fields and tears it down. It then confirms the take-over prompt through
 * SzenenTest.uebernehmen and polls the saved file. The second test only feeds the value check a
 * half-typed negative decimal.
 */
package com.sytavik.sytavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

/** E-Mail-Editor aus Activity_Main: Empfänger ändern, Rückfrage bestätigen, gespeichert. */
@RunWith(RobolectricTestRunner.class)
public class Activity_E_MailTest {

    /**
     * Runs after every test, passing or failing, so each test starts from its own starte call.
     */
    @After
    public void ende() {
        SzenenTest.beende();
    }

    /**
     * Asserts that the field accepts focus before the text goes in, as when a user types into it.
     */
    private static void tippe(EditText feld, String text) {
        assertTrue(feld.requestFocus());
        feld.setText(text);
    }

    @Test
    public void geaenderterEmpfaengerWirdNachRueckfrageGespeichert() throws Exception {
        Intent start = SzenenTest.starte("sytaVik_UI.xml", String.format(SzenenTest.UI, ""),
                "sytavik_e_mail.xml", "<EMail>\n <EMail_Data EMail_Name=\"Fenster\" EMail_User=\"panel@haus.test\" EMail_PW=\"geheim\""
                        + " EMail_Address=\"ich@haus.test\" Entry_Valid=\"true\" Link_No=\"0\" GAddr=\"3/1/1\" Element_Type=\"9\" Compare_Operators=\"4\" Compare_Value_Analog=\"30\"/>\n</EMail>\n");
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class, start).setup().get();
        main.starte_Activity_E_Mail_mit_Password("");
        ShadowActivity.IntentForResult editor = shadowOf(main).getNextStartedActivityForResult();
        ActivityController<Activity_E_Mail> mail = Robolectric.buildActivity(Activity_E_Mail.class, editor.intent).setup().visible();
        // Drains tasks posted to the main looper during setup before the spinner is read.
        shadowOf(Looper.getMainLooper()).idle();
        Spinner namen = mail.get().findViewById(R.id.E_Mail_Name_Spinner);
        assertEquals("Fenster", namen.getSelectedItem());

        // Der Benutzer tippt Absender, Passwort und neuen Empfänger ein.
        tippe(mail.get().findViewById(R.id.E_Mail_EditText_Absender_User), "panel@haus.test");
        tippe(mail.get().findViewById(R.id.E_Mail_EditText_Absender_Mail_Password), "geheim");
        tippe(mail.get().findViewById(R.id.E_Mail_EditText_Emfaenger_Mail_Adresse), "neu@haus.test");
        // The editor is paused, stopped and destroyed before the main screen gets its result,
        // which is delivered with the same intent that started the editor.
        mail.pause().stop().destroy();
        // Activity_Main fragt, ob die Änderung übernommen wird: "Ja".
        SzenenTest.uebernehmen(main, editor.intent);
        // Waits until the file holds the new recipient, then checks that the sender, password and
        // name of the same entry were written alongside it.
        String inhalt = SzenenTest.warteAufDatei("sytavik_e_mail.xml", "neu@haus.test");
        assertTrue(inhalt, inhalt.contains("EMail_Name=\"Fenster\" EMail_User=\"panel@haus.test\" EMail_PW=\"geheim\""));
    }

    /**
     * There is no assertion, so the test passes as long as Check_Value with type 9 does not throw
     * on the transient text.
     */
    @Test
    public void negativerDezimalwertWirdBeimTippenGeprueft() {
        // "-." steht beim Tippen von "-.5" kurz im Feld, wie "-" allein.
        Activity_E_Mail.Check_Value("-.", 9, RuntimeEnvironment.getApplication());
    }
}
