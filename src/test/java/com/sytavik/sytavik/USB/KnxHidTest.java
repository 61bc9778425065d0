/*
 * Tests how KnxHid frames the HID reports it exchanges with a KNX USB interface, with no device
 * attached. A UsbHid subclass stands in for the device: it keeps each outgoing report as a hex
 * string and holds a connected flag, and reflection puts it into KnxHid in place of KnxHid's own
 * UsbHid. Incoming reports are built by bericht and passed to onTelegrammReceived. The main looper
 * is then idled so KnxHid's handler can send its answer, and koepfe trims the recorded reports to
 * their declared length and empties the record. The first test follows the login exchange step by
 * step up to the connected state and then sends one tunnelled group telegram; the second test
 * checks that a bus-status report sets the connection state.
 */
package com.sytavik.sytavik.USB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.StartTest;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rahmen der KNX-USB-HID-Berichte, ohne Gerät: die USB-Seite schreibt die Berichte nur auf. */
@RunWith(RobolectricTestRunner.class)
public class KnxHidTest {

    /** USB-Seite im Zustand "Start", die gesendete Berichte aufschreibt, statt sie an ein Gerät zu geben. */
    private static final class UsbHid_ohne_Geraet extends UsbHid {
        /**
         * Reports are kept in the order write receives them; koepfe empties this list, so each
         * assertion sees only what was sent after the previous step.
         */
        final List<String> gesendet = new ArrayList<>();
        boolean verbunden;

        UsbHid_ohne_Geraet(Application app, USB_Main usb_Main) {
            // Only write, is_Start and setConneced are overridden; everything else behaves as
            // UsbHid does when built with these arguments.
            super(app, new int[0], new int[0], usb_Main, null);
        }

        @Override
        public int write(byte[] msg) {
            // Hex strings let the assertions compare whole reports as text; the fixed return value
            // 0 is all that KnxHid gets back from any write.
            gesendet.add(HexFormat.of().formatHex(msg));
            return 0;
        }

        @Override
        public boolean is_Start() {
            // Reports the start state until KnxHid calls setConneced, which is how the first test
            // sees the end of the login exchange.
            return !verbunden;
        }

        @Override
        public void setConneced() {
            verbunden = true;
        }
    }

    private USB_Main usb_Main;

    @After
    public void beende() {
        // Runs before StartTest's shared teardown; it relies on the test having assigned usb_Main.
        usb_Main.get_Handler().sendEmptyMessage(413);
        new StartTest().beende();
    }

    /** Bericht vom Gerät: Protokoll, EMI-ID bzw. Dienst und Nutzdaten */
    private static KnxHid.USB_Telegramm bericht(int protokoll, int emi, String nutzdaten) {
        // The buffer is 64 bytes, and whatever follows the payload stays zero. For example,
        // payload "010004" gives 3 bytes, so the third header byte is 8 + 3 = 11 and the seventh
        // is 3.
        byte[] daten = HexFormat.of().parseHex(nutzdaten);
        ByteBuffer b = ByteBuffer.allocate(64);
        b.put(new byte[]{1, 0x13, (byte) (8 + daten.length), 0, 8, 0, (byte) daten.length, (byte) protokoll, (byte) emi, 0, 0});
        b.put(daten);
        return new KnxHid.USB_Telegramm(b);
    }

    /** die ersten Bytes (Kopf und Nutzdaten) der gesendeten Berichte */
    private static List<String> koepfe(List<String> berichte) {
        List<String> liste = new ArrayList<>();
        for (String b : berichte) {
            // Hex characters 4 to 6 are the third byte of the report. For "011309..." this is 0x09
            // = 9, so 3 + 9 = 12 bytes (24 hex characters) are kept and the zero padding is
            // dropped.
            int laenge = Integer.parseInt(b.substring(4, 6), 16);
            liste.add(b.substring(0, 2 * (3 + laenge)));
        }
        berichte.clear();
        return liste;
    }

    @Test
    public void anmeldungAmInterfaceUndCemiRahmen() throws Exception {
        StartTest.starte(false);
        Application app = RuntimeEnvironment.getApplication();
        usb_Main = new USB_Main(Application_Main.getInstance().getCore().get_KNX_Stack(0), app, Application_Main.getInstance().getCore().getParameterKNX());
        KnxHid knxHid = new KnxHid(usb_Main);
        UsbHid_ohne_Geraet usb = new UsbHid_ohne_Geraet(app, usb_Main);
        // The private field is replaced before the first handler message is processed, so every
        // report KnxHid sends reaches the recorder and never a real device.
        java.lang.reflect.Field feld = KnxHid.class.getDeclaredField("m_UsbHid");
        feld.setAccessible(true);
        feld.set(knxHid, usb);

        // Device Feature Get: unterstützte EMI-Typen
        knxHid.mHandler.sendEmptyMessage(KnxHid.MESSAGE_WHAT_Start_0);
        // The handler message only runs when the main looper is idled, so the assertion after it
        // sees the report that was sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("011309000800010f01000001"), koepfe(usb.gesendet));

        // Antwort: cEMI wird unterstützt -> Device Feature Set "aktiver EMI-Typ = cEMI", dann cEMI-Server auf Sicherungsschicht
        knxHid.onTelegrammReceived(bericht(0x0f, 0x02, "010004"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("01130a000800020f0300000503", "0113100008000801030000f600080134100100"), koepfe(usb.gesendet));

        // M_PropWrite.con -> M_PropRead.req des Kommunikationsmodus
        knxHid.onTelegrammReceived(bericht(0x01, 0x03, "f5000801341001"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("01130f0008000701030000fc000801341001"), koepfe(usb.gesendet));

        // M_PropRead.con -> verbunden
        knxHid.onTelegrammReceived(bericht(0x01, 0x03, "fb00080134100100"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(usb.verbunden);

        // ein Gruppentelegramm als cEMI im KNX-Tunnel
        byte[] cEMI = HexFormat.of().parseHex("1100bce000000901010081");
        // No looper idle comes before the assertion, so the report is recorded during this call.
        // The expected third byte, 0x13 = 19, makes koepfe keep 22 bytes: the 11-byte head
        // followed by the 11 cEMI bytes.
        knxHid.write(3, cEMI.length, cEMI, 1);
        assertEquals(List.of("0113130008000b01030000" + "1100bce000000901010081"), koepfe(usb.gesendet));
    }

    @Test
    public void busVerbundenMeldetVerbindungOk() throws Exception {
        StartTest.starte(false);
        Application app = RuntimeEnvironment.getApplication();
        usb_Main = new USB_Main(Application_Main.getInstance().getCore().get_KNX_Stack(0), app, Application_Main.getInstance().getCore().getParameterKNX());
        KnxHid knxHid = new KnxHid(usb_Main);
        java.lang.reflect.Field feld = KnxHid.class.getDeclaredField("m_UsbHid");
        feld.setAccessible(true);
        feld.set(knxHid, new UsbHid_ohne_Geraet(app, usb_Main));

        // Device Feature Info: Bus-Verbindungsstatus (Feature 3) = verbunden
        knxHid.onTelegrammReceived(bericht(0x0f, 0x04, "0301"));
        // Asserted without idling any looper, so handling this report updates the bus state within
        // onTelegrammReceived itself.
        assertTrue(knxHid.isKNX_BusVerbunden());
        // kein Neustart des Interfaces vorgemerkt
        assertFalse(usb_Main.get_Handler().hasMessages(464));
        assertEquals(Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status.Verbindung_OK, usb_Main.m_aktueller_Verbindungs_Status.get());
    }
}
