package com.sytavik.sytavik._ActivityMain;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.SeekBar;

import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.KNX_Stack;
import com.sytavik.sytavik.R;
import com.sytavik.sytavik.StartTest;
import com.sytavik.sytavik.SpezielleElemente.TextSpezialView;
import com.sytavik.sytavik._Core.Core;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Die Seiten von Activity_Main mit der Beispiel-sytaVik_UI.xml: Bedienen, Werte vom Bus, Raster. */
@RunWith(RobolectricTestRunner.class)
public class Activity_MainTest {

    private ActivityController<Activity_Main> controller;

    Activity_Main starteMain() throws Exception {
        return starteMain(StartTest.starte(true));
    }

    /** Startet die App mit der gegebenen sytaVik_UI.xml. */
    Activity_Main starteMit(String oberflaeche) throws Exception {
        Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "sytaVik_UI.xml").toPath(), oberflaeche.getBytes(StandardCharsets.UTF_8));
        return starteMain(StartTest.starte(false));
    }

    /** Startet die App mit der sytaVik_UI.xml aus den Test-Ressourcen. */
    Activity_Main starteMitDatei(String name) throws Exception {
        try (InputStream in = getClass().getResourceAsStream(name)) {
            return starteMit(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private Activity_Main starteMain(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(Activity_Main.class, intent).setup().visible();
        laufen(1000);
        return controller.get();
    }

    /** Lässt Hauptthread und Core die gegebene App-Zeit laufen. */
    static void laufen(long ms) {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            shadowOf(Application_Main.getInstance().getCore().getLooper()).idle();
        }
    }

    /** Die sichtbaren Views mit dem Text */
    static ArrayList<View> texte(Activity_Main main, String text) {
        ArrayList<View> views = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views;
    }

    static View element(Activity_Main main, String text) {
        ArrayList<View> views = texte(main, text);
        assertEquals(text, 1, views.size());
        return views.get(0);
    }

    @After
    public void beende() {
        if (controller != null) controller.pause().stop().destroy();
        Core core = Application_Main.getInstance().getCore();
        core.get_Handler_Core().sendEmptyMessage(530);
        shadowOf(core.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
    }

    @Test
    public void tastendruckAufAusSchreibtDieGruppenadresseImKnxStack() throws Exception {
        Activity_Main main = starteMain();
        KNX_Stack stack = Application_Main.getInstance().getCore().get_KNX_Stack(0);
        shadowOf(stack.getLooper()).pause();
        element(main, "Aus").performClick();
        laufen(100);
        Message m = org.robolectric.util.ReflectionHelpers.getField(stack.getLooper().getQueue(), "mMessages");
        while (m != null && m.what != 135) m = org.robolectric.util.ReflectionHelpers.getField(m, "next");
        assertNotNull("kein Schreiben im KNX_Stack", m);
        assertEquals(Allgemeine_Routienen.GruppenAdresse_nach_int("1/1/1"), m.arg1);
        assertEquals(0, m.arg2);
        shadowOf(stack.getLooper()).unPause();
    }

    @Test
    public void wertVomBusZeigtDasDpt9Element() throws Exception {
        Activity_Main main = starteMain();
        KNX_Stack stack = Application_Main.getInstance().getCore().get_KNX_Stack(0);
        // vom Interface wie empfangen: L_Data.ind von 1.1.5 an 3/1/1, GroupValue_Write, DPT 9 = 21,5
        byte[] cEMI = {0x29, 0, (byte) 0xBC, (byte) 0xE0, 0x11, 0x05, 0x19, 0x01, 3, 0, (byte) 0x80, 0x0C, 0x33};
        stack.get_Handler().sendMessage(Message.obtain(null, 104, cEMI));
        shadowOf(stack.getLooper()).idle();
        laufen(500);
        ArrayList<View> temp = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(temp, "21,5", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, temp.size());
        assertEquals(TextSpezialView.class, temp.get(0).getClass());
    }

    /** Lage eines Elements in Rasterzellen seiner Seite: {Zeile, Spalte, Höhe, Breite} */
    static int[] zellen(View v) {
        GridLayout grid = (GridLayout) v.getParent();
        int zB = grid.getWidth() / grid.getColumnCount();
        int zH = grid.getHeight() / grid.getRowCount();
        int[] px = {v.getTop(), v.getLeft(), v.getHeight(), v.getWidth()};
        int[] z = {px[0] / zH, px[1] / zB, px[2] / zH, px[3] / zB};
        assertArrayEquals("ganze Zellen", new int[] {z[0] * zH, z[1] * zB, z[2] * zH, z[3] * zB}, px);
        return z;
    }

    @Test
    public void seitenaufbauSetztDieElementeInDasRasterDerSeite() throws Exception {
        Activity_Main main = starteMain();
        View licht = element(main, "Licht");
        GridLayout grid = (GridLayout) licht.getParent();
        assertEquals(4, grid.getColumnCount());
        assertEquals(6, grid.getRowCount());
        assertArrayEquals(new int[] {0, 0, 1, 2}, zellen(licht));
        assertArrayEquals(new int[] {0, 2, 1, 2}, zellen(element(main, "Aus")));
        assertArrayEquals(new int[] {1, 0, 1, 2}, zellen(element(main, "Temp")));
        View slider = null;
        for (int i = 0; i < grid.getChildCount(); i++) if (grid.getChildAt(i) instanceof SeekBar) slider = grid.getChildAt(i);
        assertArrayEquals(new int[] {2, 0, 1, 4}, zellen(slider));
    }

    @Test
    public void seitenknopfUndTabWechselnDieSeite() throws Exception {
        Activity_Main main = starteMitDatei("/sytaVik_UI_Seiten.xml");
        element(main, "Weiter").performClick();
        laufen(1000);
        assertTrue(element(main, "Hier Zweite").isShown());
        assertEquals(0, texte(main, "Weiter").size());
        TabLayout tabs = main.findViewById(R.id.tab_layout_ActivtyMain0);
        tabs.getTabAt(0).view.performClick();
        laufen(1000);
        assertTrue(element(main, "Weiter").isShown());
        assertEquals(0, texte(main, "Hier Zweite").size());
    }

    @Test
    public void unterseiteBringtNurIhrePassendenElementeVerschobenAufDieSeite() throws Exception {
        Activity_Main main = starteMitDatei("/sytaVik_UI_Seiten.xml");
        assertArrayEquals(new int[] {3, 1, 1, 2}, zellen(element(main, "Kopiert")));
        assertEquals(0, texte(main, "Zu breit").size());
        TabLayout tabs = main.findViewById(R.id.tab_layout_ActivtyMain0);
        assertEquals("die Unterseite steht nicht in der Navigation", 2, tabs.getTabCount());
    }
}
