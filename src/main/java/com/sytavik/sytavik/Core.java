/*
 * Runs the app's central worker thread, which owns a Looper and a static Handler that every other
 * part reaches through get_Handler_Core(); most work arrives as Message codes and is dispatched by
 * the large switch in run(). Startup begins when message 342 arrives: Vorlauf() reads the
 * parameter files into a fresh Parameter_UI, starts the download, KNX stack, scene, time and
 * optional Echo and Sonos threads, and registers system broadcast receivers and sensors. From then
 * on the handler routes values between KNX stacks, logic blocks, scenes, the UI and a service for
 * external apps, and restarts or stops everything on request. Core_beenden() reverses startup and
 * quits the Looper, after which run() reports 341 to the Vorlauf handler.
 */
package com.sytavik.sytavik;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sytavik.sytavik.Alexa.Alexa_Main;
import com.sytavik.sytavik.KNX_IP_Kommunikation.Download;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Externes_APP;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Gate;
import com.sytavik.sytavik.Parameter.Common.UI_Element_PI_Regler;
import com.sytavik.sytavik.Parameter.Common.UI_Element_PWM;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Szenen;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Szenen_Ausloesung;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Zeit;
import com.sytavik.sytavik.Parameter.Misc.UI_Parameter_E_MAIL_Adresse_System;
import com.sytavik.sytavik.Parameter.Misc.UI_Seiten_Parameter;
import com.sytavik.sytavik.Parameter.Misc.UI_Szenen_Aktion;
import com.sytavik.sytavik.Parameter.UI.Parameter_E_Mail_Wert;
import com.sytavik.sytavik.Parameter.UI.Parameter_Szenen_Wert;
import com.sytavik.sytavik.Parameter.UI.Parameter_UI;
import com.sytavik.sytavik.Parameter.UI.Parameter_UI_Wert;
import com.sytavik.sytavik.Parameter.UI.Parameter_Zeit_Wert;
import com.sytavik.sytavik.Parameter.WindowBlind.UI_Element_WindowBlind_Common;
import com.sytavik.sytavik.Parameter.WindowBlind.UI_Element_WindowBlind_Roller;
import com.sytavik.sytavik.Parameter.WindowBlind.UI_Element_WindowBlind_Shutter;
import com.sytavik.sytavik.Sonos.Sonos_Main;
import com.sytavik.sytavik.motionsensor.MotionDetector;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Thread whose run() hosts the core message loop; every field below is read and written from
 * handler callbacks on this thread, except where noted for sensor callbacks and the TextToSpeech
 * init callback.
 */
public class Core extends Thread {
    private static final Logger Logger = LoggerFactory.getLogger("");
    //Golbale Variablen
    private Context m_Context = null;
    // Parameter
    private Parameter_UI m_Parameter_UI = null;
    //Threads
    private Arithmetik m_Arithmetik;
    /**
     * Download worker; created first in starte_Theads() and handed the core handler so it can
     * report back (for example codes 175 and 387 after a finished download).
     */
    private Download m_Download;
    /**
     * Gate, Logik, PI_Regler, PWM and Arithmetik are only constructed, not started, and are driven
     * synchronously from core handler cases such as 205, 222, 288, 291 to 293 and 445 to 447.
     */
    private Gate m_Gate;
    private Logik m_Logik;
    private MotionDetector m_MotionDetector;
    private PI_Regler m_PI_Regler;
    /**
     * Created and started in lese_Parameter() only when the parameters define at least one graph
     * element; null otherwise, which send_Message_From_Service_To_Graph_Daten() checks for.
     */
    private Graph_Daten m_Graph_Daten;
    private PWM m_PWM;
    private SensorManager m_SensorManager;
    private TextToSpeech m_TextToSpeech;
    /**
     * Static so other classes can reach the core loop without a Core reference; null before run()
     * builds it and again after the Looper has quit.
     */
    private static Handler m_Handler_Core;
    /**
     * Handler of the demo-interface activity, delivered with message 274 and dropped in
     * beende_Musteroberflaeche(); while it is null, progress messages to that activity are
     * skipped.
     */
    private Handler m_Handler_Musteroberflaeche = null;
    /**
     * Handler of the activity shown when no pages are parametrised, delivered with message 538;
     * whether it is set decides in case 406 between rereading parameters in place or ending the
     * UI.
     */
    private Handler m_Handler_Activity_keine_Parametrierung = null;
    /**
     * Set from outside through set_Handler_Vorlauf(); send_to_Vorlauf() catches the exception if
     * it has not been set yet.
     */
    private Handler m_Handler_Vorlauf = null;
    /**
     * Read by other classes through the getter; set back to true after each parameter read and
     * before each restart broadcast 206.
     */
    private boolean m_List_Kommunikationsobjekte_erzeugen_UI = true;
    /**
     * Wall-clock time when the demo-interface download began (case 269/527); check_Download()
     * takes the first file in the Downloads folder modified after this instant as the archive.
     */
    private long m_Startzeit_Download;
    /**
     * Open archive being unpacked one entry per message 283; opened in check_Download() and closed
     * when the last entry is reached or on a read error.
     */
    private ZipInputStream m_ipInputStream;
    private Szenen m_Szenen = null;
    /**
     * Only created when the Amazon preference is true, which is also its default.
     */
    private Amazon_Echo_Main m_Amazon_Echo_Main = null;
    /**
     * Created in lese_Parameter() only when a sun group address is set or a blind has an azimut
     * above zero; case 223 skips the sun calculation while it is null.
     */
    private Sonnenstand m_Sonnenstand;
    private Zeit m_Zeit = null;
    private Sonos_Main m_Sonos = null;
    // Parameter
    private SharedPreferences.Editor m_editor;
    // KNX_Stack
    private ArrayList<KNX_Stack> m_KNX_Stack = new ArrayList<KNX_Stack>(); //nur im Core wird diese Liste bearbeitet ausser am ende beim beenden
    private Broadcast_Receiver m_Broadcast_Receiver;
    /**
     * Last reported state of the KNX object behind the headset key, set by message 186; a key
     * press sends its inverse, making the key toggle.
     */
    private boolean m_Kopfhoerer_Taste_Status = false;
    /**
     * m_hintergrund, m_batteriebetrieb and m_wifi are the three inputs to
     * check_APP_beenden_weil_im_UI_im_Hintergrund() and are updated by cases 171, 266, 327, 328
     * and 329.
     */
    private boolean m_hintergrund = false;
    private boolean m_wifi; // muss default auf false sein
    private boolean m_batteriebetrieb;
    /**
     * Last battery level sent to the bus on the 0 to 255 scale; -1 means nothing sent yet, so the
     * first reading always differs.
     */
    private int m_batterieStatus = -1; //1-255
    private int m_batterieTemperatur = -1; //Temperatur in C * 10
    /**
     * Counts down on each failed speech request in case 310; toasts appear only once it has
     * reached zero, so the first two failures are logged without a toast.
     */
    private int m_countToastTextToSpeech = 2;
    private static Handler m_Handler_restart = new Handler();
    /**
     * Chooses the extra passed when opening the web server app: "Wiederanlauf" once any restart
     * path (cases 187 and 406) has set it, "Start" before that.
     */
    private boolean m_Wiederanlauf_WebServer = false;
    private Alexa_Main alexa_main;
    /**
     * Guards ggf_Service_externe_APPs_starten() so the external-apps service is started at most
     * once per Core instance.
     */
    private boolean m_Service_noch_nicht_gestartet = true;
    /**
     * Buffer for messages to the external-apps service while its Messenger is not yet available;
     * setting it to null (case 375) disables all further sending through
     * send_to_Service_Externe_Apps().
     */
    private List<Message> m_list_Message_to_externe_APPs = new ArrayList<Message>();


    /**
     * Returns the live list inside the current Parameter_UI, so it changes identity after each
     * lese_Parameter() call; throws if parameters were never read.
     */
    public ArrayList<UI_Element_Szenen> get_m_Parameter_UI_Element_Szenen() {
        return m_Parameter_UI.m_Parameter_Szenen_Werte.Element_Szenen;
    }

    /**
     * Unlike the neighbouring getters, returns null instead of throwing when no parameters have
     * been read yet.
     */
    public ArrayList<UI_Element_Szenen> get_m_Parameter_UI_Element_Szenen_Sicherung() {
        if(m_Parameter_UI!=null) {
            return m_Parameter_UI.m_Parameter_Szenen_Werte.Element_Szenen_Sicherung;
        }
        return null;

    }

    public ArrayList<UI_Element_Szenen_Ausloesung> get_m_Parameter_UI_Element_Szenen_Ausloesung() {
        return m_Parameter_UI.m_Parameter_Szenen_Werte.Element_Szenen_Ausloesung;
    }

    public ArrayList<UI_Element_Szenen_Ausloesung> get_m_Parameter_UI_Element_Szenen_Ausloesung_Sicherung() {
        return m_Parameter_UI.m_Parameter_Szenen_Werte.Element_Szenen_Ausloesung_Sicherung;
    }

    public ArrayList<UI_Element_Zeit> get_m_Parameter_UI_Element_Zeit() {
        return m_Parameter_UI.m_Parameter_Szenen_Werte.parameter_Zeit_Wert.Element_Zeit;
    }

    public ArrayList<UI_Element_Zeit> get_m_Parameter_UI_Element_Zeit_Sicherung() {
        return m_Parameter_UI.m_Parameter_Szenen_Werte.parameter_Zeit_Wert.Element_Zeit_Sicherung;
    }

    /**
     * Context given to the constructor; used for preferences, system services, activities and
     * toasts throughout.
     */
    public Context getContextCore(){    return m_Context;}


    public Parameter_UI get_m_Parameter_UI() {
        return m_Parameter_UI;
    }

    public Parameter_UI_Wert get_m_Parameter_Parameter_UI_Wert() {
        return m_Parameter_UI.m_Parameter_UI_Werte;
    }

    /**
     * Package-private accessor for the system-message address inside the e-mail parameters.
     */
    UI_Parameter_E_MAIL_Adresse_System get_m_Parameter_UI_E_MAIL_Adresse_Systemmeldung() {
        return m_Parameter_UI.m_Parameter_E_Mail_Werte.Parameter_E_MAIL_Adresse_Systemmeldung;
    }

    public Parameter_E_Mail_Wert get_m_Parameter_UI_E_MAIL() {
        return m_Parameter_UI.m_Parameter_E_Mail_Werte;
    }
    /**
     * Returns the same object as get_m_Parameter_UI_E_MAIL(); there is no separate backup object
     * to return.
     */
    public Parameter_E_Mail_Wert get_m_Parameter_UI_E_MAIL_Sicherung() {
        return m_Parameter_UI.m_Parameter_E_Mail_Werte;
    }


    /**
     * Returns null when the connection number is not below the stack count, for example index 1
     * with a single stack.
     */
    public KNX_Stack get_KNX_Stack(int VerbindungsNummer) {
        if(m_KNX_Stack.size()>VerbindungsNummer){return m_KNX_Stack.get(VerbindungsNummer);}
        return null;
    }


    /**
     * Read by stack and UI code to decide whether communication-object lists are still to be
     * rebuilt.
     */
    public boolean get_m_List_Kommunikationsobjekte_erzeugen_UI() {
        return m_List_Kommunikationsobjekte_erzeugen_UI;
    }


    //b_loeschen == true: die Gruppenadressen der Anwendung werden aus der Liste geloescht
    void set_m_List_Kommunikationsobjekte_erzeugen_UI(boolean b) {
        // Uses the same flag for both meanings, so passing true also clears the application's
        // group addresses in every stack.
        set_m_List_Kommunikationsobjekte_erzeugen_UI(b,b);
    }

    /**
     * The clearing loop runs over all stacks present at call time, so before start_KNX_Stack() it
     * does nothing.
     */
    void set_m_List_Kommunikationsobjekte_erzeugen_UI(boolean b_erzeugen_UI, boolean b_loeschen) {
        m_List_Kommunikationsobjekte_erzeugen_UI = b_erzeugen_UI;
        if (b_loeschen) {
            for (KNX_Stack O_KNX_Stack : m_KNX_Stack) {
                // Application number 1 is the only one cleared here; other applications' group
                // addresses in the list stay.
                O_KNX_Stack.m_KommunikationsObjekte.loesche_alle_Gruppenadressen_von_der_Anwendung_in_Liste(1);
            }
        }
    }

