/*
 * Connects Alexa voice commands stored in a Firebase Realtime Database to KNX bus stacks, and
 * writes KNX values back to that database. The constructor signs in anonymously and restores a
 * stored user id. It then attaches database listeners for every configured UI element that has an
 * Alexa name, starts this HandlerThread and binds a Handler to its looper. Numbered messages drive
 * the work in processMessage: 304 rebuilds and uploads the device list, 305 sets the user id, 307
 * unlocks voice commands, 309 and 311 write KNX values to the database, 316 limits the device
 * count and 303 shuts down. Listener callbacks split each device's applianceId into a group
 * address and a connection number, then pass a Message to the matching KNX stack through Core.
 * Voice commands are ignored until a delayed 307 clears a lock flag; the flag starts set and every
 * 304 sets it again.
 */
package com.sytavik.sytavik;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.PreferenceManager;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.sytavik.sytavik.Allgemeine_Konstanten.Fehler;
import com.sytavik.sytavik.Amazon_Echo.AlexaDevice;
import com.sytavik.sytavik.Amazon_Echo.OnOffDevice;
import com.sytavik.sytavik.Amazon_Echo.PercentageDevice;
import com.sytavik.sytavik.Amazon_Echo.TemperatureDeviceSet;
import com.sytavik.sytavik.Amazon_Echo.User;
import com.sytavik.sytavik.Amazon_Echo.ValueFloat;
import com.sytavik.sytavik.Amazon_Echo.ValueMsg;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Meter;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Prozent;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Temperatur;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_1_6_Bit;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Klingle;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Long_Click_On_Off;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Toggle;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Messwerte_DPT_5_0_100;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Messwerte_DPT_9;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Seekbar_DPT5;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Seekbar_DPT9;
import com.sytavik.sytavik.Parameter.UI.Parameter_UI_Wert;
import com.sytavik.sytavik.Parameter.WindowBlind.UI_Element_WindowBlind_Roller;
import com.sytavik.sytavik.Parameter.WindowBlind.UI_Element_WindowBlind_Shutter;
import com.sytavik.sytavik._Core.Core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs its own looper, and all numbered commands are handled there through m_Handler. The Firebase
 * listener callbacks read the same fields (lock flag, user id, settings) outside that handler.
 */
public class Amazon_Echo_Main extends  HandlerThread {
    private static final String TAG = "Amazon_Echo_Main : ";


    /**
     * Separates the three integer parts of an applianceId. It is passed to String.split as a
     * regular expression, where ':' has no special meaning.
     */
    public static final String TRENNUNGSZEICHEN = ":";

    /**
     * Shared by all instances, so each started thread gets its own name suffix: 1 for the first
     * instance, 2 for the next, and so on.
     */
    private static final AtomicInteger counterThrad = new AtomicInteger();
    @NonNull
    private final Context context;
    private final Core m_Core;
    /**
     * Delay in milliseconds (30 * 1000 = 30000) between a listener callback that arrives while
     * commands are locked and the 307 message that unlocks them.
     */
    private final int TIMER_NACH_ersten_Emfang =30*1000;

    /**
     * Stays null until setHandler runs at the end of the constructor, and becomes null again after
     * message 303. The listener callbacks check for null before posting.
     */
    private Handler m_Handler = null;
    /**
     * Holds the user id and the devices map that message 304 uploads as one object under
     * users/<userId>.
     */
    private final User m_Amazon_User = new User();
    private DatabaseReference m_Amazon_Firebase_Database;
    private FirebaseAuth m_Amazon_Firebase_Auth;
    /**
     * Starts true so that the snapshots Firebase delivers right after a listener attaches are not
     * sent to KNX. Only message 307 clears it, and message 304 sets it again.
     */
    private boolean m_reaktion_auf_Sprachbefehle_gesperrt = true;
    /**
     * When true, message 304 without a login shows no toast. Message 305 resets it to false.
     */
    private boolean m_Amazon_warten_auf_Anmeldung = false;
    /**
     * Current watcher of users/<userId>/message. It is replaced on each device read and detached
     * by remove_all_Lisener.
     */
    private Listener_Message m_Listener_Message;


    /**
     * These four lists keep every attached device listener so that remove_all_Lisener can detach
     * them. They are cleared only there, so detaching must happen before a new read adds more
     * entries.
     */
    final private ArrayList<Listener_Sprachbefehl_DPT1> m_arry_Listener_DPT1 = new ArrayList<>();
    final private ArrayList<Listener_Sprachbefehl_DPT9_Set> m_arry_Listener_DPT9_Set = new ArrayList<>();
    final private ArrayList<Listener_Sprachbefehl_DPT9_Get> m_arry_Listener_DPT9_Get = new ArrayList<>();
    final private ArrayList<Listener_Sprachbefehl_DPT5> m_arry_Listener_DPT5 = new ArrayList<>();


    // Hier steht drin, ob die Lizenz gueltig ist
    private boolean m_Lizenz = true;

    /**
     * Order matters here. Firebase must be set up before any listener attaches, and the stored
     * user id must be known before listeners build their paths. start() must run before
     * setHandler, because a HandlerThread has no looper until it is started. A missing stored id
     * falls back to a fixed placeholder string, and later code compares against that string to
     * detect the missing login.
     */
    public Amazon_Echo_Main(@NonNull Core a_Core, @NonNull final Context context) {
        super("Amazon_Echo_Main : ");
        m_Core = a_Core;
        this.context = context;
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(a_Core.getContextCore());

        // ist bereits eine Anmeldung vorhanden
        m_Amazon_User.userId = sharedPref.getString(context.getString(R.string.key_einstellung_Amazon_UserId), "\"no_vaild_login \"");

        // Hier wird die Anmeldung an Amazon bei Firebase durchgeführt
        _7_Anmeldung_an_Amazon();

        // With a stored login, the listeners and KNX registrations are rebuilt. Because false is
        // passed, no devices go into the upload map, so nothing is written to the database here.
        if (!m_Amazon_User.userId.equals("\"no_vaild_login \"")) {
            Geraete_einlesen(false);
        }
        // The thread runs at the lowest priority. setName replaces the name given to super, e.g.
        // "Thread_Amazon_Echo_Main 1" for the first instance.
        this.setPriority(Thread.MIN_PRIORITY);
        this.setName("Thread_Amazon_Echo_Main " + counterThrad.incrementAndGet());
        this.start();

        // On a started HandlerThread, getLooper waits until the looper exists, so the handler is
        // bound to this thread's queue. Until this line runs, m_Handler is null and callbacks
        // cannot schedule the unlock.
        setHandler();
    }

    /**
     * Initialises Firebase with the given context, takes the auth object and the root database
     * reference, and starts an anonymous sign-in without waiting for its result. Any exception is
     * only logged as a warning. If it is thrown before the reference is assigned,
     * m_Amazon_Firebase_Database stays null.
     */
    @SuppressLint("LongLogTag")
    private void _7_Anmeldung_an_Amazon() {
        try {
            // initializeApp returns null when no Firebase options can be loaded for this context.
            // That case is only logged and the getInstance calls below are still tried, so their
            // failure lands in the catch.
            if (FirebaseApp.initializeApp(context) == null) {
                Application_Main.Logger.error("Amazon_Echo_Main : Fehler bei initialisierung von Firebase");
            }

            m_Amazon_Firebase_Auth = FirebaseAuth.getInstance();
            m_Amazon_Firebase_Database = FirebaseDatabase.getInstance().getReference();
            // The returned task is not observed, so the outcome of the anonymous login is not
            // checked here.
            m_Amazon_Firebase_Auth.signInAnonymously();
        } catch (java.lang.Exception e) {
            Application_Main.Logger.warn("Amazon Echo : Amazon anmeldung NOK (evt. ALEXA nicht parametriert) Fehler:{}", String.valueOf(e));
        }
    }

    /**
     * Registers a percentage-type device under its applianceId with a starting percentage of 0.
     * The devices map is keyed by that id, so a second call with the same id replaces the earlier
     * entry.
     */
    private void Device_DPT5(@NonNull final String applianceId, @NonNull final String friendlyDescription, @NonNull final String friendlyName) {
        final PercentageDevice deviceShutter = new PercentageDevice();
        deviceShutter.applianceId = applianceId;
        deviceShutter.friendlyDescription = friendlyDescription;
        deviceShutter.friendlyName = friendlyName;
        deviceShutter.percentageState = new ValueFloat(0d);
        try {
            // Geraete_einlesen assigns a fresh map before it calls this helper, so entries from an
            // earlier read are not kept.
            m_Amazon_User.devices.put(deviceShutter.applianceId, deviceShutter);
        } catch (java.lang.Exception e) {
            Application_Main.Logger.error("Amazon Echo : 12 Amazon m_Amazon_User.devices.put    Fehler:{}  e:", Fehler.f355, e);
        }
    }

