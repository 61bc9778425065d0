/*
 * Robolectric tests of the boot broadcast. A helper writes a UI file, with or without Auto_Start
 * added to the UI_Param_Gen tag, and ends the session again. It then sends ACTION_BOOT_COMPLETED
 * and returns every notification posted. With autostart, exactly one notification on the
 * receiver's channel is expected, opening Activity_Vorlauf, plus one unique work item; without
 * autostart, none is expected.
 */
package com.sytavik.sytavik;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Nach dem Hochfahren des Geräts: Autostart laut Oberfläche (Auto_Start). */
@RunWith(RobolectricTestRunner.class)
public class Broadcast_Receiver_Boot_CompletedTest {

    @After
    public void ende() {
        SzenenTest.beende();
    }


    private static Notification[] bootGeraet(boolean autostart) throws Exception {
        String ui = String.format(SzenenTest.UI, "");
        // The attribute is inserted by replacing the opening of the tag, so the UI template must
        // contain that tag text with its trailing space.
        SzenenTest.starte("sytaVik_UI.xml", autostart ? ui.replace("<UI_Param_Gen ", "<UI_Param_Gen Auto_Start=\"true\" ") : ui);
        SzenenTest.beende();
        Application app = RuntimeEnvironment.getApplication();
        if (autostart) {
            // Auf dem Gerät startet der InitializationProvider des zusammengeführten Manifests WorkManager.
            WorkManager.initialize(app, new Configuration.Builder().build());
            // Granted only on the autostart path, before the broadcast is sent.
            shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        }
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Drains the main looper so work the receiver posted is done before notifications are
        // collected.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().toArray(new Notification[0]);
    }

    @Test
    public void autostartMeldetBereitschaftUndPlantArbeit() throws Exception {
        Notification[] meldungen = bootGeraet(true);
        assertEquals(1, meldungen.length);
        assertEquals(Broadcast_Receiver_Boot_Completed.CHANNEL_ID, meldungen[0].getChannelId());
        // The saved intent behind the notification's tap action shows which screen opens.
        Intent antippen = shadowOf(meldungen[0].contentIntent).getSavedIntent();
        assertEquals(Activity_Vorlauf.class.getName(), antippen.getComponent().getClassName());
        // Unique work is looked up by the name sytaVikBootInit; exactly one entry means the
        // receiver enqueued it once.
        List<WorkInfo> arbeit = WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosForUniqueWork("sytaVikBootInit").get();
        assertEquals(1, arbeit.size());
    }

    @Test
    public void ohneAutostartGeschiehtNichts() throws Exception {
        assertEquals(0, bootGeraet(false).length);
    }
}
