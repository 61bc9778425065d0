/*
 * Starts the app much as a device would: StartTest prepares it, an optional sytaVik_UI.xml is
 * written, Robolectric builds Activity_Main, the stack of connection 0 is told that the interface
 * is connected, and the main and core loopers run on the shared fake clock. Static helpers find
 * views by text or type and tap them. Other helpers pause the KNX stack's looper, read the write
 * jobs still queued there through reflection, and inject received cEMI frames. The tests cover
 * operating elements, values coming from the bus, page layout and page changes, the menu, limits
 * applied while reading the configuration, and log levels. Teardown ends the activity, resumes
 * paused loopers and then shuts the app down through StartTest.
 */
package com.sytavik.sytavik._ActivityMain;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.SeekBar;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import com.sytavik.sytavik.Activity_Einstellungen;
import com.sytavik.sytavik.Activity_Password;
import com.sytavik.sytavik.Activity_Szene;
import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.KNX_Stack;
import com.sytavik.sytavik.R;
import com.sytavik.sytavik.StartTest;
import com.sytavik.sytavik.IP_Kommunikation.Kurven_Client_Server.Server;
import com.sytavik.sytavik.SpezielleElemente.TextSpezialView;
import com.sytavik.sytavik._ActivityMain.WindowBlindView.WindowBlindView_Roller;

import com.google.android.material.tabs.TabLayout;
import com.jjoe64.graphview.series.Series;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Die Seiten von Activity_Main, gestartet wie die App: Bedienen, Werte vom Bus, Seitenaufbau und -wechsel, Menü. */
@RunWith(RobolectricTestRunner.class)
public class Activity_MainTest {

    private ActivityController<Activity_Main> controller;

    Activity_Main starteMain() throws Exception {
        return starteMain(StartTest.starte(true));
    }