    private void Device_On_Off(@NonNull final String applianceId, @NonNull final String friendlyDescription, @NonNull final String friendlyName) {

        // Only id, description and name are set; on/off devices carry no state field of their own
        // here.
        final AlexaDevice myAlexaDevice = new OnOffDevice();
        myAlexaDevice.applianceId = applianceId;
        myAlexaDevice.friendlyDescription = friendlyDescription;
        myAlexaDevice.friendlyName = friendlyName;

        try {
            m_Amazon_User.devices.put(myAlexaDevice.applianceId, myAlexaDevice);
        } catch (java.lang.Exception e) {
            Application_Main.Logger.error("Amazon Echo : 15 Amazon m_Amazon_User.devices.put  {}  Fehler:{}", Fehler.f343, e.getMessage());
        }
    }

    /**
     * Hier werden die Temperaturwerte von KNX geholt
     * Diese Werte werden an ALEXA gesendet
     */
    private void Device_Temperatur_Get(@NonNull final String applianceId, @NonNull final String friendlyDescription, @NonNull final String friendlyName) {
        // Builds the same kind of TemperatureDeviceSet entry as Device_Temperatur_Set, with the
        // target value starting at 0. Only the error code logged on failure differs.
        final TemperatureDeviceSet TemperatureDeviceSet = new TemperatureDeviceSet();
        TemperatureDeviceSet.applianceId = applianceId;
        TemperatureDeviceSet.friendlyDescription = friendlyDescription;
        TemperatureDeviceSet.friendlyName = friendlyName;
        TemperatureDeviceSet.targetTemperature = new ValueFloat(0d);

        try {
            m_Amazon_User.devices.put(TemperatureDeviceSet.applianceId, TemperatureDeviceSet);
        } catch (java.lang.Exception e) {
            Application_Main.Logger.error("Amazon Echo : 14 Amazon m_Amazon_User.devices.put  {}  Fehler:{}", Fehler.f372, e.getMessage());
        }
    }

    /**
     * hier wird der Temperatursollwert an KNX gesendet
     * dieser wird von ALEXA übergeben
     */
    private void Device_Temperatur_Set(@NonNull final String applianceId, @NonNull final String friendlyDescription, @NonNull final String friendlyName) {

        final TemperatureDeviceSet TemperatureDeviceSet = new TemperatureDeviceSet();
        TemperatureDeviceSet.applianceId = applianceId;
        TemperatureDeviceSet.friendlyDescription = friendlyDescription;
        TemperatureDeviceSet.friendlyName = friendlyName;

        // The target value stays 0 in the uploaded entry. Message 311 later writes KNX values
        // under targetTemperature/value for this applianceId.
        TemperatureDeviceSet.targetTemperature = new ValueFloat(0d);


        try {
            m_Amazon_User.devices.put(TemperatureDeviceSet.applianceId, TemperatureDeviceSet);
        } catch (java.lang.Exception e) {
            Application_Main.Logger.error("Amazon Echo : 13 Amazon m_Amazon_User.devices.put  Fehler:{}   e:", Fehler.f342, e);
        }
    }