    /**
     * Only stores the context; no setup happens here, it waits for message 342 on the running
     * thread, which calls Vorlauf().
     */
    Core(Context c) {
        m_Context = c;

    }
    /**
     * Full startup, run on the core thread from case 342; m_SensorManager must exist before
     * lese_Parameter() because that method registers sensor listeners with it, and parameters must
     * be read before starte_Theads() because it reads the connection count and Sonos lists.
     */
    private void Vorlauf(){
        Logger.info("Core : Vorlauf");
        // Raised for the duration of startup only and lowered to normal at the end of this method.
        setPriority(MAX_PRIORITY);

        // One editor shared by this class; several puts (including the boot flag from
        // lese_Parameter()) stay pending until its next apply or commit.
        m_editor = PreferenceManager.getDefaultSharedPreferences(m_Context).edit();
        // Hands the core handler to the UI message helper so the UI side can reach the core loop.
        Allgemeine_Routienen.send_Message_to_UI.set_Handler_Core(m_Handler_Core);
        // A demo interface left active from a previous run is switched off and its UI file deleted
        // before parameters are read, so the real parameters load.
        if (PreferenceManager.getDefaultSharedPreferences(m_Context).getBoolean(Allgemeine_Konstanten.PREFERENCE_Musteroberflaeche_aktiv, false)) {//Falls Musteroberflaeche zeug noich vorhanden ist, weg mit dem Schrott
            m_editor.putBoolean(Allgemeine_Konstanten.PREFERENCE_Musteroberflaeche_aktiv, false);
            clean_dir_sytaVik();
        }

        m_SensorManager = (SensorManager) m_Context.getSystemService(Context.SENSOR_SERVICE);
        lese_Parameter();
        starte_Theads();
        // Connection states are kept per index in m_Verbindungsstatus: with no configured
        // connections only index 0 is set to 2; otherwise each configured index starts at 4 when
        // the device has an active network and 6 when it has none.
        if(m_Parameter_UI.m_Parameter_UI_Werte.o_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen==0){
            m_Verbindungsstatus[0]=2;
        }else{
            for(int VerbindungsNummer=0;VerbindungsNummer<m_Parameter_UI.m_Parameter_UI_Werte.o_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen;VerbindungsNummer++){
                if(isOnline()){
                    m_Verbindungsstatus[VerbindungsNummer]=4;
                }else{
                    m_Verbindungsstatus[VerbindungsNummer]=6;
                }
            }
        }

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        // The media button receiver and its action are only registered when a group address for
        // the headset key is configured.
        if(!m_Parameter_UI.m_Parameter_UI_Werte.o_UI_Parameter_Allgemein.Gruppenadresse_Kopfhoerer_Taste_Wert.equals("")) {
            ((AudioManager) m_Context.getSystemService(Context.AUDIO_SERVICE)).registerMediaButtonEventReceiver(new ComponentName(m_Context, Broadcast_Receiver.class));
            intentFilter.addAction(Intent.ACTION_MEDIA_BUTTON);
        }

        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);

        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        m_Broadcast_Receiver= new Broadcast_Receiver();
        // A separate local broadcast registration for the "Finish_knXoresso" action, unregistered
        // again in Core_beenden().
        LocalBroadcastManager.getInstance(m_Context).registerReceiver(m_Broadcast_Receiver,  new IntentFilter("Finish_knXoresso"));
        // Lowest priority, so other receivers of these ordered broadcasts get them first.
        intentFilter.setPriority(-1000);
        m_Context.registerReceiver(m_Broadcast_Receiver, intentFilter);

        // Clears the stored programming-key states for all ten connection slots and switches the
        // demo mode preference off before the UI starts.
        Programmiertasten_zuruecksetzen();
        m_editor.putBoolean(m_Context.getString(R.string.key_einstellung_Demo_Modus), false);//zurueck auf dem Demo modus
        m_editor.apply();
        m_editor.commit();

