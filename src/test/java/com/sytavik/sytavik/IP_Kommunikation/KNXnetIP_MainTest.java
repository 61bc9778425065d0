package com.sytavik.sytavik.IP_Kommunikation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ToggleButton;

import androidx.preference.PreferenceManager;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.R;
import com.sytavik.sytavik.StartTest;
import com.sytavik.sytavik._ActivityMain.Activity_Main;
import com.sytavik.sytavik._Core.Core;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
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

/**
 * Tunnelling über UDP zu knxd auf 127.0.0.1:3671, das .ci/run startet
 * (knxd -e 0.0.1 -E 0.0.2:16 -T -S -i -b dummy:). Die andere Seite am Bus ist knxtool über knxd's Port 6720.
 */
@RunWith(RobolectricTestRunner.class)
public class KNXnetIP_MainTest {

    @After
    public void beende() {
        Core core = Application_Main.getInstance().getCore();
        core.get_Handler_Core().sendEmptyMessage(530);
        shadowOf(core.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
    }

    /** Lässt die App-Zeit in 100-ms-Schritten laufen, bis die Bedingung gilt (höchstens 20 s App-Zeit und 20 s echt). */
    private static void warte(String was, BooleanSupplier bedingung) throws InterruptedException {
        long ende = System.currentTimeMillis() + 20000;
        for (int i = 0; i < 200 && System.currentTimeMillis() < ende; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                shadowOf(looper).idle();
            }
            if (bedingung.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("nicht erreicht: " + was);
    }

    private static ArrayList<View> views_mit_Text(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views;
    }

    @Test
    public void gruppenwerteGehenUeberKnxdInDerEingeschraenktenVersion() throws Exception {
        // Die Verbindung wie aus den Einstellungen: Parameter_KNX schreibt sytavik_com.xml mit dem Interface 127.0.0.1.
        IP_Interface knxd = new IP_Interface();
        knxd.name = "knxd";
        knxd.IP_Adresse = "127.0.0.1";
        knxd.Protnummer_Server = 3671;
        knxd.owneInput = true;
        List_IP_Interfaces verbindung = new List_IP_Interfaces();
        verbindung.IP_Interfaces = new ArrayList<>();
        verbindung.IP_Interfaces.add(knxd);
        ArrayList<List_IP_Interfaces> verbindungen = new ArrayList<>();
        verbindungen.add(verbindung);
        new Parameter_KNX(RuntimeEnvironment.getApplication(), "").setConnection(new Parameter_KNX.KNX_Connectin_for_Preffernz(verbindungen, new Parameter_USB()));
        // Zwei frühere Verbindungen ohne Lizenz sind schon gezählt: mit dieser dritten gilt die eingeschränkte Version.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putInt(Allgemeine_Konstanten.PREFERENCE_Key_gueltig_durch_Hardware_Zaehler, 1).commit();

        Activity main = Robolectric.buildActivity(Activity_Main.class, StartTest.starte(true)).setup().visible().get();
        warte("Tunnel zu knxd", () -> prefs.getInt(Allgemeine_Konstanten.PREFERENCE_Physialische_Adresse_ist + 0, -1) > 0);
        assertEquals("3671!!127.0.0.1!!knxd", prefs.getString(Allgemeine_Konstanten.PREFERENCE_Verbindungsname + 0, ""));
        // knxd hat keine Lizenz (keine gültige Seriennummer, kein Schlüssel): die Oberfläche meldet die eingeschränkte Version.
        warte("eingeschränkte Version", () -> main.getString(R.string.Warnung_begrenzte_Version).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(prefs.getBoolean(Allgemeine_Konstanten.PREFERENCE_Key_gueltig_durch_Hardware, true));

        // Schalten in der App: knxtool am Bus sieht das Gruppentelegramm.
        Process lauscher = new ProcessBuilder("knxtool", "groupsocketlisten", "ip:127.0.0.1").redirectErrorStream(true).start();
        try {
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
            assertEquals("Write from " + (pa >> 12) + "." + ((pa >> 8) & 15) + "." + (pa & 255) + " to 1/1/1: 01", gelesen.toString().trim());
        } finally {
            lauscher.destroy();
        }

        // Ein Wert vom Bus (DPT 9: 0x0C1A = 21,0) erscheint im Element "Temp" (3/1/1).
        Process schreiber = new ProcessBuilder("knxtool", "groupwrite", "ip:127.0.0.1", "3/1/1", "0c", "1a").redirectErrorStream(true).start();
        schreiber.waitFor(5, TimeUnit.SECONDS);
        warte("Wert in der Oberfläche", () -> !views_mit_Text(main, "21,0").isEmpty());
    }
}