    /**
     * Walks every UI element list in a fixed order. For each element with an Alexa name, it
     * attaches a database listener for the element's applianceId; for some types it also registers
     * the KNX group address with the stack and requests a read. With read_Geraete true, each
     * device also goes into the devices map that message 304 uploads; with false, the map is left
     * empty. Without a licence only three named devices are taken. Each break leaves only the
     * current loop, but the counter never drops, so every later loop stops at its first counted
     * element.
     */
    private void Geraete_einlesen(boolean read_Geraete) {
        // Old listeners must go first, while userId still names their path. Without this, each
        // call would add a second listener per device, and a voice command would reach KNX once
        // per attached listener.
        remove_all_Lisener();
        // The message watcher attaches in its own constructor, so it uses the user id that is
        // current at this moment.
        m_Listener_Message = new Listener_Message();
        m_Amazon_User.devices = new HashMap<>();


        final Parameter_UI_Wert m_Parameter_UI_Wert = m_Core.get_m_Parameter_Parameter_UI_Wert();

        // Counts named devices across all the loops below. It is compared against 3 only when
        // m_Lizenz is false. Example: without a licence and with four named DPT5 measurement
        // elements, the fourth raises the count to 4 and ends that loop before it is registered.
        int counterName = 0;// zählt die benannten Geräte
        // DPT5_0_100
        for (UI_Element_Messwerte_DPT_5_0_100 element : m_Parameter_UI_Wert.oL_UI_Element_Messwerte_DPT_5_0_100) {
            // Elements with an empty Alexa name are skipped and do not count toward the limit.
            if (!element.deviceNameAlexa.isEmpty()) {
                counterName++;
                if (counterName > 3 && !m_Lizenz) {
                    Application_Main.Logger.warn("Amazon :  keine Lizenz darum werden nicht alle Geräte übertergen  ");
                    break;
                } // if counterName
                final String applianceId = element.getApplianceId();
                // For this type only the database listener is attached. No KNX group address is
                // registered and no read request is sent.
                Listener_Sprachbefehl_DPT5 listener = new Listener_Sprachbefehl_DPT5(applianceId);
                m_arry_Listener_DPT5.add(listener);

                if (read_Geraete) {
                    // The description joins page name, filtered label, group address and DPT with
                    // " : ". The page is looked up by the element's page index.
                    Device_DPT5(applianceId, get_Beschreibung(m_Parameter_UI_Wert.oL_UI_Seiten_Parameter.get(element.Allgemein.Seite).seitennamen,
                            textFilter(element.Allgemein.Text), element.Gruppenadresse, "DPT5"), element.deviceNameAlexa);
                }
            }
        }

        // CircleViewProzent
        for (UI_Element_CircleView_Prozent circleView : m_Parameter_UI_Wert.oL_UI_Element_CircleView_Prozent) {
            // Geladen es wird kein Name dafuer vergeben und dann wird das Geraet nicht geladen
            if (!circleView.o_UI_Element_CircleView_Common.deviceNameAlexa.isEmpty()) {
                counterName++;
                if (counterName > 3 && !m_Lizenz) {
                    Application_Main.Logger.warn("Amazon : 1 keine Lizenz darum werden nicht alle Geräte übertergen  ");
                    break;
                }

                // Geraet speichern
                final String applianceId = circleView.getApplianceId();
                Listener_Sprachbefehl_DPT5 listener = new Listener_Sprachbefehl_DPT5(applianceId);
                m_arry_Listener_DPT5.add(listener);
                // Registers the status group address with the KNX stack chosen by the element's
                // connection number and requests its current value. The element itself is passed
                // as the last argument.
                add_KNX_Listener_DPT5(circleView.iGruppenadresseStatus, circleView.o_UI_Element_CircleView_Common.Allgemein.Verbindungsnummer, circleView);
                if (read_Geraete) {
                    // Circle views have no free label, so a fixed type name takes its place, e.g.
                    // "<page> : CircleViewPercent : <address> : DPT5".
                    Device_DPT5(applianceId, get_Beschreibung(m_Parameter_UI_Wert.oL_UI_Seiten_Parameter.get(circleView.o_UI_Element_CircleView_Common.Allgemein.Seite).seitennamen,
                            "CircleViewPercent", circleView.gruppenadresse, "DPT5"), circleView.o_UI_Element_CircleView_Common.deviceNameAlexa);
                }
            }
        }
        // CircleViewMeter
        for (UI_Element_CircleView_Meter circleView : m_Parameter_UI_Wert.oL_UI_Element_CircleView_Meter) {
            // Geladen es wird kein Name dafuer vergeben und dann wird das Geraet nicht geladen
            if (!circleView.o_UI_Element_CircleView_Common.deviceNameAlexa.isEmpty()) {
                counterName++;
                if (counterName > 3 && !m_Lizenz) {
                    Application_Main.Logger.warn("Amazon : 2 keine Lizenz darum werden nicht alle Geräte übertergen  ");
                    break;
                }

                // Geraet speichern
                final String applianceId = circleView.getApplianceId();
                // A meter is exposed as a temperature device. Voice values for it arrive through
                // targetTemperature and go to KNX through the DPT9 listener.
                Listener_Sprachbefehl_DPT9_Set listener = new Listener_Sprachbefehl_DPT9_Set(applianceId);
                m_arry_Listener_DPT9_Set.add(listener);

                // The status group address is registered through the DPT9 path, the same call used
                // for temperatures.
                add_KNX_Listener_temperatur(circleView.iGruppenadresseStatus, circleView.o_UI_Element_CircleView_Common.Allgemein.Verbindungsnummer, circleView);
                if (read_Geraete) {
                    Device_Temperatur_Set(applianceId, get_Beschreibung(m_Parameter_UI_Wert.oL_UI_Seiten_Parameter.get(circleView.o_UI_Element_CircleView_Common.Allgemein.Seite).seitennamen,
                            "CircleViewMeter", circleView.gruppenadresse, "DPT9"), circleView.o_UI_Element_CircleView_Common.deviceNameAlexa);
                }
            }
        }

        // CircleViewTemperature
        for (UI_Element_CircleView_Temperatur circleView : m_Parameter_UI_Wert.oL_UI_Element_CircleView_Temperatur) {
            // Geladen es wird kein Name dafuer vergeben und dann wird das Geraet nicht geladen
            if (!circleView.o_UI_Element_CircleView_Common.deviceNameAlexa.isEmpty()) {
                counterName++;
                if (counterName > 3 && !m_Lizenz) {
                    Application_Main.Logger.warn("Amazon : 3 keine Lizenz darum werden nicht alle Geräte übertergen  ");
                    break;
                }

                // Geraet speichern
                final String applianceId = circleView.getApplianceId();
                Listener_Sprachbefehl_DPT9_Set listener = new Listener_Sprachbefehl_DPT9_Set(applianceId);
                m_arry_Listener_DPT9_Set.add(listener);

                // Here the setpoint address, not a status address, is registered and read, and the
                // same setpoint address appears in the description.
                add_KNX_Listener_temperatur(circleView.iGruppenadresseSollwert, circleView.o_UI_Element_CircleView_Common.Allgemein.Verbindungsnummer, circleView);
                if (read_Geraete) {
                    Device_Temperatur_Set(applianceId, get_Beschreibung(m_Parameter_UI_Wert.oL_UI_Seiten_Parameter.get(circleView.o_UI_Element_CircleView_Common.Allgemein.Seite).seitennamen,
                            "CircleViewTemperature", circleView.gruppenadresseSollwert, "DPT9"), circleView.o_UI_Element_CircleView_Common.deviceNameAlexa);
                }
            }
        }

        // Seekbar_DPT5
        for (UI_Element_Seekbar_DPT5 element : m_Parameter_UI_Wert.oL_UI_Element_Seekbar_DPT5) {
            if (!element.deviceNameAlexa.isEmpty()) {
                counterName++;
                if (counterName > 3 && !m_Lizenz) {
                    Application_Main.Logger.warn(" 4 Amazon : keine Lizenz darum werden nicht alle Geräte übertergen  ");
                    break;
                }
                final String applianceId = element.getApplianceId();
                Listener_Sprachbefehl_DPT5 listener = new Listener_Sprachbefehl_DPT5(applianceId);
                m_arry_Listener_DPT5.add(listener);

                // The write address is registered for this seekbar and is also used in the
                // description.
                add_KNX_Listener_DPT5(element.iGruppenadresse_schreiben, element.Allgemein.Verbindungsnummer, element);
                if (read_Geraete) {
                    Device_DPT5(applianceId, get_Beschreibung(m_Parameter_UI_Wert.oL_UI_Seiten_Parameter.get(element.Allgemein.Seite).seitennamen,
                            textFilter(element.Allgemein.Text), element.Gruppenadresse_schreiben, "DPT5"), element.deviceNameAlexa);
                }
            }
        }

        // DPT9_status
        for (UI_Element_Messwerte_DPT_9 element : m_Parameter_UI_Wert.oL_UI_Element_Messwerte_DPT_9) {
            if (!element.deviceNameAlexa.isEmpty()) {
                counterName++;
                if (counterName > 3 && !m_Lizenz) {
                    Application_Main.Logger.warn("Amazon : 5 keine Lizenz darum werden nicht alle Geräte übertergen  ");
                    break;
                }
                final String applianceId = element.getApplianceId();
                // A measured value listens on actualTemperature rather than targetTemperature,
                // through the same listener class as the setpoint devices.
                Listener_Sprachbefehl_DPT9_Get listener = new Listener_Sprachbefehl_DPT9_Get(applianceId);
                m_arry_Listener_DPT9_Get.add(listener);

                // The measurement address is registered through the DPT9 path and read once.
                add_KNX_Listener_temperatur(element.iGruppenadresse, element.Allgemein.Verbindungsnummer, element);
                if (read_Geraete) {
                    Device_Temperatur_Get(applianceId, get_Beschreibung(m_Parameter_UI_Wert.oL_UI_Seiten_Parameter.get(element.Allgemein.Seite).seitennamen,
                            textFilter(element.Allgemein.Text), element.Gruppenadresse, "DPT9"), element.deviceNameAlexa);
                }
            }
        }

        // Seekbar_DPT9
        for (UI_Element_Seekbar_DPT9 element : m_Parameter_UI_Wert.oL_UI_Element_Seekbar_DPT9) {
            // Unlike the other loops, the counter rises before the name check, so seekbars without
            // an Alexa name also count toward the three-device limit.
            counterName++;
            if (counterName > 3 && !m_Lizenz) {
                Application_Main.Logger.warn("Amazon : 6 keine Lizenz darum werden nicht alle Geräte übertergen  ");
                break;
            }
            if (!element.deviceNameAlexa.isEmpty()) {
                final String applianceId = element.getApplianceId();
                Listener_Sprachbefehl_DPT9_Set listener = new Listener_Sprachbefehl_DPT9_Set(applianceId);
                m_arry_Listener_DPT9_Set.add(listener);

                // The read address is registered with KNX, while the description shows the write
                // address.
                add_KNX_Listener_temperatur(element.iGruppenadresse_lesen, element.Allgemein.Verbindungsnummer, element);
                if (read_Geraete) {
                    Device_Temperatur_Set(applianceId, get_Beschreibung(m_Parameter_UI_Wert.oL_UI_Seiten_Parameter.get(element.Allgemein.Seite).seitennamen,
                            textFilter(element.Allgemein.Text), element.Gruppenadresse_schreiben, "DPT9"), element.deviceNameAlexa);
                }
            }// if name
        }

        // UI_Element_Button_Toggle
        for (UI_Element_Button_Toggle element : m_Parameter_UI_Wert.oL_UI_Element_Button_Toggle) {
            // Geladen es wird kein Name dafuer vergeben und dann wird das Geraet nicht geladen
            if (!element.deviceNameAlexa.isEmpty()) {
                counterName++;
                if (counterName > 3 && !m_Lizenz) {
                    Application_Main.Logger.warn("Amazon : 7 keine Lizenz darum werden nicht alle Geräte übertergen  ");
                    break;
                }

                // Geraet speichern
                final String applianceId = element.getApplianceId();
                // Toggle buttons get only the database listener and an on/off device entry. No KNX
                // address is registered or read for them.
                Listener_Sprachbefehl_DPT1 listener = new Listener_Sprachbefehl_DPT1(applianceId);
                m_arry_Listener_DPT1.add(listener);

                if (read_Geraete) {
                    Device_On_Off(applianceId, get_Beschreibung(m_Parameter_UI_Wert.oL_UI_Seiten_Parameter.get(element.Allgemein.Seite).seitennamen,
                            textFilter(element.Allgemein.Text), element.Gruppenadresse_schreiben, "DPT1"), element.deviceNameAlexa);
                }
            }
        }

        // UI_Element_WindowBlind_Roller
        for (UI_Element_WindowBlind_Roller element : m_Parameter_UI_Wert.oL_UI_Element_WindowBlind_Roller) {
            // Geladen es wird kein Name dafuer vergeben und dann wird das Geraet nicht geladen
            if (!element.deviceNameAlexa.isEmpty()) {
                counterName++;
                if (counterName > 3 && !m_Lizenz) {
                    Application_Main.Logger.warn("Amazon : 8 keine Lizenz darum werden nicht alle Geräte übertergen  ");
                    break;
                }
                // Geraet speichern
                final String applianceId = element.getApplianceId();
                // Roller blinds are exposed as percentage devices and described with the height
                // address.
                Listener_Sprachbefehl_DPT5 listener = new Listener_Sprachbefehl_DPT5(applianceId);
                m_arry_Listener_DPT5.add(listener);
                if (read_Geraete) {
                    Device_DPT5(applianceId, get_Beschreibung(m_Parameter_UI_Wert.oL_UI_Seiten_Parameter.get(element.Allgemein.Seite).seitennamen,
                            "Roller", element.gruppenadresse_hoehe, "DPT5"), element.deviceNameAlexa);
                }
            }
        }

        // UI_Element_WindowBlind_Shutter
        for (UI_Element_WindowBlind_Shutter element : m_Parameter_UI_Wert.oL_UI_Element_WindowBlind_Shutter) {

            // Uses the blind-specific name field. A shutter can produce two devices: one for
            // height and one for the slat.
            if (!element.deviceNameAlexa_Jallo.isEmpty()) {
                counterName++;
                if (counterName > 3 && !m_Lizenz) {
                    Application_Main.Logger.warn("Amazon : 9 keine Lizenz darum werden nicht alle Geräte übertergen  ");
                    break;
                }

                // Geraet speichern
                final String applianceId = element.getApplianceId();
                Listener_Sprachbefehl_DPT5 listener = new Listener_Sprachbefehl_DPT5(applianceId);
                m_arry_Listener_DPT5.add(listener);
                if (read_Geraete) {
                    Device_DPT5(applianceId, get_Beschreibung(m_Parameter_UI_Wert.oL_UI_Seiten_Parameter.get(element.Allgemein.Seite).seitennamen,
                            "Shutter", element.gruppenadresse_hoehe, "DPT5"), element.deviceNameAlexa_Jallo);
                }
            }// if element.deviceNameAlexa
            // The slat device has its own applianceId and name but is not counted. It is skipped
            // only when the break above has already left the loop.
            if (!element.deviceNameAlexa_Lamelle.isEmpty()) {
                final String applianceId = element.getApplianceId_Lamelle();
                Listener_Sprachbefehl_DPT5 listener = new Listener_Sprachbefehl_DPT5(applianceId);
                m_arry_Listener_DPT5.add(listener);
                if (read_Geraete) {
                    Device_DPT5(applianceId, get_Beschreibung(m_Parameter_UI_Wert.oL_UI_Seiten_Parameter.get(element.Allgemein.Seite).seitennamen,
                            "Slat", element.gruppenadresse_Lamelle, "DPT5"), element.deviceNameAlexa_Lamelle);
                }
            }// if element.deviceNameAlexa_Lamelle
        }

        // UI_Element_Button_Long_Click_On_Off
        for (UI_Element_Button_Long_Click_On_Off element : m_Parameter_UI_Wert.oL_UI_Element_Button_Long_Click_On_Off) {
            // Geladen es wird kein Name dafuer vergeben und dann wird das Geraet nicht geladen
            if (!element.deviceNameAlexa.isEmpty()) {
                counterName++;
                if (counterName > 3 && !m_Lizenz) {
                    Application_Main.Logger.warn("Amazon : 10 keine Lizenz darum werden nicht alle Geräte übertergen  ");
                    break;
                }
                // Geraet speichern
                final String applianceId = element.getApplianceId();
                Listener_Sprachbefehl_DPT1 listener = new Listener_Sprachbefehl_DPT1(applianceId);
                m_arry_Listener_DPT1.add(listener);
                if (read_Geraete) {
                    // Described with the long-press group address instead of a plain write
                    // address.
                    Device_On_Off(applianceId, get_Beschreibung(m_Parameter_UI_Wert.oL_UI_Seiten_Parameter.get(element.Allgemein.Seite).seitennamen,
                            textFilter(element.Allgemein.Text), element.Gruppenadresse_langer_Tastendruck, "DPT1"), element.deviceNameAlexa);
                }
            }
        }

        // Button Klingle
        for (UI_Element_Button_Klingle element : m_Parameter_UI_Wert.oL_UI_Element_Button_Klingle) {
            // Geladen es wird kein Name dafuer vergeben und dann wird das Geraet nicht geladen
            if (!element.deviceNameAlexa.isEmpty()) {
                counterName++;
                if (counterName > 3 && !m_Lizenz) {
                    Application_Main.Logger.warn("Amazon : 11 keine Lizenz darum werden nicht alle Geräte übertergen  ");
                    break;
                }
                // Geraet speichern
                final String applianceId = element.getApplianceId();
                // Bell buttons are exposed as on/off devices through the DPT1 listener.
                Listener_Sprachbefehl_DPT1 listener = new Listener_Sprachbefehl_DPT1(applianceId);
                m_arry_Listener_DPT1.add(listener);
                if (read_Geraete) {
                    Device_On_Off(applianceId, get_Beschreibung(m_Parameter_UI_Wert.oL_UI_Seiten_Parameter.get(element.Allgemein.Seite).seitennamen,
                            textFilter(element.Allgemein.Text), element.Gruppenadresse, "DPT1"), element.deviceNameAlexa);
                }
            }
        }

        // UI_Element_Button_1_6_Bit_Buttons
        for (UI_Element_Button_1_6_Bit element : m_Parameter_UI_Wert.oL_UI_Element_Button_1_6_Bit) {
            // Geladen es wird kein Name dafuer vergeben und dann wird das Geraet nicht geladen
            if (!element.deviceNameAlexa.isEmpty()) {
                counterName++;
                if (counterName > 3 && !m_Lizenz) {
                    Application_Main.Logger.warn("Amazon : keine Lizenz darum werden nicht alle Geräte übertergen  ");
                    break;
                }
                // Geraet speichern
                final String applianceId = element.getApplianceId();
                // Last loop. It follows the same licence count and, like the other button loops,
                // registers no KNX address.
                Listener_Sprachbefehl_DPT1 listener = new Listener_Sprachbefehl_DPT1(applianceId);
                m_arry_Listener_DPT1.add(listener);
                if (read_Geraete) {
                    Device_On_Off(applianceId, get_Beschreibung(m_Parameter_UI_Wert.oL_UI_Seiten_Parameter.get(element.Allgemein.Seite).seitennamen,
                            textFilter(element.Allgemein.Text), element.Gruppenadresse, "DPT1"), element.deviceNameAlexa);
                }
            }
        }
    }

