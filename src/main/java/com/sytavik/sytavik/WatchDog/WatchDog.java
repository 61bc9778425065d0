package com.sytavik.sytavik.WatchDog;

import android.app.Activity;
import android.content.Intent;

import com.sytavik.sytavik.Application_Main;

/**
 * Meldet die App bei der separaten App "sytaVik Watchdog" an und ab. Der Watchdog startet die App
 * neu ("Start" = "WatchDog", "StartTime") oder beendet sie ("Finish" = "sytaVik WatchDog"), siehe
 * Activity_Vorlauf. Ist er nicht installiert, gehen die Meldungen ins Leere.
 */
public class WatchDog {

    private static final String PAKET_WATCHDOG = "com.sytavik.sytavik_watchdog";

    private final Activity m_Activity;
    public boolean angemeldet = false;
    private boolean m_einmaligNichtAbmelden = false;

    public WatchDog(Activity activity) {
        m_Activity = activity;
        angemeldet = senden("ANMELDEN", "");
    }

    public void sendInfoToWatschdog(String info) {
        senden("INFO", info);
    }

    // Das nächste abmelden() bleibt aus, der Watchdog startet die App dann wieder.
    public void set_einmaligNichtAbmelden() {
        m_einmaligNichtAbmelden = true;
    }

    public void abmelden() {
        if (m_einmaligNichtAbmelden) {
            m_einmaligNichtAbmelden = false;
            return;
        }
        if (angemeldet) {
            senden("ABMELDEN", "");
            angemeldet = false;
        }
    }

    private boolean senden(String befehl, String info) {
        Intent intent = new Intent(PAKET_WATCHDOG + "." + befehl);
        intent.setPackage(PAKET_WATCHDOG);
        intent.putExtra("Package", m_Activity.getPackageName());
        intent.putExtra("Activity", m_Activity.getClass().getName());
        intent.putExtra("Info", info);
        try {
            m_Activity.sendBroadcast(intent);
            return true;
        } catch (Exception e) {
            Application_Main.Logger.error("WatchDog : Fehler beim Senden von {} e:{}", befehl, e.toString());
            return false;
        }
    }
}
