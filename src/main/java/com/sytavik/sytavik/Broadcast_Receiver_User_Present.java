/*
 * On unlock (ACTION_USER_PRESENT), if the autostart preference is on, sends 686 to Core's Vorlauf
 * handler. Any other action, or autostart off, does nothing beyond the log line.
 */
package com.sytavik.sytavik;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.sytavik.sytavik._Core.Core;

public class Broadcast_Receiver_User_Present extends BroadcastReceiver {

    private static final String TAG = "Broadcast_Receiver_User_Present : ";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            Application_Main.Logger.info(TAG+" User Present") ;//@ACTION_USER_PRESENT
            //Auto Start
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            if (prefs.getBoolean(Allgemeine_Konstanten.PREFERENCE_starten_nach_boot, false)) {
                Application_Main.Logger.warn(TAG+" Auto Start") ;//@ACTION_USER_PRESENT
                Intent i = new Intent(context, Activity_Vorlauf.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Core core = Application_Main.getInstance().getCore();
                // The message goes out only when Core exists and both its core and Vorlauf
                // handlers are non-null; otherwise the unlock has no effect.
                if ((core != null) && (core.get_Handler_Core() != null) && (core.get_Handler_Vorlauf() != null)) {
                    core.get_Handler_Vorlauf().sendEmptyMessage(686);
                }
            }
        }

    }
}