    /**
     * Result of splitting an applianceId into group address, connection number and DPT type, each
     * parsed as int. The connection number chooses which KNX stack receives the message. The
     * private constructor means only this class creates instances.
     */
    public static class Amazon_ReturnInfo_dekudierung_applianceId {
        public int Gruppenadresse;
        public int Verbinungsnummer;
        public int DPT_Type;

        private Amazon_ReturnInfo_dekudierung_applianceId() {}
    }

    /**
     * Expects exactly three parts. Example: "2305:1:9" gives Gruppenadresse 2305, Verbinungsnummer
     * 1 and DPT_Type 9. "2305:1" and "2305:1:" both give two parts, because split drops trailing
     * empty strings; that case is only logged. "a:1:9" splits correctly but parseInt fails and the
     * error is logged. Both failures return null, and every caller skips sending on null.
     */
    @Nullable
    private Amazon_ReturnInfo_dekudierung_applianceId GruppenAdresse_und_Verbinungsnummer_nach_msg(@NonNull String msg) {
        final Amazon_ReturnInfo_dekudierung_applianceId info_fuer_KNX_Stack = new Amazon_ReturnInfo_dekudierung_applianceId();
        // teilt die Verbindunnssnummer und die Gruppenadresse anhand des eigefügten Trennungszeichens
        final String[] splitOrtKNX = msg.split(TRENNUNGSZEICHEN);
        if (splitOrtKNX.length == 3) {
            try {
                info_fuer_KNX_Stack.Gruppenadresse = Integer.parseInt(splitOrtKNX[0]);
                info_fuer_KNX_Stack.Verbinungsnummer = Integer.parseInt(splitOrtKNX[1]);
                info_fuer_KNX_Stack.DPT_Type = Integer.parseInt(splitOrtKNX[2]);

                return info_fuer_KNX_Stack;
            } catch (Exception e) {
                // The log shows the whole id and its first two parts, which helps find the
                // non-numeric field.
                Application_Main.Logger.error("Amazon_Echo_Main : Error {} Gruppenadresse und Verbindungsnummer konnten nicht richtig getrennt werden :{} {} {}    e:", Fehler.f330, msg, splitOrtKNX[0], splitOrtKNX[1], e);
            }
        } else {
            Application_Main.Logger.error("Amazon_Echo_Main : Error {} Gruppenadresse und Verbinungsnummer konnten nicht separiert werden = {}", Fehler.f328, msg);
        }

        return null;
    }


