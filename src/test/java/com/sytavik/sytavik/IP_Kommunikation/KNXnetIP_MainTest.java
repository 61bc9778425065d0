package com.sytavik.sytavik.IP_Kommunikation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ToggleButton;

import androidx.preference.PreferenceManager;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.R;
import com.sytavik.sytavik.StartTest;
import com.sytavik.sytavik._ActivityMain.Activity_Main;
import com.sytavik.sytavik.IP_Kommunikation.KNXnetIP_secure.KNXnetIP_Secure;

import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Tunnelling über UDP zu knxd auf 127.0.0.1:3671, das .ci/run startet
 * (knxd -e 0.0.1 -E 0.0.2:250 -T -S -i -b dummy:). Die andere Seite am Bus ist knxtool über knxd's Port 6720.
 */
@RunWith(RobolectricTestRunner.class)
public class KNXnetIP_MainTest {

    @After
    public void beende() {
        new StartTest().beende();
    }

    /**
     * Lässt die App-Zeit in 100-ms-Schritten laufen, bis die Bedingung gilt (höchstens 30 s). Je Schritt vergehen auch
     * 100 ms echt, so laufen die Zeitgeber der App nicht den Antworten von knxd und der Attrappe davon.
     */
    private static void warte(String was, BooleanSupplier bedingung) throws InterruptedException {
        // Both limits apply, at most 300 steps and at most 30 s of wall time, whichever ends
        // first.
        long ende = System.currentTimeMillis() + 30000;
        for (int i = 0; i < 300 && System.currentTimeMillis() < ende; i++) {
            // Moves the main looper's clock on by 100 ms, then works off every looper so
            // background handlers see the same step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                StartTest.abarbeiten(looper);
            }
            if (bedingung.getAsBoolean()) {
                return;
            }
            // The real pause gives the UDP threads of the responder, knxd and the app time to
            // answer before the next clock step can fire a timeout.
            Thread.sleep(100);
        }
        throw new AssertionError("nicht erreicht: " + was);
    }

    private static ArrayList<View> views_mit_Text(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        // Searches the whole view tree for views showing the text, here the toggle "Licht" and the
        // displayed value "21,0".
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views;
    }

    /** Die Verbindung wie aus den Einstellungen: Parameter_KNX schreibt sytavik_com.xml mit dem Interface 127.0.0.1:port (UDP). */
    private static void stelle_Verbindung_ein(String name, int port) {
        IP_Interface ip_Interface = new IP_Interface();
        ip_Interface.name = name;
        ip_Interface.IP_Adresse = "127.0.0.1";
        ip_Interface.Protnummer_Server = port;
        ip_Interface.owneInput = true;
        List_IP_Interfaces verbindung = new List_IP_Interfaces();
        verbindung.IP_Interfaces = new ArrayList<>();
        verbindung.IP_Interfaces.add(ip_Interface);
        ArrayList<List_IP_Interfaces> verbindungen = new ArrayList<>();
        verbindungen.add(verbindung);
        // Stored through Parameter_KNX as the settings would store it, so the app reads it when it
        // starts.
        new Parameter_KNX(RuntimeEnvironment.getApplication(), "").setConnection(new Parameter_KNX.KNX_Connectin_for_Preffernz(verbindungen, new Parameter_USB()));
    }

    /** Ein KNXnet/IP-Interface für einen Test: antwortet über den Rückgabewert von antwort (null = keine Antwort). */
    private static final class Interface_Attrappe extends Thread {
        /**
         * Bound to a free loopback port; the test gives the app this port as the interface.
         */
        final DatagramSocket socket;
        /**
         * A copy-on-write list, because the receiver thread adds telegrams while the test thread
         * reads them.
         */
        final List<byte[]> empfangen = new CopyOnWriteArrayList<>();
        final java.util.function.Function<byte[], byte[]> antwort;
        /**
         * Address and port of the last sender, volatile because run sets them and sende reads them
         * on the test thread. sende needs at least one received telegram first, or there is no
         * target.
         */
        volatile InetAddress client;
        volatile int client_port;

        Interface_Attrappe(java.util.function.Function<byte[], byte[]> antwort) throws Exception {
            this.antwort = antwort;
            socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
            // The 200 ms timeout makes receive return regularly, so the loop notices a closed
            // socket.
            socket.setSoTimeout(200);
            // A daemon thread, so a responder left running cannot keep the JVM alive.
            setDaemon(true);
            start();
        }

        @Override
        public void run() {
            byte[] puffer = new byte[512];
            // Closing the socket from the test makes receive throw, and the second catch ends the
            // thread.
            while (!socket.isClosed()) {
                try {
                    DatagramPacket paket = new DatagramPacket(puffer, puffer.length);
                    socket.receive(paket);
                    // Copied because puffer is reused for the next packet.
                    byte[] telegramm = java.util.Arrays.copyOf(paket.getData(), paket.getLength());
                    empfangen.add(telegramm);
                    client = paket.getAddress();
                    client_port = paket.getPort();
                    // The reply goes back to the sender of this telegram; null means the responder
                    // stays silent.
                    byte[] r = antwort.apply(telegramm);
                    if (r != null) {
                        sende(r);
                    }
                } catch (SocketTimeoutException e) {
                    // weiter warten
                } catch (Exception e) {
                    return;
                }
            }
        }

        void sende(byte[] telegramm) throws java.io.IOException {
            socket.send(new DatagramPacket(telegramm, telegramm.length, client, client_port));
        }

        /** empfangene Telegramme eines Diensttyps */
        List<byte[]> vom_Typ(int typ) {
            List<byte[]> liste = new ArrayList<>();
            for (byte[] t : empfangen) {
                // Compares the service type read from the header, e.g. 0x0420 for tunnelling
                // requests and 0x0421 for their acks.
                if (KNXnetIP_Telegramm.getHeaderServiceTypeIdentifier(t) == typ) {
                    liste.add(t);
                }
            }
            return liste;
        }
    }

    private static byte[] hex(String s) {
        // Two hex digits make one byte, and an odd last character is ignored; for example, "0a1"
        // gives the single byte 0x0a.
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    /** die CONNECT_RESPONSE (Kanal 7, eigene Adresse 1.1.200) auf ein CONNECT_REQUEST für einen Tunnel (26 Bytes), sonst keine */
    private static byte[] connect_response(byte[] request) {
        // Only a 26-byte request counts as the tunnel CONNECT_REQUEST here; any other length gets
        // no reply.
        return request.length == 26 ? hex("061002060014070008017f0000010e57040411c8") : null;
    }

    /** das TUNNELLING_ACK (Kanal 7, Status 0) auf ein TUNNELLING_REQUEST */
    private static byte[] tunnelling_ack(byte[] request) {
        // Byte 8 of a tunnelling request is its sequence counter, and echoing it makes the ack
        // match that request.
        return hex("06100421000a0407" + String.format("%02x", request[8]) + "00");
    }

    /** Verbindet die App über die Verbindung "attrappe" mit dem Interface und wartet auf Verbindung_OK. */
    private static void verbinde_mit(Interface_Attrappe knx) throws Exception {
        stelle_Verbindung_ein("attrappe", knx.socket.getLocalPort());
        List<Allgemeine_Konstanten.KNX_Bus_Status> status = starte_und_hoere_Status();
        // Only the latest status counts, so earlier interim states do not end the wait.
        warte("Verbindung_OK", () -> !status.isEmpty() && status.get(status.size() - 1).get() == Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status.Verbindung_OK);
    }

    /** Startet die App mit der Beispieloberfläche und fängt die Statusmeldungen an die Oberfläche (319) ab. */
    private static List<Allgemeine_Konstanten.KNX_Bus_Status> starte_und_hoere_Status() throws Exception {
        StartTest.starte(true);
        List<Allgemeine_Konstanten.KNX_Bus_Status> status = new CopyOnWriteArrayList<>();
        // Replaces the UI handler with one on the main looper. Message 319 carries a
        // KNX_Bus_Status; every other message is swallowed.
        com.sytavik.sytavik.Allgemeine_Routienen.send_Message_to_UI.set_Handler_UI(new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == 319) {
                status.add((Allgemeine_Konstanten.KNX_Bus_Status) msg.obj);
            }
            return true;
        }));
        return status;
    }

    /** sendet einen Rahmen von 1.1.250 an 1.1.200 (ab dem Längenbyte) als TUNNELLING_REQUEST mit der nächsten Sequenz */
    private static void an_1_1_200(Interface_Attrappe knx, int[] tunnel, String tpdu) throws java.io.IOException {
        // Control bytes and the addresses 1.1.250 (source) and 1.1.200 (destination) come before
        // the given TPDU, which starts with the length byte.
        String cEMI = "2900b06011fa11c8" + tpdu;
        // The total length is 10 header bytes plus the cEMI bytes; with TPDU "0080" the cEMI has
        // 10 bytes, giving 0014. tunnel[0]++ sends the current sequence and advances it for the
        // next call.
        knx.sende(hex(String.format("06100420%04x0407%02x00", 10 + cEMI.length() / 2, tunnel[0]++) + cEMI));
    }

    /** die Rahmen der App an 1.1.250 (ab dem Längenbyte), je Sequenz im Tunnel einmal, so zählen Wiederholungen nicht doppelt */
    private static List<String> von_1_1_200(Interface_Attrappe knx) {
        java.util.Map<Integer, String> rahmen = new java.util.TreeMap<>();
        for (byte[] t : knx.vom_Typ(0x0420)) {
            // The cEMI starts at byte 10, after the 6-byte header and the 4-byte connection
            // header.
            String cEMI = java.util.HexFormat.of().formatHex(t, 10, t.length);
            // Keeps frames whose cEMI starts with these four bytes and whose destination, hex
            // characters 12 to 16, is 11fa (1.1.250); the text from character 16 on is stored.
            if (cEMI.startsWith("1100b060") && cEMI.substring(12, 16).equals("11fa")) {
                // Keyed by tunnel sequence, so a repeated request overwrites its first copy, and
                // the TreeMap returns frames in sequence order.
                rahmen.put(t[8] & 0xFF, cEMI.substring(16));
            }
        }
        return new ArrayList<>(rahmen.values());
    }

    /** Memory_Write über die Transportverbindung; wartet auf das T_ACK der App */
    private static void speicher_schreiben(Interface_Attrappe knx, int[] tunnel, int[] transport, int adresse, byte[] daten) throws Exception {
        int vorher = von_1_1_200(knx).size();
        // The transport sequence has 4 bits, so & 15 wraps it; for example, counter 17 gives 1.
        int seq = transport[0]++ & 15;
        // Example: seq 1 writing one byte 01 at 0x0206 gives "04" "46" "81" "0206" "01", since 3 +
        // 1 = 4, 0x42 | 1 << 2 = 0x46 and 0x80 | 1 = 0x81.
        an_1_1_200(knx, tunnel, String.format("%02x%02x%02x%04x", 3 + daten.length, 0x42 | seq << 2, 0x80 | daten.length, adresse)
                + java.util.HexFormat.of().formatHex(daten));
        warte("T_ACK " + seq, () -> von_1_1_200(knx).size() > vorher);
        // The app's T_ACK must carry the same sequence, e.g. 00c6 for seq 1, since 0xC2 | 1 << 2 =
        // 0xC6.
        assertEquals(String.format("00%02x", 0xC2 | seq << 2), von_1_1_200(knx).get(vorher));
    }

    @Test
    public void connectResponseMitFehlerstatusMeldetDenFehlerImKlartext() throws Exception {
        // E_NO_MORE_CONNECTIONS (0x24) auf jeden CONNECT_REQUEST
        Interface_Attrappe knx = new Interface_Attrappe(t -> KNXnetIP_Telegramm.getHeaderServiceTypeIdentifier(t) == 0x0205 ? hex("0610020600080024") : null);
        try {
            stelle_Verbindung_ein("voll", knx.socket.getLocalPort());
            List<Allgemeine_Konstanten.KNX_Bus_Status> status = starte_und_hoere_Status();
            warte("Fehler_Verbindung", () -> !status.isEmpty() && status.get(status.size() - 1).get() == Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status.Fehler_Verbindung);
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.Verbindungsfehler_E_NO_MORE_CONNECTIONS), status.get(status.size() - 1).getFehler_in_Klartext());
            // erst nach drei abgelehnten Verbindungen
            assertEquals(3, knx.vom_Typ(0x0205).size());
        } finally {
            knx.socket.close();
        }
    }

    @Test
    public void tunnelSequenzenTransportschichtUndDownloadUeberDenBus() throws Exception {
        // Kanal 7, eigene Adresse 1.1.200; CONNECTIONSTATE_REQUEST und jedes TUNNELLING_REQUEST der App werden beantwortet
        Interface_Attrappe knx = new Interface_Attrappe(t -> {
            switch (KNXnetIP_Telegramm.getHeaderServiceTypeIdentifier(t)) {
                case 0x0205:
                    return connect_response(t);
                case 0x0207:
                    return hex("0610020800080700");
                case 0x0420:
                    return tunnelling_ack(t);
                default:
                    return null;
            }
        });
        try {
            verbinde_mit(knx);
            // L_Data.ind 1.1.5 -> 3/1/1, DPT 9: 21,0
            int[] sequenzen = {0, 0, 2};
            for (int i = 0; i < sequenzen.length; i++) {
                knx.sende(hex("0610042000170407" + String.format("%02x", sequenzen[i]) + "00" + "2900bce0110519010300800c1a"));
                int anzahl = i + 1;
                // Waits for each ack before sending the next telegram, so the app sees the
                // sequences in this order.
                warte("ACK " + i, () -> knx.vom_Typ(0x0421).size() >= anzahl);
            }
            List<byte[]> acks = knx.vom_Typ(0x0421);
            assertEquals("06100421000a04070000", java.util.HexFormat.of().formatHex(acks.get(0)));
            assertEquals(0, acks.get(1)[8]);
            assertEquals(2, acks.get(2)[8]);
            KNXnetIP_Main main = Application_Main.getInstance().getCore().get_KNX_Stack(0).get_KNXnetIP_Main();
            assertEquals(1, main.get_Statistik_Anzahl_Telegramme_Wiederholungen());
            assertEquals(1, main.get_Statistik_Anzahl_Telegramme_Verlorener());

            // Transportschicht: 1.1.250 verbindet sich mit 1.1.200 und fragt die Maskenversion (T_Connect, dann T_Data_Connected Seq 0)
            int[] tunnel = {3};
            an_1_1_200(knx, tunnel, "0080");
            an_1_1_200(knx, tunnel, "014300");
            warte("Maskenversion", () -> von_1_1_200(knx).size() >= 2);
            // T_ACK Seq 0, dann T_Data_Connected Seq 0 mit der Maskenversion 07B0
            assertEquals(List.of("00c2", "03434007b0"), von_1_1_200(knx));
            // Acknowledges the app's reply, which used transport sequence 0.
            an_1_1_200(knx, tunnel, "00c2");

            // Download der Oberfläche über den Bus: Start, ZIP ab 0x1000, MD5, Prüfung, Status lesen, Ende
            byte[] oberflaeche;
            try (InputStream in = KNXnetIP_MainTest.class.getResourceAsStream("/sytaVik_UI_Logik.xml")) {
                oberflaeche = in.readAllBytes();
            }
            java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
            try (java.util.zip.ZipOutputStream z = new java.util.zip.ZipOutputStream(zip)) {
                z.putNextEntry(new java.util.zip.ZipEntry("sytaVik_UI.xml"));
                z.write(oberflaeche);
            }
            byte[] daten = zip.toByteArray();
            // Transport sequence 0 went to the mask version request, so the writes start at 1.
            int[] transport = {1};
            speicher_schreiben(knx, tunnel, transport, 0x0206, new byte[]{1});
            // Writes 48-byte chunks at rising addresses; a 100-byte ZIP, for example, goes to
            // 0x1000, 0x1030 and 0x1060, the last with 4 bytes.
            for (int i = 0; i < daten.length; i += 48) {
                speicher_schreiben(knx, tunnel, transport, 0x1000 + i, java.util.Arrays.copyOfRange(daten, i, Math.min(daten.length, i + 48)));
            }
            // The MD5 of the ZIP is written to 0x0210 ahead of the check step at 0x0206.
            speicher_schreiben(knx, tunnel, transport, 0x0210, java.security.MessageDigest.getInstance("MD5").digest(daten));
            speicher_schreiben(knx, tunnel, transport, 0x0206, new byte[]{3});
            int vorher = von_1_1_200(knx).size();
            // Reads one byte at 0x0106 with the next transport sequence.
            an_1_1_200(knx, tunnel, String.format("03%02x010106", 0x42 | transport[0]++ << 2));
            warte("Status", () -> von_1_1_200(knx).size() >= vorher + 2);
            // T_ACK, dann die Antwort Seq 1: Status an 0x106 ist 0 (Prüfsumme richtig)
            assertEquals(List.of(String.format("00%02x", 0xC2 | (transport[0] - 1) << 2), "04464101" + "0600"), von_1_1_200(knx).subList(vorher, vorher + 2));
            // Acknowledges that answer, with 0xC2 | 1 << 2 = 0xC6.
            an_1_1_200(knx, tunnel, "00c6");
            speicher_schreiben(knx, tunnel, transport, 0x0206, new byte[]{4});
            java.io.File ui = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "sytaVik_UI.xml");
            // After the end command the UI file must appear; it is polled until its bytes equal
            // the zipped content.
            warte("neue Oberfläche", () -> {
                try {
                    return java.util.Arrays.equals(oberflaeche, java.nio.file.Files.readAllBytes(ui.toPath()));
                } catch (java.io.IOException e) {
                    return false;
                }
            });
        } finally {
            knx.socket.close();
        }
    }

    /** die Telegramme der App an 2/0/x (cEMI ab dem Nachrichtencode), je Sequenz im Tunnel einmal */
    private static List<String> an_2_0(Interface_Attrappe knx) {
        java.util.Map<Integer, String> rahmen = new java.util.TreeMap<>();
        for (byte[] t : knx.vom_Typ(0x0420)) {
            // Bit 0x80 of byte 13 marks a group destination, and byte 16 is the destination's high
            // byte, 0x10 for 2/0/x; the cEMI from byte 10 on is kept per sequence.
            if ((t[13] & 0x80) != 0 && t[16] == 0x10) {
                rahmen.put(t[8] & 0xFF, java.util.HexFormat.of().formatHex(t, 10, t.length));
            }
        }
        return new ArrayList<>(rahmen.values());
    }

    @Test
    public void dasInterfaceBekommtDieTelegrammeInDerReihenfolgeDesStacks() throws Exception {
        // 2/0/1 bleibt ohne TUNNELLING_ACK, bis der Test es schickt; die anderen Telegramme quittiert die Attrappe gleich
        Interface_Attrappe knx = new Interface_Attrappe(t -> switch (KNXnetIP_Telegramm.getHeaderServiceTypeIdentifier(t)) {
            case 0x0205 -> connect_response(t);
            // Withholds the ack only for 2/0/1, where the destination bytes are 10 01.
            case 0x0420 -> t[16] == 0x10 && t[17] == 1 ? null : tunnelling_ack(t);
            default -> null;
        });
        try {
            verbinde_mit(knx);
            // 2/0/1 geht hinaus; 2/0/2 und 2/0/3 folgen, während das Interface auf das ACK von 2/0/1 wartet, das erst nach vier Takten kommt
            for (int i = 1; i <= 3; i++) {
                // Message 133 carries 0x1000 + i, the 16-bit form of 2/0/i, and the value i,
                // matching the frames asserted below.
                Application_Main.getInstance().getCore().get_KNX_Stack(0).get_Handler().sendMessage(android.os.Message.obtain(null, 133, 0x1000 + i, i));
            }
            int[] takte = {0};
            // takte makes the wait last at least four steps and still requires only 2/0/1 on the
            // wire, so 2/0/2 and 2/0/3 must be held back while its ack is missing.
            warte("2/0/1 und vier Takte", () -> ++takte[0] >= 4 && an_2_0(knx).size() == 1);
            // zweimal: ist das zweite gezählt, hat das Interface das erste verarbeitet
            KNXnetIP_Main main = Application_Main.getInstance().getCore().get_KNX_Stack(0).get_KNXnetIP_Main();
            long empfangen = main.get_Statistik_Anzahl_empfangener_Telegramme();
            byte[] x = knx.vom_Typ(0x0420).stream().filter(t -> t[16] == 0x10 && t[17] == 1).findFirst().get();
            // The ack is sent twice. The loop below waits up to 3 s until the app has counted
            // both, so the first has been processed before the check.
            for (int i = 0; i < 2; i++) {
                knx.sende(tunnelling_ack(x));
            }
            for (int i = 0; i < 300 && main.get_Statistik_Anzahl_empfangener_Telegramme() < empfangen + 2; i++) {
                Thread.sleep(10);
            }
            warte("2/0/2 und 2/0/3", () -> an_2_0(knx).size() == 3);
            // The frames must reach the interface in the order the messages were handed to the
            // stack.
            assertEquals(List.of("1100bce0000010010200" + "8001", "1100bce0000010020200" + "8002", "1100bce0000010030200" + "8003"), an_2_0(knx));
        } finally {
            knx.socket.close();
        }
    }

    @Test
    public void einAckNochVorDemEndeDesSendensHaeltDenTunnelNichtAuf() throws Exception {
        // Telegramme an 2/0/x quittiert nicht die Attrappe, sondern der Empfang der App selbst, noch bevor das Senden zurückkehrt
        Interface_Attrappe knx = new Interface_Attrappe(t -> switch (KNXnetIP_Telegramm.getHeaderServiceTypeIdentifier(t)) {
            case 0x0205 -> connect_response(t);
            case 0x0420 -> t[16] == 0x10 ? null : tunnelling_ack(t);
            default -> null;
        });
        KNXnetIP_UDP udp = null;
        try {
            verbinde_mit(knx);
            KNXnetIP_Main main = Application_Main.getInstance().getCore().get_KNX_Stack(0).get_KNXnetIP_Main();
            // The current interface is reached by reflection so its UDP sender can be swapped.
            KNXnetIP_Secure.Aktuelles_Interface aktuell = ReflectionHelpers.getField(main.m_KNXnetIP_Secure, "m_Aktuelles_Interface");
            KNXnetIP_UDP gesendet_ueber = udp = aktuell.m_KNXnetIP_UDP;
            // Sends through the original UDP object, then, for each request to 2/0/x, feeds its
            // ack into main before sendeTelegramm returns.
            aktuell.m_KNXnetIP_UDP = new KNXnetIP_UDP(null, "127.0.0.1", knx.socket.getLocalPort(), -1) {
                @Override
                public boolean sendeTelegramm(byte[] t) {
                    boolean ok = gesendet_ueber.sendeTelegramm(t);
                    if (KNXnetIP_Telegramm.getHeaderServiceTypeIdentifier(t) == 0x0420 && t[16] == 0x10) {
                        main.onTransportReceiveTCP_UDP(tunnelling_ack(t));
                    }
                    return ok;
                }
            };
            for (int i = 1; i <= 2; i++) {
                Application_Main.getInstance().getCore().get_KNX_Stack(0).get_Handler().sendMessage(android.os.Message.obtain(null, 133, 0x1000 + i, i));
            }
            warte("2/0/1 und 2/0/2", () -> an_2_0(knx).size() == 2);
            // keines wurde wiederholt
            assertEquals(2, knx.vom_Typ(0x0420).stream().filter(t -> t[16] == 0x10).count());
        } finally {
            if (udp != null) {
                // The original UDP object was replaced, so the test closes it itself.
                udp.beenden();
            }
            knx.socket.close();
        }
    }

    @Test
    public void einAckMitFalscherSequenzHaeltDieWiederholungNichtAuf() throws Exception {
        // das erste TUNNELLING_ACK auf 2/0/1 trägt eine falsche Sequenz; erst die Wiederholung wird richtig quittiert
        List<byte[]> an_2_0_1 = new CopyOnWriteArrayList<>();
        Interface_Attrappe knx = new Interface_Attrappe(t -> switch (KNXnetIP_Telegramm.getHeaderServiceTypeIdentifier(t)) {
            case 0x0205 -> connect_response(t);
            case 0x0420 -> {
                byte[] ack = tunnelling_ack(t);
                if (t[16] == 0x10 && t[17] == 1) {
                    an_2_0_1.add(t);
                    // The first ack for 2/0/1 gets its sequence plus 1; the retry gets the right
                    // one.
                    ack[8] += an_2_0_1.size() == 1 ? 1 : 0;
                }
                yield ack;
            }
            default -> null;
        });
        try {
            verbinde_mit(knx);
            Application_Main.getInstance().getCore().get_KNX_Stack(0).get_Handler().sendMessage(android.os.Message.obtain(null, 133, 0x1001, 1));
            warte("Wiederholung von 2/0/1", () -> an_2_0_1.size() >= 2);
            // dasselbe TUNNELLING_REQUEST mit derselben Sequenz
            assertEquals(java.util.HexFormat.of().formatHex(an_2_0_1.get(0)), java.util.HexFormat.of().formatHex(an_2_0_1.get(1)));
        } finally {
            knx.socket.close();
        }
    }

    @Test
    public void gruppenwerteGehenUeberKnxdInDerEingeschraenktenVersion() throws Exception {
        // Needs knxd listening on port 3671 and knxtool available to start.
        stelle_Verbindung_ein("knxd", 3671);
        // Zwei frühere Verbindungen ohne Lizenz sind schon gezählt: mit dieser dritten gilt die eingeschränkte Version.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // The counter is 1 before this connection; the wait below expects it to fall to 0 or less
        // once the license check fails.
        prefs.edit().putInt(Allgemeine_Konstanten.PREFERENCE_Key_gueltig_durch_Hardware_Zaehler, 1).commit();

        Intent erster_Bildschirm = StartTest.starte(true);
        // wie in einem neuen Prozess: keine Activity_Main einer früheren Testklasse angemeldet
        Application_Main.getInstance().setActivity_Main(null);
        Activity main = Robolectric.buildActivity(Activity_Main.class, erster_Bildschirm).setup().visible().get();
        // A positive individual address in the preferences is taken as the tunnel being up.
        warte("Tunnel zu knxd", () -> prefs.getInt(Allgemeine_Konstanten.PREFERENCE_Physialische_Adresse_ist + 0, -1) > 0);
        // The stored connection name joins port, address and name with "!!".
        assertEquals("3671!!127.0.0.1!!knxd", prefs.getString(Allgemeine_Konstanten.PREFERENCE_Verbindungsname + 0, ""));
        // knxd hat keine Lizenz (keine gültige Seriennummer, kein Schlüssel): die Oberfläche meldet 10 s später die eingeschränkte Version.
        warte("Lizenzprüfung", () -> prefs.getInt(Allgemeine_Konstanten.PREFERENCE_Key_gueltig_durch_Hardware_Zaehler, 1) <= 0);
        assertFalse(prefs.getBoolean(Allgemeine_Konstanten.PREFERENCE_Key_gueltig_durch_Hardware, true));
        // Message 207 is waiting on Activity_Main's handler; idling 11 s lets it run, and the
        // toast follows.
        warte("Meldung an die Oberfläche", () -> Activity_Main.getHandler((Activity_Main) main).hasMessages(207));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(main.getString(R.string.Warnung_begrenzte_Version), ShadowToast.getTextOfLatestToast());

        // Schalten in der App: knxtool am Bus sieht das Gruppentelegramm.
        Process lauscher = new ProcessBuilder("knxtool", "groupsocketlisten", "ip:127.0.0.1").redirectErrorStream(true).start();
        try {
            // Gives knxtool time to connect before the click.
            Thread.sleep(500);
            ((ToggleButton) views_mit_Text(main, "Licht").get(0)).performClick();
            StringBuilder gelesen = new StringBuilder();
            InputStream aus = lauscher.getInputStream();
            warte("Telegramm am Bus", () -> {
                try {
                    while (aus.available() > 0) {
                        gelesen.append((char) aus.read());
                    }
                } catch (java.io.IOException e) {
                    throw new AssertionError(e);
                }
                return gelesen.indexOf("\n") > 0;
            });
            int pa = prefs.getInt(Allgemeine_Konstanten.PREFERENCE_Physialische_Adresse_ist + 0, -1);
            // The individual address splits into 4 bits, 4 bits and 8 bits; for example, 0x1164
            // gives 1.1.100.
            assertTrue(gelesen.toString(), gelesen.toString().startsWith("Write from " + (pa >> 12) + "." + ((pa >> 8) & 15) + "." + (pa & 255) + " to 1/1/1: 01"));
        } finally {
            lauscher.destroy();
        }

        // Ein Wert vom Bus (DPT 9: 0x0C1A = 21,0) erscheint im Element "Temp" (3/1/1).
        Process schreiber = new ProcessBuilder("knxtool", "groupwrite", "ip:127.0.0.1", "3/1/1", "0c", "1a").redirectErrorStream(true).start();
        // Waits at most 5 s for knxtool; the value is then checked through the UI.
        schreiber.waitFor(5, TimeUnit.SECONDS);
        warte("Wert in der Oberfläche", () -> !views_mit_Text(main, "21,0").isEmpty());
    }

    /** Liest, was knxtool groupsocketlisten bis zur Bedingung am Bus gesehen hat. */
    private static String lausche(Process lauscher, String erwartet) throws InterruptedException {
        StringBuilder gelesen = new StringBuilder();
        InputStream aus = lauscher.getInputStream();
        try {
            warte(erwartet, () -> {
                try {
                    while (aus.available() > 0) {
                        gelesen.append((char) aus.read());
                    }
                } catch (java.io.IOException e) {
                    throw new AssertionError(e);
                }
                return gelesen.indexOf(erwartet) >= 0;
            });
        } catch (AssertionError e) {
            // Adds everything seen on the bus to the message, so a failed wait shows what did
            // arrive.
            throw new AssertionError(e.getMessage() + ", am Bus: " + gelesen);
        }
        return gelesen.toString();
    }

    private static void knxtool_schreibe(String gruppenadresse, String... daten) throws Exception {
        ArrayList<String> befehl = new ArrayList<>(List.of("knxtool", "groupswrite", "ip:127.0.0.1", gruppenadresse));
        befehl.addAll(List.of(daten));
        // waitFor returns false if knxtool is still running after 5 s, which fails the test.
        assertTrue(new ProcessBuilder(befehl).redirectErrorStream(true).start().waitFor(5, TimeUnit.SECONDS));
    }

    @Test
    public void logikbausteineSchaltenVomBusZumBus() throws Exception {
        stelle_Verbindung_ein("knxd", 3671);
        try (InputStream in = KNXnetIP_MainTest.class.getResourceAsStream("/sytaVik_UI_Logik.xml")) {
            // The logic UI is copied in before start so Core loads it.
            java.nio.file.Files.copy(in, new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "sytaVik_UI.xml").toPath());
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        StartTest.starte(false);
        warte("Tunnel zu knxd", () -> prefs.getInt(Allgemeine_Konstanten.PREFERENCE_Physialische_Adresse_ist + 0, -1) > 0);
        Process lauscher = new ProcessBuilder("knxtool", "groupsocketlisten", "ip:127.0.0.1").redirectErrorStream(true).start();
        try {
            Thread.sleep(500);
            // UND mit invertiertem Eingang 1: 0 und 1 ergibt 1
            com.sytavik.sytavik.Parameter.Common.UI_Element_Logik logik = Application_Main.getInstance().getCore().get_m_Parameter_Parameter_UI_Wert().oL_UI_Element_Logik.get(0);
            knxtool_schreibe("2/0/1", "0");
            // Waits until the first input of the first logic element holds the 0.
            warte("Eingang 1", () -> logik.Eingangswert[0] == 0);
            // An always-true condition runs exactly one warte step, giving Core a turn before the
            // second input arrives.
            warte("Core", () -> true);
            knxtool_schreibe("2/0/2", "1");
            // Input 1 is inverted, so 0 and 1 give 1 on 2/0/3.
            lausche(lauscher, "to 2/0/3: 01");
            // Tor: der Steuereingang 1 schaltet den festen Wert 7 von Eingang 2 durch (DPT 9: 7,00 = 02 BC)
            knxtool_schreibe("2/2/1", "1");
            lausche(lauscher, "to 2/2/3: 02 BC");
        } finally {
            lauscher.destroy();
        }
    }
}
