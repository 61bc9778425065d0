/*
 * Exercises Activity_Monitor and XmlFileGroupAddress. Telegrams are fed to the core's first KNX
 * stack as raw byte arrays in message 104. The tests then wait for matching rows in the monitor's
 * view tree, found by their text. Names and DPTs come from a group address export written as
 * sytavik_ga.xml, placed through SzenenTest.starte or directly in the app's files directory. The
 * group address search is checked for two-level addresses, with and without an export, using
 * preferences written before the activity is built.
 */
package com.sytavik.sytavik.Monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.R;
import com.sytavik.sytavik.SzenenTest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Busmonitor mit den Gruppenadressen aus dem ETS-Export (sytavik_ga.xml). */
@RunWith(RobolectricTestRunner.class)
public class Activity_MonitorTest {

    /**
     * GroupRanges are nested twice, so addresses have main and middle group names. Wand has no
     * DPTs attribute, which the tests use for the -1 case.
     */
    private static final String GA_DREISTUFIG = "<GroupAddress-Export xmlns=\"http://knx.org/xml/ga-export/01\">\n"
            + " <GroupRange Name=\"Licht\" RangeStart=\"2048\" RangeEnd=\"4095\">\n"
            + "  <GroupRange Name=\"Küche\" RangeStart=\"2304\" RangeEnd=\"2559\">\n"
            + "   <GroupAddress Name=\"Decke\" Address=\"1/1/1\" DPTs=\"DPST-1-1\"/>\n"
            + "   <GroupAddress Name=\"Wand\" Address=\"1/1/2\"/>\n"
            + "  </GroupRange>\n"
            + " </GroupRange>\n"
            + " <GroupRange Name=\"Heizung\" RangeStart=\"6144\" RangeEnd=\"8191\">\n"
            + "  <GroupRange Name=\"Bad\" RangeStart=\"6400\" RangeEnd=\"6655\">\n"
            + "   <GroupAddress Name=\"Temperatur\" Address=\"3/1/1\" DPTs=\"DPST-9-1\"/>\n"
            + "  </GroupRange>\n"
            + " </GroupRange>\n"
            + "</GroupAddress-Export>\n";

    @After
    public void ende() {
        SzenenTest.beende();
    }

    @Test
    public void monitorZeigtTelegrammMitNamenAusDemEtsExport() throws Exception {
        SzenenTest.starte("sytaVik_UI.xml", String.format(SzenenTest.UI, ""), "sytavik_ga.xml", GA_DREISTUFIG);
        Activity monitor = Robolectric.buildActivity(Activity_Monitor.class).setup().visible().get();
        // Die Schnittstelle meldet: 1.1.5 schreibt 1 auf 1/1/1.
        byte[] cemi = {0x29, 0x00, (byte) 0xBC, (byte) 0xE0, 0x11, 0x05, 0x09, 0x01, 0x01, 0x00, (byte) 0x81};
        // The stack handles the message on its own handler, so the row appears later. That is why
        // the test polls with SzenenTest.warte.
        Application_Main.getInstance().getCore().get_KNX_Stack(0).get_Handler().sendMessage(Message.obtain(null, 104, cemi));

        ArrayList<View> zeile = SzenenTest.warte(() -> {
            ArrayList<View> gefunden = new ArrayList<>();
            monitor.getWindow().getDecorView().findViewsWithText(gefunden, "Decke", View.FIND_VIEWS_WITH_TEXT);
            return gefunden.isEmpty() ? null : gefunden;
        });
        // Exactly one view contains "Decke", so the telegram produced one row, named from the
        // export.
        assertEquals(1, zeile.size());
        ArrayList<View> quelle = new ArrayList<>();
        monitor.getWindow().getDecorView().findViewsWithText(quelle, "1.1.5", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, quelle.size());
    }