    /**
     * Registers the group address in the communication object list of the chosen KNX stack, then
     * requests a read of it. The fixed arguments differ from add_KNX_Listener_temperatur only in
     * the first and fifth positions: 17 and 5 here, 18 and 9 there. GAAnzahl selects the stack.
     * When there is no stack for it, the registration is skipped and logged, and the read request
     * finds no stack and sends nothing.
     */
    private void add_KNX_Listener_DPT5(final int msg, final int GAAnzahl, @NonNull final Object Knoten) {


        try {
            if (m_Core != null) {
                if (m_Core.get_KNX_Stack(GAAnzahl) != null) {
                    m_Core.get_KNX_Stack(GAAnzahl).m_KommunikationsObjekte.neue_Gruppenadresse_in_temporaerer_Liste(
                            17, 0, msg, 0, 5, false, 9, 0, 0, 0, Knoten, Integer.MAX_VALUE);
                } else {
                    Application_Main.Logger.error("Amazon_Echo_Main :  Error {} Stack ist noch nicht bereit ", Fehler.f351);
                }

                // Called even without a stack, because readGruppenadresse repeats the null check
                // itself.
                readGruppenadresse(msg, GAAnzahl);
            } else {
                Application_Main.Logger.error("Amazon_Echo_Main : Error {} Core ist noch nicht bereit ", Fehler.f352);
            }
        } catch (java.lang.Exception e) {
            // Only the error code is logged; the exception itself is not included.
            Application_Main.Logger.error("Amazon_Echo_Main : 3 Error {} Fehler beim Eintrag in kommunikationsobjekte ", Fehler.f353);
        }
    }

    /**
     * Same as add_KNX_Listener_DPT5 but with the DPT9 arguments. It is used for meters,
     * temperatures, DPT9 measurements and DPT9 seekbars.
     */
    private void add_KNX_Listener_temperatur(final int msg, final int GAAnzahl, @NonNull final Object Knoten) {
        try {
            if (m_Core != null) {
                if (m_Core.get_KNX_Stack(GAAnzahl) != null) {
                    m_Core.get_KNX_Stack(GAAnzahl).m_KommunikationsObjekte.neue_Gruppenadresse_in_temporaerer_Liste(
                            18, 0, msg, 0, 9, false, 9, 0, 0, 0, Knoten, Integer.MAX_VALUE);
                } else {
                    Application_Main.Logger.error("Amazon_Echo_Main : Error {} Stack ist noch nicht bereit ", Fehler.f351);
                }
                readGruppenadresse(msg, GAAnzahl);
            } else {
                Application_Main.Logger.error("Amazon_Echo_Main :  1Error {} Core ist noch nicht bereit ", Fehler.f352);
            }
        } catch (java.lang.Exception e) {
            Application_Main.Logger.error("Amazon_Echo_Main : Error {} Fehler beim Eintrag in kommunikationsobjekte ", Fehler.f353);
        }
    }

    /**
     * Attaching happens in the constructor, so creating an instance immediately subscribes to
     * users/<userId>/message. Firebase then delivers the current value once and every later
     * change.
     */
    public class Listener_Message {
        /**
         * Kept so that remove_all_Lisener can detach exactly this instance.
         */
        ValueEventListener_Message listener = new ValueEventListener_Message();

        public Listener_Message() {
            try {
                m_Amazon_Firebase_Database.child("users").child(m_Amazon_User.userId).child("message").addValueEventListener(listener);
            } catch (Exception e) {
                Application_Main.Logger.error("Amazon Echo : Amazon Fehler bei Listener message  Fehler:{}   e:", Fehler.f377, e);
            }
        }
    }

    /**
     * Handles text pushed to the message node. A web address is passed to the UI, the word
     * "beenden" asks the UI to close the app, and any other text is shown as a toast.
     */
    public class ValueEventListener_Message implements ValueEventListener {

        @Override
        public void onCancelled(final DatabaseError e) {
            Application_Main.Logger.info("Amazon Echo :  m_Amazon_Firebase_Database onCancelled");
        }

        @Override
        public void onDataChange(@NonNull final DataSnapshot dataSnapshotSytaVik) {
            try {
                // A missing node gives null, which requireNonNull turns into an exception that the
                // outer catch logs.
                final String msg = Objects.requireNonNull(dataSnapshotSytaVik.getValue()).toString();

                // Empty text is what this handler writes back after processing, so the callback
                // caused by that write does nothing.
                if (!msg.isEmpty()) {
                    // Hier wird die Anfangsbuchstaben des Textes geschaut und mit http verglichen
                    final String httpVergleich = (msg.length() > 7) ? msg.substring(0, 7) : "";

                    // d.h. es ist kein Text sondern eine Web-Seite
                    if (httpVergleich.equals("http://")) {
                        Application_Main.Logger.info("Amazon_Echo_Main : Webseite soll angzeigt werden: {}", msg);
                        // Message 322 carries the address in obj to the UI.
                        Allgemeine_Routienen.send_Message_to_UI.send(Message.obtain(null, 322, 0, 0, msg), true);

                    } else {


                        // befehlt die APP zum ausschalten
                        if (msg.equals("beenden")) {
                            Application_Main.Logger.error("Amazon Echo : APP soll beendet werden Fehler:{}", Fehler.f375);

                            Allgemeine_Routienen.send_Message_to_UI.send(Message.obtain(null, 323), true);
                            // After message 323 the method returns without clearing the node, so
                            // the text stays stored in the database.
                            return;
                        }
                        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                    }

                    try {
                        // Clearing the node lets the same text trigger again next time, because
                        // Firebase reports only changes. The write itself triggers an empty
                        // callback, which the check above ignores.
                        m_Amazon_Firebase_Database.child("users").child(m_Amazon_User.userId).child("message").setValue("");
                    } catch (java.lang.Exception e) {
                        Application_Main.Logger.error("Amazon Echo : Fehler beim Scheiben in Fehler{}  e:", Fehler.f376, e);
                    }
                }
            } catch (java.lang.Exception e) {
                Application_Main.Logger.error("Amazon Echo : 2 Amazon getValue  Fehler:{}   e:", Fehler.f374, e);
            }
        }
    }

    /**
     * Attaches a DPT1 listener to users/<userId>/devices/<applianceId> as soon as it is
     * constructed. A failure is only logged and leaves the listener unattached, though it is still
     * added to the list.
     */
    public class Listener_Sprachbefehl_DPT1 {
        ValueEventListener_dpt1 listener;

        public Listener_Sprachbefehl_DPT1(@NonNull final String applianceId) {
            listener = new ValueEventListener_dpt1(applianceId);
            try {
                m_Amazon_Firebase_Database.child("users").child(m_Amazon_User.userId).child("devices").child(applianceId).addValueEventListener(listener);
            } catch (java.lang.Exception e) {
                Application_Main.Logger.error("Amazon Echo : Amazon Fehler bei Listener dpt 1  Fehler:{}  e:", Fehler.f378, e);
            }
        }
    }

    public class ValueEventListener_dpt1 implements ValueEventListener {
        String applianceId;
        /**
         * Starts at -1 and holds the last counterCall read. This listener sends on every unlocked
         * change whatever the counter's value.
         */
        long m_counterCall = -1;

        public ValueEventListener_dpt1(@NonNull final String applianceId) {
            this.applianceId = applianceId;
        }

        @Override
        public void onCancelled(@NonNull final DatabaseError e) {
            Application_Main.Logger.info("Amazon Echo : m_Amazon_Firebase_Database onCancelled");
        }

