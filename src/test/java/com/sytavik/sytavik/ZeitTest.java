package com.sytavik.sytavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.sytavik.sytavik.Parameter.Misc.UI_Element_Zeit;
import com.sytavik.sytavik._Core.Core;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Zeitschaltuhren, deren Tage und Uhrzeit über den Bus gestellt werden (DPT 7 an GAddrDay / GAddrTime). */
@RunWith(RobolectricTestRunner.class)
public class ZeitTest {

    @After
    public void ende() {
        SzenenTest.beende();
    }

    /** cEMI L_Data.ind: 1.1.1 schreibt einen 2-Byte-Wert auf die Gruppenadresse 6/0/ga. */
    private static void busWert(Core core, int ga, int wert) {
        byte[] cemi = {0x29, 0x00, (byte) 0xBC, (byte) 0xE0, 0x11, 0x01, 0x30, (byte) ga, 0x03, 0x00, (byte) 0x80, (byte) (wert >> 8), (byte) wert};
        core.get_KNX_Stack(0).get_Handler().sendMessage(Message.obtain(null, 104, cemi));
    }

    @Test
    public void busStelltTageUndUhrzeitUndDieUhrWirdGespeichert() throws Exception {
        SzenenTest.starte("sytaVik_UI.xml", String.format(SzenenTest.UI, ""), "sytavik_scene.xml", "<Scenes>\n <Scenes_Data Scenes_Name=\"Licht\"/>\n"
                + " <Time_Data Time_Name=\"Morgens\" Scene=\"Licht\" Hour=\"6\" Minute=\"30\" Tuesday=\"true\" Sunday=\"true\" GAddrDay=\"6/0/1\" GAddrTime=\"6/0/2\"/>\n</Scenes>\n");
        Core core = Application_Main.getInstance().getCore();
        UI_Element_Zeit morgens = core.get_m_Parameter_UI_Element_Zeit().get(0);

        // Uhrzeit: Stunde im oberen, Minute im unteren Byte (12:05).
        busWert(core, 2, 12 << 8 | 5);
        // Tage: oberes Byte wählt Montag und Dienstag aus, unteres setzt Montag ein und Dienstag aus; Sonntag bleibt.
        busWert(core, 1, 0x03 << 8 | 0x01);
        SzenenTest.warte(() -> morgens.Stunde == 12 && morgens.Minute == 5 && morgens.Montag);
        assertFalse(morgens.Dienstag);
        assertTrue(morgens.Sonntag);

        // Eine Sekunde nach der letzten Änderung wird gespeichert.
        String inhalt = SzenenTest.warteAufDatei("sytavik_scene.xml", "Hour=\"12\"");
        assertTrue(inhalt, inhalt.contains("Minute=\"5\" Hour=\"12\""));
        assertTrue(inhalt, inhalt.contains("Monday=\"true\" Tuesday=\"false\""));
        assertEquals(1, core.get_m_Parameter_UI_Element_Zeit().size());
    }
}