    @Test
    public void vorzeichenbehafteteWerteImZweierkomplement() {
        // DPT 8 und DPT 13: höchstwertiges Byte zuerst, negative Werte im Zweierkomplement
        assertEquals("-1", Allgemeine_Routienen.DPT8_nach_String(new byte[]{(byte) 0xFF, (byte) 0xFF}));
        assertEquals("200", Allgemeine_Routienen.DPT13_nach_String(new byte[]{0, 0, 0, (byte) 0xC8}));
        assertEquals("-2", Allgemeine_Routienen.DPT13_nach_String(new byte[]{(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFE}));
    }

    @Test
    public void gruppenadressenDreiUndZweistufigUndOhneDatei() throws Exception {
        File ga = new File(RuntimeEnvironment.getApplication().getFilesDir(), "sytavik_ga.xml");
        // Written directly, without starting the app through SzenenTest, because only the file
        // reader is tested here.
        Files.write(ga.toPath(), GA_DREISTUFIG.getBytes(StandardCharsets.UTF_8));
        XmlFileGroupAddress datei = new XmlFileGroupAddress(RuntimeEnvironment.getApplication());
        assertTrue(datei.has_GA_XML_file());
        assertTrue(datei.is3Spaltig());
        // 3/1/1 = 3*2048+256+1 = 6401. The DPT comes from the main number in "DPST-9-1".
        XmlFileGroupAddress.ReturnValueSearch temperatur = datei.binarySearch(Allgemeine_Routienen.GruppenAdresse_nach_int("3/1/1"));
        assertEquals("Temperatur", temperatur.name);
        assertEquals(9, temperatur.dpt);
        // From here on, names carry the main and middle group names joined with "/". The earlier
        // lookup returned the plain name.
        datei.setMitHauptUndMittelgruppe(true);
        assertEquals("Licht/Küche/Wand", datei.binarySearch(Allgemeine_Routienen.GruppenAdresse_nach_int("1/1/2")).name);
        // An address without a DPTs attribute reports -1.
        assertEquals(-1, datei.binarySearch(Allgemeine_Routienen.GruppenAdresse_nach_int("1/1/2")).dpt);
        // An address missing from the export gives an empty name and -1, not null.
        XmlFileGroupAddress.ReturnValueSearch fehlt = datei.binarySearch(Allgemeine_Routienen.GruppenAdresse_nach_int("2/0/0"));
        assertEquals("", fehlt.name);
        assertEquals(-1, fehlt.dpt);

        // Zweistufiger Export: Adressen direkt unter der Hauptgruppe.
        Files.write(ga.toPath(), ("<GroupAddress-Export><GroupRange Name=\"Licht\" RangeStart=\"0\" RangeEnd=\"2047\">"
                + "<GroupAddress Name=\"Flur\" Address=\"0/5\" DPTs=\"DPT-1\"/></GroupRange></GroupAddress-Export>").getBytes(StandardCharsets.UTF_8));
        XmlFileGroupAddress zweistufig = new XmlFileGroupAddress(RuntimeEnvironment.getApplication());
        zweistufig.setMitHauptUndMittelgruppe(true);
        assertFalse(zweistufig.is3Spaltig());
        // Two-level "0/5" is the integer 5. The middle segment is the fixed "2Stufig", and "DPT-1"
        // yields DPT 1.
        assertEquals("Licht/2Stufig/Flur", zweistufig.binarySearch(5).name);
        assertEquals(1, zweistufig.binarySearch(5).dpt);

        assertTrue(ga.delete());
        // With the file deleted, a new reader finds no export.
        assertFalse(new XmlFileGroupAddress(RuntimeEnvironment.getApplication()).has_GA_XML_file());
    }
    @Test
    public void gruppenadressSucheZweistufigFiltertNachUntergruppe() throws Exception {
        SzenenTest.starte("sytaVik_UI.xml", String.format(SzenenTest.UI, ""), "sytavik_ga.xml",
                "<GroupAddress-Export><GroupRange Name=\"Licht\" RangeStart=\"0\" RangeEnd=\"2047\">"
                + "<GroupAddress Name=\"Flur\" Address=\"0/5\"/><GroupAddress Name=\"Bad\" Address=\"0/6\"/></GroupRange></GroupAddress-Export>");
        // 1.1.5 schreibt auf 0/5 und auf 0/6; die Suche nach 0/5 lässt nur diese Zeile stehen.
        Activity monitor = zweistufigSuchen("0/5", 5, 6);
        assertEquals(1, zeilen(monitor, "Flur"));
        assertEquals(0, zeilen(monitor, "Bad"));
    }

    @Test
    public void gruppenadressSucheZweistufigOhneEtsExport() throws Exception {
        SzenenTest.starte("sytaVik_UI.xml", String.format(SzenenTest.UI, ""));
        // 1.1.5 schreibt auf 1/300 und auf 1/44 (dieselben unteren acht Bits 0x2C).
        Activity monitor = zweistufigSuchen("1/299-300", 0x092C, 0x082C);
        assertEquals(1, zeilen(monitor, "1/300"));
        assertEquals(0, zeilen(monitor, "1/44"));
    }

    /**
     * Öffnet den Monitor mit zweistufigen Adressen (wie die Einstellungen sie nach dem Export übernehmen oder der
     * Benutzer sie ohne Export wählt), lässt auf jede Zieladresse schreiben und sucht dann nach Gruppenadresse.
     */
    private static Activity zweistufigSuchen(String suche, int... ziele) {
        // commit writes synchronously, so the setting is stored before the activity is built and
        // reads it. "spaltig3" false selects two-level addresses.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(RuntimeEnvironment.getApplication().getString(R.string.key_Monitor_Einstellungen), "{\"spaltig3\":false}").commit();
        Activity monitor = Robolectric.buildActivity(Activity_Monitor.class).setup().visible().get();
        for (int ziel : ziele) {
            // Each target becomes a telegram from the same source, with the target's high byte at
            // index 6 and its low byte at index 7.
            byte[] cemi = {0x29, 0x00, (byte) 0xBC, (byte) 0xE0, 0x11, 0x05, (byte) (ziel >> 8), (byte) ziel, 0x01, 0x00, (byte) 0x81};
            Application_Main.getInstance().getCore().get_KNX_Stack(0).get_Handler().sendMessage(Message.obtain(null, 104, cemi));
        }
        // Waits until every telegram has its row; otherwise the search would filter an incomplete
        // list.
        SzenenTest.warte(() -> zeilen(monitor, "1.1.5") == ziele.length);
        monitor.findViewById(R.id.Check_GA).performClick();
        ((EditText) monitor.findViewById(R.id.suchen_text)).setText(suche);
        // Runs the pending main-thread work so that the new search text has been applied before
        // the caller counts rows.
        shadowOf(Looper.getMainLooper()).idle();
        return monitor;
    }

    private static int zeilen(Activity monitor, String text) {
        ArrayList<View> gefunden = new ArrayList<>();
        // findViewsWithText matches views whose text contains the string, ignoring case, so this
        // counts rows that show it.
        monitor.getWindow().getDecorView().findViewsWithText(gefunden, text, View.FIND_VIEWS_WITH_TEXT);
        return gefunden.size();
    }
}