        /**
         * While locked, each callback schedules another 307 message 30 s later, and the first one
         * to fire unlocks. Once unlocked, and with Alexa enabled in settings (default true), the
         * boolean status is read; it is false when absent.
         */
        @Override
        public void onDataChange(@NonNull final DataSnapshot snapshot) {

            if (m_reaktion_auf_Sprachbefehle_gesperrt) {
                // With no handler yet, no unlock is scheduled, and the flag stays set until a
                // later callback finds one.
                if (m_Handler != null) {
                    // für 30 s werden die Sprachbefehle geblockt
                    m_Handler.sendEmptyMessageDelayed(307, TIMER_NACH_ersten_Emfang);
                }
            } else {
                final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(m_Core.getContextCore());
                // Settings are read again on each callback, so turning Alexa off takes effect
                // without reattaching listeners.
                if (sharedPref.getBoolean(context.getString(R.string.key_einstellung_Amazon_aufrufen), true)) {
                    boolean status = false;
                    try {
                        Boolean valueBool = snapshot.child("status").getValue(Boolean.class);
                        if (valueBool != null) {
                            status = valueBool;
                        }
                    } catch (java.lang.Exception e) {
                        Application_Main.Logger.error("Amazon Echo :  Amazon getValue  Fehler:{}  e:", Fehler.f346, e);
                        return;
                    }
                    Application_Main.Logger.info("Amazon Echo : alexa Daten actions empfangen{}   Status:{}", snapshot, status);

                    try {
                        Long valueLong = snapshot.child("counterCall").getValue(Long.class);
                        m_counterCall = (valueLong != null) ? valueLong : 0L;
                    } catch (java.lang.Exception e) {
                        Application_Main.Logger.error("Amazon Echo : Amazon getValue  Fehler:{}  e:", Fehler.f357, e);
                        return;
                    }

                    // hier wird die Adress-Info dekodiert und dann rauskommt wohin der Wert gesendet werden soll
                    final Amazon_ReturnInfo_dekudierung_applianceId dekodierInfo = GruppenAdresse_und_Verbinungsnummer_nach_msg(applianceId);

                    if (dekodierInfo != null) {

                        // Speicher Allozieren fuer Message
                        final Message msg = Message.obtain();

                        // Sent as what 135 with the group address in arg1 and 1 or 0 for the
                        // status in arg2. The connection number picks which KNX stack receives it.
                        msg.what = 135;
                        msg.arg1 = dekodierInfo.Gruppenadresse;
                        if (status) {
                            msg.arg2 = 1;
                        } else {
                            msg.arg2 = 0;
                        }

                        m_Core.send_Message_From_Core_To_KNX_Stack(dekodierInfo.Verbinungsnummer, msg);
                        Application_Main.Logger.info("Amazon Echo : auf Gruppenadresse:{} muss ein {} gesendet werden", dekodierInfo.Gruppenadresse, status);
                    }// if dekodierInfo
                }// if get
            }
        }
    }

    /**
     * Attaches a DPT5 listener to the device node. It is used for DPT5 measurements, percentage
     * circles, DPT5 seekbars, rollers, shutters and slats.
     */
    public class Listener_Sprachbefehl_DPT5 {
        ValueEventListener_dpt5 listener;

        public Listener_Sprachbefehl_DPT5(@NonNull final String applianceId) {
            listener = new ValueEventListener_dpt5(applianceId);
            try {
                m_Amazon_Firebase_Database.child("users").child(m_Amazon_User.userId).child("devices").child(applianceId).addValueEventListener(listener);
            } catch (java.lang.Exception e) {
                Application_Main.Logger.error("Amazon Echo : Amazon Fehler bei Listener dpt 5  Fehler:{}   e:", Fehler.f379, e);
            }
        }
    }

    public class ValueEventListener_dpt5 implements ValueEventListener {
        String applianceId;
        /**
         * Starts at -1, so the first unlocked snapshot sends unless its counter is also -1.
         */
        long m_counterCall = -1;

        public ValueEventListener_dpt5(@NonNull final String applianceId) {
            this.applianceId = applianceId;
        }

        @Override
        public void onCancelled(@NonNull final DatabaseError e) {
            Application_Main.Logger.info("Amazon Echo :  1 m_Amazon_Firebase_Database onCancelled");
        }

        @Override
        public void onDataChange(@NonNull final DataSnapshot snapshot) {

            if (m_reaktion_auf_Sprachbefehle_gesperrt) {
                if (m_Handler != null) {
                    // für 30 s werden die Sprachbefehle geblockt
                    m_Handler.sendEmptyMessageDelayed(307, TIMER_NACH_ersten_Emfang);
                }
            } else {
                // Same lock and settings checks as the DPT1 listener.
                final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(m_Core.getContextCore());
                if (sharedPref.getBoolean(context.getString(R.string.key_einstellung_Amazon_aufrufen), true)) {


                    // Named targetTemperature, but it holds the percentage read from
                    // percentageState/value.
                    float targetTemperature = 0;
                    long counterCall = 0;
                    try {
                        Map<String, Object> value = null;
                        // The anonymous GenericTypeIndicator subclass keeps the Map<String,Object>
                        // type at runtime so that Firebase can build the map.
                        value = snapshot.child("percentageState").getValue(new GenericTypeIndicator<Map<String, Object>>() {
                        });// end snapshot.child
                        // The value may be stored as Long (a whole number), Double or text, so the
                        // three forms are tried in turn: 50 becomes 50.0f, 42.5 becomes 42.5f,
                        // "30" becomes 30.0f. A missing map or value fails all three, and the last
                        // catch logs and returns.
                        try {
                            targetTemperature = ((Long) value.get("value")).floatValue();
                        } catch (Exception ex) {
                            try {
                                targetTemperature = ((Double) value.get("value")).floatValue();
                            } catch (Exception ex1) {
                                try {
                                    targetTemperature = Float.parseFloat(((String) value.get("value")));
                                } catch (Exception ex2) {
                                    Application_Main.Logger.error("Amazon Echo : 6 Amazon getValue  Fehler:{}  e:", Fehler.f462, ex2);
                                    return;
                                }
                            }
                        }
                    } catch (java.lang.Exception e) {
                        Application_Main.Logger.error("Amazon Echo : 7 Amazon getValue  Fehler:{}   e:", Fehler.f345, e);
                        return;
                    }

                    try {
                        // An absent counterCall leaves 0.
                        Long valueLong = snapshot.child("counterCall").getValue(Long.class);
                        if (valueLong != null) {
                            counterCall = valueLong;
                        }
                    } catch (java.lang.Exception e) {
                        Application_Main.Logger.error("Amazon Echo : 1Amazon getValue Fehler:{}  e:", Fehler.f357, e);
                        return;
                    }

                    // Only a changed counter sends. For example, message 309 writing
                    // percentageState/value back changes the node but not counterCall, so that
                    // write does not loop back to KNX.
                    if (counterCall != m_counterCall) {
                        m_counterCall = counterCall;
                        Application_Main.Logger.info("Amazon Echo : 2alexa Daten actions empfangen{}   targetTemperature:{}", snapshot, targetTemperature);
                        final Amazon_ReturnInfo_dekudierung_applianceId dekodierInfo = GruppenAdresse_und_Verbinungsnummer_nach_msg(applianceId);

                        if (dekodierInfo != null) {

                            // Speicher Allozieren fuer Message
                            final Message msg = Message.obtain();
                            // Sent as what 133. convertFrom100_to_255 turns the percentage into
                            // the 0..255 scale its name states, and any result above 255 is capped
                            // at 255.
                            msg.what = 133;
                            msg.arg1 = dekodierInfo.Gruppenadresse;
                            msg.arg2 = Allgemeine_Routienen.convertFrom100_to_255(targetTemperature);
                            if (msg.arg2 > 255) {
                                msg.arg2 = 255;
                            }
                            m_Core.send_Message_From_Core_To_KNX_Stack(dekodierInfo.Verbinungsnummer, msg);
                            Application_Main.Logger.info("Amazon Echo : auf Gruppenadresse {} muss ein {} gesendet werden", applianceId, targetTemperature);

                        }// if dekodierInfo
                    }// end if counterCall
                }// if get
            }
        }
    }

    /**
     * Attaches a DPT9 listener that reads the targetTemperature child of the device node.
     */
    public class Listener_Sprachbefehl_DPT9_Set {
        ValueEventListener_dpt9 listener;

        public Listener_Sprachbefehl_DPT9_Set(@NonNull final String applianceId) {
            listener = new ValueEventListener_dpt9(applianceId, "targetTemperature");
            try {
                m_Amazon_Firebase_Database.child("users").child(m_Amazon_User.userId).child("devices").child(applianceId).addValueEventListener(listener);
            } catch (java.lang.Exception e) {
                Application_Main.Logger.error("Amazon Echo : Amazon Fehler bei Listener dpt 9  Fehler:{}  e:", Fehler.f380, e);
            }
        }
    }

    /**
     * Shared by setpoint and measured-value devices; ValueName picks which child holds the number.
     */
    public class ValueEventListener_dpt9 implements ValueEventListener {
        String applianceId;
        String ValueName;

