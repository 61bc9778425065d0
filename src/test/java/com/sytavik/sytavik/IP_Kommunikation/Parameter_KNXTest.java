/*
 * Tests how Parameter_KNX stores connections. setConnection writes sytavik_com.xml to the app
 * files and an identical copy to Documents/Backup. A new instance's lese_Parameter then reads that
 * file back into the static mList_Verbinungen. A connection that has only the placeholder address
 * is dropped on reading. Writing a found interface for index 1 when nothing is stored still keeps
 * it at index 1 after reading.
 */
package com.sytavik.sytavik.IP_Kommunikation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Die Verbindungsdatei sytavik_com.xml: gespeichert mit Sicherung in Documents/Backup und wieder gelesen. */
@RunWith(RobolectricTestRunner.class)
public class Parameter_KNXTest {

    /**
     * Builds a connection that holds a single interface named "Knxd" with the given address and
     * port.
     */
    static List_IP_Interfaces verbindung(String adresse, int port) {
        IP_Interface i = new IP_Interface();
        i.name = "Knxd";
        i.IP_Adresse = adresse;
        i.Protnummer_Server = port;
        List_IP_Interfaces v = new List_IP_Interfaces();
        v.IP_Interfaces = new ArrayList<>(Arrays.asList(i));
        return v;
    }

    @Test
    public void verbindungenWerdenGesichertUndOhnePlatzhalterGelesen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Parameter_USB usb = new Parameter_USB();
        // A nonzero m_vdi lets the last assertion show that the USB parameters survive the round
        // trip too.
        usb.m_vdi = 0x135e;
        new Parameter_KNX(app, "").setConnection(new Parameter_KNX.KNX_Connectin_for_Preffernz(
                new ArrayList<>(Arrays.asList(verbindung("127.0.0.1", 3671), verbindung(Parameter_KNX.DEFAULT_IP_ADRESSE, 3671))), usb));

        File datei = new File(app.getFilesDir(), "sytavik_com.xml");
        File sicherung = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "Backup/sytavik_com.xml");
        // The backup must match the main file byte for byte.
        assertTrue(Arrays.equals(Files.readAllBytes(datei.toPath()), Files.readAllBytes(sicherung.toPath())));

        // A new instance has to read the file, because the writing instance is not reused.
        Parameter_KNX gelesen = new Parameter_KNX(app, "");
        assertTrue(gelesen.lese_Parameter());
        // die Verbindung mit der Platzhalter-Adresse ist keine
        assertEquals(1, Parameter_KNX.mList_Verbinungen.size());
        IP_Interface i = Parameter_KNX.mList_Verbinungen.get(0).IP_Interfaces.get(0);
        assertEquals("127.0.0.1", i.IP_Adresse);
        assertEquals(3671, i.Protnummer_Server);
        assertEquals(0x135e, gelesen.mParameter_USB.m_vdi);
    }

    @Test
    public void verbindungOhneLinkBehaeltDieFolgendeVerbindung() {
        Application app = RuntimeEnvironment.getApplication();
        // ein Interface für Verbindung 1 legt Verbindung 0 ohne Link an
        new Parameter_KNX(app, "").schreibe_gefundenes_IP_Interface(verbindung("127.0.0.1", 3671).IP_Interfaces.get(0), 1);

        assertTrue(new Parameter_KNX(app, "").lese_Parameter());
        // Index 0 stays as an entry, so the written interface is still found at index 1.
        assertEquals(2, Parameter_KNX.mList_Verbinungen.size());
        assertEquals("127.0.0.1", Parameter_KNX.mList_Verbinungen.get(1).IP_Interfaces.get(0).IP_Adresse);
    }
}
