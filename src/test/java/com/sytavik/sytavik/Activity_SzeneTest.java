/*
 * Robolectric test of the scene editor. A scene file with one scene, Abend, with one repetition is
 * written, and the editor is opened from the main screen through the intent that screen requests.
 * The test touches the repetitions field, sets it to 3 and destroys the editor. After the
 * take-over prompt is confirmed, the test waits for the file to hold the new count, then waits for
 * the core's scene list to carry 3 for Abend, which shows the file was read again.
 */
package com.sytavik.sytavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.Spinner;

import com.sytavik.sytavik._ActivityMain.Activity_Main;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Szeneneditor aus Activity_Main: Wiederholungen einer Szene ändern, Rückfrage bestätigen, Core lädt die Szenen neu. */
@RunWith(RobolectricTestRunner.class)
public class Activity_SzeneTest {

    @After
    public void ende() {
        SzenenTest.beende();
    }

    @Test
    public void geaenderteWiederholungenWerdenGespeichertUndGeladen() throws Exception {
        Intent start = SzenenTest.starte("sytaVik_UI.xml", String.format(SzenenTest.UI, ""), "sytavik_scene.xml",
                "<Scenes>\n <Scenes_Data Scenes_Name=\"Abend\" Scenes_Repetitions=\"1\"><Scenes_Actions Scenes_Time=\"0\" Element_Type=\"121\" GAddr=\"\" Value=\"\"/></Scenes_Data>\n</Scenes>\n");
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class, start).setup().get();
        main.starte_Activity_Szene_mit_Password("");
        // Captures the intent the main screen started for a result; the editor is built from it
        // and it is reused later to deliver the result.
        ShadowActivity.IntentForResult editor = shadowOf(main).getNextStartedActivityForResult();
        ActivityController<Activity_Szene> szene = Robolectric.buildActivity(Activity_Szene.class, editor.intent).setup().visible();
        shadowOf(Looper.getMainLooper()).idle();
        Spinner namen = szene.get().findViewById(R.id.Szenen_Name_Spinner);
        // Selects Abend by matching item text, so the check does not depend on the spinner's
        // order.
        for (int i = 0; i < namen.getCount(); i++) {
            if ("Abend".equals(namen.getItemAtPosition(i))) {
                namen.setSelection(i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();

        // Der Benutzer tippt in das Feld der Wiederholungen und gibt 3 ein.
        EditText wiederholungen = szene.get().findViewById(R.id.Szenen_Wiederholunge_EditText);
        // Touches the field as a user would before typing, using the current uptime as both down
        // time and event time, at position (1, 1) with no meta state.
        long t = SystemClock.uptimeMillis();
        wiederholungen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        wiederholungen.setText("3");
        // The editor goes through pause, stop and destroy before the result is handed to the main
        // screen.
        szene.pause().stop().destroy();
        SzenenTest.uebernehmen(main, editor.intent);
        String inhalt = SzenenTest.warteAufDatei("sytavik_scene.xml", "Scenes_Repetitions=\"3\"");
        assertTrue(inhalt, inhalt.contains("Scenes_Name=\"Abend\""));
        // Core hat die Szenen neu eingelesen: ein neues Objekt mit 3 Wiederholungen.
        int wiederholt = SzenenTest.warte(() -> Application_Main.getInstance().getCore().get_m_Parameter_UI_Element_Szenen().stream()
                .filter(s -> s.Szenen_Namen.equals("Abend")).findFirst().map(s -> s.Szenen_Wiederholungen).orElse(null));
        // The count must be the 3 typed in, not the 1 from the file written at the start.
        assertEquals(3, wiederholt);
    }
}