        long m_counterCall = -1;

        public ValueEventListener_dpt9(@NonNull final String applianceId, @NonNull final String ValueName) {
            this.applianceId = applianceId;
            this.ValueName = ValueName;
        }

        @Override
        public void onCancelled(@NonNull final DatabaseError e) {
            Application_Main.Logger.info("Amazon Echo : 5 m_Amazon_Firebase_Database onCancelled");
        }

        @Override
        public void onDataChange(@NonNull final DataSnapshot snapshot) {

            // Same lock and settings checks as the other listeners.
            if (m_reaktion_auf_Sprachbefehle_gesperrt) {
                if (m_Handler != null) {
                    // für 30 s werden die Sprachbefehle geblockt
                    m_Handler.sendEmptyMessageDelayed(307, TIMER_NACH_ersten_Emfang);
                }
            } else {
                final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(m_Core.getContextCore());
                if (sharedPref.getBoolean(context.getString(R.string.key_einstellung_Amazon_aufrufen), true)) {
                    float targetTemperature = 0;
                    try {
                        Map<String, Object> value = null;
                        value = snapshot.child(ValueName).getValue(new GenericTypeIndicator<Map<String, Object>>() {
                        });// end snapshot.child
                        // A device node without this child returns quietly, without logging.
                        if (value == null) return;
                        // Same three-step number parsing as the DPT5 listener: Long, then Double,
                        // then text.
                        try {
                            targetTemperature = ((Long) value.get("value")).floatValue();
                        } catch (Exception ex) {
                            try {
                                targetTemperature = ((Double) value.get("value")).floatValue();
                            } catch (Exception ex1) {
                                try {
                                    targetTemperature = Float.parseFloat(((String) value.get("value")));
                                } catch (Exception ex2) {
                                    Application_Main.Logger.error("Amazon Echo : 1 Amazon getValue Fehler:{}  e:", Fehler.f463, ex2);
                                    return;
                                }
                            }
                        }

                    } catch (java.lang.Exception e) {
                        Application_Main.Logger.error("Amazon Echo : 2 Amazon getValue Fehler:{}  e:", Fehler.f522, e);
                        return;
                    }
                    // hier wird der counterCall geholt
                    Long counterCall = null;
                    try {
                        // The plain cast accepts only a Long, so a counter stored as a Double
                        // throws and is logged. Unlike the DPT5 listener, an absent counter is
                        // treated as an error and nothing is sent.
                        counterCall = (Long) snapshot.child("counterCall").getValue();
                    } catch (java.lang.Exception e) {
                        Application_Main.Logger.error("Amazon Echo : 3 Amazon getValue  Fehler:{}  e:", Fehler.f357, e);
                        return;
                    }
                    if (counterCall != null) {
                        // Comparing the Long with the long field unboxes it, so values are
                        // compared numerically. The message 311 write-back changes
                        // targetTemperature but not counterCall, so it is not resent.
                        if (counterCall != m_counterCall) {
                            m_counterCall = counterCall;
                            Application_Main.Logger.info("Amazon Echo : alexa Daten actions empfangen{}   targetTemperature:{}", snapshot, targetTemperature);

                            final Amazon_ReturnInfo_dekudierung_applianceId dekodierInfo = GruppenAdresse_und_Verbinungsnummer_nach_msg(applianceId);

                            if (dekodierInfo != null) {
                                // Speicher Allozieren fuer Message
                                final Message msg = Message.obtain();
                                msg.what = 132;
                                msg.arg1 = dekodierInfo.Gruppenadresse;
                                // Float2DPT9 encodes the float into the int carried in arg2, and
                                // the message goes out as what 132 to the stack chosen by the
                                // connection number.
                                msg.arg2 = Allgemeine_Routienen.Float2DPT9(targetTemperature);

                                m_Core.send_Message_From_Core_To_KNX_Stack(dekodierInfo.Verbinungsnummer, msg);
                                Application_Main.Logger.info("Amazon Echo : 4 auf Gruppenadresse {} muss ein {} gesendet werden", applianceId, targetTemperature);

                            }// if dekodierInfo

                        }// if m_counterCall
                    } else {
                        Application_Main.Logger.error("Amazon Echo : Amazon getValue{}  Fehler couterCall == null", Fehler.f431);
                    }
                }// if get
            }
        }
    }

    /**
     * Reads actualTemperature through the same listener class, so a change there with a new
     * counterCall is also sent to KNX as what 132. Unlike the other listener constructors,
     * attaching is not wrapped in try, so a failure propagates into Geraete_einlesen.
     */
    public class Listener_Sprachbefehl_DPT9_Get {
        ValueEventListener_dpt9 listener;

        public Listener_Sprachbefehl_DPT9_Get(@NonNull final String applianceId) {
            listener = new ValueEventListener_dpt9(applianceId, "actualTemperature");
            m_Amazon_Firebase_Database.child("users").child(m_Amazon_User.userId).child("devices").child(applianceId).addValueEventListener(listener);
        }
    }


    @NonNull
    private String get_Beschreibung(@NonNull final String seitenname, @NonNull final String infoTxt, @NonNull final String Gruppenadresse, @NonNull final String DPT) {
        // Example: page "Kitchen", label "Light", address "1/2/3" and DPT "DPT1" give "Kitchen :
        // Light : 1/2/3 : DPT1".
        return seitenname + " : " + infoTxt + " : " + Gruppenadresse + " : " + DPT;
    }

    private void setHandler() {
        // processMessage runs on this thread's looper. Because it is used as a Handler.Callback,
        // its true result marks each message as handled.
        m_Handler = new Handler(this.getLooper(), this::processMessage);
    }