        // With init true it first samples the charger state into m_batteriebetrieb, then sends
        // battery level and temperature if configured.
        checkBatteryState(true);
        setPriority(NORM_PRIORITY);
    }

    //#################################################################################################
    //#
    //#
    //#         H A U P T   S W I C H  C O R E   Service
    //#
    //#
    //#################################################################################################
    @Override
    public void run() {
        // The Looper must be prepared on this thread before the Handler below is created, so that
        // the handler binds to this thread's queue.
        Looper.prepare();

        // Single dispatcher for the whole app: many cases fall through on purpose into the next
        // one to share code, and anything thrown inside a case is caught at the bottom so the loop
        // keeps running.
        m_Handler_Core = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                        // Screen state from the broadcast receiver; with arg1 0 and the parameters
                        // asking for an always-on screen and foreground return, the UI is brought
                        // back, unless the WIFI rule applies and WIFI is not OK.
                        case 161:
                            if (msg.arg1==0 && m_Parameter_UI.m_Parameter_UI_Werte.o_UI_Parameter_Allgemein.Bildschirm_immer_ein && m_Parameter_UI.m_Parameter_UI_Werte.o_UI_Parameter_Allgemein.sytaVik_im_Vordergrund_nach_Bild_aus
                                    && (!m_Parameter_UI.m_Parameter_UI_Werte.o_UI_Parameter_Allgemein.Wenn_WIFI_aus_doch_ausschalten||Broadcast_Receiver.is_WIFI_Status_OK())) {
                                try {
                                    Logger.info("Core : bringe UI wieder im Vordergrund " + msg.arg1);
                                    Allgemeine_Routienen.send_Message_to_UI.send(Message.obtain(null, 564, 0, 0));
                                } catch (Exception e) {
                                    Logger.error("Vorlauf : Error " + Allgemeine_Konstanten.Fehler.f470 + " beim Starten der UI   e:" + e.toString());
                                }
                            }
                            break;
                        // WIFI state from the receiver, arg1 non-zero meaning on; re-arms the
                        // background shutdown timers and, when WIFI came back, nudges the download
                        // worker with 439.
                        case 171:
                            m_wifi = msg.arg1 != 0;
                            check_APP_beenden_weil_im_UI_im_Hintergrund(m_hintergrund, m_batteriebetrieb, m_wifi);
                            Logger.info("Core : WIFI an/aus:" + msg.arg1);
                            if (m_wifi) {
                                m_Download.get_Handler().sendEmptyMessage(439);
                            }
                            break;
                        // Download finished: closes the no-parameter activity after 2 s, drops its
                        // handler and resets slide-show and dimming preferences to "default"
                        // before falling through into the restart path.
                        case 175:
                        case 387:
                            Logger.info("Core : Wiederanlauf weil downlaod erfolgreich beendet:" + msg.what);
                            send_to_Activity_keine_Parametrierung(Message.obtain(null, 559), 2000);
                            // Because this handler is nulled here, the fall-through into case 406
                            // always takes its else branch and ends the UI instead of rereading
                            // parameters in place.
                            m_Handler_Activity_keine_Parametrierung=null;
                            Resources resourcen_info = m_Context.getResources();
                            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(m_Context).edit();
                            editor.putString(resourcen_info.getString(R.string.key_einstellung_Zeit_Beginn_Dia_Show), "default");
                            editor.putString(resourcen_info.getString(R.string.key_einstellung_Zeit_Wechsel_Dia_Show), "default");
                            editor.putString(resourcen_info.getString(R.string.key_einstellung_Zeit_Beginn_Abdunklung), "default");
                            editor.putString(resourcen_info.getString(R.string.key_einstellung_Wert_Abdunklung), "default");
                            editor.putBoolean(Allgemeine_Konstanten.PREFERENCE__download_von_keine_Parametrierung, false);

                            editor.apply();
                            // weiter mit dem Wiederanlauf
                        case 271:
                            Logger.info("Core : Wiederanlauf what:" + msg.what);
                            if(Allgemeine_Routienen.get_Service_externe_Apps()!=null) {
                                send_to_Service_Externe_Apps(Message.obtain(null, 390));
                                m_Handler_Core.sendEmptyMessageDelayed(440, 4000);
                                break;
                            }
                        // Safety timer for the restart: a warning is logged only when the
                        // external-apps service still exists, then the restart proceeds as in 406.
                        case 440:
                            if(Allgemeine_Routienen.get_Service_externe_Apps() != null){Logger.warn("Core : Sicherheitstimer hat zugeschlagen beim beenden von Externen APPs");}
                        // Parameters are ready on storage; any pending safety timer is removed so
                        // the restart does not run twice, then all stacks get 206.
                        case 406:
                            Logger.info("Core : Parameter stehen bereit (auf Platte)");
                            if(m_Handler_Core.hasMessages(440)){
                                m_Handler_Core.removeMessages(440);
                            }
                            set_m_List_Kommunikationsobjekte_erzeugen_UI(true);
                            Message Message1 = Message.obtain();
                            Message1.what = 206;
                            send_Message_to_KNX_Stack(-1, Message1);
                            // With the no-parameter activity still registered the parameters are
                            // reread here and the UI restarted through 187; otherwise the UI is
                            // asked to end with 176.
                            if(m_Handler_Activity_keine_Parametrierung!=null) { //von der keine Parametrierung UI
                                lese_Parameter();
                                if (m_Szenen.get_Handler() != null) {
                                    m_Szenen.get_Handler().sendEmptyMessage(157);
                                }
                                m_Wiederanlauf_WebServer = true;
                                m_Handler_Core.sendMessageDelayed(Message.obtain(null, 187, msg.arg1,msg.arg2),0);
                            }else {
                                Logger.info("Core : Parameter stehen bereit (auf Platte) Core beenden");
                                Allgemeine_Routienen.send_Message_to_UI.send(Message.obtain(null, 176, 0, 0));//von diesem UI beenden
                            }
                            break;
                        // Ends the UI with 176 without touching the stacks.
                        case 183:
                            Logger.info("Core : Wiederanlauf what:" + msg.what);
                            Allgemeine_Routienen.send_Message_to_UI.send(Message.obtain(null, 176, 0, 0));//von diesem UI beenden
                            break;
                        // Headset key event from the receiver, arg1 0 for press and 1 for release.
                        case 184:
                            Taste_am_Kopfhoeren_gedrueckt(msg.arg1);
                            break;
                        // arg2 carries the current state of the headset key's KNX object; any
                        // non-zero value counts as on.
                        case 186:
                            m_Kopfhoerer_Taste_Status = msg.arg2 != 0;
                            break;
                        // Start from the demo interface: drops temporary group addresses of stack
                        // 0, rereads parameters in service mode so the download flag does not
                        // delete the files, marks the demo interface and reloads scenes, then
                        // falls through to start the UI.
                        case 526:
                            get_KNX_Stack(0).m_KommunikationsObjekte.clear_temporaerte_Liste_Guppenadresse();
                            lese_Parameter(true);
                            m_Parameter_UI.m_Parameter_UI_Werte.o_UI_Parameter_Allgemein.Musteroberflache = 1;
                            m_Szenen.get_Handler().sendEmptyMessageDelayed(157, 0);
                            Logger.info("Core : Starten durch Musteroberfläche");
                        // Entry after a restart; shares the UI start code below.
                        case 299:
                            Logger.info("Core : Starten durch Neustart");
                        // Starts the main UI: the UI handler is cleared first so nothing is sent
                        // to an old activity, the demo interface is closed, and arg2 -1 marks arg1
                        // as the start page index.
                        case 187:
                            Logger.info("Core : Abgelaufen Timer Programm start UI");
                            m_Wiederanlauf_WebServer = true;
                            Allgemeine_Routienen.send_Message_to_UI.set_Handler_UI(null);
                            // m_KNX_Stack is assigned once at construction, so this retry branch
                            // is not reached in the shown code.
                            if (m_KNX_Stack == null) {
                                m_Handler_Core.sendEmptyMessageDelayed(187, 1000);
                                break;
                            }
                            Core_UI_Start_Value Core_UI_Start_Value = new Core_UI_Start_Value();
                            Core_UI_Start_Value.o_UI_Parameter_Allgemein = m_Parameter_UI.m_Parameter_UI_Werte.o_UI_Parameter_Allgemein;
                            Core_UI_Start_Value.UI_Seiten_Parameter = m_Parameter_UI.m_Parameter_UI_Werte.oL_UI_Seiten_Parameter;
                            beende_Musteroberflaeche();
                            if (msg.arg2 == -1) {
                                Core_UI_Start_Value.startSeite = msg.arg1;
                            }
                            starte_UI(Core_UI_Start_Value);
                            // Time thread is poked 2 s after the UI start with 155.
                            if (m_Zeit != null && m_Zeit.get_Handler() != null) {
                                m_Zeit.get_Handler().sendEmptyMessageDelayed(155,2000);
                            }
                            break;
                        // Rereads parameters and falls through; 522 and 565 report that the main
                        // activity has ended and restart the UI by re-posting 187 with the same
                        // arguments.
                        case 188:
                            lese_Parameter();
                        case 522:
                        case 565:
                            Logger.info("Core : Meldung Main_akrivity ist beendet");
                            m_Handler_Core.sendMessageDelayed(Message.obtain(null, 187, msg.arg1, msg.arg2), 0);
                            break;
                        // Ends the UI with 176 and falls through into the core shutdown shared
                        // with 203 and 530.
                        case 572:
                        case 573:
                            Allgemeine_Routienen.send_Message_to_UI.send(Message.obtain(null, 176, 0, 0));
                        case 203:
                        case 530:
                            Logger.info("Core : soll beendet werden ###### 2");
                            Core_beenden();
                            break;
                        // arg1 1 first runs every configured gate once; in all cases 459 with arg1
                        // goes to every stack.
                        case 205:
                            if (msg.arg1 == 1) {
                                for (UI_Element_Gate o_UI_Element_Gate : m_Parameter_UI.m_Parameter_UI_Werte.oL_UI_Element_Gate) {
                                    m_Gate.doIt(o_UI_Element_Gate);
                                }
                            }
                            send_Message_From_Core_To_KNX_Stack(-1, Message.obtain(null, 459, msg.arg1, 0));
                            break;
                        // Forwards 221 to the scene thread only once its handler exists and its
                        // state is RUNNABLE; otherwise it retries itself every second until both
                        // hold.
                        case 222:
                            try {
                                if (get_Handler_Szene() != null) {
                                    if (m_Szenen.getState() == Thread.State.RUNNABLE) {
                                        get_Handler_Szene().sendEmptyMessageDelayed(221, 0);
                                    } else {
                                        Logger.warn("Core :  Message konnte nicht an Service gesendet werden das der Thread State nicht OK sit State:" + m_Szenen.getState());
                                        m_Handler_Core.sendEmptyMessageDelayed(222, 1000);
                                    }
                                } else {
                                    Logger.warn("Core :  Message konnte nicht an Service gesendet werden");
                                    m_Handler_Core.sendEmptyMessageDelayed(222, 1000);
                                }
                            } catch (Exception e) {
                                Logger.error("Vorlauf : Error " + Allgemeine_Konstanten.Fehler.f840 + " Status Thread Szene" + m_Szenen.getState() + " beim Versenden einer message nach der Szene   e:" + e.toString());
                            }
                            break;
                        // Periodic clock tick with arg1 and arg2 passed to Sonnenstand.berechne(),
                        // the same order lese_Parameter() uses for hour and minute; drives sun
                        // output, PI controllers and battery reporting.
                        case 223:
                            Allgemeine_Routienen.send_Message_to_UI.send(Message.obtain(null, 224, msg.arg1, msg.arg2));
                            if (m_Sonnenstand != null) {
                                Sonnenstand.Sonne Sonne = m_Sonnenstand.berechne(msg.arg1, msg.arg2);

                                // An azimut of 1000 in the last-sent record forces the day/night
                                // bit once after start; afterwards it is sent only when it flips
                                // (day is 0, night is 1).
                                if (m_Sonnenstand.lastSendSonne.tag != Sonne.tag || m_Sonnenstand.lastSendSonne.azimut == 1000) {//erzwinge das senden des FTags beim starten einmal
                                    send_Message_to_KNX_Stack(0, Message.obtain(null, 135, m_Sonnenstand.gruppenadresse_Sonne_Tag_Nacht, Sonne.tag ? 0 : 1));
                                    m_Sonnenstand.lastSendSonne.tag = Sonne.tag;
                                }

                                // Azimut and height are sent as DPT 9 only after moving by at
                                // least one unit, for example a last sent azimut of 120.4 and a
                                // new 121.2 gives 0.8 and sends nothing.
                                if (Math.abs(m_Sonnenstand.lastSendSonne.azimut - Sonne.azimut) >= 1) {
                                    send_Message_to_KNX_Stack(0, Message.obtain(null, 132, m_Sonnenstand.gruppenadresse_Sonne_Azimut, Allgemeine_Routienen.Float2DPT9(Sonne.azimut)));
                                    m_Sonnenstand.lastSendSonne.azimut = Sonne.azimut;
                                }
                                if (Math.abs(m_Sonnenstand.lastSendSonne.hoehe - Sonne.hoehe) >= 1) {
                                    send_Message_to_KNX_Stack(0, Message.obtain(null, 132, m_Sonnenstand.gruppenadresse_Sonne_hoehe, Allgemeine_Routienen.Float2DPT9(Sonne.hoehe)));
                                    m_Sonnenstand.lastSendSonne.hoehe = Sonne.hoehe;
                                }
                            }
                            for(UI_Element_PI_Regler o_UI_Element_PI_Regler:m_Parameter_UI.m_Parameter_UI_Werte.oL_UI_Element_PI_Regler) {
                                m_PI_Regler.timer_PI_Regler(o_UI_Element_PI_Regler);
                            }
                            // Called with init false, so only battery level and temperature are
                            // checked, not the charger state.
                            checkBatteryState(false);
                            Logger.info("Core : totalMemory:" + Runtime.getRuntime().totalMemory() + "    freeMemory:" + Runtime.getRuntime().freeMemory());
                            break;
                        // Power disconnected: scenes are told with 267 and the battery-mode
                        // shutdown timer may be armed.
                        case 266:
                            Logger.info("Core : Stromlosssssssss");
                            if (m_Szenen != null && m_Szenen.get_Handler() != null) {
                                m_Szenen.get_Handler().sendEmptyMessage(267);
                            }
                            m_batteriebetrieb = true;
                            check_APP_beenden_weil_im_UI_im_Hintergrund(m_hintergrund, m_batteriebetrieb, m_wifi);
                            break;
                        // Demo interface download: the time is recorded so check_Download() can
                        // find the new file, then the demo activity is opened; NEW_TASK is needed
                        // because the context may not be an activity.
                        case 269:
                        case 527:
                            Logger.info("Core : Musteroberfläche laden:");
                            m_Startzeit_Download=System.currentTimeMillis();
                            Intent I_Musteroberflaeche = new Intent(m_Context, Activity_Musteroberflaeche.class);
                            I_Musteroberflaeche.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            I_Musteroberflaeche.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            m_Context.startActivity(I_Musteroberflaeche);

                            break;
                        // Also posted by check_Download() itself every second until a new file
                        // shows up in the Downloads folder.
                        case 270:
                        case 479:
                            check_Download();

                            break;
                        case 274:
                            m_Handler_Musteroberflaeche = (Handler) msg.obj;
                            break;
                        // Connectivity change with arg1 1 for online; the stacks are woken with
                        // 279 only when connection 0 was in the offline state 6, then all
                        // configured connections go to 4; going offline sets them all to 6.
                        case 277:
                        case 287:
                        case 412:
                            Logger.info("Core : Connect_State geändert nach " + msg.arg1);
                            if (msg.arg1 == 1) {
                                if (get_Verbindungsstatus(0) == 6) {
                                    send_Message_to_KNX_Stack(-1, Message.obtain(null, 279));
                                    for (int i_Count = 0; i_Count < m_Parameter_UI.m_Parameter_UI_Werte.o_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen; i_Count++) {
                                        set_Verbindungsstatus(i_Count, 4);
                                    }
                                }
                            } else {
                                for (int i_Count = 0; i_Count < m_Parameter_UI.m_Parameter_UI_Werte.o_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen; i_Count++) {
                                    set_Verbindungsstatus(i_Count, 6);
                                }
                            }
                            Allgemeine_Routienen.send_Message_to_UI.send(Message.obtain(null, 278, Integer.valueOf(msg.arg1)));
                            send_WIFI_Status_nach_Stack(msg.arg1);
                            break;
                        // Unpacks one archive entry per message and re-posts 283, so the loop
                        // still handles other messages between entries; the end of the archive
                        // closes it, marks the demo interface and demo mode active and continues
                        // with a restart through 271.
                        case 283:
                            try {
                                ZipEntry m_ZipEntry = m_ipInputStream.getNextEntry();
                                if (m_ZipEntry != null) {
                                    try {
                                        File Zielordner = new File(Environment.getExternalStoragePublicDirectory("_sytaVik/") + File.separator);
                                        File NeueDatei = new File(Zielordner, m_ZipEntry.getName());
                                        // Eintraege ausserhalb des Zielordners werden nicht entpackt
                                        String s_Zielordner = Zielordner.getCanonicalPath();
                                        String s_NeueDatei = NeueDatei.getCanonicalPath();
                                        // Canonical paths make entries such as "../x" resolve
                                        // outside the target folder; such an entry throws here, is
                                        // reported by the catch below and the next entry is still
                                        // processed.
                                        if (!s_NeueDatei.equals(s_Zielordner) && !s_NeueDatei.startsWith(s_Zielordner + File.separator)) {
                                            throw new IOException("Eintrag ausserhalb des Zielordners: " + m_ZipEntry.getName());
                                        }
                                        // Directory entries create themselves; file entries only
                                        // need their parent folder.
                                        File dir = m_ZipEntry.isDirectory() ? NeueDatei : NeueDatei.getParentFile();
                                        if (!dir.isDirectory() && !dir.mkdirs()) {      throw new FileNotFoundException("Failed to ensure directory: " +      dir.getAbsolutePath());       }
                                        if (!m_ZipEntry.isDirectory()) {
                                            FileOutputStream fout = new FileOutputStream(NeueDatei);//Daten in eine neue  Datei schreiben
                                            try {
                                                byte[] buffer = new byte[4096];
                                                int length;
                                                // ZipInputStream.read() returns data of the current
                                                // entry only and -1 at its end, so this loop copies
                                                // exactly one entry.
                                                while ((length = m_ipInputStream.read(buffer)) > 0) {
                                                    fout.write(buffer, 0, length);
                                                }
                                            }catch (IOException e) {mache_Tost_Musteroberflache_konnte_nicht_geladen_werden();Logger.error("Core : Fehler:"+ Allgemeine_Konstanten.Fehler.f300+ "  Fehler bei entzippen aufgetreten: " + e.toString());} finally {
                                                fout.close();
                                            }
                                        }
                                    } catch (IOException e) {mache_Tost_Musteroberflache_konnte_nicht_geladen_werden();Logger.error("Core : Fehler:"+ Allgemeine_Konstanten.Fehler.f301 + "  Fehler bei entzippen aufgetreten: " + e.toString());}
                                    // Re-posted even after a failed entry, so one bad entry does
                                    // not stop the rest.
                                    m_Handler_Core.sendEmptyMessage(283);
                                } else {
                                    m_ipInputStream.close();
                                    Logger.info("Core : Musteroberfläche ist entzipt:");
                                    m_editor.putBoolean(Allgemeine_Konstanten.PREFERENCE_Musteroberflaeche_aktiv, true);
                                    m_editor.putBoolean(m_Context.getString(R.string.key_einstellung_Demo_Modus), true);//Musteroberfläche muss immer im demo Modus laufen
                                    m_editor.apply();
                                    m_Handler_Core.sendEmptyMessageDelayed(271, 200);
                                }
                            } catch (IOException e) {mache_Tost_Musteroberflache_konnte_nicht_geladen_werden();Logger.error("Core : Fehler:"+ Allgemeine_Konstanten.Fehler.f298+ "  Fehler bei entzippen aufgetreten: " + e.toString());
                                // A failure while reading the next entry ends unpacking; the
                                // stream is closed and 283 is not re-posted.
                                try { m_ipInputStream.close(); } catch (IOException ignored) { }
                            }
                            break;
                        // Input value for a logic block; the message is passed on as is.
                        case 288:
                            m_Logik.neuer_Wert_am_Eingang_empfangen(msg);
                            break;
                        case 291:
                            m_Arithmetik.Arithmetik_neuer_Wert_am_Eingang_empfangen(msg);
                            break;
                        case 292:
                            m_Arithmetik.Um_DPT_14_nach_DPTx_neuer_Wert_am_Eingang_empfangen(msg);
                            break;
                        case 293:
                            m_Arithmetik.Um_DPT_x_nach_DPT14_neuer_Wert_am_Eingang_empfangen(msg);
                            break;
                        // Speaks the string in obj, dropping anything still queued; nothing is
                        // spoken while the ringer mode counts as silent, and until the engine has
                        // reported a successful init the request only logs and counts toward the
                        // toast.
                        case 310:
                            try {
                                if (m_TextToSpeech != null && m_Sprachausgabe_moeglich) {
                                    if (!Allgemeine_Routienen.isLautloss(m_Context)) {
                                        m_TextToSpeech.speak((String) msg.obj, TextToSpeech.QUEUE_FLUSH, null);
                                    } else {
                                        Logger.info("Core : Sprachausgabe aber Lautsprecher da auf Lautloss gesprochener Text:" + (String) msg.obj);
                                    }
                                } else {
                                    Logger.error("Core : Fehler: " + Allgemeine_Konstanten.Fehler.f365 + "Sparchausgabe nicht möglich ");
                                    // Post-decrement: with the start value 2 the check sees 2, 1,
                                    // then 0, so the third failure and every one after it shows
                                    // the toasts.
                                    if (m_countToastTextToSpeech-- <= 0) {
                                        Toast.makeText(m_Context, m_Context.getResources().getString(R.string.Fehler_Sprachausgabe_durch_dies_Geraet_nicht_moeglich) + "   Text:" + msg.obj.toString(), Toast.LENGTH_LONG).show();
                                        Toast.makeText(m_Context, m_Context.getResources().getString(R.string.Fehler_Sprachausgabe_durch_dies_Geraet_nicht_moeglich) + "   Text:" + msg.obj.toString(), Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (Exception e) {
                                Logger.error("Core : Fehler: " + Allgemeine_Konstanten.Fehler.f841 + "Sparchausgabe nicht möglich weil ? e:" + e.getMessage());
                            }
                            break;
                        // Per-connection status from a stack, arg1 the connection and arg2 the new
                        // state, passed on to the UI and the no-parameter activity.
                        case 318:
                            try {
                                set_Verbindungsstatus(msg.arg1, msg.arg2);
                                Allgemeine_Routienen.send_Message_to_UI.send(Message.obtain(null, 319, msg.arg1, msg.arg2, msg.obj));
                                send_to_Activity_keine_Parametrierung(Message.obtain(null, 529, msg.arg1, msg.arg2, msg.obj));
                            } catch (Exception e) {
                                Logger.error("Core : Fehler: " + Allgemeine_Konstanten.Fehler.f835 + "   WHAT__Core__________von__KNX_Stack______Verbindungsstatus e:" + e.getMessage());
                            }
                            break;
                        // Passes null to the UI helper; the helper's handling of null decides what
                        // this triggers.
                        case 324:
                            Allgemeine_Routienen.send_Message_to_UI.send(null);
                            break;
                        // Background shutdown after the no-WIFI delay expired: the UI is told with
                        // 300 and Vorlauf with 341.
                        case 325:
                            Toast.makeText(m_Context, m_Context.getString(R.string.Beenden_durch_kein_WIFI), Toast.LENGTH_LONG).show();
                            Allgemeine_Routienen.send_Message_to_UI.send(Message.obtain(null, 300, 0, 0));
                            send_to_Vorlauf(341);
                            Logger.warn("Core : APP beenden durch APP im Hintergrund und kein WIFI");
                            break;
                        // Background shutdown after the battery-mode delay expired, same steps as
                        // 325.
                        case 326:
                            Toast.makeText(m_Context, m_Context.getString(R.string.Beenden_durch_kein_Strom), Toast.LENGTH_LONG).show();
                            Allgemeine_Routienen.send_Message_to_UI.send(Message.obtain(null, 300, 0, 0));
                            send_to_Vorlauf(341);
                            Logger.warn("Core : APP beenden durch APP im Hintergrund und kein Strom");
                            Toast.makeText(m_Context, m_Context.getString(R.string.Beenden_durch_kein_Strom), Toast.LENGTH_LONG).show();
                            break;
                        // 327 power back, 328 UI went to background, 329 UI back in foreground;
                        // each updates one input and re-evaluates the shutdown timers, so
                        // returning to the foreground cancels a pending shutdown.
                        case 327:
                            Logger.info("Core : wieder Strom");
                            m_batteriebetrieb = false;
                            check_APP_beenden_weil_im_UI_im_Hintergrund(m_hintergrund, m_batteriebetrieb, m_wifi);
                            break;
                        case 328:
                            Logger.info("Core : UI ist im Hintergrund");
                            m_hintergrund = true;
                            check_APP_beenden_weil_im_UI_im_Hintergrund(m_hintergrund, m_batteriebetrieb, m_wifi);
                            break;
                        case 329:
                            m_hintergrund = false;
                            check_APP_beenden_weil_im_UI_im_Hintergrund(m_hintergrund, m_batteriebetrieb, m_wifi);
                            break;
                        // 330 goes to the external-apps service as 363 and then, by fall-through,
                        // to the UI as 364; 428 only reaches the UI.
                        case 330:
                            send_to_Service_Externe_Apps(Message.obtain(null, 363, msg.arg1,msg.arg2, msg.obj));
                        case 428:
                            Allgemeine_Routienen.send_Message_to_UI.send(Message.obtain(null, 364, msg.arg1,msg.arg2, msg.obj));
                            break;
                        // obj holds package names still to open; the first is opened and removed,
                        // and the rest is re-posted every 4 s so the apps do not start on top of
                        // each other.
                        case 332:
                            List<String> L_Scentpie_APPs = (List)msg.obj;

                            if(L_Scentpie_APPs!=null && L_Scentpie_APPs.size()!=0 ){
                                Allgemeine_Routienen.openApp(m_Context,(String)L_Scentpie_APPs.get(0));
                                L_Scentpie_APPs.remove(0);
                                if(L_Scentpie_APPs.size()!=0) {
                                    m_Handler_Core.sendMessageDelayed(Message.obtain( null, 332, 0, 0, L_Scentpie_APPs), 4000);
                                }

                            }

                            break;
                        // Heartbeat to Vorlauf with 339, repeating every 20 s for as long as the
                        // loop runs.
                        case 338:
                            send_to_Vorlauf(339);
                            m_Handler_Core.sendEmptyMessageDelayed(338, 20000);
                            break;
                        // Startup trigger from Vorlauf: runs setup, starts the UI after 1 s,
                        // begins the heartbeat after 10 s and reports the current network state
                        // through 287 right away.
                        case 342:
                            Logger.info("Core : Vom Vorlauf Start !!!!!");
                            Vorlauf();
                            m_Handler_Core.sendEmptyMessageDelayed(299, 1000);
                            m_Handler_Core.sendEmptyMessageDelayed(338, 10000);
                            m_Handler_Core.sendMessageDelayed(Message.obtain(null, 287, isOnline() ? 1 : 0, 0), 0);
                            break;
                        case 354:
                            if (m_Zeit != null && m_Zeit.get_Handler() != null) {
                                m_Zeit.get_Handler().sendEmptyMessage(155);
                            }
                            break;
                        // Scene reset after a download, handled like 358.
                        case 476:
                            Logger.info("Core : Szene reset durch downlaod");
                        // Replaces the scene parameters with a new object, rereads the scene file,
                        // then makes scenes reload (157), time restart (155) and scenes run their
                        // start step (221), and tells the UI with 373.
                        case 358:
                            try {
                                m_Parameter_UI.m_Parameter_Szenen_Werte = new Parameter_Szenen_Wert();
                                Parameter_Zeit_Wert parameter_Zeit_Wert = m_Parameter_UI.m_Parameter_Szenen_Werte.parameter_Zeit_Wert;
                                // parameter_Zeit_Wert is taken from the new object itself, so both
                                // sizes in this condition are the same list's and the assignment
                                // does not run.
                                if (m_Parameter_UI.m_Parameter_Szenen_Werte.parameter_Zeit_Wert.Element_Zeit.size() == 0 && parameter_Zeit_Wert.Element_Zeit.size() != 0) {
                                    m_Parameter_UI.m_Parameter_Szenen_Werte.parameter_Zeit_Wert = parameter_Zeit_Wert;
                                }
                                m_Parameter_UI.lese_Parameter_Szene(false);
                                m_Szenen.get_Handler().sendEmptyMessage(157);
                                m_Zeit.get_Handler().sendEmptyMessage(155);
                                m_Szenen.get_Handler().sendEmptyMessage(221);
                                Allgemeine_Routienen.send_Message_to_UI.send(Message.obtain(null, 373));
                            } catch (Exception e) {
                                Logger.error("Core : Error beim Versenden einer Message" + Allgemeine_Konstanten.Fehler.f116 + "  what=157 " + e.toString());
                            }
                            break;
                        case 359:
                            try {
                                m_Zeit.get_Handler().sendEmptyMessage(155);
                            } catch (Exception e) {
                                Logger.error("Core : Error beim Versenden einer Message" + Allgemeine_Konstanten.Fehler.f115 + "  what=155 " + e.toString());
                            }
                            break;
                        // Passes arg2 and obj to the stack given in arg1 as 362 with arg1 fixed to
                        // 17.
                        case 361:
                            send_Message_From_Core_To_KNX_Stack(msg.arg1, Message.obtain(null, 362, 17, msg.arg2, msg.obj));
                            break;
                        case 371:
                            send_to_Service_Externe_Apps(Message.obtain(null, 372, msg.arg1, msg.arg2, msg.obj));
                            break;
                        // Passing null only retries flushing buffered messages;
                        // send_to_Service_Externe_Apps() posts this code every 500 ms while the
                        // service is missing.
                        case 374:
                            send_to_Service_Externe_Apps(null);
                            break;
                        // UI has built all pages: starts the scene start check (222), arms the web
                        // server start after 4 s if any page needs it, and notes whether its
                        // install dialog was never shown yet.
                        case 375:
                            Logger.info("Core : UI möchte dass die exteren APPs gestartet werden (sofern vorhanden) alle Seiten wurden aufgebaut");
                            m_Handler_Core.sendEmptyMessage(222);
                            boolean b_Webserver_Dialog_offen = false;
                            for (UI_Seiten_Parameter o_UI_Seiten_Parameter : m_Parameter_UI.m_Parameter_UI_Werte.oL_UI_Seiten_Parameter) {
                                if (o_UI_Seiten_Parameter.seite_auf_fuer_Webserver) {
                                    m_Handler_Core.sendEmptyMessageDelayed(407, 4000);
                                    b_Webserver_Dialog_offen = !PreferenceManager.getDefaultSharedPreferences(getContextCore()).getBoolean(getContextCore().getString(R.string.key_Install_Dialog_aufgerufen) + "sytaVik WebServer", false);
                                    break;
                                }
                            }
                            if (b_Webserver_Dialog_offen) {
                                ggf_Service_externe_APPs_starten();
                            }
                            // When no external app resolved and no web server dialog is pending,
                            // the buffer is set to null, which from then on drops every message
                            // meant for the external-apps service.
                            if (!starte_externe_APPs() && !b_Webserver_Dialog_offen) {
                                if (m_list_Message_to_externe_APPs != null) {
                                    m_list_Message_to_externe_APPs.clear();
                                }
                                m_list_Message_to_externe_APPs = null;
                            }
                            break;
                        case 378:
                            m_Download.get_Handler().sendMessage(Message.obtain(null, 379, msg.obj));
                            break;
                        case 382:
                        case 478:
                            m_Szenen.get_Handler().sendMessage(Message.obtain(null, 381, msg.obj));
                            break;
                        // Tells every stack with 475 and arg1 0 that a download begins; case 473
                        // sends the same code with arg1 1.
                        case 388:
                            send_Message_to_KNX_Stack(-1, Message.obtain(null, 475, 0, 0));
                            Toast.makeText(m_Context, m_Context.getString(R.string.Download_beginn), Toast.LENGTH_LONG).show();
                            break;
                        case 399:
                            Allgemeine_Routienen.send_Message_to_UI.send(Message.obtain(null, 400));
                            break;
                        // Arms 480 after one minute, which sends 405 to the external-apps service.
                        case 404:
                            m_Handler_Core.sendEmptyMessageDelayed(480, 60000);
                            break;
                        case 407:
                            starte_externe_APPs_Webserver();
                            break;
                        // Cancels a web server start still waiting from case 375.
                        case 408:
                            m_Handler_Core.removeMessages(407);
                            break;
                        case 427:
                            m_Szenen.get_Handler().sendMessage(Message.obtain(null, 426, msg.obj));
                            break;
                        // Stack restart in two steps: stop and clear all stacks now, after 2 s
                        // create new ones, and 1 s later run the restart path 271.
                        case 429:
                            beende_KNX_Stack();
                            m_Handler_Core.sendEmptyMessageDelayed(430, 2000);
                            break;
                        case 430:
                            start_KNX_Stack();
                            m_Handler_Core.sendEmptyMessageDelayed(271, 1000);
                            break;
                        case 445:
                            m_PI_Regler.neuer_Wert_am_Eingang_empfangen(msg);
                            break;
                        case 446:
                            m_PWM.neuer_Wert_am_Eingang_empfangen(msg);
                            break;
                        case 447:
                            m_Gate.neuer_Wert_am_Eingang_empfangen(msg);
                            break;
                        case 458: // mit Objekt_PWM
                            m_PWM.time((UI_Element_PWM) msg.obj);
                            break;
                        case 473:
                            send_Message_to_KNX_Stack(-1, Message.obtain(null, 475, 1, 0));
                            break;
                        case 474:
                            Toast.makeText(m_Context, m_Context.getResources().getString(R.string.Download_Error), Toast.LENGTH_LONG).show();
                            break;
                        case 480:
                            send_to_Service_Externe_Apps(Message.obtain(null, 405, 0, 0));
                            break;
                        // obj must be an Integer; it becomes arg2 of 499 to the stack named by
                        // arg2, with arg1 kept.
                        case 498:
                            send_Message_From_Core_To_KNX_Stack(msg.arg2, Message.obtain(null, 499, msg.arg1, (Integer)msg.obj));
                            break;
                        case 502:
                            send_Message_From_Core_To_KNX_Stack(msg.arg2, Message.obtain(null, 503, msg.arg1, (Integer)msg.obj));
                            break;
                        // obj must be a window blind element, which reads the delay data from the
                        // message itself.
                        case 509:
                            try {
                                ((UI_Element_WindowBlind_Common) msg.obj).setSonneDelay(msg);
                            } catch (Exception e) {
                                Logger.error("Core : Error beim Versenden einer Message" + Allgemeine_Konstanten.Fehler.f881 + "  what=509 " + e.getMessage());
                            }
                            break;
                        case 519:
                            Logger.warn("Core :  folgendes Paket woll neu gestartet werden:"+(String)msg.obj);
                            Allgemeine_Routienen.openApp(m_Context,(String)msg.obj);
                            break;
                        // Stores the no-parameter activity's handler here and in the UI helper.
                        case 538:
                            m_Handler_Activity_keine_Parametrierung = (Handler) msg.obj;
                            Allgemeine_Routienen.send_Message_to_UI.set_Handler_activity_keine_Parametrierung((Handler) msg.obj);
                            break;
                        case 540:
                            Allgemeine_Routienen.send_Message_to_UI.set_Handler_UI((Handler) msg.obj);
                            break;
                        // Weiterleiten an UI mit geaendertem what
                        case 541:
                            msg.what = 238;
                            Allgemeine_Routienen.send_Message_to_UI.send(msg);
                            break;
                        case 542:
                            msg.what = 196;
                            Allgemeine_Routienen.send_Message_to_UI.send(msg);
                            break;
                        case 543:
                            msg.what = 131;
                            Allgemeine_Routienen.send_Message_to_UI.send(msg);
                            break;
                        case 544:
                            msg.what = 204;
                            Allgemeine_Routienen.send_Message_to_UI.send(msg);
                            break;
                        case 545:
                            msg.what = 231;
                            Allgemeine_Routienen.send_Message_to_UI.send(msg);
                            break;
                        case 546:
                            msg.what = 225;
                            Allgemeine_Routienen.send_Message_to_UI.send(msg);
                            break;
                        case 547:
                            msg.what = 468;
                            Allgemeine_Routienen.send_Message_to_UI.send(msg);
                            break;
                        case 548:
                            msg.what = 469;
                            Allgemeine_Routienen.send_Message_to_UI.send(msg);
                            break;
                        case 549:
                            msg.what = 521;
                            Allgemeine_Routienen.send_Message_to_UI.send(msg);
                            break;
                        case 550:
                            // arg2 1 means pressed; the programming-key state is stored for
                            // connection arg1 and reported to the UI as 124.
                            set_Programiertaste(msg.arg1, msg.arg2 == 1);
                            msg.what = 124;
                            Allgemeine_Routienen.send_Message_to_UI.send(msg);
                            break;
                        case 551:
                        case 552:
                            // Only for a connection that has a stack; the state is stored and sent
                            // to that stack as 555.
                            if (msg.arg1 < m_KNX_Stack.size()) {
                                set_Programiertaste(msg.arg1, msg.arg2 == 1);
                                send_Message_to_KNX_Stack(msg.arg1, Message.obtain(null, 555, msg.arg1, msg.arg2));
                            }
                            break;
                        // Request from the UI: replays the current state of each configured
                        // connection as 553.
                        case 554: //von UI
                            for (int i_Count=0;i_Count<m_Parameter_UI.m_Parameter_UI_Werte.o_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen;i_Count++){
                                Allgemeine_Routienen.send_Message_to_UI.send(Message.obtain(null, 553,i_Count,m_Verbindungsstatus[i_Count]));
                            }
                            break;
                        case 560:
                            if (msg.arg1 < m_Parameter_UI.m_Parameter_UI_Werte.o_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen) {
                                send_Message_From_Core_To_KNX_Stack(msg.arg1, Message.obtain(null, 561));
                            }
                            break;
                        case 571:
                            send_to_Service_Externe_Apps(Message.obtain(null, 569, msg.obj));
                            break;
                        case 575:
                            // alexa_main is private and assigned nowhere in this class, so this
                            // forwards only if that changes.
                            if(alexa_main!=null && alexa_main.hasDivices()) {
                                send_to_Service_Externe_Apps(Message.obtain(null, 576, msg.arg1, msg.arg2, msg.obj));
                            }
                            break;

                        default:
                            Logger.error("Core : Haupt Switch ----------------falsches waht" + Allgemeine_Konstanten.Fehler.f437 + "  what:" + msg.what);
                    }
                } catch (Exception e) {
                    // Any exception inside a case is logged with its what and arguments; the loop
                    // continues with the next message.
                    Logger.error("Core : Haupt Switch -------------------------------------------" + Allgemeine_Konstanten.Fehler.f250 + "  what:" + msg.what + "  arg1:" + msg.arg1 + "  arg2:" + msg.arg2 + "   Exception   " + e.toString());
                }
            }

        };
        // Blocks here handling messages until Core_beenden() quits the Looper.
        Looper.loop();
        m_Handler_Core=null;
        Logger.info("Core : ist beenden ###### 5");
        // Reached only after the Looper quit; tells Vorlauf the core has ended.
        send_to_Vorlauf(341);
    }

    /**
     * Creates the speech engine only when some scene action has a receiver of element type 117; an
     * existing engine is stopped and shut down first and speech is disabled until the new engine's
     * init callback succeeds.
     */
    private void initSprachausgabe(){
        try {
            //initiate textToSpeech
            boolean b_SpeechOutput = false;
            for (UI_Element_Szenen O_UI_Element_Szenen : m_Parameter_UI.m_Parameter_Szenen_Werte.Element_Szenen) {
                for (UI_Szenen_Aktion O_UI_Szenen_Aktion : O_UI_Element_Szenen.Szenen_Aktion) {
                    if (O_UI_Szenen_Aktion.Empfaenger.Element_Typ == 117) {
                        b_SpeechOutput = true;
                        break;
                    }
                }
                if (b_SpeechOutput) {
                    break;
                }
            }

            if (b_SpeechOutput) {
                if (m_TextToSpeech != null) {
                    m_Sprachausgabe_moeglich = false;
                    m_TextToSpeech.stop();
                    m_TextToSpeech.shutdown();
                }
                // Init finishes asynchronously; only then is the language set to the configured
                // locale and m_Sprachausgabe_moeglich set true.
                m_TextToSpeech = new TextToSpeech(m_Context, new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int i) {
                        if (i != TextToSpeech.ERROR) {
                            Configuration configuration = m_Context.getResources().getConfiguration();
                            m_TextToSpeech.setLanguage(configuration.locale);
                            m_Sprachausgabe_moeglich = true;
                            Logger.info("Core : Sprachausgabe möglich");
                        } else {
                            Logger.error("Core : Fehler: Sprachausgabe ist nicht möglich" + Allgemeine_Konstanten.Fehler.f366 + " Status:" + i);
                            m_Sprachausgabe_moeglich = false;
                        }
                    }
                });
            }
        }catch (Exception e){
            Logger.error("Core : Error bei Text to Speech" + Allgemeine_Konstanten.Fehler.f527 + "  e:" + e.toString());
        }


    }


    /**
     * Picks the first file in the Downloads folder whose modification time is after the recorded
     * start time, in the order the listing returns them; no such file retries in 1 s via 270, a
     * missing listing shows the error toast and stops.
     */
    private void check_Download(){
        List<File> l_Dateien =Allgemeine_Routienen.getListFiles(new File(Environment.getExternalStorageDirectory().toString()+File.separator+Environment.DIRECTORY_DOWNLOADS));

        if(l_Dateien!=null){
            File Download_File = null;
            //finde die erste Datei, die nach dem Start des Downloads geaendert wurde
            for(File Datei:l_Dateien){
                if(Datei.lastModified()>m_Startzeit_Download){
                    Download_File=Datei;
                    break;
                }
            }
            if(Download_File!=null) {
                try {
                    // Opening errors are toasted, but 283 is still posted below and will then read
                    // whatever m_ipInputStream holds.
                    m_ipInputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(Download_File)));
                } catch (IOException e) {
                    mache_Tost_Musteroberflache_konnte_nicht_geladen_werden();
                    Logger.error("Core : Fehler:"+ Allgemeine_Konstanten.Fehler.f298+ "  Fehler bei entzippen aufgetreten: " + e.toString());
                }
                if(m_Handler_Musteroberflaeche!=null) {
                    // Tells the demo activity that unpacking starts.
                    m_Handler_Musteroberflaeche.sendEmptyMessage(276);
                }
                m_Handler_Core.sendEmptyMessageDelayed(283, 100);
            }else{
                m_Handler_Core.sendEmptyMessageDelayed(270, 1000);
            }
        }else{
            mache_Tost_Musteroberflache_konnte_nicht_geladen_werden();
            Logger.error("Core : Fehler:" + Allgemeine_Konstanten.Fehler.f297+ "  Download Dir nicht gefunden");
        }
    }

    /**
     * Battery report: with init true the charger state decides m_batteriebetrieb (charging or full
     * counts as mains); then, when a battery group address is configured, the level goes out on
     * the 0 to 255 scale and the temperature as DPT 9 in degrees.
     */
    private void checkBatteryState(boolean init) {
        if(init) {
            IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // Passing a null receiver only returns the last sticky battery intent; nothing stays
            // registered.
            Intent batteryStatus = m_Context.registerReceiver(null, ifilter);
            try {
                int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                boolean isCharging = (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL);

                if (isCharging) {
                    Logger.info("Core : Power on");
                    m_batteriebetrieb = false;
                } else {
                    Logger.info("Core : Power off");
                    m_batteriebetrieb = true;
                }

            } catch (Exception e) {
                Logger.error("Core : Fehler:"+ Allgemeine_Konstanten.Fehler.f634+  "  Bei Batter Status e:" + e.toString());
            }
        }
        if(m_Parameter_UI.m_Parameter_UI_Werte.o_UI_Parameter_Allgemein.Gruppenadresse_Batterie_Status!=null||m_Parameter_UI.m_Parameter_UI_Werte.o_UI_Parameter_Allgemein.Gruppenadresse_Batterie_Temperatur!=null) {
            try {
                IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                Intent batteryStatus = m_Context.registerReceiver(null, ifilter);
                int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);

                // Example: level 42 of scale 100 gives 42 %, times 2.551 gives 107.142, truncated
                // to 107; 100 % gives 255.1 and so 255.
                double prozent = (float) level / scale * 100.0F;
                int value = (int) (prozent * 2.551);
                try {

                    // The intent gives tenths of a degree, for example 285 becomes 28.5 when
                    // divided by 10 below.
                    int temperature = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);

                    if (m_Parameter_UI.m_Parameter_UI_Werte.o_UI_Parameter_Allgemein.Gruppenadresse_Batterie_Status != null) {
                        // Sent only when it differs from the last stored value, which is never -1
                        // after truncation.
                        if (m_batterieStatus != value && value != -1) {
                            send_Message_to_KNX_Stack(0, Message.obtain(null, 133, Allgemeine_Routienen.GruppenAdresse_nach_int(m_Parameter_UI.m_Parameter_UI_Werte.o_UI_Parameter_Allgemein.Gruppenadresse_Batterie_Status), value));
                        }
                    }
                    if (m_Parameter_UI.m_Parameter_UI_Werte.o_UI_Parameter_Allgemein.Gruppenadresse_Batterie_Temperatur != null) {
                        if (m_batterieTemperatur != temperature && temperature != -1) {
                            send_Message_to_KNX_Stack(0, Message.obtain(null, 132, Allgemeine_Routienen.GruppenAdresse_nach_int(m_Parameter_UI.m_Parameter_UI_Werte.o_UI_Parameter_Allgemein.Gruppenadresse_Batterie_Temperatur), Allgemeine_Routienen.Float2DPT9((float) temperature / 10)));
                        }
                    }
                    // The last values are stored only while connection 0 is in state 2, so in any
                    // other state each check sends them again.
                    if (m_Verbindungsstatus[0] == 2) {
                        m_batterieTemperatur = temperature;
                        m_batterieStatus = value;
                    }
                } catch (Exception e) {
                    Logger.error("Core : Fehler:"+ Allgemeine_Konstanten.Fehler.f783+  "  Bei Batter Status e:" + e.toString());
                }
            } catch (Exception e) {
                Logger.error("Core : Fehler:"+ Allgemeine_Konstanten.Fehler.f783+  "  Bei Batter Status e:" + e.toString());

            }
        }
    }

    /**
     * True when an active network is connected or connecting; used for the initial connection
     * states and the first 287 message.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) m_Context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }


    /**
     * Stacks are told to stop with 126 before the list is cleared, because the send loop walks
     * this list.
     */
    private void beende_KNX_Stack() {
        Message msg_to_KNX_Stack = Message.obtain();
        msg_to_KNX_Stack.what = 126;
        send_Message_to_KNX_Stack(-1, msg_to_KNX_Stack);
        m_KNX_Stack.clear();
    }

    /**
     * With zero configured connections one stack is still built, with its list flag false; if
     * stacks already exist they are only sent 127 instead of being rebuilt.
     */
    private void start_KNX_Stack() {
        boolean b_eine_Liste= true;
        int i_anz_Verbindungen= m_Parameter_UI.m_Parameter_UI_Werte.o_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen;
        if(i_anz_Verbindungen==0) {
            i_anz_Verbindungen=1;
            b_eine_Liste=false;
        }

        if (m_KNX_Stack.size() == 0) {
            for (int iCount = 0; iCount < i_anz_Verbindungen; iCount++) {
                // The last argument is true when the parameters contain at least one page.
                KNX_Stack M_KNX_Stack = new KNX_Stack(this, iCount,b_eine_Liste,m_Context,m_Parameter_UI.m_Parameter_UI_Werte.oL_UI_Seiten_Parameter.size()!=0);
                m_KNX_Stack.add(M_KNX_Stack);
                starte_KNX_Stack(iCount);
            }
        } else {
            for (int iCount = 0; iCount < i_anz_Verbindungen; iCount++) {
                Message Message1 = Message.obtain(null, 127);
                send_Message_From_Core_To_KNX_Stack(iCount, Message1);
            }
        }
    }

    /**
     * Order of start: download worker, KNX stacks (blocking until each has a handler), scene and
     * time threads, then the synchronous logic blocks, and finally Echo and Sonos if enabled.
     */
    private void starte_Theads() {
        m_Download = new Download(m_Context, get_Handler_Core());
        m_Download.start();

        start_KNX_Stack();

        m_Szenen = new Szenen(this);
        m_Szenen.start();

        m_Zeit = new Zeit(this);
        m_Zeit.start();

        m_Logik = new Logik(this);
        m_PI_Regler = new PI_Regler(this);
        m_PWM = new PWM(this);
        m_Gate = new Gate(this);

        m_Arithmetik = new Arithmetik(this);

        // Defaults to true, so Echo starts unless the preference was turned off.
        if(PreferenceManager.getDefaultSharedPreferences(m_Context).getBoolean(m_Context.getString(R.string.key_einstellung_Amazon_aufrufen),true)) {
            m_Amazon_Echo_Main = new Amazon_Echo_Main(this);
            m_Amazon_Echo_Main.start();
        }

        // Sonos runs only when at least one Sonos button or seek bar is parametrised.
        if(!m_Parameter_UI.m_Parameter_UI_Werte.oL_UI_Element_Button_Sonos.isEmpty()||!m_Parameter_UI.m_Parameter_UI_Werte.oL_UI_Element_Seekbar_Sonos.isEmpty()) {
            m_Sonos = new Sonos_Main(this);
            m_Sonos.start();
        }
    }

    private void lese_Parameter(){
        lese_Parameter(false);
    }
    /**
     * Builds a new Parameter_UI each call and rereads UI, scene and e-mail files; outside service
     * mode a pending flag from a download started without parameters first deletes both XML files
     * so stale parameters are not read.
     */
    private void lese_Parameter(boolean isSytaVik_service){

        Logger.info("Core :lese_Parameter()");

        m_Parameter_UI = new Parameter_UI(m_Context,m_Handler_Core);
        // The flag is cleared right after the files are removed so a later read keeps the new
        // files.
        if(!isSytaVik_service && PreferenceManager.getDefaultSharedPreferences( m_Context).getBoolean(Allgemeine_Konstanten.PREFERENCE__download_von_keine_Parametrierung,false)) {
            File XML_File = new File(Environment.getExternalStoragePublicDirectory("_sytaVik/") + File.separator + "sytaVik_UI.xml");
            if(XML_File.exists()) {
                XML_File.delete();
            }
            XML_File = new File(Environment.getExternalStoragePublicDirectory("_sytaVik/") + File.separator + "sytaVik_Scene.xml");
            if(XML_File.exists()) {
                XML_File.delete();
            }
            if(m_editor!=null) {
                m_editor.putBoolean(Allgemeine_Konstanten.PREFERENCE__download_von_keine_Parametrierung, false);
                m_editor.apply();
            }
        }
        m_Parameter_UI.lese_Parameter_UI();
        m_Parameter_UI.lese_Parameter_Szene(false);
        m_Parameter_UI.lese_Parameter_E_Mail();
        initSprachausgabe();

        // The proximity sensor is registered only when its group address is set; a missing feature
        // or sensor only logs and toasts.
        if(!m_Parameter_UI.m_Parameter_UI_Werte.o_UI_Parameter_Allgemein.Gruppenadresse_Naeherungssensor.equals("")) {
            if (m_Context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_PROXIMITY)) {
                if (m_SensorManager != null) {
                    Sensor Proximity_Sensor =  m_SensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
                    if (Proximity_Sensor != null) {
                        m_SensorManager.registerListener(Proximity_Sensor_listener, Proximity_Sensor, SensorManager.SENSOR_DELAY_NORMAL);
                    } else {
                        Logger.error("Core : Fehler:" + Allgemeine_Konstanten.Fehler.f260 + " Proximity_Sensor == null   ");
                        Toast.makeText(m_Context, m_Context.getResources().getString(R.string.Sensor_Naeherungssensor_nicht_vorhanden), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Logger.error("Core : Fehler:" + Allgemeine_Konstanten.Fehler.f259 + " m_SensorManager == null ");
                }
            }else{
                Logger.error("Core : Fehler:" + Allgemeine_Konstanten.Fehler.f261 + " Nährungssensor wrude parametriert ist aber nicht vorhanden ");
                Toast.makeText(m_Context, m_Context.getResources().getString(R.string.Sensor_Naeherungssensor_nicht_vorhanden), Toast.LENGTH_LONG).show();
            }
        }

        // The light sensor is needed when either motion brightness address is set; without the
        // feature the UI receives brightness -1.
        if(!m_Parameter_UI.m_Parameter_UI_Werte.o_UI_Parameter_Allgemein.Gruppenadresse_Bewegung_Helligkeit.equals("")||!m_Parameter_UI.m_Parameter_UI_Werte.o_UI_Parameter_Allgemein.Gruppenadresse_Bewegung_Dunkel.equals("")) {
            if (m_Context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_LIGHT)) {
                if (m_SensorManager != null) {
                    Sensor mLightSensor =  m_SensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
                    m_SensorManager.registerListener(Ligth_Sensor_listener, mLightSensor, SensorManager.SENSOR_DELAY_NORMAL);
                } else {
                    Toast.makeText(m_Context, m_Context.getResources().getString(R.string.Sensor_Helligkeit_nicht_vorhanden), Toast.LENGTH_LONG).show();
                    Logger.error("Core : Fehler:"+  Allgemeine_Konstanten.Fehler.f262 + " m_SensorManager == null ");
                }
            }else{
                Allgemeine_Routienen.send_Message_to_UI.send(get_Message_Hellikeit(-1));
                Logger.error("MotionDetector : Fehler:" + Allgemeine_Konstanten.Fehler.f237 + "  Geraet ein kein Helligkeitssensor)  ");

                Toast.makeText(m_Context, m_Context.getResources().getString(R.string.Sensor_Helligkeit_nicht_vorhanden), Toast.LENGTH_LONG).show();
            }
        }

        // Only window blinds with an azimut above zero follow the sun.
        ArrayList<Object> erg =new  ArrayList<Object> ();
        for (UI_Element_WindowBlind_Shutter e: m_Parameter_UI.m_Parameter_UI_Werte.oL_UI_Element_WindowBlind_Shutter) {
            if(e.azimut>0){erg.add(e);}
        }
        for (UI_Element_WindowBlind_Roller e: m_Parameter_UI.m_Parameter_UI_Werte.oL_UI_Element_WindowBlind_Roller) {
            if(e.azimut>0){erg.add(e);}
        }
        if (!m_Parameter_UI.m_Parameter_UI_Werte.o_UI_Parameter_Allgemein.gruppenadresse_Sonne_Azimut.equals("")
                ||!m_Parameter_UI.m_Parameter_UI_Werte.o_UI_Parameter_Allgemein.gruppenadresse_Sonne_Hoehe.equals("")
                ||!m_Parameter_UI.m_Parameter_UI_Werte.o_UI_Parameter_Allgemein.gruppenadresse_Sonne.equals("")
                ||!erg.isEmpty()){
            //assign latitude and longitude to calculate sunposition
            m_Sonnenstand = new Sonnenstand(m_Parameter_UI.m_Parameter_UI_Werte.o_UI_Parameter_Allgemein.sonne_Latitude, m_Parameter_UI.m_Parameter_UI_Werte.o_UI_Parameter_Allgemein.sonne_Longitude
                    , Allgemeine_Routienen.GruppenAdresse_nach_int(m_Parameter_UI.m_Parameter_UI_Werte.o_UI_Parameter_Allgemein.gruppenadresse_Sonne), Allgemeine_Routienen.GruppenAdresse_nach_int(m_Parameter_UI.m_Parameter_UI_Werte.o_UI_Parameter_Allgemein.gruppenadresse_Sonne_Azimut), Allgemeine_Routienen.GruppenAdresse_nach_int(m_Parameter_UI.m_Parameter_UI_Werte.o_UI_Parameter_Allgemein.gruppenadresse_Sonne_Hoehe));
            // Each selected blind is registered as a listener before the first calculation for the
            // current hour and minute.
            for (Object A : erg) {
                m_Sonnenstand.addSonnenstandListener(A);
            }
            m_Sonnenstand.berechne(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE));
        }

        // A new Graph_Daten thread is created on each parameter read that finds graph elements.
        if (m_Parameter_UI.m_Parameter_UI_Werte.oL_UI_Element_Graph.size() != 0) {
            m_Graph_Daten = new Graph_Daten(this);
            m_Graph_Daten.setPriority(MIN_PRIORITY);
            m_Graph_Daten.start();
        }

        // Staged on the shared editor only; it is written by the next apply or commit on m_editor,
        // and needs m_editor to exist, which Vorlauf() sets before its first read.
        if(m_Parameter_UI.m_Parameter_UI_Werte.o_UI_Parameter_Allgemein.Starten_nach_Boot) {
            m_editor.putBoolean(Allgemeine_Konstanten.PREFERENCE_starten_nach_boot, true);
        }else{
            m_editor.putBoolean(Allgemeine_Konstanten.PREFERENCE_starten_nach_boot, false);
        }
        set_m_List_Kommunikationsobjekte_erzeugen_UI(true);
    }

    void send_Message_to_KNX_Stack(int VerbindungsNummer, Message msg) { // Nur für Core
        send_Message_to_KNX_Stack(VerbindungsNummer,msg,0);
    }
    /**
     * VerbindungsNummer -1 sends to every stack, otherwise only to that index; each stack gets its
     * own copy because one Message object can be queued only once, and v non-zero delays delivery
     * by v ms.
     */
    private void send_Message_to_KNX_Stack(int VerbindungsNummer, Message msg, int v) { // Nur für Core
        int i_Count=VerbindungsNummer+1;
        Message[] msg_Klon  = new Message[(m_KNX_Stack.size())];
        if(VerbindungsNummer==-1) {
            VerbindungsNummer = 0;
            i_Count = m_KNX_Stack.size();
        }

        for (int i_Count_send = VerbindungsNummer; i_Count_send < i_Count; i_Count_send++) {
            msg_Klon[i_Count_send] = Message.obtain();
            msg_Klon[i_Count_send].copyFrom(msg);
            // Unlike send_Message_From_Core_To_KNX_Stack(), a stack without a handler is logged
            // here and skipped.
            if (m_KNX_Stack.get(i_Count_send).get_Handler() != null) {

                try {
                    if (v!=0){
                        m_KNX_Stack.get(i_Count_send).get_Handler().sendMessageDelayed(msg_Klon[i_Count_send],v);
                    }else{
                        m_KNX_Stack.get(i_Count_send).get_Handler().sendMessage(msg_Klon[i_Count_send]);
                    }

                } catch (Exception e) {
                    Logger.error("Core : Error beim Versenden einer Message" + Allgemeine_Konstanten.Fehler.f9 + "  what=" + msg_Klon[i_Count_send].what + "  arg1=" + msg_Klon[i_Count_send].arg1 + "   arg2=" + msg_Klon[i_Count_send].arg2 + "      " + e.toString());
                }
            } else {
                Logger.error("Core : Error beim Versenden einer Message" + Allgemeine_Konstanten.Fehler.f151 + "  what=" + msg_Klon[i_Count_send].what + "  arg1=" + msg_Klon[i_Count_send].arg1 + "   arg2=" + msg_Klon[i_Count_send].arg2 + "      ");
            }
        }
    }

    /**
     * Also closes the demo activity and drops its handler, so later progress messages go nowhere.
     */
    private void mache_Tost_Musteroberflache_konnte_nicht_geladen_werden() {
        Toast.makeText(m_Context, m_Context.getString(R.string.Meldung_Toast_Musteroberflache_konnte_nicht_geladen_werden), Toast.LENGTH_LONG).show();
        beende_Musteroberflaeche();
    }


    /**
     * Deletes only the UI XML of the demo interface; any error is ignored.
     */
    void clean_dir_sytaVik(){
        try {
            File XML_File = new File(Environment.getExternalStoragePublicDirectory("_sytaVik/") + File.separator + "sytaVik_UI.xml");
            XML_File.delete();
        } catch (Exception ignored) {
        }
    }

    /**
     * Removes children first because a directory must be empty before delete() can succeed.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);
        fileOrDirectory.delete();
    }


    private void send_to_Activity_keine_Parametrierung( Message msg){send_to_Activity_keine_Parametrierung(msg,0 );}

    /**
     * Silently does nothing while no no-parameter activity handler is registered.
     */
    private void send_to_Activity_keine_Parametrierung( Message msg,int l_Zeit) {
        if(m_Handler_Activity_keine_Parametrierung!=null) {
            try {
                m_Handler_Activity_keine_Parametrierung.sendMessageDelayed(msg, l_Zeit);
            } catch (Exception e) {
                Logger.error("Core : Senden an Activity_keine_Parametrierung fehlgeschlagen" + Allgemeine_Konstanten.Fehler.f924  + "  what:" + msg.what + "  e:" + e.toString());
            }
        }
    }

    /**
     * An unset Vorlauf handler causes a NullPointerException that is caught and logged.
     */
    private void send_to_Vorlauf(int what) {
        try {
            m_Handler_Vorlauf.sendEmptyMessage(what);
        } catch (Exception e) {
            Logger.error("Core : Senden an Vorlauf fehlgeschlagen" + Allgemeine_Konstanten.Fehler.f432 + "  what:" + what + "  e:" + e.toString());
        }
    }

    private void send_to_Vorlauf(int what, Object obj) {
        try {
            m_Handler_Vorlauf.sendMessage(Message.obtain(null, what, 0, 0, obj));
        } catch (Exception e) {
            Logger.error("Core : Senden an Vorlauf fehlgeschlagen" + Allgemeine_Konstanten.Fehler.f433  + "  what:" + what + "  e:" + e.toString());
        }
    }

    /**
     * Buffered messages are flushed in order ahead of the new one once the service Messenger
     * exists; while it is missing, a copy is buffered (at most 50000) and a retry via 374 is
     * posted every 500 ms.
     */
    private void send_to_Service_Externe_Apps(Message msg_to_externe_APPs){
        if(m_list_Message_to_externe_APPs==null){ //keine externen APPs, es wird nichts mehr gesendet
            return;
        }
        if (Allgemeine_Routienen.get_Service_externe_Apps() != null&&Allgemeine_Routienen.get_Service_externe_Apps().getMessenger() != null) {
            try {

                if (m_list_Message_to_externe_APPs.size() == 0) {
                    if (msg_to_externe_APPs!=null){
                        Allgemeine_Routienen.get_Service_externe_Apps().getMessenger().send(msg_to_externe_APPs);
                    }
                } else {
                    if (msg_to_externe_APPs!=null){
                        m_list_Message_to_externe_APPs.add(msg_to_externe_APPs);
                    }
                    for(int i_Count=0;i_Count<m_list_Message_to_externe_APPs.size();i_Count++) {
                        Allgemeine_Routienen.get_Service_externe_Apps().getMessenger().send(m_list_Message_to_externe_APPs.get(i_Count));
                    }
                    m_list_Message_to_externe_APPs.clear();
               }

            } catch (Exception e) {
                Logger.error("Core : Senden an Sevice externe Apps fehlgeschlagen" + Allgemeine_Konstanten.Fehler.f390  + "  Exception   " + e.toString());
            }
        } else {
            if (msg_to_externe_APPs!=null) {
                // The copy is buffered instead of the original, whose fields may change once its
                // sender reuses it.
                Message msg = new Message();
                msg.what = msg_to_externe_APPs.what;
                msg.arg1 = msg_to_externe_APPs.arg1;
                msg.arg2 = msg_to_externe_APPs.arg2;
                msg.obj = msg_to_externe_APPs.obj;
                if (m_list_Message_to_externe_APPs.size() < 50000) {
                    m_list_Message_to_externe_APPs.add(msg);
                    Logger.info("Core : m_Service_externe_APPs == null wird aber gepuffert");
                } else {
                    Logger.error("Core : Messagepuffer für externe APP übergelaufen " + Allgemeine_Konstanten.Fehler.f658);
                }
            }
            m_Handler_Core.sendEmptyMessageDelayed(374, 500);

        }
    }

    /**
     * Each call cancels both pending shutdown timers and re-arms them only while in the
     * background: for example with a battery delay of 60 and no mains power, 326 fires after 60000
     * ms unless the UI returns to the foreground first; -1 disables a rule.
     */
    private void check_APP_beenden_weil_im_UI_im_Hintergrund(boolean b_im_Hintergrund,boolean batteriebetrieb,boolean wifi){
        Logger.info("Core : überprüfung ob beendet APP werden soll  hintergund:" + b_im_Hintergrund + "   batteriebetrieb:" + batteriebetrieb + "    wifi:"+wifi);

        if(m_Handler_Core.hasMessages(325)) {
                m_Handler_Core.removeMessages(325);
        }
        if(m_Handler_Core.hasMessages(326)) {
                m_Handler_Core.removeMessages(326);
        }
        if (b_im_Hintergrund) {

            if(m_Parameter_UI.m_Parameter_UI_Werte.o_UI_Parameter_Allgemein.Zeit_beenden_nicht_im_Vordergrund_Batteriebetrieb != -1 && batteriebetrieb) {
                Logger.info("Core : beenden weil Batterieberieb");
                m_Handler_Core.sendEmptyMessageDelayed(326, m_Parameter_UI.m_Parameter_UI_Werte.o_UI_Parameter_Allgemein.Zeit_beenden_nicht_im_Vordergrund_Batteriebetrieb * 1000);
            }
            if(m_Parameter_UI.m_Parameter_UI_Werte.o_UI_Parameter_Allgemein.Zeit_beenden_nicht_im_Vordergrund_kein_WIFI != -1 && !wifi){
                Logger.info("Core : beenden weil kein Wifi");
                m_Handler_Core.sendEmptyMessageDelayed(325, m_Parameter_UI.m_Parameter_UI_Werte.o_UI_Parameter_Allgemein.Zeit_beenden_nicht_im_Vordergrund_kein_WIFI * 1000);
            }

        }
    }



    /**
     * Closes the demo activity after 1 s and forgets its handler.
     */
    private void beende_Musteroberflaeche() {
        if (m_Handler_Musteroberflaeche != null) {
            m_Handler_Musteroberflaeche.sendEmptyMessageDelayed(275, 1000);
            m_Handler_Musteroberflaeche = null;
        }
    }

    /**
     * Brightness message 245 for the UI with the value in obj; -1 stands for a device without
     * light sensor.
     */
    private Message get_Message_Hellikeit(float l_wert) {
        Message msg_to_UI = Message.obtain();
        msg_to_UI.what = 245;
        msg_to_UI.obj = (float) l_wert;
        return msg_to_UI;
    }

    private void send_WIFI_Status_nach_Stack(int status) {
        send_Message_From_Core_To_KNX_Stack(-1, Message.obtain(null, 122, status, 0));
    }

    /**
     * Sensor callbacks run off the core thread, so the send is posted to the core handler; a
     * distance of 0 sends 1, any other value sends 0.
     */
    private SensorEventListener Proximity_Sensor_listener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
                float[] values = event.values;

                int bit = 0;
                if(values[0]==0){bit=1;}

                final int wert = bit;
                m_Handler_Core.post(() -> send_Message_to_KNX_Stack(0, Message.obtain(null, 135, Allgemeine_Routienen.GruppenAdresse_nach_int(m_Parameter_UI.m_Parameter_UI_Werte.o_UI_Parameter_Allgemein.Gruppenadresse_Naeherungssensor), wert)));
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };
    /**
     * Rounds the reading down to an integer, uses 0.01 instead of 0, and sends only when the
     * change exceeds (Sendedifferenz × value + 50) / 100; for a difference of 10 and 200 lx that
     * is 20.5 lx. The start value -10000 forces the first send.
     */
    private SensorEventListener Ligth_Sensor_listener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float l_wert = (float)((int) event.values[0]);
            if(l_wert==0){l_wert=(float)0.01;}
            if (Math.abs(l_wert - m_letzter_Wert_Helligkeit) > ((m_Parameter_UI.m_Parameter_UI_Werte.o_UI_Parameter_Allgemein.Bewegung_Sendedifferenz_Helligkeit*l_wert)+50)/100) {//Ist mit eine Prozent der Helligkeit
                // The last value is only stored when the UI helper reports the send succeeded, so
                // a failed send is retried on the next reading.
                if(Allgemeine_Routienen.send_Message_to_UI.send(get_Message_Hellikeit(l_wert))) {
                    m_letzter_Wert_Helligkeit = l_wert;
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    private int get_Verbindungsstatus(int i_VerbindungsNummer) {
        return m_Verbindungsstatus[i_VerbindungsNummer];
    }

    public ArrayList<KNX_Stack> get_KNX_Stacks(){
        return m_KNX_Stack;
    }

    /**
     * With zero configured connections nothing is stored, keeping index 0 at 2; any state other
     * than 2 marks all communication objects of that stack.
     */
    private void set_Verbindungsstatus(int i_VerbindungsNummer, int i_Val) {
        Logger.info("Core :  Verbinungsstatusaenderung von:" + m_Verbindungsstatus[i_VerbindungsNummer] + "  nach:" + i_Val + "   Verbindugn:"+i_VerbindungsNummer);
        if (m_Parameter_UI.m_Parameter_UI_Werte.o_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen == 0) {return;}
        m_Verbindungsstatus[i_VerbindungsNummer] = i_Val;
        if (i_Val != 2) {//bei einem Verbindungsabbruch müssen alle Kommunikationsobjekte mit dem Status fehlende Kommunikation in Berührung kommen
            m_KNX_Stack.get(i_VerbindungsNummer).m_KommunikationsObjekte.set_Kommunikations_Wert_Status_alle_nach_int();
        }
        Allgemeine_Routienen.send_Message_to_UI.send(Message.obtain(null, 553, i_VerbindungsNummer, i_Val));
    }

    /**
     * Shutdown in a fixed order, each step in its own try so one failure does not skip the rest;
     * quitting the Looper here lets run() return once the current message is handled.
     */
    public void Core_beenden() {
        Logger.info("Core : beenden ###### 3");
        // External apps get 369 first and 100 ms to react before the rest is torn down.
        send_to_Service_Externe_Apps(Message.obtain(null,369));
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Logger.info("Core : Externe APPS sind beenden");
        if (PreferenceManager.getDefaultSharedPreferences(m_Context).getBoolean(Allgemeine_Konstanten.PREFERENCE_Musteroberflaeche_aktiv, false)) {//Falls Musteroberflaeche zeus noich vorhanden ist, weg mit dem Schrott
            m_editor.putBoolean(Allgemeine_Konstanten.PREFERENCE_Musteroberflaeche_aktiv, false);
            clean_dir_sytaVik();
            m_editor.apply();
            m_editor.commit();

        }
        beende_Musteroberflaeche();
        beende_KNX_Stack();
        send_to_Activity_keine_Parametrierung(Message.obtain(null,528));
        try {
            if (m_Szenen != null && m_Szenen.get_Handler() != null) {
                m_Szenen.get_Handler().sendEmptyMessage(153);
            }
        } catch (Exception e) {
            Logger.error("Core : Error beim Versenden einer Message" + Allgemeine_Konstanten.Fehler.f107  + "  what=153 " + e.toString());
        }
        try {
            if (m_Zeit != null && m_Zeit.get_Handler() != null) {
                m_Zeit.get_Handler().sendEmptyMessage(154);
            }
        } catch (Exception e) {
            Logger.error("Core : Error beim Versenden einer Message" + Allgemeine_Konstanten.Fehler.f108 + "  what=154 " + e.toString());
        }

        try {
            m_Download.beenden();
        } catch (Exception e) {
            Logger.error("Core : Error beim Versenden einer Message" + Allgemeine_Konstanten.Fehler.f536  + "  what=154 " + e.toString());
        }
        try {
            if (m_Sonos != null && m_Sonos.get_Handler() != null) {
                m_Sonos.get_Handler().sendEmptyMessage(257);
            }
        } catch (Exception e) {
            Logger.error("Core : Error beim Versenden einer Message" + Allgemeine_Konstanten.Fehler.f343 + "  what=257 " + e.toString());
        }
        try {
            if (m_SensorManager != null) {
                Logger.info("Core : Sensoren unregister");
                m_SensorManager.unregisterListener(Proximity_Sensor_listener);
                m_SensorManager.unregisterListener(Ligth_Sensor_listener);
            }
        } catch (Exception e) {
            Logger.error("Core : Error beim senosr beenden" + Allgemeine_Konstanten.Fehler.f364 + " " + e.toString());
        }


        try {
            if (m_Amazon_Echo_Main != null && m_Amazon_Echo_Main.get_Handler() != null) {
                m_Amazon_Echo_Main.get_Handler().sendEmptyMessage(303);
            }
        } catch (Exception e) {
            Logger.error("Core : Error beim Versenden einer Message" + Allgemeine_Konstanten.Fehler.f333 + "  what=303 " + e.toString());
        }

        try{
            if(m_TextToSpeech!=null) {
                m_TextToSpeech.stop();
                m_TextToSpeech.shutdown();
            }
        } catch (Exception e) {
            Logger.error("Core : Error beim Beenden von Text to Speech" + Allgemeine_Konstanten.Fehler.f363  + " " + e.toString());
        }
        try{
            m_Context.unregisterReceiver(m_Broadcast_Receiver);
            LocalBroadcastManager.getInstance(m_Context).unregisterReceiver(m_Broadcast_Receiver);
        } catch (Exception e) {
            Logger.error("Core : Error " + Allgemeine_Konstanten.Fehler.f381  + "  Fehler bei unregisterReceiver :" + e.toString());
        }
        AudioManager m_audio_manager = (AudioManager) m_Context.getSystemService(Context.AUDIO_SERVICE);
        m_audio_manager.unregisterMediaButtonEventReceiver(new ComponentName(m_Context, Broadcast_Receiver.class));

        // Pending messages are removed before quitting so no timer such as 338 or 374 runs
        // afterwards.
        m_Handler_Core.removeCallbacksAndMessages(null);
        m_Handler_Core.getLooper().quit();
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (Allgemeine_Routienen.send_Message_to_UI != null) {
            Allgemeine_Routienen.send_Message_to_UI.finish();
        }

        Allgemeine_Routienen.set_Core(null);
        m_Handler_Core=null;
        Logger.info("Core : ist beenden bald ###### 4");
    }

    /**
     * No pages opens the no-parameter activity; otherwise the restart time is stored and the main
     * activity is brought up with SINGLE_TOP so an existing instance is reused.
     */
    private void starte_UI(Core_UI_Start_Value Core_UI_Start_Value) {
        Logger.info("Core : starte_UI");

        try {
            if (Core_UI_Start_Value.UI_Seiten_Parameter.size() == 0) {
                Intent I_Intent = new Intent(m_Context, Activity_keine_Parametrierung.class);
                m_Context.startActivity(I_Intent);

            } else {
                if(m_editor!=null) {
                    m_editor.putString(Allgemeine_Konstanten.PREFERENCE_Zeitstempel_letzter_Wiederanlauf, DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime()));
                    m_editor.apply();
                }
                Intent I_Intent = new Intent(m_Context, Activity_Main.class);
                I_Intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                I_Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                m_Context.startActivity(I_Intent);
            }
        } catch (Exception e) {
            Logger.error("Vorlauf : Error " + Allgemeine_Konstanten.Fehler.f430 + " beim Starten der UI   e:" + e.toString());
        }
    }

    /**
     * taste 0 is a press and sends the inverse of m_Kopfhoerer_Taste_Status to the configured
     * address; 1 is a release and only logged.
     */
    public void Taste_am_Kopfhoeren_gedrueckt(int taste) {
        switch (taste) {
            case 0:{
                Logger.trace("Core :  Taste gedrueckt");
                if(!m_Parameter_UI.m_Parameter_UI_Werte.o_UI_Parameter_Allgemein.Gruppenadresse_Kopfhoerer_Taste_Wert.equals("")){
                    Message msg;
                    msg =Message.obtain();
                    msg.what=135;
                    msg.arg1=Allgemeine_Routienen.GruppenAdresse_nach_int(m_Parameter_UI.m_Parameter_UI_Werte.o_UI_Parameter_Allgemein.Gruppenadresse_Kopfhoerer_Taste_Wert);
                    if(m_Kopfhoerer_Taste_Status){
                        msg.arg2=0;
                    }else{
                        msg.arg2=1;
                    }
                    send_Message_to_KNX_Stack(0, msg);
                }
            }
            break;
            case 1:
                Logger.trace("Core :  Taste nicht gedruecke");
                break;
            default:
                Logger.error("Core :  Unbekanter Button = " + taste);
        }
    }

    /**
     * Opens the web server app with the start reason as extra; returns true when it could not be
     * opened and the install dialog was requested instead.
     */
    private boolean starte_externe_APPs_Webserver() {
        Logger.info("Core : Starte Websersver");

        if (!Allgemeine_Routienen.openApp(m_Context, Allgemeine_Routienen.getPackageName("sytaVik WebServer",m_Context),m_Wiederanlauf_WebServer ? "Wiederanlauf" : "Start")) {
            dialog_Install_Plugin("sytaVik WebServer");
            return true;
        }
        return false;

    }

    private void dialog_Install_Plugin(String APP_Plugin_Name){
        Allgemeine_Routienen.send_Message_to_UI.send(Message.obtain(null, 401, APP_Plugin_Name));
    }

    /**
     * Resolves each parametrised external app's name to a package once (cached in Plugin), queues
     * each package once for launch, and asks once per unknown name for installation; the queued
     * apps open 6 s later through 332. Example: elements A, A, B with only A installed queue A
     * once, show the dialog for B and return true.
     */
    private boolean starte_externe_APPs() {
        try {
            List<String> L_bereits_gestartet_APPs = new ArrayList<>();
            List<String> L_Scentpie_APPs = new ArrayList<>();
            boolean b_APP_vorhanden=false;

            ArrayList<UI_Element_Externes_APP> Liste = get_m_Parameter_UI().m_Parameter_UI_Werte.oL_UI_Element_Externes_APP;

            // One row more than elements so the lookup loop below always finds a free row.
            String Plugin[][]=new String[Liste.size()+1][2];  //[i][0] Name des Plugins, [i][1] Packagename

            Logger.info("Core : starte externes APP Anzahl Elemente:" + Liste.size());
            for (UI_Element_Externes_APP e : Liste) {
                String packageName = "";
                boolean b_gefunden = false;
                int i_Liste = 0;
                for (; i_Liste < Liste.size(); i_Liste++) {
                    if (Plugin[i_Liste][0] == null) {
                        break;
                    }
                    if (Plugin[i_Liste][0].equals(e.Name_Externes_APP)) {
                        b_gefunden = true;
                        packageName = Plugin[i_Liste][1];
                        break;
                    }

                }

                if (!b_gefunden) {
                    packageName = Allgemeine_Routienen.getPackageName(e.Name_Externes_APP,m_Context);

                    Plugin[i_Liste][0] = e.Name_Externes_APP;
                    Plugin[i_Liste][1] = packageName;
                }
                if (!packageName.equals("")) {
                    b_APP_vorhanden=true;
                    boolean b_Start = true;
                    for (String s_APP : L_bereits_gestartet_APPs) {
                        if (s_APP.equals(packageName)) {
                            b_Start = false;
                            break;
                        }
                    }
                    if (b_Start) {
                        Logger.info("Core : externes APP packageName: "+packageName+" in Liste zu startender Programme eingetragen");
                        L_Scentpie_APPs.add(packageName);//weil sonst das andere überlapped

                        L_bereits_gestartet_APPs.add(packageName);
                        ggf_Service_externe_APPs_starten();
                    }
                } else {//Bitte das APP noch installieren
                    boolean b_gestartet=false;
                    for (String s_APP : L_bereits_gestartet_APPs) {
                        if (s_APP.equals(e.Name_Externes_APP)) {
                            b_gestartet = true;
                            break;
                        }
                    }

                    if (!b_gestartet) {
                        dialog_Install_Plugin(e.Name_Externes_APP);
                        L_bereits_gestartet_APPs.add(e.Name_Externes_APP);
                    }
                }
            }
            m_Handler_Core.sendMessageDelayed(Message.obtain(null,332,0,0,L_Scentpie_APPs),6000);
            return b_APP_vorhanden;
        } catch (Exception e) {
            Logger.error("Core : Fehler:"+ Allgemeine_Konstanten.Fehler.f932  + " starte_externe_APPs  beim starten vom Service externe APPS e:" + e.getMessage());
        }
        return false;
    }


    /**
     * Starts the external-apps service at most once; from Android O on it must be started as a
     * foreground service.
     */
    void ggf_Service_externe_APPs_starten(){
        try {
            if (m_Service_noch_nicht_gestartet) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    m_Context.startForegroundService(new Intent(m_Context, Service_externe_Apps.class));
                } else {
                    m_Context.startService(new Intent(m_Context, Service_externe_Apps.class));
                }
                m_Service_noch_nicht_gestartet = false;
            }
        }catch (Exception e) {
            Logger.error("Core : Fehler:"+ Allgemeine_Konstanten.Fehler.f661  + " beim starten vom Service externe APPS e:" + e.getMessage());
        }
    }