    /** Startet die App mit der gegebenen sytaVik_UI.xml. */
    Activity_Main starteMit(String oberflaeche) throws Exception {
        // The file must exist before StartTest.starte runs, so that the app reads it while
        // starting; a file left by an earlier test is overwritten.
        Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "sytaVik_UI.xml").toPath(), oberflaeche.getBytes(StandardCharsets.UTF_8));
        return starteMain(StartTest.starte(false));
    }

    /** Startet die App mit einer Seite aus 5 Zeilen und 4 Spalten, die die gegebenen Elemente trägt. */
    Activity_Main starteMitSeite(String elemente) throws Exception {
        return starteMit("<sytaVik><UI_Param_Gen No_of_Links=\"1\"/>"
                + "<UI_Page_Parameter Page_Name=\"Eine\" Page_no_of_Lines=\"5\" Page_No_of_Columns=\"4\"/>" + elemente + "</sytaVik>");
    }

    /** Startet die App mit der sytaVik_UI.xml aus den Test-Ressourcen. */
    Activity_Main starteMitDatei(String name) throws Exception {
        // A name beginning with "/" is resolved from the classpath root. A missing resource yields
        // null, and readAllBytes then throws a NullPointerException.
        try (InputStream in = getClass().getResourceAsStream(name)) {
            return starteMit(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private Activity_Main starteMain(Intent intent) throws Exception {
        // ein neuer App-Prozess kennt noch keine Activity_Main; frühere Testklassen lassen ihre angemeldet
        Application_Main.getInstance().setActivity_Main(null);
        // setup() runs create, start and resume, and visible() attaches the window, so the views
        // have sizes that zellen and tippe can use.
        controller = Robolectric.buildActivity(Activity_Main.class, intent).setup().visible();
        verbunden(Application_Main.getInstance().getCore().get_KNX_Stack(0));
        // Delayed work started by the connection report gets a full second of app time before the
        // test inspects any view.
        laufen(1000);
        return controller.get();
    }

    /** Lässt Hauptthread und Core die gegebene App-Zeit laufen. */
    static void laufen(long ms) {
        // Time advances in 100 ms steps, rounded up: laufen(150) runs two steps, or 200 ms. Idling
        // the main looper for a step moves the shared clock forward, and idling the core looper
        // afterwards runs whatever has become due there.
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            shadowOf(Application_Main.getInstance().getCore().getLooper()).idle();
        }
    }

    /** Die sichtbaren Views mit dem Text */
    static ArrayList<View> texte(Activity_Main main, String text) {
        ArrayList<View> views = new ArrayList<>();
        // Collects every view whose text contains the search text, ignoring case, within the
        // visible part of the view tree. Searching for "T" therefore matches Ta to Tt, which is
        // why element insists on exactly one match.
        main.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views;
    }

    static View element(Activity_Main main, String text) {
        ArrayList<View> views = texte(main, text);
        // The message names the text, so a missing view or several matching views show up clearly
        // in the failure.
        assertEquals(text, 1, views.size());
        return views.get(0);
    }

    @After
    public void beende() {
        if (controller != null) {
            // An activity that is already finishing skips pause and stop, but it is always
            // destroyed.
            if (!controller.get().isFinishing()) controller.pause().stop();
            controller.destroy();
        }
        // Paused loopers other than the main one, such as those paused by stackAnhalten or
        // verbunden, are resumed before StartTest ends the app.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper != Looper.getMainLooper() && shadowOf(looper).isPaused()) shadowOf(looper).unPause();
        }
        new StartTest().beende();
    }

    /** Lage eines Elements in Rasterzellen seiner Seite: {Zeile, Spalte, Höhe, Breite} */
    static int[] zellen(View v) {
        GridLayout grid = (GridLayout) v.getParent();
        // Cell sizes come from integer division. For example, a grid 400 px wide with 4 columns
        // gives 100 px per column, so a view at left 200 px and 200 px wide lands in column 2 with
        // width 2.
        int zB = grid.getWidth() / grid.getColumnCount();
        int zH = grid.getHeight() / grid.getRowCount();
        int[] px = {v.getTop(), v.getLeft(), v.getHeight(), v.getWidth()};
        int[] z = {px[0] / zH, px[1] / zB, px[2] / zH, px[3] / zB};
        // Fails if any edge does not fall exactly on a cell border, so a view that is only roughly
        // placed cannot pass by rounding down.
        assertArrayEquals("ganze Zellen", new int[] {z[0] * zH, z[1] * zB, z[2] * zH, z[3] * zB}, px);
        return z;
    }

    /** Die erste View des Typs unter v */
    public static <T extends View> T finde(View v, Class<T> typ) {
        // A depth-first search in child order: v itself counts as a match, the first matching
        // descendant wins, and null comes back if nothing matches.
        if (typ.isInstance(v)) return typ.cast(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T t = finde(((ViewGroup) v).getChildAt(i), typ);
            if (t != null) return t;
        }
        return null;
    }

    /** Hält den KNX-Stack der Verbindung 0 an, damit seine Aufträge sichtbar in der Warteschlange bleiben. */
    static KNX_Stack stackAnhalten() {
        KNX_Stack stack = Application_Main.getInstance().getCore().get_KNX_Stack(0);
        // While this looper is paused, messages sent to the stack stay in its queue instead of
        // being handled, and schreibauftraege reads them from there.
        shadowOf(stack.getLooper()).pause();
        return stack;
    }

    /** Die Schreibaufträge der Art what, die im angehaltenen KNX_Stack warten: {Gruppenadresse, Wert} */
    static ArrayList<int[]> schreibauftraege(KNX_Stack stack, int what) {
        ArrayList<int[]> auftraege = new ArrayList<>();
        // Reads the head of the MessageQueue's private linked list and follows its next links, so
        // jobs come out in the queue's delivery order. Only arg1 and arg2 are taken from each
        // message.
        Message m = ReflectionHelpers.getField(stack.getLooper().getQueue(), "mMessages");
        for (; m != null; m = ReflectionHelpers.getField(m, "next")) {
            if (m.what == what) auftraege.add(new int[] {m.arg1, m.arg2});
        }
        return auftraege;
    }

    /** Genau ein Schreibauftrag der Art what wartet im Stack, an die Gruppenadresse mit dem Wert. */
    static void einAuftrag(KNX_Stack stack, int what, String gruppenadresse, int wert) {
        ArrayList<int[]> auftraege = schreibauftraege(stack, what);
        assertEquals(1, auftraege.size());
        assertArrayEquals(new int[] {Allgemeine_Routienen.GruppenAdresse_nach_int(gruppenadresse), wert}, auftraege.get(0));
    }

    /** Der Stack empfängt vom Interface ein GroupValue_Write mit den Datenbytes an die Gruppenadresse (L_Data.ind von 1.1.5). */
    static void empfange(KNX_Stack stack, String gruppenadresse, int... daten) {
        int ga = Allgemeine_Routienen.GruppenAdresse_nach_int(gruppenadresse);
        // The frame is an 11-byte head followed by the data. Bytes 6 and 7 hold the group address
        // (high byte, then low byte), and byte 8 holds the data count plus one; for example, two
        // data bytes give a 13-byte frame whose byte 8 is 3.
        byte[] cEMI = new byte[11 + daten.length];
        byte[] kopf = {0x29, 0, (byte) 0xBC, (byte) 0xE0, 0x11, 0x05, (byte) (ga >> 8), (byte) ga, (byte) (daten.length + 1), 0, (byte) 0x80};
        System.arraycopy(kopf, 0, cEMI, 0, kopf.length);
        for (int i = 0; i < daten.length; i++) cEMI[11 + i] = (byte) daten[i];
        stack.get_Handler().sendMessage(Message.obtain(null, 104, cEMI));
        // Idling at once means the value has already reached the stack when empfange returns.
        shadowOf(stack.getLooper()).idle();
    }

    /** Das Interface meldet dem Stack die Verbindung OK und hält dann an; ohne Verbindung deckt die Seite des Verbindungsstatus die Seiten zu. */
    static void verbunden(KNX_Stack stack) {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            // Only live threads whose names start with this prefix are paused, so a finished
            // thread from an earlier start is left alone.
            if (looper.getThread().getName().startsWith("Thread_KNXnetIP_Main") && looper.getThread().isAlive()) shadowOf(looper).pause();
        }
        // eine verzögerte ältere Meldung des Interface (im Aufbau) kommt nicht mehr nach
        stack.get_Handler().removeMessages(106);
        Allgemeine_Konstanten.KNX_Bus_Status status = new Allgemeine_Konstanten.KNX_Bus_Status(RuntimeEnvironment.getApplication());
        status.set(Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status.Verbindung_OK, RuntimeEnvironment.getApplication());
        stack.get_Handler().sendMessage(Message.obtain(null, 106, status));
        shadowOf(stack.getLooper()).idle();
    }

    /** Ein Finger tippt auf die Stelle der View (in Anteilen ihrer Breite und Höhe). */
    static void tippe(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // The fractions are turned into pixels, so tippe(v, 0.5f, 0.75f) on a view 200 px high
        // touches y = 150.
        x *= v.getWidth();
        y *= v.getHeight();
        // Down, move and up all happen at the same point, 50 ms apart, which gives views that
        // track movement, such as SeekBar and the roller view, a complete gesture.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
    }

    // ---------- Bedienen: der Wert geht zum KNX-Stack (ohne lizenzierte Schnittstelle, also ohne Bus) ----------

    @Test
    public void tastendruckAufAusSchreibtDieGruppenadresseImKnxStack() throws Exception {
        Activity_Main main = starteMain();
        KNX_Stack stack = stackAnhalten();
        element(main, "Aus").performClick();
        laufen(100);
        // einAuftrag also fails if a second job of this kind is waiting, so one click must produce
        // exactly one write.
        einAuftrag(stack, 135, "1/1/1", 0);
    }

    @Test
    public void umschalterMitRueckfrageSendetErstNachJa() throws Exception {
        Activity_Main main = starteMitSeite("<Btn_Toggle Text=\"Tor\" GAddr_Write=\"1/1/7\" Name_On=\"Auf\" Name_Off=\"Zu\" DialogPass=\"Dialog\"/>");
        KNX_Stack stack = stackAnhalten();
        ToggleButton tor = (ToggleButton) element(main, "Tor");
        assertTrue("ohne Statusadresse gleich bedienbar", tor.isEnabled());

        tor.performClick();
        laufen(100);
        // The negative answer must leave the toggle unchecked and queue no write at all.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        laufen(100);
        assertFalse(tor.isChecked());
        assertEquals(0, schreibauftraege(stack, 135).size());

        tor.performClick();
        laufen(100);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        laufen(100);
        assertTrue(tor.isChecked());
        einAuftrag(stack, 135, "1/1/7", 1);
    }

    @Test
    public void rolloSendetDieAngetippteHoehe() throws Exception {
        Activity_Main main = starteMitSeite("<Wb_Roller Line_Pos=\"1\" Column_Pos=\"1\" Width=\"2\" Hight=\"2\" GAddr_ShutterHeight=\"2/1/1\"/>");
        KNX_Stack stack = stackAnhalten();
        View rollo = finde(main.getWindow().getDecorView(), WindowBlindView_Roller.class);
        // ein Tipp bei drei Vierteln der Höhe: der Behang geht bis dorthin, 75 % zu
        tippe(rollo, 0.5f, 0.75f);
        laufen(100);
        // Three quarters of 255 is 191.25, which is truncated to 191.
        einAuftrag(stack, 134, "2/1/1", 191);
    }

    @Test
    public void rolloMitMehrLamellenAlsPixelnWirdGezeichnet() throws Exception {
        Activity_Main main = starteMitSeite("<Wb_Roller Line_Pos=\"1\" Column_Pos=\"1\" Width=\"2\" Hight=\"1\" Count_Slade=\"1000\" GAddr_ShutterHeight=\"2/1/1\"/>");
        View rollo = finde(main.getWindow().getDecorView(), WindowBlindView_Roller.class);
        // Guarantees that there are more slats than pixel rows; the test passes as long as drawing
        // into the bitmap completes without throwing.
        assertTrue(rollo.getHeight() < 1000);
        rollo.draw(new Canvas(Bitmap.createBitmap(rollo.getWidth(), rollo.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void zeiteinstellungMitFarbigerSchriftStehtAufDerSeiteUndSendetDieZeit() throws Exception {
        Activity_Main main = starteMitSeite("<TimeSet Line_Pos=\"0\" Column_Pos=\"0\" Width=\"4\" Hight=\"3\" SyleTimeSet=\"false\" Text_Color=\"#ffff0000\" GAddr_Time=\"3/2/1\"/>");
        KNX_Stack stack = stackAnhalten();
        TimePicker uhr = finde(main.getWindow().getDecorView(), TimePicker.class);
        uhr.setHour(14);
        uhr.setMinute(30);
        // gesendet wird 2 s nach der letzten Änderung: Stunde im oberen, Minute im unteren Byte
        laufen(2100);
        // (14 << 8) | 30 = 3584 + 30 = 3614.
        einAuftrag(stack, 132, "3/2/1", (14 << 8) | 30);
    }

    static final String DPT9_MIT_EINGABE = "<DPT_9 Line_Pos=\"1\" Column_Pos=\"0\" Width=\"2\" Hight=\"1\" GAddr=\"3/1/1\" GAddr_Write=\"3/1/2\" Decimal_Places=\"1\"/>";

    /** Tippt auf den Wert und gibt das Tastenfeld zurück, das sich öffnet. */
    static Dialog tastenfeld(Activity_Main main) {
        tippe(finde(main.getWindow().getDecorView(), TextSpezialView.class), 0.5f, 0.5f);
        laufen(100);
        // Fails with a NullPointerException if no fragment with this tag was opened, and
        // requireDialog throws if the fragment has no dialog.
        return ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("KeypadDialog")).requireDialog();
    }

    @Test
    public void tastenfeldMitKommaZuerstSendetDenGetipptenWert() throws Exception {
        Activity_Main main = starteMitSeite(DPT9_MIT_EINGABE);
        KNX_Stack stack = stackAnhalten();
        Dialog tastenfeld = tastenfeld(main);
        tastenfeld.findViewById(R.id.btnComma).performClick();
        tastenfeld.findViewById(R.id.btn5).performClick();
        tastenfeld.findViewById(R.id.btnOk).performClick();
        laufen(500);
        // The comma followed by 5 means 0.5, so the job must carry the DPT 9 encoding of 0.5.
        einAuftrag(stack, 132, "3/1/2", Allgemeine_Routienen.Float2DPT9(0.5f));
    }

    @Test
    public void tastenfeldSchliesstSichBeimNeuaufbauDerActivityUndOeffnetSichWieder() throws Exception {
        Activity_Main main = starteMitSeite(DPT9_MIT_EINGABE);
        tastenfeld(main);
        // z. B. nach einem Wechsel des Nachtmodus baut Android die Activity samt ihren Dialogen neu auf
        controller.recreate();
        laufen(1000);
        main = controller.get();
        // Checked on the new instance returned by controller.get(), since recreate replaces the
        // activity.
        assertEquals("ohne Empfänger des Werts bleibt kein Tastenfeld stehen", null, main.getSupportFragmentManager().findFragmentByTag("KeypadDialog"));
        // The stack is paused only after the rebuild, so messages sent while the activity was
        // recreated have already been handled.
        KNX_Stack stack = stackAnhalten();
        Dialog tastenfeld = tastenfeld(main);
        tastenfeld.findViewById(R.id.btn5).performClick();
        tastenfeld.findViewById(R.id.btnOk).performClick();
        laufen(500);
        einAuftrag(stack, 132, "3/1/2", Allgemeine_Routienen.Float2DPT9(5f));
    }

    // ---------- Werte vom Bus ----------

    @Test
    public void wertVomBusZeigtDasDpt9Element() throws Exception {
        Activity_Main main = starteMain();
        // DPT 9: 0x0C33 = 21,5
        empfange(Application_Main.getInstance().getCore().get_KNX_Stack(0), "3/1/1", 0x0C, 0x33);
        laufen(500);
        // Checking the class makes sure that the text "21,5", with a comma as decimal separator,
        // comes from the DPT 9 element itself.
        assertEquals(TextSpezialView.class, element(main, "21,5").getClass());
    }

    /** Graph_Daten (ein eigener Thread) arbeitet ab, was bei ihm wartet; dann der Hauptthread, was es ihm schickt. */
    static void grafDaten() {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            // Only live threads with this prefix are idled, which processes what waits there
            // without moving the clock; laufen then lets the main thread take what they posted.
            if (looper.getThread().getName().startsWith("Thread_Graph_Daten") && looper.getThread().isAlive()) shadowOf(looper).idle();
        }
        laufen(100);
    }

    @Test
    public void grafZeigtDieWerteVomBusAlsKurveUndSichertSie() throws Exception {
        Activity_Main main = starteMitSeite("<Graph Line_Pos=\"0\" Column_Pos=\"0\" Width=\"4\" Hight=\"3\" GAddr1=\"3/7/16\" Save=\"true\"/>");
        GraphView_sytaVik graf = finde(main.getWindow().getDecorView(), GraphView_sytaVik.class);
        // Running this once before the assertion lets the curve that Graph_Daten creates for the
        // graph reach the view.
        grafDaten();
        assertEquals("die Kurve kommt von Graph_Daten", 1, graf.getSeries().size());
        // DPT 9: 0x0C33 = 21,5, 0x0C7E = 23
        KNX_Stack stack = Application_Main.getInstance().getCore().get_KNX_Stack(0);
        empfange(stack, "3/7/16", 0x0C, 0x33);
        empfange(stack, "3/7/16", 0x0C, 0x7E);
        laufen(500);
        grafDaten();
        Series<?> kurve = graf.getSeries().get(0);
        ArrayList<Double> werte = new ArrayList<>();
        // Walks every point from the lowest X to the highest; only the last two are compared,
        // since earlier points may already exist.
        kurve.getValues(kurve.getLowestValueX(), kurve.getHighestValueX()).forEachRemaining(p -> werte.add(p.getY()));
        assertEquals(Arrays.asList(21.5, 23.0), werte.subList(werte.size() - 2, werte.size()));
        // The archive file for 3/7/16 is Data/3_7_16.csv, and each value is written after a tab
        // with a dot as decimal separator.
        String archiv = Files.readString(new File(main.getFilesDir(), "Data/3_7_16.csv").toPath());
        assertTrue(archiv, archiv.contains("\t21.5\n") && archiv.contains("\t23.0\n"));
    }

    /** Verbindet sich mit dem Kurven-Server der App (127.0.0.1), sobald er seinen Port offen hat. */
    static Socket kurvenServer() throws Exception {
        for (int i = 0; ; i++) {
            // Retries every 100 ms and rethrows the ConnectException after 600 retries, which is
            // about one minute of real time while the server thread opens its port.
            try {
                return new Socket("127.0.0.1", Server.KURVEN_CLIENT_SERVER_PORT);
            } catch (ConnectException e) {
                if (i == 600) throw e;
                Thread.sleep(100);
            }
        }
    }

    @Test
    public void kurvenServerBedientEinenClientAuchWennEinGeraetVorherNichtsSendet() throws Exception {
        starteMit("<sytaVik><UI_Param_Gen No_of_Links=\"1\" Curves_Data_Server=\"true\"/>"
                + "<UI_Page_Parameter Page_Name=\"Eine\" Page_no_of_Lines=\"5\" Page_No_of_Columns=\"4\"/>"
                + "<Graph Line_Pos=\"0\" Column_Pos=\"0\" Width=\"4\" Hight=\"3\" GAddr1=\"3/7/16\"/></sytaVik>");
        // das erste Gerät verbindet sich und sendet keine Zeile; der Client danach fragt die Kurve 3/7/16 an
        try (Socket stumm = kurvenServer(); Socket client = kurvenServer()) {
            // The request is a JSON array of group addresses on a single line ending in a newline.
            client.getOutputStream().write("[\"3/7/16\"]\n".getBytes(StandardCharsets.UTF_8));
            // nur gegen ein Hängen des Tests
            client.setSoTimeout(60000);
            BufferedReader antwort = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
            String daten = antwort.readLine();
            // The group address is expected as its integer value, under the key spelled as the
            // server spells it.
            assertTrue(daten, daten.contains("\"command\":\"commad_Daten\"") && daten.contains("\"guppenadress\":" + Allgemeine_Routienen.GruppenAdresse_nach_int("3/7/16")));
            String ende = antwort.readLine();
            assertTrue(ende, ende.contains("\"command\":\"commad_finish\""));
        }
    }

    @Test
    public void lichtUndNaeherungssensorSendenNachDemStartAufDenBus() throws Exception {
        // ein Gerät mit Helligkeits- und Näherungssensor
        Application app = RuntimeEnvironment.getApplication();
        ShadowSensorManager sensoren = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor licht = ShadowSensor.newInstance(Sensor.TYPE_LIGHT), naehe = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        // Sensors and system features are registered before the app starts, so the app finds both
        // sensors when it starts.
        sensoren.addSensor(licht);
        sensoren.addSensor(naehe);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_LIGHT, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_PROXIMITY, true);
        starteMit("<sytaVik><UI_Param_Gen No_of_Links=\"1\" GAddr_Move_Brightness=\"5/6/1\" GAddr_Proximity_Sensor=\"5/6/2\"/>"
                + "<UI_Page_Parameter Page_Name=\"Eine\" Page_no_of_Lines=\"5\" Page_No_of_Columns=\"4\"/></sytaVik>");
        KNX_Stack stack = stackAnhalten();
        sensoren.sendSensorEventToListeners(SensorEventBuilder.newBuilder(licht, new float[] {20}).build(), licht);
        sensoren.sendSensorEventToListeners(SensorEventBuilder.newBuilder(naehe, new float[] {0}).build(), naehe);
        // The proximity sensor reports 0 and then 5, so two switch jobs are expected: 1 for the
        // reading 0 and 0 for the reading 5, in that order.
        sensoren.sendSensorEventToListeners(SensorEventBuilder.newBuilder(naehe, new float[] {5}).build(), naehe);
        laufen(100);
        // DPT 9: 20 lux = 07 D0
        einAuftrag(stack, 227, "5/6/1", 0x07D0);
        int nah = Allgemeine_Routienen.GruppenAdresse_nach_int("5/6/2");
        ArrayList<int[]> schalten = schreibauftraege(stack, 135);
        assertEquals(2, schalten.size());
        assertArrayEquals(new int[] {nah, 1}, schalten.get(0));
        assertArrayEquals(new int[] {nah, 0}, schalten.get(1));
    }

    // ---------- Seiten ----------

    @Test
    public void seitenaufbauSetztDieElementeInDasRasterDerSeite() throws Exception {
        Activity_Main main = starteMain();
        View licht = element(main, "Licht");
        GridLayout grid = (GridLayout) licht.getParent();
        assertEquals(4, grid.getColumnCount());
        assertEquals(6, grid.getRowCount());
        // zellen returns {row, column, height, width}: "Licht" is in row 0, column 0, one cell
        // high and two wide.
        assertArrayEquals(new int[] {0, 0, 1, 2}, zellen(licht));
        assertArrayEquals(new int[] {0, 2, 1, 2}, zellen(element(main, "Aus")));
        assertArrayEquals(new int[] {1, 0, 1, 2}, zellen(element(main, "Temp")));
        assertArrayEquals(new int[] {2, 0, 1, 4}, zellen(finde(grid, SeekBar.class)));
    }

    @Test
    public void seitenknopfUndTabWechselnDieSeite() throws Exception {
        Activity_Main main = starteMitDatei("/sytaVik_UI_Seiten.xml");
        // The page button is clicked directly, and laufen then gives the page change a second of
        // app time.
        element(main, "Weiter").performClick();
        laufen(1000);
        assertTrue(element(main, "Hier Zweite").isShown());
        // A count of 0 means that no visible view carries the first page's text any more.
        assertEquals(0, texte(main, "Weiter").size());
        TabLayout tabs = main.findViewById(R.id.tab_layout_ActivtyMain0);
        tabs.getTabAt(0).view.performClick();
        laufen(1000);
        assertTrue(element(main, "Weiter").isShown());
        assertEquals(0, texte(main, "Hier Zweite").size());
    }

    /** Startet die App mit der Seite "Erste" in der Navigation und der Seite "Zweite" außerhalb, die nicht im Speicher bleibt. */
    Activity_Main starteMitSeiteOhneSpeicher(String allgemein) throws Exception {
        // The given text is inserted inside the UI_Param_Gen tag, so it must start with a space,
        // as " TAB_not_ever=\"true\"" does.
        return starteMit("<sytaVik><UI_Param_Gen No_of_Links=\"1\" Show_Navigation=\"true\"" + allgemein + "/>"
                + "<UI_Page_Parameter Page_Name=\"Erste\" Page_no_of_Lines=\"5\" Page_No_of_Columns=\"4\" Page_Show_In_Action_Bar=\"true\"/>"
                + "<Btn_Site Line_Pos=\"0\" Column_Pos=\"0\" Width=\"2\" Hight=\"1\" Text=\"Weiter\" Site_Number=\"Zweite\"/>"
                + "<UI_Page_Parameter Page_Name=\"Zweite\" Page_no_of_Lines=\"5\" Page_No_of_Columns=\"4\" Page_Show_In_Action_Bar=\"false\" Page_Memeory=\"false\"/>"
                + "<Btn_Site Line_Pos=\"0\" Column_Pos=\"0\" Width=\"2\" Hight=\"1\" Text=\"Zurueck\" Site_Number=\"Erste\"/></sytaVik>");
    }

    /** Wechselt zur Seite "Zweite" und wieder zurück zur ersten. */
    static void zweiteBesuchen(Activity_Main main) {
        element(main, "Weiter").performClick();
        laufen(1000);
        assertTrue(element(main, "Zurueck").isShown());
        // Going back by the button on the second page checks that it works for a page that is
        // outside the navigation.
        element(main, "Zurueck").performClick();
        laufen(1000);
        assertTrue(element(main, "Weiter").isShown());
    }

    @Test
    public void seiteOhneSpeicherWirdBeimBesuchAufgebautUndGezeigt() throws Exception {
        Activity_Main main = starteMitSeiteOhneSpeicher("");
        zweiteBesuchen(main);
        // After returning to the first page, no visible view carries the second page's text.
        assertEquals(0, texte(main, "Zurueck").size());
    }

    @Test
    public void seiteOhneSpeicherUndOhneNavigationWirdBeimVerlassenEntfernt() throws Exception {
        // die Navigation ist ausgeblendet, solange eine Seite außerhalb von ihr steht
        Activity_Main main = starteMitSeiteOhneSpeicher(" TAB_not_ever=\"true\"");
        // The round trip is done twice, so the second visit has to build the removed page again.
        for (int besuch = 0; besuch < 2; besuch++) {
            zweiteBesuchen(main);
            assertEquals("die verlassene Seite steht nicht mehr im Layout", 0, texte(main, "Zurueck").size());
        }
    }

    @Test
    public void unterseiteBringtNurIhrePassendenElementeVerschobenAufDieSeite() throws Exception {
        Activity_Main main = starteMitDatei("/sytaVik_UI_Seiten.xml");
        // The copied element sits in row 3, column 1, one cell high and two wide.
        assertArrayEquals(new int[] {3, 1, 1, 2}, zellen(element(main, "Kopiert")));
        assertEquals(0, texte(main, "Zu breit").size());
        TabLayout tabs = main.findViewById(R.id.tab_layout_ActivtyMain0);
        assertEquals("die Unterseite steht nicht in der Navigation", 2, tabs.getTabCount());
    }

    /** Ein Finger tippt mitten auf die Webseite, die im Raster des Tasters über ihm in denselben Zellen liegt. */
    static void tippeAufWebseiteUeber(View taster) {
        // Only the taster's parent grid is searched, so the WebView found is the one on the
        // taster's own page.
        WebView web = finde((View) taster.getParent(), WebView.class);
        // Robolectrics WebView nimmt vom Raster weder Lage noch Größe an; auf dem Gerät liegt sie in ihren Zellen über dem Taster
        web.offsetLeftAndRight(taster.getLeft() - web.getLeft());
        web.offsetTopAndBottom(taster.getTop() - web.getTop());
        long t = SystemClock.uptimeMillis();
        // The touch point is given relative to the WebView, which after the shift has the same
        // origin as the taster, so it lies at the taster's centre.
        float x = taster.getWidth() / 2f, y = taster.getHeight() / 2f;
        web.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        web.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void tippAufWebseiteUeberEinemTasterDruecktDenTaster() throws Exception {
        // die Webseite liegt abseits des Rasterursprungs über einem Prozent-Taster in denselben Zellen
        Activity_Main main = starteMitSeite("<Btn_DPT5_0_100 Line_Pos=\"2\" Column_Pos=\"2\" Width=\"2\" Hight=\"2\" Text=\"Fuenftel\" GAddr=\"1/2/3\" Value=\"20\"/>"
                + "<WEB Line_Pos=\"2\" Column_Pos=\"2\" Width=\"2\" Hight=\"2\"/>");
        KNX_Stack stack = stackAnhalten();
        tippeAufWebseiteUeber(element(main, "Fuenftel"));
        laufen(100);
        // 20 % gehen als 51 von 255 auf den Bus
        einAuftrag(stack, 133, "1/2/3", 51);
    }

    @Test
    public void tippAufWebseiteDruecktDenTasterIhrerSeiteNichtDenDerZuletztGebautenSeite() throws Exception {
        String taster = "<Btn_DPT5_0_100 Line_Pos=\"0\" Column_Pos=\"0\" Width=\"2\" Hight=\"2\" Value=\"20\" ";
        Activity_Main main = starteMit("<sytaVik><UI_Param_Gen No_of_Links=\"1\" Show_ActionBar=\"true\" Show_Navigation=\"true\"/>"
                + "<UI_Page_Parameter Page_Name=\"Erste\" Page_no_of_Lines=\"5\" Page_No_of_Columns=\"4\" Page_Show_In_Action_Bar=\"true\"/>"
                + taster + "Text=\"Hier\" GAddr=\"1/2/3\"/><WEB Line_Pos=\"0\" Column_Pos=\"0\" Width=\"2\" Hight=\"2\"/>"
                + "<UI_Page_Parameter Page_Name=\"Zweite\" Page_no_of_Lines=\"5\" Page_No_of_Columns=\"4\" Page_Show_In_Action_Bar=\"true\"/>"
                + taster + "Text=\"Dort\" GAddr=\"1/2/4\"/></sytaVik>");
        // der Benutzer war schon auf der zweiten Seite, deren Taster an derselben Stelle liegt
        TabLayout tabs = main.findViewById(R.id.tab_layout_ActivtyMain0);
        // Visiting the second page and then returning makes the second page the one built last
        // before the tap.
        tabs.getTabAt(1).view.performClick();
        laufen(1000);
        tabs.getTabAt(0).view.performClick();
        laufen(1000);
        KNX_Stack stack = stackAnhalten();
        tippeAufWebseiteUeber(element(main, "Hier"));
        laufen(100);
        // Only 1/2/3 from the page "Erste" may be written, not 1/2/4 from the page "Zweite".
        einAuftrag(stack, 133, "1/2/3", 51);
    }

    // ---------- Menü ----------

    /** Der Benutzer gibt im Passwortfenster, das Activity_Main geöffnet hat, den Text ein; sein Ergebnis geht zurück. */
    static void passwortEingeben(Activity_Main main, String text) {
        ShadowActivity.IntentForResult frage = shadowOf(main).getNextStartedActivityForResult();
        // Robolectric keeps started activities and those started for a result in separate queues;
        // draining the plain queue here keeps the password screen out of the next gestartet list.
        gestartet(main);
        assertEquals(Activity_Password.class.getName(), frage.intent.getComponent().getClassName());
        // The password activity is built from the intent that Activity_Main sent, and its result
        // code is delivered back exactly as Android would return it.
        ActivityController<Activity_Password> pw = Robolectric.buildActivity(Activity_Password.class, frage.intent).setup();
        ((EditText) pw.get().findViewById(R.id.Password_Password)).setText(text);
        pw.get().Click_Password_OK(null);
        shadowOf(main).receiveResult(frage.intent, shadowOf(pw.get()).getResultCode(), null);
        pw.destroy();
        laufen(100);
    }

    /** Die Bildschirme der App, die Activity_Main seit dem letzten Aufruf gestartet hat */
    static ArrayList<String> gestartet(Activity_Main main) {
        ArrayList<String> namen = new ArrayList<>();
        // Takes started intents until none remain, so each call sees only starts made since the
        // previous call; intents without a component are skipped.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null) namen.add(i.getComponent().getClassName());
        }
        return namen;
    }

    @Test
    public void menueFuehrtZuDenEditorenDieEinstellungenNurMitPasswort() throws Exception {
        Activity_Main main = starteMitDatei("/sytaVik_UI_Seiten.xml");
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_Szenen));
        assertEquals(Arrays.asList(Activity_Szene.class.getName()), gestartet(main));

        assertTrue(shadowOf(main).clickMenuItem(R.id.action_settings));
        passwortEingeben(main, "123");
        // The wrong password "123" must not open anything.
        assertEquals(Arrays.asList(), gestartet(main));

        assertTrue(shadowOf(main).clickMenuItem(R.id.action_settings));
        passwortEingeben(main, "1234");
        assertEquals(Arrays.asList(Activity_Einstellungen.class.getName()), gestartet(main));
    }

    // ---------- Regeln beim Lesen und in der begrenzten Version ----------

    @Test
    public void ohneLizenzZeigtDieBegrenzteVersionNurDreizehnElementeEinerSeite() throws Exception {
        StringBuilder elemente = new StringBuilder();
        // Twenty buttons fill five rows of four columns (i / 4, i % 4), with the texts Ta to Tt.
        for (int i = 0; i < 20; i++) {
            elemente.append("<Btn_1_6_Bit Line_Pos=\"").append(i / 4).append("\" Column_Pos=\"").append(i % 4)
                    .append("\" Text=\"T").append((char) ('a' + i)).append("\" GAddr=\"1/1/1\" Value=\"1\"/>");
        }
        Activity_Main main = starteMitSeite(elemente.toString());
        assertEquals(20, texte(main, "T").size());
        // Das Interface meldet dem Stack: keine Lizenz (wie KNXnetIP_Main nach der Prüfung der Seriennummer)
        KNX_Stack stack = Application_Main.getInstance().getCore().get_KNX_Stack(0);
        stack.get_Handler().sendEmptyMessage(195);
        shadowOf(stack.getLooper()).idle();
        laufen(9000);
        // After 9 s all twenty are still shown; the limit only takes effect after another 2 s.
        assertEquals(20, texte(main, "T").size());
        laufen(2000);
        // erlaubt sind min(Seiten, 5) + 12 Elemente
        assertEquals(13, texte(main, "T").size());
        // The first element, Ta, remains among those shown.
        assertTrue(element(main, "Ta").isShown());
    }

    @Test
    public void schieberHaeltStatuswerteWaehrendDerBedienungZurueckUndZeigtDanachDenLetzten() throws Exception {
        Activity_Main main = starteMain();
        KNX_Stack stack = Application_Main.getInstance().getCore().get_KNX_Stack(0);
        SeekBar dimmer = finde(main.getWindow().getDecorView(), SeekBar.class);
        empfange(stack, "1/2/2", 10);
        laufen(200);
        assertEquals(10, dimmer.getProgress());
        tippe(dimmer, 0.8f, 0.5f);
        laufen(100);
        int gezogen = dimmer.getProgress();
        // A tap at 80 % of the width must move the slider well beyond the received value of 10.
        assertTrue(gezogen > 150);
        empfange(stack, "1/2/2", 50);
        empfange(stack, "1/2/2", 80);
        laufen(200);
        // Values from the bus that arrive while the slider is being operated must not move it away
        // from the dragged position.
        assertEquals(gezogen, dimmer.getProgress());
        // nach Zeit_Slider_Status_blockieren (2 s) gilt der zuletzt empfangene Wert
        laufen(2000);
        assertEquals(80, dimmer.getProgress());
    }

    @Test
    public void falscherWertBrichtDasLesenAbUndZeigtDenFehler() throws Exception {
        String beispiel;
        try (InputStream in = StartTest.class.getResourceAsStream("/sytaVik_UI.xml")) {
            beispiel = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Turns the number in Decimal_Places into text that cannot be read as a number, inside the
        // example file from the test resources.
        Activity_Main main = starteMit(beispiel.replace("Decimal_Places=\"1\"", "Decimal_Places=\"eins\""));
        // The toast names the DPT_9 tag where reading stopped.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Tag= DPT_9"));
        // was vor dem Fehler stand, ist gelesen, ab dem falschen Wert nichts mehr
        assertTrue(element(main, "Licht").isShown());
        assertEquals(0, texte(main, "Temp").size());
    }

    // ---------- Application_Main: das Protokoll der App ----------

    @Test
    public void protokollSchreibtAbDerEingestelltenStufe() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // commit() writes the preference before the app starts, so the INFO level is already in
        // effect during the start.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(R.string.key_einstellung_Logging), "INFO").commit();
        Activity_Main main = starteMain();
        // The log file path is built from the LOGHOME and FILENAME_LOG system properties.
        File datei = new File(System.getProperty("LOGHOME"), System.getProperty("FILENAME_LOG") + ".log");
        element(main, "Aus").performClick();
        assertTrue(Files.readString(datei.toPath()).contains("INFO  UI : checkDialogPass onClick ohne Dialog"));
        // wie die Einstellungen: ab jetzt nur noch Warnungen und Fehler
        Application_Main.setLoggerLevel("WARN");
        // Records the file length so that only what was written after the level change is checked.
        int laenge = (int) datei.length();
        element(main, "Aus").performClick();
        byte[] danach = Files.readAllBytes(datei.toPath());
        // Only the bytes appended after the second click are decoded, which must contain no INFO
        // entry.
        assertFalse(new String(danach, laenge, danach.length - laenge, StandardCharsets.UTF_8).contains(" INFO "));
    }
}
