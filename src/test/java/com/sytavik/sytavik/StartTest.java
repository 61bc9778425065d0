package com.sytavik.sytavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ToggleButton;

import com.sytavik.sytavik._ActivityMain.Activity_Main;
import com.sytavik.sytavik._ActivityMain.Activity_MainTest;
import com.sytavik.sytavik._Core.Core;

import com.google.common.util.concurrent.Uninterruptibles;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** Startet die App wie Android: Launcher-Intent des Manifests, Berechtigungen, Core, erster Bildschirm. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Legt auf Wunsch die Beispiel-sytaVik_UI.xml ab, startet Activity_Vorlauf und gibt den Intent des ersten Bildschirms zurück. */
    public static Intent starte(boolean mitOberflaeche) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (mitOberflaeche) {
            try (InputStream in = StartTest.class.getResourceAsStream("/sytaVik_UI.xml")) {
                Files.copy(in, new File(app.getFilesDir(), "sytaVik_UI.xml").toPath());
            }
        }
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity vorlauf = Robolectric.buildActivity(Activity_Vorlauf.class, launcher).setup().get();

        // Der Benutzer erlaubt alles, worum der Start bittet.
        ShadowActivity.PermissionsRequest anfrage = shadowOf(vorlauf).getLastRequestedPermission();
        shadowOf(app).grantPermissions(anfrage.requestedPermissions);
        int[] erlaubt = new int[anfrage.requestedPermissions.length];
        Arrays.fill(erlaubt, PackageManager.PERMISSION_GRANTED);
        vorlauf.onRequestPermissionsResult(anfrage.requestCode, anfrage.requestedPermissions, erlaubt);
        shadowOf(app).clearNextStartedActivities();

        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            shadowOf(Application_Main.getInstance().getCore().getLooper()).idle();
            Intent naechste = shadowOf(app).getNextStartedActivity();
            if (naechste != null) {
                return naechste;
            }
        }
        throw new AssertionError("kein erster Bildschirm gestartet");
    }

    /** Beendet Core wie beim Beenden der App (Stacks, Sockets, Threads), damit nichts in spätere Tests hineinläuft. */
    @After
    public void beende() {
        Core core = Application_Main.getInstance().getCore();
        core.get_Handler_Core().sendEmptyMessage(530);
        shadowOf(core.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            abarbeiten(looper);
        }
    }

    /**
     * Lässt den Looper abarbeiten, was bei ihm wartet. Ein Thread, der eben endet (quit, etwa nach 530), nimmt
     * dann keinen Auftrag mehr an (IllegalStateException); auf sein Ende wird gewartet.
     */
    public static void abarbeiten(Looper looper) {
        try {
            shadowOf(looper).idle();
        } catch (IllegalStateException beendet) {
            Uninterruptibles.joinUninterruptibly(looper.getThread());
        }
    }

    @Test
    public void ohneOberflaecheKommtKeineParametrierung() throws Exception {
        Intent intent = starte(false);
        assertEquals(Activity_keine_Parametrierung.class.getName(), intent.getComponent().getClassName());
        Activity keine = Robolectric.buildActivity(Activity_keine_Parametrierung.class, intent).setup().get();
        assertNotNull(keine.findViewById(R.id.splash_image_vorlauf));
    }

    @Test
    public void mitOberflaecheZeigtActivityMainDieErsteSeite() throws Exception {
        Intent intent = starte(true);
        assertEquals(Activity_Main.class.getName(), intent.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(Activity_Main.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // das erste Element der Seite, ob schon sichtbar oder noch unter der Seite des Verbindungsstatus (Bus im Aufbau)
        ToggleButton licht = Activity_MainTest.finde(main.getWindow().getDecorView(), ToggleButton.class);
        assertEquals("Licht", licht.getText().toString());
        assertEquals(ToggleButton.class, licht.getClass());
    }

    @Test
    public void activityMainKommtAlsNeueAufgabeOhneZweiteOben() throws Exception {
        Intent intent = starte(true);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP, intent.getFlags());
    }
}