//  <--------------------------------------    V A R I A B L E     -------------------------------->
    //Parameter Anfang
    private boolean[] m_Programiertaste = new boolean[10];
    /**
     * Both arrays bound the usable connection indices to 0 to 9.
     */
    private int[] m_Verbindungsstatus = new int[10];
    private float m_letzter_Wert_Helligkeit = -10000;
    private boolean m_Sprachausgabe_moeglich = false;
//  <--------------------------------------    F U N K T I O N E N     -------------------------------->


    public static Handler get_Handler_Core() {return m_Handler_Core;}
    Handler get_Handler_Szene() {
        return m_Szenen.get_Handler();
    }
    Handler get_Handler_Zeit() {
        return m_Zeit.get_Handler();
    }
    Handler get_Handler_Sonos() {
        return m_Sonos.get_Handler();
    }

    Alexa_Main get_alexa_main() {
        return alexa_main;
    }

    void set_Handler_Vorlauf(Handler handler) {
        m_Handler_Vorlauf = handler;
    }

    private boolean get_Programiertaste(int i_Pos){return m_Programiertaste[i_Pos];    }


    private void set_Programiertaste(int i_Pos,boolean wert){
        if(i_Pos<m_Programiertaste.length) {
            m_Programiertaste[i_Pos] = wert;
        }
    }
    /**
     * Resets the ten stored programming-key states, one key per connection slot.
     */
    private void Programmiertasten_zuruecksetzen(){
        boolean Val = false;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(m_Context).edit();
        for(int i_Count=0;i_Count<10;i_Count++){
            editor.putBoolean(Allgemeine_Konstanten.KEY_Verbindungen + i_Count, Val);
        }
        editor.commit();
        editor.apply();
    }

    /**
     * Starts the stack thread and sleeps in 50 ms steps until its handler exists, blocking the
     * core loop meanwhile; only then can 127 be delivered.
     */
    private void starte_KNX_Stack(int VerbindungsNummer) {

        m_KNX_Stack.get(VerbindungsNummer).start();

        //warten bis der Handler des KNX_Stack bereit ist
        while (m_KNX_Stack.get(VerbindungsNummer).get_Handler() == null) {
            try {
                sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }

        send_Message_From_Core_To_KNX_Stack(VerbindungsNummer, Message.obtain(null, 127));
    }

    public void send_Message_From_Core_To_KNX_Stack(int VerbindungsNummer, Message msg) {
        send_Message_From_Core_To_KNX_Stack(VerbindungsNummer,  msg,0);
    }
    /**
     * Same addressing as the private variant, but a stack without handler throws and is caught per
     * stack; Zeit non-zero delays delivery by that many ms.
     */
    public void send_Message_From_Core_To_KNX_Stack(int VerbindungsNummer, Message msg,int Zeit) {
        try{
            int i_Count=VerbindungsNummer+1;
            Message[] msg_Klon  = new Message[(m_KNX_Stack.size())];
            int i_Start = VerbindungsNummer;
            if(VerbindungsNummer==-1) {
                i_Start = 0;
                i_Count = m_KNX_Stack.size();
            }

            for (int i_Count_send = i_Start; i_Count_send < i_Count; i_Count_send++) {
                msg_Klon[i_Count_send] = Message.obtain();
                msg_Klon[i_Count_send].copyFrom(msg);
                try {
                    if (Zeit != 0) {
                        m_KNX_Stack.get(i_Count_send).get_Handler().sendMessageDelayed(msg_Klon[i_Count_send], Zeit);
                    } else {
                        m_KNX_Stack.get(i_Count_send).get_Handler().sendMessage(msg_Klon[i_Count_send]);
                    }
                } catch (Exception e) {
                    Logger.error("Core : Error beim Versenden einer Message" + Allgemeine_Konstanten.Fehler.f9 + "  what=" + msg_Klon[i_Count_send].what + "  arg1=" + msg_Klon[i_Count_send].arg1 + "   arg2=" + msg_Klon[i_Count_send].arg2 + "      " + e.toString());
                }
            }
        } catch (Exception e) {
            Logger.error("Core : Error beim Versenden einer Message" + Allgemeine_Konstanten.Fehler.f371 + "  Verbindungsnummer=" + VerbindungsNummer + "  arg1=" + msg.arg1 + "   arg2=" + msg.arg2 + "      " + e.toString());
        }
    }

    /**
     * Delivers the message only when the graph thread already has a handler; otherwise the thread
     * is started and this message is not delivered.
     */
    public void send_Message_From_Service_To_Graph_Daten(Message msg,int Zeit) {
        try{
            if ((m_Graph_Daten != null)) {
                if (m_Graph_Daten.get_Handler() == null) {
                    Logger.info("Core : Graph noch nicht gestartet");
                    m_Graph_Daten.start();
                } else {
                    m_Graph_Daten.get_Handler().sendMessageDelayed(msg, Zeit);
                }
            } else {
                Logger.info("Core : Graph noch nicht berreit")   ;
            }
        } catch (Exception e) {
            Logger.error("Core : Error beim Versenden einer Message" + Allgemeine_Konstanten.Fehler.f230 + "  what=" + msg.what + "  arg1=" + msg.arg1 + "   arg2=" + msg.arg2 + "      " + e.toString());
        }
    }

    /**
     * Sends an empty message with the given code after Zeit ms; a missing Echo object ends in the
     * logged exception.
     */
    public void send_Message_From_Core_To_Amazon_Echo_Main_delete(int what, int Zeit) {
        try {
                m_Amazon_Echo_Main.get_Handler().sendEmptyMessageDelayed(what, Zeit);

        } catch (Exception e) {
            Logger.error("Core : Error beim Versenden einer Message" + Allgemeine_Konstanten.Fehler.f341 + "  what=" + what + "      " + e.toString());
        }


    }

    public void send_Message_From_Core_To_Amazon_Echo_Main(Message msg) {
        try {
            m_Amazon_Echo_Main.get_Handler().sendMessage(msg);
        } catch (Exception e) {
            Logger.error("Core : Error beim Versenden einer Message" + Allgemeine_Konstanten.Fehler.f332 + "  what=" + msg.what + "  arg1=" + msg.arg1 + "   arg2=" + msg.arg2 + "      " + e.toString());
        }
    }

    /**
     * Without a running Sonos object the call throws inside the try and is only logged.
     */
    public void send_Message_From_Service_To_Sonos(Message msg) {
        try {
            m_Sonos.get_Handler().sendMessage(msg);
        } catch (Exception e) {
            Logger.error("Core : Error beim Versenden einer Message" + Allgemeine_Konstanten.Fehler.f254 + "  what=" + msg.what + "  arg1=" + msg.arg1 + "   arg2=" + msg.arg2 + "      " + e.toString());
        }
    }


}
