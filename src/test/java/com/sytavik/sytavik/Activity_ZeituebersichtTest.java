/*
 * Robolectric test of the timer overview. A scene file with two timers for the scene Licht is
 * written: Abend at 21:15 and Morgens at 6:30. The overview lists them by time of day, so Morgens
 * comes first although the file has them the other way round. Clicking the second row opens the
 * timer editor with the timer's name as an extra. The test sets 22:05 there, finishes the editor,
 * feeds its result back to the overview and reads the file.
 */
package com.sytavik.sytavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TimePicker;

import com.sytavik.sytavik._ActivityMain.Activity_Main;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Zeitschaltuhren: Übersicht nach Uhrzeit, Bearbeiten einer Uhr, Speichern und neu Stellen. */
@RunWith(RobolectricTestRunner.class)
public class Activity_ZeituebersichtTest {

    @After
    public void ende() {
        SzenenTest.beende();
    }

    @Test
    public void uhrInDerUebersichtWaehlenStellenUndSpeichern() throws Exception {
        Intent start = SzenenTest.starte("sytaVik_UI.xml", String.format(SzenenTest.UI, ""),
                "sytavik_scene.xml", "<Scenes>\n"
                        + " <Scenes_Data Scenes_Name=\"Licht\"/>\n"
                        + " <Time_Data Time_Name=\"Abend\" Scene=\"Licht\" Hour=\"21\" Minute=\"15\" Monday=\"true\"/>\n"
                        + " <Time_Data Time_Name=\"Morgens\" Scene=\"Licht\" Hour=\"6\" Minute=\"30\" Monday=\"true\"/>\n"
                        + "</Scenes>\n");
        // The main activity is set up first and not kept; the overview is opened afterwards
        // without an intent.
        Robolectric.buildActivity(Activity_Main.class, start).setup();
        ActivityController<Activity_Zeituebersicht> uebersicht = Robolectric.buildActivity(Activity_Zeituebersicht.class).setup().visible();
        ListView liste = uebersicht.get().findViewById(R.id.listViewZeituebersicht);
        Zeituebersicht_Adappter zeilen = (Zeituebersicht_Adappter) liste.getAdapter();
        // Row 0 is the 6:30 timer and row 1 the 21:15 one, the reverse of their order in the file.
        assertEquals("Morgens", zeilen.get_Name(0));
        assertEquals("Abend", zeilen.get_Name(1));

        // Position 1 and id 1 name the second row, Abend after sorting; no view is passed.
        liste.performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult bearbeiten = shadowOf((Activity) uebersicht.get()).getNextStartedActivityForResult();
        assertEquals("Abend", bearbeiten.intent.getStringExtra("Uebersicht"));
        // The editor is built from the very intent the overview started, so it receives the
        // Uebersicht extra.
        Activity zeit = Robolectric.buildActivity(Activity_Zeit.class, bearbeiten.intent).setup().get();
        TimePicker uhr = zeit.findViewById(R.id.timePicker);
        uhr.setHour(22);
        uhr.setMinute(5);
        zeit.finish();
        // Robolectric does not route a finished activity's result back by itself, so the code and
        // data are handed to the overview by hand.
        shadowOf((Activity) uebersicht.get()).receiveResult(bearbeiten.intent, shadowOf(zeit).getResultCode(), shadowOf(zeit).getResultIntent());
        uebersicht.pause().stop().destroy();

        String datei = new String(Files.readAllBytes(new File(RuntimeEnvironment.getApplication().getFilesDir(), "sytavik_scene.xml").toPath()), StandardCharsets.UTF_8);
        // The file is read after the overview's teardown; the pattern expects Minute before Hour
        // in the Abend entry, the reverse of the order written at the start.
        assertTrue(datei, datei.matches("(?s).*Time_Name=\"Abend\"[^>]*Minute=\"5\" Hour=\"22\".*"));
    }
}
