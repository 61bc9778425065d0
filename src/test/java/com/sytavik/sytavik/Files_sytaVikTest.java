/*
 * Tests how the app handles its files. When Core restarts, a new UI file is copied to
 * Documents/Backup. On the first start after the storage permission is granted, files from the old
 * external folder _sytaVik are taken into the app. UI is a minimal interface with one page whose
 * name String.format fills in, so the page name shows which file Core loaded. lies reads a file as
 * UTF-8, and ersteSeite returns the name of Core's first page.
 */
package com.sytavik.sytavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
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
import org.robolectric.shadows.ShadowAlertDialog;

/** Die Dateien der App: private Dateien, die Sicherung in Documents/Backup und die Übernahme aus Versionen vor 2.3.0. */
@RunWith(RobolectricTestRunner.class)
public class Files_sytaVikTest {

    /**
     * %s receives the page name; for example, String.format(UI, "Alt") gives a file whose first
     * page is named "Alt".
     */
    static final String UI = "<sytaVik>\n <UI_Param_Gen No_of_Links=\"1\"/>\n"
            + " <UI_Page_Parameter Page_Name=\"%s\" Page_no_of_Lines=\"6\" Page_No_of_Columns=\"4\"/>\n"
            + " <Btn_1_6_Bit Line_Pos=\"0\" Column_Pos=\"0\" Text=\"Aus\" GAddr=\"1/1/1\" Value=\"0\"/>\n</sytaVik>\n";

    @After
    public void ende() {
        SzenenTest.beende();
    }

    static String lies(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    static String ersteSeite() {
        return Application_Main.getInstance().getCore().get_m_Parameter_Parameter_UI_Wert().oL_UI_Seiten_Parameter.get(0).seitennamen;
    }

    @Test
    public void neueOberflaecheWirdBeimNeustartInDocumentsBackupGesichert() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SzenenTest.starte("sytaVik_UI.xml", String.format(UI, "Alt"));
        // eine neue Oberfläche ist angekommen (z. B. aus den Einstellungen kopiert); Core startet neu
        String neu = String.format(UI, "Neu");
        // Overwrites the file that Core was started with directly in the app's files directory.
        Files.write(new File(app.getFilesDir(), "sytaVik_UI.xml").toPath(), neu.getBytes(StandardCharsets.UTF_8));
        // Message 620 to Core's handler is the restart named above; the backup is expected to
        // result from it.
        Application_Main.getInstance().getCore().get_Handler_Core().sendEmptyMessage(620);
        File sicherung = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "Backup/sytaVik_UI.xml");
        // Waits only until the backup exists, then compares its text with the new file.
        SzenenTest.warte(() -> sicherung.exists());
        assertEquals(neu, lies(sicherung));
    }

    @Test
    public void dateienVorVersion230WerdenInDieAppUebernommen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The old folder gets a UI, a scene file and one picture in DiaShow, each checked at its
        // new place below.
        File alt = Environment.getExternalStoragePublicDirectory("_sytaVik/");
        new File(alt, "DiaShow").mkdirs();
        Files.write(new File(alt, "sytaVik_UI.xml").toPath(), String.format(UI, "Alt").getBytes(StandardCharsets.UTF_8));
        Files.write(new File(alt, "sytavik_scene.xml").toPath(), "<Scenes>\n <Scenes_Data Scenes_Name=\"Licht\"/>\n</Scenes>\n".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(alt, "DiaShow/bild.jpg").toPath(), new byte[]{1, 2, 3});

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity vorlauf = Robolectric.buildActivity(Activity_Vorlauf.class, launcher).setup().get();
        // The start activity asks for permissions. The test grants each requested one and reports
        // all as granted, as if the user had accepted the dialog.
        ShadowActivity.PermissionsRequest anfrage = shadowOf(vorlauf).getLastRequestedPermission();
        shadowOf(app).grantPermissions(anfrage.requestedPermissions);
        int[] erlaubt = new int[anfrage.requestedPermissions.length];
        Arrays.fill(erlaubt, PackageManager.PERMISSION_GRANTED);
        vorlauf.onRequestPermissionsResult(anfrage.requestCode, anfrage.requestedPermissions, erlaubt);

        assertEquals(String.format(UI, "Alt"), lies(new File(app.getFilesDir(), "sytaVik_UI.xml")));
        assertTrue(new File(app.getFilesDir(), "sytavik_scene.xml").exists());
        // The picture from the old DiaShow folder goes to the public Pictures directory, not into
        // the app's files.
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "DiaShow/bild.jpg").exists());
        // der Hinweis zur Übernahme; OK startet Core mit den übernommenen Dateien
        AlertDialog hinweis = ShadowAlertDialog.getLatestAlertDialog();
        // The files are already copied before the hint appears; OK then starts Core with them.
        hinweis.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Yields null until Core exists and has loaded the scene "Licht", so the first page is
        // read only once the taken-over files are in use; "Alt" proves the old UI was used.
        String seite = SzenenTest.warte(() -> Application_Main.getInstance().getCore() != null
                && Application_Main.getInstance().getCore().get_m_Parameter_UI_Element_Szenen().stream().anyMatch(s -> s.Szenen_Namen.equals("Licht"))
                ? ersteSeite() : null);
        assertEquals("Alt", seite);
    }
}