    /**
     * Reads the Alexa setting again for each message. When the setting is off, every message, 303
     * included, is dropped but still reported as handled. An outer catch logs any failure so the
     * thread keeps running.
     */
    private boolean processMessage(@NonNull final Message message) {


        final boolean m_Enable_Amazon = Allgemeine_Routienen.get_Value_aus_Einstellungen(R.string.key_einstellung_Amazon_aufrufen, context, true);

        if (m_Enable_Amazon) {
            try {
                Application_Main.Logger.info("Amazon_Echo_Main : what:{}  arg1:{}  arg2:{}", message.what, message.arg1, message.arg2);
                switch (message.what) {

                    case 304:// Geraete uebertragen
                        // ist die Anmeldung aktuell dann werden die Geraete reguliert uebertragen
                        try {
                            // Logs five characters near the end of the id. For an id of length 12,
                            // these are indices 6 to 10. A shorter id throws, and the empty catch
                            // skips the log.
                            Application_Main.Logger.info("Amazon_Echo_Main : User-ID bei Geraete_uebertragen: {}", m_Amazon_User.userId.substring(m_Amazon_User.userId.length()-6,m_Amazon_User.userId.length()-1));
                        }catch (Exception e){
                        }
                        try {
                            // Locks voice commands again before listeners are reattached, so the
                            // first snapshots of the new listeners are not sent to KNX. Their
                            // callbacks schedule the next unlock.
                            m_reaktion_auf_Sprachbefehle_gesperrt = true;
                            if (!m_Amazon_User.userId.equals("\"no_vaild_login \"")) {
                                Geraete_einlesen(true);
                                try {
                                    // Writes the whole user object, which replaces everything
                                    // under users/<userId>, including the device nodes the
                                    // listeners watch.
                                    m_Amazon_Firebase_Database.child("users").child(m_Amazon_User.userId).setValue(m_Amazon_User);
                                    Toast.makeText(context, context.getString(R.string.Amazon_Geraet_erfolgreich_uebertragen), Toast.LENGTH_LONG).show();

                                    // After 2000 ms, message 308 calls playSucheGeraete with the
                                    // core context.
                                    m_Handler.sendEmptyMessageDelayed(308, 2000);
                                } catch (java.lang.Exception e) {
                                    Toast.makeText(context, "Error Amazon Firebase Device send:" + e, Toast.LENGTH_LONG).show();
                                    Application_Main.Logger.error("Amazon_Echo_Main : Error Amazon Firebase Device send {}   Exception   ", Fehler.f329, e);
                                }
                            }else{
                                // Without a valid login and while not waiting for one, the user is
                                // told by toast.
                                if(!m_Amazon_warten_auf_Anmeldung) {
                                    Application_Main.Logger.error("Amazon Echo : noch keine gültige Anmeldung an Amazon {}",Fehler.f335);
                                    Toast.makeText(context, context.getString(R.string.Amazon_keine_gueltige_Anmeldung), Toast.LENGTH_LONG).show();
                                }// ** if m_Amazon_warten_auf_Anmeldung
                            }

                        } catch (Exception e) {
                            Application_Main.Logger.error("Amazon_Echo_Main : Haupt Switch -------------------------------------------{}  what:{}  arg1:{}  arg2:{}   Exception   ", Fehler.f331, message.what, message.arg1, message.arg2, e);
                        }
                        break;

                    case 303:// beenden
                        // Listeners are removed first, while the user id still matches their
                        // paths. quit() then stops the looper and drops pending messages.
                        remove_all_Lisener();

                        this.quit();
                        m_Handler.removeCallbacksAndMessages(null);
                        // After this, get_Handler returns null, and listener callbacks can no
                        // longer schedule an unlock.
                        m_Handler = null;
                        Application_Main.Logger.info("Amazon_Echo_Main : ist beendet");
                        break;

                    case 308:// nach erfolgreicher Uebertragung
                        Allgemeine_Routienen.playSucheGeraete(m_Core.getContextCore());
                        break;

                    case 305:// nach dem einloggen und Anmeldung am Anrdoid Amazon Server
                        Application_Main.Logger.info("Amazon_Echo_Main : LogIn erhalten : {}", message.obj);
                        // Die UserID holen
                        // Listeners under the previous id are detached while userId still matches
                        // their path.
                        if (!Objects.equals(m_Amazon_User.userId, message.obj)) {
                            remove_all_Lisener();
                        }
                        // The new id is used only by later listener attaches. Nothing is
                        // reattached here, so only a following message 304 listens under it.
                        m_Amazon_User.userId = (String) message.obj;
                        if(m_Amazon_warten_auf_Anmeldung) {
                            m_Amazon_warten_auf_Anmeldung = false;
                        }
                        break;

                    case 307:// Sprachbefehle freigeben
                        // Cleared once. Later callbacks send to KNX until the next 304 sets the
                        // flag again.
                        m_reaktion_auf_Sprachbefehle_gesperrt = false;
                        break;

                    case 309:// Prozent an Alexa senden
                        try {
                            final ValueMsg valueMsg_DPT5 = (ValueMsg) message.obj;
                            // Converts bus values 0..255 to percent: 255 becomes 100, and 128
                            // becomes about 50.2. The division changes the ValueMsg object itself.
                            valueMsg_DPT5.value = valueMsg_DPT5.value / 2.55f;// Korrektur von DPT5 Werten von 0-255 auf DPT9 0-100

                            // Writes to percentageState/value of the device. The DPT5 listener
                            // sees this write, but it sends nothing because counterCall is
                            // unchanged.
                            m_Amazon_Firebase_Database.child("users").child(m_Amazon_User.userId).child("devices").child(valueMsg_DPT5.applianceId).child("percentageState").child("value").setValue(valueMsg_DPT5.value);


                        } catch (java.lang.Exception e) {
                            Toast.makeText(context, "Error Amazon Firebase Device send:" + e, Toast.LENGTH_LONG).show();
                            Application_Main.Logger.error("Amazon_Echo_Main :  Error bei empfang von neuen Daten vom Stack{}   Exception", Fehler.f350, e);
                        }
                        break;

                    case 311:// Temperatursollwert an Alexa senden
                        try {
                            final ValueMsg valueMsg_DPT9 = (ValueMsg) message.obj;

                            // Written unscaled under targetTemperature/value.
                            m_Amazon_Firebase_Database.child("users").child(m_Amazon_User.userId).child("devices").child(valueMsg_DPT9.applianceId).child("targetTemperature").child("value").setValue(valueMsg_DPT9.value);


                        } catch (java.lang.Exception e) {
                            Toast.makeText(context, "Error Amazon Firebase Device send:" + e, Toast.LENGTH_LONG).show();
                            Application_Main.Logger.error("Amazon_Echo_Main : Error bei empfang von neuen Daten vom Stack{}   Exception:", Fehler.f350, e);
                        }
                        break;

                    case 316:// keine Lizenz
                        // Takes effect on the next Geraete_einlesen, that is, the next message
                        // 304. Nothing in this class sets it back to true.
                        m_Lizenz = false;
                        break;

                    default:
                        break;
                }
            } catch (java.lang.Exception e) {
                Application_Main.Logger.error("Amazon_Echo_Main : Haupt Switch -------------------------------------------{}  what:{}  arg1:{}  arg2:{}   Exception   ", Fehler.f331, message.what, message.arg1, message.arg2, e);
            }
        }// ob AMAZON aktiviert werden soll

        return true;
    }


    /**
     * Sends message 472 with the group address in arg1 to the handler of the stack chosen by
     * GAAnzahl. When there is no such stack, nothing is sent.
     */
    private void readGruppenadresse(final int GruppenAdresse, final int GAAnzahl) {
        try {
            if (m_Core.get_KNX_Stack(GAAnzahl) != null) {
                m_Core.get_KNX_Stack(GAAnzahl).get_Handler().sendMessage(Message.obtain(null, 472, GruppenAdresse, 0));
            }
        } catch (java.lang.Exception e) {
            Application_Main.Logger.error("Amazon Echo : Amazon send to KNX_Stack  {}  Fehler:{}", Fehler.f807, e.getMessage());
        }
    }

    /**
     * Paths are built from the current userId, so this must run before userId changes. Each device
     * removal has its own try, so one failure does not stop the rest. The lists are emptied
     * afterwards so the next read starts with none.
     */
    private void remove_all_Lisener() {
        // komplette Liste mit EventListener entfernen
        if (m_Listener_Message != null) {
            // Unlike the device removals below, this removal is outside any try here.
            m_Amazon_Firebase_Database.child("users").child(m_Amazon_User.userId).child("message").removeEventListener(m_Listener_Message.listener);
        }


        for (Listener_Sprachbefehl_DPT1 listener : m_arry_Listener_DPT1) {
            try {
                m_Amazon_Firebase_Database.child("users").child(m_Amazon_User.userId).child("devices").child(listener.listener.applianceId).removeEventListener(listener.listener);
            } catch (java.lang.Exception e) {
                Application_Main.Logger.error("Amazon Echo :removeEventListener DPT1{}  Fehler:{}", Fehler.f809, e.getMessage());
            }
        }
        for (Listener_Sprachbefehl_DPT5 listener : m_arry_Listener_DPT5) {
            try {
                m_Amazon_Firebase_Database.child("users").child(m_Amazon_User.userId).child("devices").child(listener.listener.applianceId).removeEventListener(listener.listener);
            } catch (java.lang.Exception e) {
                Application_Main.Logger.error("Amazon Echo :removeEventListener DPT5{}  Fehler:{}", Fehler.f810, e.getMessage());
            }
        }
        for (Listener_Sprachbefehl_DPT9_Set listener : m_arry_Listener_DPT9_Set) {
            try {
                m_Amazon_Firebase_Database.child("users").child(m_Amazon_User.userId).child("devices").child(listener.listener.applianceId).removeEventListener(listener.listener);
            } catch (java.lang.Exception e) {
                Application_Main.Logger.error("Amazon Echo :removeEventListener DPT9 Set{}  Fehler:{}", Fehler.f811, e.getMessage());
            }
        }
        for (Listener_Sprachbefehl_DPT9_Get listener : m_arry_Listener_DPT9_Get) {
            try {
                m_Amazon_Firebase_Database.child("users").child(m_Amazon_User.userId).child("devices").child(listener.listener.applianceId).removeEventListener(listener.listener);
            } catch (java.lang.Exception e) {
                Application_Main.Logger.error("Amazon Echo :removeEventListener DPT9 Get{}  Fehler:", Fehler.f812, e);
            }
        }

        m_arry_Listener_DPT1.clear();
        m_arry_Listener_DPT5.clear();
        m_arry_Listener_DPT9_Set.clear();
        m_arry_Listener_DPT9_Get.clear();
    }

    private String textFilter(@NonNull final String AlexaName) {
        // Replaces '<', '>' and '°' with spaces, so "Room <1> 21°" becomes "Room  1  21 ".
        return AlexaName.replace('<', ' ').replace('>', ' ').replace('°', ' ');
    }

    /**
     * Returns null before the constructor reaches setHandler and after message 303.
     */
    public Handler get_Handler(){
        return m_Handler;
    }
}
