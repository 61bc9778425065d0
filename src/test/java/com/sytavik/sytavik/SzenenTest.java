package com.sytavik.sytavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;

import androidx.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;
import com.sytavik.sytavik._Core.Core;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Szenen und Zeitschaltuhren, wie Core sie aus sytavik_scene.xml lädt und ausführt. */
@RunWith(RobolectricTestRunner.class)
public class SzenenTest {

    /** Oberfläche mit einem Messwert, dessen Szenenname "Temp" eine HTTP-Aktion einsetzt. */
    public static final String UI = "<sytaVik>\n"
            + " <UI_Param_Gen No_of_Links=\"1\" Show_ActionBar=\"true\" Show_Navigation=\"true\"/>\n"
            + " <UI_Page_Parameter Page_Name=\"Test\" Page_no_of_Lines=\"6\" Page_No_of_Columns=\"4\" Page_Color=\"#ff303030\" Page_Show_In_Action_Bar=\"true\"/>\n"
            + " <DPT_9 Line_Pos=\"1\" Column_Pos=\"0\" Width=\"2\" Hight=\"1\" Text=\"Temp\" GAddr=\"3/1/1\" Decimal_Places=\"1\" Text_Scene=\"Temp\"/>\n"
            + "%s</sytaVik>\n";

    /** Legt die Dateien (Name, Inhalt, ...) im Datenordner der App ab und startet sie bis zum ersten Bildschirm. */
    public static Intent starte(String... dateien) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Jeder Test ist ein neuer Prozess: keine Activity_Main eines früheren Tests (statischer Zeiger) darf Meldungen abfangen.
        Application_Main.getInstance().setActivity_Main(null);
        for (int i = 0; i < dateien.length; i += 2) {
            Files.write(new File(app.getFilesDir(), dateien[i]).toPath(), dateien[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        return StartTest.starte(false);
    }

    /** Lässt Hauptthread und Hintergrund-Looper laufen, bis die Bedingung etwas liefert (höchstens 10 s). */
    public static <T> T warte(Supplier<T> bedingung) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
                    StartTest.abarbeiten(looper);
                }
            }
            T ergebnis = bedingung.get();
            if (ergebnis != null && !Boolean.FALSE.equals(ergebnis)) {
                return ergebnis;
            }
        }
        throw new AssertionError("Bedingung nicht erfüllt");
    }

    /** Wartet, bis die Datei im Datenordner der App den Text enthält, und liefert ihren Inhalt. */
    public static String warteAufDatei(String name, String enthaelt) {
        File datei = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        return warte(() -> {
            try {
                String s = new String(Files.readAllBytes(datei.toPath()), StandardCharsets.UTF_8);
                return s.contains(enthaelt) ? s : null;
            } catch (Exception e) {
                return null;
            }
        });
    }

    /** Liefert Activity_Main das Ende eines Editors und bestätigt ihre Rückfrage, ob die Änderungen übernommen werden, mit "Ja". */
    public static void uebernehmen(Activity main, Intent editor) {
        shadowOf(main).receiveResult(editor, Activity.RESULT_CANCELED, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static Object feld(Object objekt, String name) throws Exception {
        Field f = objekt.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(objekt);
    }

    /** Beendet Core wie beim Beenden der App, damit kein Thread in spätere Tests hineinläuft. */
    public static void beende() {
        Application_Main.getInstance().setActivity_Main(null);
        Core core = Application_Main.getInstance().getCore();
        if (core == null) {
            return;
        }
        new StartTest().beende();
    }

    @After
    public void ende() {
        beende();
    }

    private final BlockingQueue<String> anfragen = new LinkedBlockingQueue<>();

    /** HTTP-Server auf 127.0.0.1, der jede angefragte URI in {@link #anfragen} legt. */
    private HttpServer httpServer() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            anfragen.add(ex.getRequestURI().toString());
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
        return server;
    }

    private static String webSzene(HttpServer server, String pfad) {
        return " <Scenes_Data Scenes_Name=\"Web\"><Scenes_Actions Scenes_Time=\"0\" Element_Type=\"119\""
                + " Value=\"http://127.0.0.1:" + server.getAddress().getPort() + pfad + "\"/></Scenes_Data>\n";
    }

    @Test
    public void zeitschaltuhrStartetSzeneDieHttpGetMitMesswertSendet() throws Exception {
        HttpServer server = httpServer();
        try {
            String tage = " Monday=\"true\" Tuesday=\"true\" Wednesday=\"true\" Thursday=\"true\" Friday=\"true\" Saturday=\"true\" Sunday=\"true\"";
            starte("sytaVik_UI.xml", String.format(UI, ""), "sytavik_scene.xml", "<Scenes>\n" + webSzene(server, "/licht?t=&lt;Temp&gt;")
                    + " <Time_Data Time_Name=\"Morgens\" Scene=\"Web\" Hour=\"6\" Minute=\"30\"" + tage + "/>\n</Scenes>\n");
            Core core = Application_Main.getInstance().getCore();
            core.get_m_Parameter_Parameter_UI_Wert().oL_UI_Element_Messwerte_DPT_9.get(0).set_Value("21.5");
            // Core stößt die Startszene an, sobald der Szenen-Thread läuft (222 prüft den Thread-Zustand, den Robolectric anders meldet).
            core.get_Handler_Szene().sendEmptyMessage(221);
            // 2 s nach dem Start stellt Zeit die Uhren; dann erreicht die Uhr 6:30 und die Aufgabe der Zeitschaltuhr läuft.
            List<?> timer = (List<?>) feld(feld(core, "m_Zeit"), "m_List_Timer");
            warte(() -> !timer.isEmpty());
            ((Runnable) feld(timer.get(0), "m_timerTask")).run();

            assertEquals("/licht?t=21.5", warte(anfragen::poll));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void busWertLoestSzeneAusNurWennSzenenEingeschaltetSind() throws Exception {
        HttpServer server = httpServer();
        try {
            starte("sytaVik_UI.xml", String.format(UI, ""), "sytavik_scene.xml", "<Scenes>\n"
                    + " <Scenes_Trigger Scenes_Trigger_Name=\"Taster\" Scenes_Name=\"Web\" Link_No=\"0\" GAddr=\"5/0/1\" Element_Type=\"1\" Compare_Operators=\"9\"/>\n"
                    + webSzene(server, "/taster") + "</Scenes>\n");
            Core core = Application_Main.getInstance().getCore();
            core.get_Handler_Szene().sendEmptyMessage(221);
            // 1.1.1 schreibt 1 auf 5/0/1 (cEMI L_Data.ind von der Schnittstelle).
            byte[] cemi = {0x29, 0x00, (byte) 0xBC, (byte) 0xE0, 0x11, 0x01, 0x28, 0x01, 0x01, 0x00, (byte) 0x81};
            core.get_KNX_Stack(0).get_Handler().sendMessage(Message.obtain(null, 104, cemi));
            assertEquals("/taster", warte(anfragen::poll));

            // Szenen in den Einstellungen ausgeschaltet: derselbe Wert löst nichts mehr aus.
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putBoolean(RuntimeEnvironment.getApplication().getString(R.string.key_einstellung_Sznen_aufrufen), false).commit();
            core.get_KNX_Stack(0).get_Handler().sendMessage(Message.obtain(null, 104, cemi));
            for (int i = 0; i < 5; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                shadowOf(core.get_Handler_Szene().getLooper()).idle();
            }
            assertNull(anfragen.poll(500, TimeUnit.MILLISECONDS));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void szeneLaeuftNachVersatzUndWiederholungen() throws Exception {
        HttpServer server = httpServer();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort();
            starte("sytaVik_UI.xml", String.format(UI, ""), "sytavik_scene.xml", "<Scenes>\n"
                    + " <Scenes_Data Scenes_Name=\"Lauf\" Scenes_Repetitions=\"2\">"
                    + "<Scenes_Actions Scenes_Time=\"2000\" Element_Type=\"119\" GAddr=\"\" Value=\"" + url + "/b\"/>"
                    + "<Scenes_Actions Scenes_Time=\"0\" Element_Type=\"119\" GAddr=\"\" Value=\"" + url + "/a\"/>"
                    + "<Scenes_Actions Scenes_Time=\"100\" Element_Type=\"119\" GAddr=\"\" Value=\"" + url + "/aus\" Entry_Valid=\"false\"/>"
                    + "</Scenes_Data>\n</Scenes>\n");
            Core core = Application_Main.getInstance().getCore();
            core.get_Handler_Szene().sendEmptyMessage(221);
            // Eine Aktion der Szene startet sie wie eine Taste (216, Start per Name).
            core.get_Handler_Szene().sendMessage(Message.obtain(null, 216, "Lauf"));
            // Die gültigen Aktionen, die ungültige nie; zwei Durchgänge, dann Ende.
            // (Jede Anfrage hat ihren eigenen Thread: ihre Reihenfolge hier hängt nicht nur vom Versatz ab.)
            List<String> gesendet = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                gesendet.add(warte(anfragen::poll));
            }
            Collections.sort(gesendet);
            assertEquals(Arrays.asList("/a", "/a", "/b", "/b"), gesendet);
            for (int i = 0; i < 30; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                shadowOf(core.get_Handler_Szene().getLooper()).idle();
            }
            assertNull(anfragen.poll(500, TimeUnit.MILLISECONDS));
        } finally {
            server.stop(0);
        }
    }
}
