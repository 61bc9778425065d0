/*
 * Handles a broadcast by checking the autostart preference; the action is logged but never
 * checked. When autostart is on, it enqueues a one-time WorkManager job and then posts a
 * notification whose tap opens Activity_Vorlauf. The notification path first makes sure the
 * channel exists on Android 8+, then builds and posts under a fixed id.
 */
package com.sytavik.sytavik;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.preference.PreferenceManager;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.core.content.ContextCompat;


public class Broadcast_Receiver_Boot_Completed extends BroadcastReceiver {

    private static final String TAG = "Broadcast_Receiver_Boot_Completed : ";

    /**
     * Because the id is fixed, each new post replaces the previous boot notification instead of
     * adding another.
     */
    private static final int NOTIF_ID = 1001;
    public static final String CHANNEL_ID = "boot_channel";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Application_Main.Logger.info(TAG + " action={}", action);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean startenNachBoot = prefs.getBoolean(Allgemeine_Konstanten.PREFERENCE_starten_nach_boot, false);

        if (!startenNachBoot) {
            Application_Main.Logger.info(TAG + " Autostart aus – keine Aktion");
            return;
        }

        // Worker einplanen
        enqueueBootWork(context);

        // Status-Notification anzeigen
        showBootReadyNotification(context);
    }

    private void enqueueBootWork(Context context) {
        // The worker runs only once the battery is not low, so its start can be postponed past
        // boot.
        Constraints constraints = new Constraints.Builder()
                .setRequiresBatteryNotLow(true)
                .build();

        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(Broadcast_Receiver_Boot_Worker.class)
                .addTag("sytaVikBootInit")
                .setConstraints(constraints)
                .build();

        WorkManager wm = WorkManager.getInstance(context);
        // REPLACE means a repeated broadcast cancels any pending job under this name and enqueues
        // a fresh one. At most one boot job is ever queued.
        wm.enqueueUniqueWork("sytaVikBootInit", ExistingWorkPolicy.REPLACE, request);

        Application_Main.Logger.info(TAG + " Boot-Work eingeplant");
    }

    private void showBootReadyNotification(Context context) {
        ensureChannel(context);

        // Tap → Vorlauf-Activity starten
        android.content.Intent launch = new android.content.Intent(context, Activity_Vorlauf.class)
                .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Application_Main.Logger.warn(TAG + "showBootReadyNotification ---");
        // With request code 0 and FLAG_UPDATE_CURRENT, every call reuses the same PendingIntent.
        // FLAG_IMMUTABLE is required when targeting Android 12+.
        PendingIntent pi = PendingIntent.getActivity(
                context,
                0,
                launch,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
        );

        showBootNotification(context, pi);
    }

    private static void ensureChannel(Context context) {
        // Notification channels exist only from Android 8, so earlier versions skip straight to
        // the builder.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;

        // Once the system has created a channel with this id, later calls do not change its
        // importance or other user-visible settings.
        NotificationChannel ch = new NotificationChannel(CHANNEL_ID,
                context.getString(R.string.Notifikation_Boot_sytaVik_start), NotificationManager.IMPORTANCE_HIGH
        );
        ch.setDescription(
                context.getString(R.string.Notifikation_Boot_sytaVik_Benachrichtigung)
        );
        ch.enableLights(true);
        ch.enableVibration(true);
        ch.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        NotificationManager nm = context.getSystemService(NotificationManager.class);

        // If the service is unavailable, no channel is created.
        if (nm != null) {
            nm.createNotificationChannel(ch);
        }
    }

    private void showBootNotification(Context context, PendingIntent contentPi) {
        // Keine Notifications, falls POST_NOTIFICATIONS nicht erteilt ist (Android 13+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13+, posting without POST_NOTIFICATIONS is not possible, so the method
            // returns before building anything.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                Application_Main.Logger.info(TAG + " Keine POST_NOTIFICATIONS – Notification wird übersprungen");
                return;
            }
        }

        Notification n;
        // Below Android 8, the channel id is ignored, and priority and defaults decide how the
        // notification alerts.
        NotificationCompat.Builder b = new NotificationCompat.Builder(context, Broadcast_Receiver_Boot_Completed.CHANNEL_ID);
        b.setSmallIcon(R.drawable.ic_logo_sytavik_schwarz_weiss);

        b.setContentTitle("⚡ " + context.getString(R.string.Notifikation_Boot_sytaVik_bereit));
        b.setContentText(context.getString(R.string.Notifikation_Boot_sytaVik_tippe_zum_starten));
        b.setStyle(new NotificationCompat.BigTextStyle().bigText(
                context.getString(R.string.Notifikation_Boot_sytaVik_tippe_und_Tasker_zum_starten)
        ));
        // PRIORITY_HIGH decides heads-up display before Android 8.
        b.setPriority(NotificationCompat.PRIORITY_HIGH);
        b.setDefaults(Notification.DEFAULT_ALL);   // default Sound+Vibration+Light (falls vorhanden)
        b.setCategory(NotificationCompat.CATEGORY_ALARM);
        b.setColor(0xFFFF5722); // Dunkles Orange für Akzent
        b.setColorized(true);
        b.setVisibility(NotificationCompat.VISIBILITY_PUBLIC); // auch auf dem Sperrbildschirm vollständig sichtbar

        b.setOnlyAlertOnce(false); // bei Updates erneut alarmieren
        b.setAutoCancel(true);      // beim Antippen entfernen
        b.setContentIntent(contentPi);

        n = b.build();
        // Adds the lights flag to the built notification's flags instead of replacing them.
        n.flags |= Notification.FLAG_SHOW_LIGHTS; // LED-Licht anzeigen
        NotificationManagerCompat.from(context).notify(NOTIF_ID, n);
    }
}
