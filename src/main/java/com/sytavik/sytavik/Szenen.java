/*
 * Executes named scenes on a dedicated HandlerThread: a start message schedules the scene's action
 * with the smallest delay as a delayed what-146 message, and each 146 performs one action and
 * schedules the next until the repetitions run out. An action becomes a message to a bus stack
 * handler from m_Core.get_KNX_Stack, a request to the UI, core or get_Handler_Sonos handler, a
 * sound, an HTTP GET, a queued call or SMS, or a command on another scene or trigger. Per-scene
 * state sits in the scene objects from Core and two arrays indexed like m_Element_Szenen, and
 * Start_Scene_schon_aufgerufen defers trigger starts until its flag is set.
 */
package com.sytavik.sytavik;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.widget.Toast;

import com.sytavik.sytavik.Parameter.DPT.UI_Element_Messwerte_DPT_12;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Messwerte_DPT_13;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Messwerte_DPT_14;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Messwerte_DPT_16;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Messwerte_DPT_5_0_100;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Messwerte_DPT_5_0_255;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Messwerte_DPT_7;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Messwerte_DPT_8;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Messwerte_DPT_9;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Text_Binaer;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Button_Sonos;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Szenen;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Szenen_Ausloesung;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_WEB;
import com.sytavik.sytavik.Parameter.Misc.UI_Szenen_Aktion;
import com.sytavik.sytavik.Parameter.UI.Parameter_UI_Wert;
import com.sytavik.sytavik.Parameter.WindowBlind.UI_Element_WindowBlind_Roller;
import com.sytavik.sytavik.Parameter.WindowBlind.UI_Element_WindowBlind_Shutter;
import com.sytavik.sytavik.Sonos.Sonos_Uebergabe;
import com.sytavik.sytavik._Core.Core;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.TransportErrorOrSceneRunnable;
import unnamed.MainMessageCallback;
import unnamed.ScenePreparedListener;

/**
 * Every message for this thread goes to the Handler built in setHandler through
 * MainMessageCallback, and handleSceneMessage is the public way in to the private handleMessage.
 * All scene state below is read and written only from handleMessage, so it runs on this one
 * thread.
 */
public class Szenen extends HandlerThread {
    static final String TAG = "Szenen : ";

    /**
     * Shared by all instances so that each thread created gets its own numeric suffix in setName,
     * for example "Thread_Szenen 1" and then "Thread_Szenen 2"; incrementAndGet keeps the numbers
     * distinct even when two constructors run at the same time.
     */
    private static final AtomicInteger counterThrad = new AtomicInteger();
    private final Core m_Core;

    /**
     * Stays null until setHandler runs in the constructor, and is set back to null by what 153
     * after quit(), so get_Handler can return null before start-up and after shutdown.
     */
    private Handler m_Handler = null;
    /**
     * Remaining runs per scene, indexed like m_Element_Szenen: it is loaded from
     * Szenen_Wiederholungen when a scene starts, -1 means endless, and the 146 branch counts it
     * down after each full pass.
     */
    private int[] m_Szene_Widerholungen = null;
    /**
     * Per scene, the point in time from the scene start that the last scheduled action was set
     * for; the next action's delay is its own Szenen_Zeit_bevor_gesendet_wird minus this value,
     * because action times count from the scene start.
     */
    private long[] m_Szene_bis_jetzt_verstrichene_Zeit = null;
    /**
     * The list object held by Core, not a copy taken here: the Eintrag_berarbeitet and
     * Eintrag_gesperrt flags set in this class change Core's scene objects, and what 157 takes the
     * list again from Core.
     */
    private ArrayList<UI_Element_Szenen> m_Element_Szenen;
    /**
     * Created anew by every Szene_initialisieren, so a reinitialisation also clears the start flag
     * and the stored trigger IDs.
     */
    private Start_Scene_schon_aufgerufen m_Start_Scene_schon_aufgerufen;

    /**
     * Loaded by action type 107 from a directory name; m_Index_Sound_Dir is the position played
     * last and is moved by types 111 and 112 and by the what-214 timer.
     */
    private List<Uri> m_Uris_Sound_Dir = null;
    private int m_Index_Sound_Dir = 0;
    /**
     * Static so that the static play_Sound and the directory playback share one player; each new
     * playback releases the current player and creates a fresh one, so only one sound plays at a
     * time.
     */
    private static MediaPlayer m_mediaPlayer = new MediaPlayer();
    /**
     * Marker for "no address chosen yet": after the action switch an arg1 still equal to -1 is
     * replaced by the action's group address, while type 110 writes its own address into arg1
     * first.
     */
    public static final int DEFAULT_arg1 = -1;

    /**
     * Queues of call and SMS requests from action types 116 and 115; each what-431 message sends
     * the first SMS, or the first number if no SMS is waiting, and removes it.
     */
    final private List<String> m_Liste_Telefonnummern = new ArrayList<>();
    final private List<String> m_Liste_SMS = new ArrayList<>();
    //Tabelle zur Umrechnung DPT 5 Prozent in DPT 5 Wert
    final static int[] m_Tabelle = {0, 1, 2, 4, 6, 9, 12, 15, 18, 21,
            24, 27, 30, 32, 35, 39, 42, 44, 46, 48,
            51, 53, 56, 58, 61, 63, 66, 68, 71, 73,
            76, 78, 81, 83, 86, 88, 91, 93, 96, 98,
            101, 104, 106, 109, 111, 113, 116, 118, 121, 124,
            127, 130, 132, 135, 138, 140, 143, 145, 148, 151,
            153, 156, 158, 161, 163, 166, 168, 171, 173, 177,
            179, 182, 184, 187, 189, 192, 194, 197, 200, 202,
            204, 207, 209, 212, 214, 217, 219, 222, 224, 227,
            230, 233, 235, 237, 240, 243, 246, 248, 251, 253, 255};

    /**
     * start() must come before setHandler, because the Handler is built on getLooper(), which only
     * returns once the thread is running. Szene_initialisieren runs after the handler exists, so a
     * what-145 that arrives in between finds no tracker yet and is retried after 200 ms.
     */
    public Szenen(Core p_Core) {
        super(Szenen.TAG);
        m_Core = p_Core;
        Application_Main.Logger.info(TAG + "Konstruktor");
        setPriority(Thread.NORM_PRIORITY);
        // Replaces the TAG name given to super, so each thread carries the counter suffix.
        setName("Thread_Szenen " + counterThrad.incrementAndGet());
        start();
        setHandler();
        Szene_initialisieren();
    }

    /**
     * A failure in the core handler lookup or in sendMessage, including a null handler and its
     * NullPointerException, is caught and logged, so a scene action never stops because the core
     * cannot be reached.
     */
    private void Send_to_Core(Message msg) {
        try {
            m_Core.get_Handler_Core().sendMessage(msg);
        } catch (Exception e) {
            Application_Main.Logger.error(TAG + "Error Senden nach Service Main {} e:", Allgemeine_Konstanten.Fehler.f354, e);
        }
    }

    /**
     * Unlike the core and UI senders this checks the handler first, so a missing handler drops the
     * message without any log entry.
     */
    private void Send_to_Sonos(Message msg) {
        try {
            if (m_Core.get_Handler_Sonos() != null) {
                m_Core.get_Handler_Sonos().sendMessage(msg);
            }
        } catch (Exception e) {
            Application_Main.Logger.error(TAG + "Error Senden nach Sonos{} e:", Allgemeine_Konstanten.Fehler.f255, e);
        }
    }

    /**
     * The target is the handler of the main activity; if the activity or its handler is not there,
     * the exception is caught and only logged.
     */
    private void Send_to_UI(Message msg) {
        try {
            Application_Main.getActivity_Main().get_Handler().sendMessage(msg);
        } catch (Exception e) {
            Application_Main.Logger.error(TAG + "Error Senden nach UI{} e:", Allgemeine_Konstanten.Fehler.f196, e);
        }
    }

    /**
     * Linear search by Szenen_Ausloesung_Namen; the first equal name wins, so with duplicate names
     * only the earliest index is ever returned. A miss is reported by a Toast plus a log entry and
     * gives -1.
     */
    private int Suche_Szenen_Ausloesung_Index(String Name) {
        int i;
        for (i = 0; i < m_Core.get_m_Parameter_UI_Element_Szenen_Ausloesung().size(); i++) {
            if (m_Core.get_m_Parameter_UI_Element_Szenen_Ausloesung().get(i).Szenen_Ausloesung_Namen.equals(Name)) {
                break;
            }
        }
        // The loop only leaves i equal to size when no break occurred; for a list of three names
        // with no match, i ends at 3 and the name counts as not found.
        if (m_Core.get_m_Parameter_UI_Element_Szenen_Ausloesung().size() == i) {                  //Nicht gefunden
            String Meldung = m_Core.getContextCore().getResources().getString(R.string.Meldung_Toast_Szenen_Namen_nicht_gefunden) + "  " + "\"" + Name + "\"";
            Toast.makeText(m_Core.getContextCore(), Meldung, Toast.LENGTH_LONG).show();
            String Error = TAG + "Error " + Allgemeine_Konstanten.Fehler.f198 + " Szenen Ausloesung " + Name + " nicht gefunden ";
            Application_Main.Logger.error(Error);
            return -1;
        } else {
            return i;
        }
    }

    /**
     * Returns the first index whose Szenen_Namen equals Name, -1 when no scene matches, and -2
     * when the scene list is null. The flag only suppresses the Toast; the error is logged in both
     * cases, which is why the start messages pass false for fixed names and for what 426.
     */
    private int Suche_Szenen_Index(String Name, boolean Meldung) {
        int i;
        if (m_Element_Szenen != null) {
            for (i = 0; i < m_Element_Szenen.size(); i++) {
                if (m_Element_Szenen.get(i).Szenen_Namen.equals(Name)) {
                    break;
                }
            }
            if (m_Element_Szenen.size() == i) {                  //Nicht gefunden
                String Meldung2 = m_Core.getContextCore().getResources().getString(R.string.Meldung_Toast_Szenen_Namen_nicht_gefunden) + "  " + "\"" + Name + "\"";
                if (Meldung) {
                    Toast.makeText(m_Core.getContextCore(), Meldung2, Toast.LENGTH_LONG).show();
                }
                Application_Main.Logger.error(TAG + "Error {} Szene {} nicht gefunden", Allgemeine_Konstanten.Fehler.f100, Name);
                return -1;
            } else {
                return i;
            }
        } else {
            Application_Main.Logger.error(TAG + "Error {} Szene {} keine Szenen in diesem Zeitpukt vohanden", Allgemeine_Konstanten.Fehler.f1144, Name);
            return -2;
        }
    }

    /*
    //Wie durch alle aktionen und suche nach der kleinsten Zeit
    */
    private int Suche_noch_nicht_bearbeiten_Eintag(int Szene_Index) {
        // Picks the valid action not yet processed with the smallest
        // Szenen_Zeit_bevor_gesendet_wird and marks it processed, so repeated calls walk through a
        // scene in time order. Ties go to the lower index because the comparison is strict.
        // Example: times [500 processed, 200, 200, 100 invalid] gives index 1, and the next call
        // gives index 2. Returns -1 when no valid action is left.
        int Element_Index = -1;
        int Element_Index_Zeit = -1;
        UI_Szenen_Aktion Szenen_Aktion;
        for (int i = 0; i < m_Element_Szenen.get(Szene_Index).Szenen_Aktion.size(); i++) {
            Szenen_Aktion = m_Element_Szenen.get(Szene_Index).Szenen_Aktion.get(i);
            if (!Szenen_Aktion.Eintrag_berarbeitet) {         //Ist der Eintrag schon Bearbeitet
                int Zeit = Szenen_Aktion.Szenen_Zeit_bevor_gesendet_wird;
                // -1 in Element_Index_Zeit means no candidate yet, so the first unprocessed entry
                // always passes this check; the validity test comes after it, so an invalid entry
                // is skipped without affecting the best time found so far.
                if ((Zeit < Element_Index_Zeit) || (Element_Index_Zeit == -1)) {   //Kleiner oder erstes mal
                    if (Szenen_Aktion.Eintrag_gueltig) {
                        Element_Index = i;             //Bester index mit erster ZeitEintrag_gueltig
                        Element_Index_Zeit = Zeit;
                    }
                }
            }
        }
        // Marking here, inside the search, is what makes the next call return the next action;
        // callers must therefore call this method only once per action they schedule.
        if (Element_Index != -1) {
            m_Element_Szenen.get(Szene_Index).Szenen_Aktion.get(Element_Index).Eintrag_berarbeitet = true;
        }
        return Element_Index;
    }

    /**
     * Resets all run state: a new start tracker with the flag cleared, the current scene list from
     * Core, both per-scene arrays sized to that list and set to zero, and every scene unlocked.
     * Pending 146 messages are not removed here; what 157 removes them before calling this.
     */
    private void Szene_initialisieren() {
        m_Start_Scene_schon_aufgerufen = new Start_Scene_schon_aufgerufen(m_Core.get_m_Parameter_UI_Element_Szenen_Ausloesung());
        m_Element_Szenen = m_Core.get_m_Parameter_UI_Element_Szenen();
        m_Szene_Widerholungen = new int[m_Element_Szenen.size()];
        m_Szene_bis_jetzt_verstrichene_Zeit = new long[m_Element_Szenen.size()];

        for (int x = 0; x < m_Element_Szenen.size(); x++) {          //Werte der Widerholungen initialisieren
            m_Szene_Widerholungen[x] = 0;
            m_Szene_bis_jetzt_verstrichene_Zeit[x] = 0;
            // Clears locks set by action type 102, so a reinitialisation makes every scene
            // startable again.
            m_Element_Szenen.get(x).Eintrag_gesperrt = false;

        }
    }

    /**
     * Clears the processed flag of every action of one scene so that
     * Suche_noch_nicht_bearbeiten_Eintag starts again from the smallest time; used before a scene
     * starts and before each repeated pass.
     */
    private void Von_allen_aktionen_Bearbeitung_loeschen(int Szenen_Index) {
        for (int i = 0; i < this.m_Element_Szenen.get(Szenen_Index).Szenen_Aktion.size(); i++) {
            this.m_Element_Szenen.get(Szenen_Index).Szenen_Aktion.get(i).Eintrag_berarbeitet = false;
        }
    }

    /**
     * Static bridge to the private handleMessage, taking the Szenen instance as an argument.
     */
    public static boolean handleSceneMessage(Szenen szenen, Message message) {
        return szenen.handleMessage(message);
    }

    /**
     * For an empty value this sets what to 217 and returns false, so the caller skips its own what
     * and value; the message is still sent with what 217 and with the action's group address in
     * arg1.
     */
    private boolean check_read(Message msg, String Wert_der_gesendet_werden_soll) {
        if( Wert_der_gesendet_werden_soll.isEmpty()) {
            msg.what = 217;
            return false;
        }
        return true;
    }

    /**
     * Builds one what-215 message for the UI handler whose arg1 combines the flags below, with the
     * page name in obj. Example: einblenden alone gives 4; seite_sperren together with ausblenden
     * gives 1 + 8 = 9.
     */
    private void go_to_Site ( String Name, boolean seite_sperren, boolean diaShow, boolean einblenden, boolean ausblenden ){
        Message msg = Message.obtain();
        msg.what = 215;
        msg.arg1 = (seite_sperren ? MASKE_GO_TO_SITE_Seite_sperren : 0 ) +
                (diaShow ? MASKE_GO_TO_SITE_diaShow : 0 ) +
                (einblenden ? MASKE_GO_TO_SITE_Seite_einblenden : 0 ) +
                (ausblenden ? MASKE_GO_TO_SITE_Seite_ausblenden : 0 );
        msg.obj = Name;
        Send_to_UI( msg );
    }
    /**
     * Each flag has its own bit, so adding the chosen masks in go_to_Site gives the same result as
     * combining them with OR.
     */
    public static final int MASKE_GO_TO_SITE_Seite_sperren = (1 << 0);
    public static final int MASKE_GO_TO_SITE_diaShow = (1 << 1);
    public static final int MASKE_GO_TO_SITE_Seite_einblenden = (1 << 2);
    public static final int MASKE_GO_TO_SITE_Seite_ausblenden = (1 << 3);

    /**
     * Looks through the running processes reported by ActivityManager for one fixed process name;
     * a null list counts as not running. The 431 branch wraps this call in a try and treats an
     * exception as not running.
     */
    private static boolean isAppRunning(final Context context) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
        if (procInfos != null)
        {
            for (final ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
                if (processInfo.processName.equals("com.sytavik.sytavik_call_sms")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The incoming message is still owned by the Looper while it is being handled, so the branches
     * work on a copy, which the 145 branch can post again unchanged. handleMessage returns true on
     * every path.
     */
    private boolean handleMessage(Message msg0) {
        Message msg = Message.obtain();
        msg.copyFrom(msg0);

        // When scene calls are switched off in the settings (default on), every message is dropped
        // except what 153, so the thread can still be shut down.
        if((Allgemeine_Routienen.get_Value_aus_Einstellungen(R.string.key_einstellung_Sznen_aufrufen, m_Core.getContextCore(), true)) || (msg.what==153)) {     //Nur wenn in Einstellungen erlaubt
            try {
                Application_Main.Logger.debug("{}what:{}", TAG, msg.what);
                switch (msg.what) {
                    // Performs action arg2 of scene arg1, then schedules that scene's next action.
                    // Every 146 carries the scene object as obj, which lets other branches find
                    // and remove one scene's pending actions.
                    case 146: {
                        UI_Szenen_Aktion Szenen_Aktion;
                        Szenen_Aktion = m_Element_Szenen.get(msg.arg1).Szenen_Aktion.get(msg.arg2);


                        //Messageauufbau
                        Message msgSenden = Message.obtain();
                        // Stays -1 unless a branch sets an address itself; see the address step
                        // after the switch.
                        msgSenden.arg1 = DEFAULT_arg1;

                        Application_Main.Logger.debug("{}Timer abgelaufen Elementtyp:{}  Empfaenger Gruppenadresse:{}  Empfaenger Wert:{}", TAG, Szenen_Aktion.Empfaenger.Element_Typ, Szenen_Aktion.Empfaenger.Gruppenadresse, Szenen_Aktion.Empfaenger.Wert_der_gesendet_werden_soll);

                        // Element types that go to the bus fill what and arg2 or obj of msgSenden;
                        // every other type does its work here and sets msgSenden to null so
                        // nothing is sent to a stack afterwards.
                        switch (Szenen_Aktion.Empfaenger.Element_Typ) {              //Messageauufbau
                            case 1:
                            case 3:
                            case 135:
                            case 143:
                                // parseShort throws on text that is not a number; the exception
                                // ends this message in the outer catch, so the scene's next action
                                // is not scheduled either.
                                if (check_read(msgSenden, Szenen_Aktion.Empfaenger.Wert_der_gesendet_werden_soll)) {
                                    msgSenden.what = 135;
                                    msgSenden.arg2 = Short.parseShort(Szenen_Aktion.Empfaenger.Wert_der_gesendet_werden_soll);
                                }
                                break;
                            case 16:
                            case 229: {
                                if (check_read(msgSenden, Szenen_Aktion.Empfaenger.Wert_der_gesendet_werden_soll)) {
                                    msgSenden.what = 229;
                                    msgSenden.obj = Szenen_Aktion.Empfaenger.Wert_der_gesendet_werden_soll;
                                }
                                break;
                            }
                            // Percent input is clamped to 0..100 and mapped through m_Tabelle,
                            // then sent with what 133 like an 8-bit value. Example: "150" becomes
                            // index 100, "-5" becomes index 0, and "abc" is logged and becomes
                            // index 0 instead of aborting the scene.
                            case 137: {      //Prozent ueber Tabelle umrechnen
                                short ByteValue = 0;
                                if (check_read(msgSenden, Szenen_Aktion.Empfaenger.Wert_der_gesendet_werden_soll)) {
                                    try {
                                        ByteValue = Short.parseShort(Szenen_Aktion.Empfaenger.Wert_der_gesendet_werden_soll);
                                    } catch (NumberFormatException e) {
                                        Application_Main.Logger.error(TAG + "Error beim Umwandel von string nach int{}  Atring={}", Allgemeine_Konstanten.Fehler.f239, Szenen_Aktion.Empfaenger.Wert_der_gesendet_werden_soll);
                                        ByteValue = 0;
                                    }
                                    if (ByteValue < 0) {
                                        ByteValue = 0;
                                    }
                                    if (ByteValue > 100) {
                                        ByteValue = 100;
                                    }
                                    // After the clamping the index lies in 0..100, which matches
                                    // the 101 entries of m_Tabelle.
                                    int index = ByteValue;
                                    ByteValue = (short) m_Tabelle[index];

                                    msgSenden.what = 133;
                                    msgSenden.arg2 = (int)ByteValue;
                                }
                                break;
                            }
                            case 5:
                            case 133:
                            // Unlike type 137 this passes the parsed short without clamping, so
                            // the range check is left to the receiver.
                            case 209: {      //8 Bit
                                if (check_read(msgSenden, Szenen_Aktion.Empfaenger.Wert_der_gesendet_werden_soll)) {
                                    msgSenden.what = 133;
                                    msgSenden.arg2 = Short.parseShort(Szenen_Aktion.Empfaenger.Wert_der_gesendet_werden_soll);
                                }
                                break;
                            }
                            // Types 7 and 8 send the parsed int in arg2 with what 132; a value
                            // outside int range throws and aborts the scene like any parse error.
                            case 7:
                            case 8: {
                                if (check_read(msgSenden, Szenen_Aktion.Empfaenger.Wert_der_gesendet_werden_soll)) {
                                    msgSenden.what = 132;
                                    msgSenden.arg2 = Integer.parseInt(Szenen_Aktion.Empfaenger.Wert_der_gesendet_werden_soll);
                                }
                                break;
                            }
                            // Float2DPT9 turns the float into an int that travels in arg2 under
                            // the same what 132 as types 7 and 8.
                            case 9: {    //Float
                                if (check_read(msgSenden, Szenen_Aktion.Empfaenger.Wert_der_gesendet_werden_soll)) {
                                    msgSenden.what = 132;
                                    msgSenden.arg2 = Allgemeine_Routienen.Float2DPT9(Float.parseFloat(Szenen_Aktion.Empfaenger.Wert_der_gesendet_werden_soll));
                                }
                                break;
                            }
                            // These types carry their payload as the byte array from
                            // string2ByteArray in obj, with what 366.
                            case 12:
                            case 13:
                                if( check_read(msgSenden, Szenen_Aktion.Empfaenger.Wert_der_gesendet_werden_soll )) {
                                    msgSenden.what = 366;
                                    msgSenden.obj = Allgemeine_Routienen.string2ByteArray(Szenen_Aktion.Empfaenger.Wert_der_gesendet_werden_soll);
                                }
                                break;
                            // The IEEE bits are written most significant byte first; for "1.0" the
                            // bits are 0x3F800000, giving the bytes 3F 80 00 00.
                            case 14: { //Float32 als 4 Byte
                                if (check_read(msgSenden, Szenen_Aktion.Empfaenger.Wert_der_gesendet_werden_soll)) {
                                    msgSenden.what = 366;
                                    int i = Float.floatToIntBits(Float.parseFloat(Szenen_Aktion.Empfaenger.Wert_der_gesendet_werden_soll));
                                    msgSenden.obj = new byte[4];
                                    ((byte[]) msgSenden.obj)[0] = (byte) (i >> 24);
                                    ((byte[]) msgSenden.obj)[1] = (byte) (i >> 16);
                                    ((byte[]) msgSenden.obj)[2] = (byte) (i >> 8);
                                    ((byte[]) msgSenden.obj)[3] = (byte) i;
                                }
                                break;
                            }
                            // The action's Gruppenadresse holds a button name: the first UI button
                            // whose Text_Szene_Zeit matches supplies Aktion, Zone and Zusatz,
                            // which go out as what 260 through Send_to_Sonos. With no match
                            // nothing is sent and nothing is logged.
                            case 51: {
                                Sonos_Uebergabe Item = null;
                                for (UI_Element_Button_Sonos Sonos_el : m_Core.get_m_Parameter_UI().getParameter_UI_Werte().oL_UI_Element_Button_Sonos) {
                                    if (Sonos_el.Allgemein.Text_Szene_Zeit.equals(Szenen_Aktion.Empfaenger.Gruppenadresse)) {
                                        Item = new Sonos_Uebergabe(Sonos_el.Aktion, Sonos_el.Zone, Sonos_el.Zusatz);
                                        break;
                                    }
                                }
                                if (Item != null) {
                                    Send_to_Sonos(Message.obtain(null, 260, 0, 0, Item));
                                }
                                msgSenden = null;
                                break;
                            }
                            // ID 0 serves as "not found", so the first web element whose
                            // Text_Szene_Zeit matches must have a nonzero ID_WebView to be
                            // addressed; the UI then gets what 253 with that ID in arg1 and the
                            // action's value in obj.
                            case 50: {
                                int ID = 0;
                                for (UI_Element_WEB WEB_el : m_Core.get_m_Parameter_UI().getParameter_UI_Werte().oL_UI_Element_WEB) {
                                    if (WEB_el.Allgemein.Text_Szene_Zeit.equals(Szenen_Aktion.Empfaenger.Gruppenadresse)) {
                                        ID = WEB_el.ID_WebView;
                                        break;
                                    }
                                }
                                if (ID != 0) {
                                    Send_to_UI(Message.obtain(null, 253, ID, 0, Szenen_Aktion.Empfaenger.Wert_der_gesendet_werden_soll));
                                } else {
                                    Application_Main.Logger.error("{}Error {} Name der Szene konnte nicht gefunden werden Name = {}", TAG, Allgemeine_Konstanten.Fehler.f240, Szenen_Aktion.Empfaenger.Gruppenadresse);
                                }
                                msgSenden = null;
                                break;
                            }
                            // Stops another scene by removing its pending 146 messages; since the
                            // next action is only ever scheduled while a 146 is handled, the scene
                            // stays stopped until it is started again. A scene that is not running
                            // is left alone.
                            case 100: {        //Laesst Andere Szene mit Namen beenden
                                msgSenden = null;
                                Application_Main.Logger.debug("{}Szenen beenden:{}", TAG, Szenen_Aktion.Empfaenger.Wert_der_gesendet_werden_soll);
                                int Szenen_Index = Suche_Szenen_Index(Szenen_Aktion.Empfaenger.Wert_der_gesendet_werden_soll);              //Szene suchen
                                if (-1 == Szenen_Index) {         //Nicht gefunden
                                    break;
                                }
                                Application_Main.Logger.debug("{}Szenen beenden index:{}", TAG, Szenen_Index);
                                UI_Element_Szenen Szene_El;
                                try {
                                    Szene_El = m_Element_Szenen.get(Szenen_Index);
                                } catch (Exception e) {
                                    Application_Main.Logger.error("{}Error  Szene nicht gefunden{}  Index:{}  e:", TAG, Allgemeine_Konstanten.Fehler.f656, Szenen_Index, e);
                                    break;
                                }
                                if (m_Handler.hasMessages(146, Szene_El)) {
                                    Application_Main.Logger.info("{}Szenen vorhanden und beenden  index:{} Szenenneame:{}", TAG, Szenen_Index, Szene_El.Szenen_Namen);
                                    m_Handler.removeMessages(146, Szene_El);
                                }
                                break;
                            }

                            // Posting a 216 instead of starting the scene here lets the current
                            // 146 finish scheduling its own next action first; the 216 branch then
                            // starts the named scene without waiting for the start flag.
                            case 101: {        //Laesst Andere Szene mit Namen starten
                                msgSenden = null;
                                Application_Main.Logger.debug("{}Szenen soll gestartet:{}", TAG, Szenen_Aktion.Empfaenger.Wert_der_gesendet_werden_soll);
                                Message msg2 = Message.obtain();
                                msg2.what = 216;        //Sende Message Szene starten
                                msg2.obj = Szenen_Aktion.Empfaenger.Wert_der_gesendet_werden_soll;
                                m_Handler.sendMessage(msg2);
                                break;
                            }
                            // The lock makes the start branch ignore this scene until type 103 or
                            // a reinitialisation clears it, and any run in progress is cut off by
                            // removing its pending actions.
                            case 102: {        //Laesst Andere Szene sperren
                                msgSenden = null;
                                Application_Main.Logger.debug("{}Szenen soll gesperrt werden:{}", TAG, Szenen_Aktion.Empfaenger.Wert_der_gesendet_werden_soll);
                                int Szenen_Index = Suche_Szenen_Index(Szenen_Aktion.Empfaenger.Wert_der_gesendet_werden_soll);              //Szene suchen
                                if (Szenen_Index == -1) {         //Nicht gefunden
                                    break;
                                }
                                UI_Element_Szenen Szene_El;
                                try {
                                    Szene_El = m_Element_Szenen.get(Szenen_Index);
                                } catch (Exception e) {
                                    Application_Main.Logger.error("{}Error Szene nicht gefunden{}  Index:{}  e:", TAG, Allgemeine_Konstanten.Fehler.f657, Szenen_Index, e);
                                    break;
                                }
                                Szene_El.Eintrag_gesperrt = true;                                     //sperre Szene
                                if (m_Handler.hasMessages(146, Szene_El)) {     //Szene noch in abarbeitung
                                    m_Handler.removeMessages(146, Szene_El);      //abarbeitung stoppen
                                }
                                break;
                            }
                            // Only clears the lock; a scene that was stopped by its lock does not
                            // resume and needs a new start.
                            case 103: { //Laesst Andere Szene freigeben
                                msgSenden = null;
                                Application_Main.Logger.debug("{}Szenen soll freigegeben werden:{}", TAG, Szenen_Aktion.Empfaenger.Wert_der_gesendet_werden_soll);
                                int Szenen_Index = Suche_Szenen_Index(Szenen_Aktion.Empfaenger.Wert_der_gesendet_werden_soll);              //Szene suchen
                                if (Szenen_Index == -1) {         //Nicht gefunden
                                    break;
                                }
                                m_Element_Szenen.get(Szenen_Index).Eintrag_gesperrt = false;
                                break;
                            }
                            // Cancelling the pending 214 stops directory playback from moving on
                            // to the next file after the player is stopped.
                            case 104: {
                                msgSenden = null;
                                if (m_Handler.hasMessages(214)) {
                                    m_Handler.removeMessages(214);
                                }
                                if (m_mediaPlayer != null) {
                                    m_mediaPlayer.stop();
                                }
                                break;
                            }
                            // The pending 214 is cancelled so that a running directory playback
                            // does not take over again after this single sound starts.
                            case 106: {
                                msgSenden = null;
                                if (m_Handler.hasMessages(214)) {
                                    m_Handler.removeMessages(214);
                                }
                                play_Sound(Szenen_Aktion.Empfaenger.Wert_der_gesendet_werden_soll);
                                break;
                            }
                            // Drops the old directory list and player, creates a fresh player,
                            // loads the files for the given directory name and plays the first
                            // one; an empty or null list just leaves the fresh player idle.
                            case 107: {
                                msgSenden = null;
                                if (m_mediaPlayer != null) {
                                    m_mediaPlayer.stop();
                                }
                                if (m_Uris_Sound_Dir != null)
                                    m_Uris_Sound_Dir.clear();        //Alte liste verwerfen

                                if (m_mediaPlayer != null) {
                                    m_mediaPlayer.stop();
                                    m_mediaPlayer.release();
                                }
                                m_mediaPlayer = new MediaPlayer();
                                m_Index_Sound_Dir = 0;
                                m_Uris_Sound_Dir = Files_sytaVik.Metoden.getListUriSound(Szenen_Aktion.Empfaenger.Wert_der_gesendet_werden_soll, this.m_Core.getContextCore());
                                if (m_Uris_Sound_Dir != null && !m_Uris_Sound_Dir.isEmpty()) {
                                    play_File_in_dir(m_Uris_Sound_Dir, m_Index_Sound_Dir);
                                }
                                break;
                            }

                            // The index moves first and play_File_in_dir ignores an index past the
                            // end, so at the last file nothing plays and the index is clamped
                            // back. Example: three files at index 2 gives 3, no sound, and the
                            // index returns to 2.
                            case 111: {
                                msgSenden = null;
                                play_File_in_dir(m_Uris_Sound_Dir, ++m_Index_Sound_Dir);
                                if (m_Uris_Sound_Dir != null && m_Index_Sound_Dir >= m_Uris_Sound_Dir.size()) {
                                    m_Index_Sound_Dir = m_Uris_Sound_Dir.size() - 1;
                                }
                                break;
                            }
                            // Stepping back below the first file clamps the index at 0, so the
                            // first file is played again.
                            case 112: {
                                msgSenden = null;
                                if ((--m_Index_Sound_Dir) < 0) {
                                    m_Index_Sound_Dir = 0;
                                }
                                play_File_in_dir(m_Uris_Sound_Dir, m_Index_Sound_Dir);
                                break;
                            }
                            // Types 113, 108, 120, 122 and 123 differ only in the flags given to
                            // go_to_Site: 113 locks the page, 120 sets the diaShow flag with an
                            // empty name, 122 sets einblenden and 123 sets ausblenden.
                            case 113: {
                                msgSenden = null;
                                go_to_Site(Szenen_Aktion.Empfaenger.Wert_der_gesendet_werden_soll, true, false, false, false);
                                break;
                            }
                            case 108: {
                                msgSenden = null;
                                go_to_Site(Szenen_Aktion.Empfaenger.Wert_der_gesendet_werden_soll, false, false, false, false);
                                break;
                            }
                            case 120: {
                                msgSenden = null;
                                go_to_Site("", false, true, false, false);
                                break;
                            }
                            case 122: {
                                msgSenden = null;
                                go_to_Site(Szenen_Aktion.Empfaenger.Wert_der_gesendet_werden_soll, false, false, true, false);
                                break;
                            }
                            case 123: {
                                msgSenden = null;
                                go_to_Site(Szenen_Aktion.Empfaenger.Wert_der_gesendet_werden_soll, false, false, false, true);
                                break;
                            }
                            // Locks a trigger by name. If that trigger's ID was stored while the
                            // start flag was unset, its pending 145 retries are removed too;
                            // Handler matches obj by reference, so only retries that carry this
                            // very String object are dropped.
                            case 109: {
                                msgSenden = null;
                                Application_Main.Logger.debug("{}Szenenauslösung soll gesperrt werden:{}", TAG, Szenen_Aktion.Empfaenger.Wert_der_gesendet_werden_soll);
                                int Szenen_Ausloesung_Index = Suche_Szenen_Ausloesung_Index(Szenen_Aktion.Empfaenger.Wert_der_gesendet_werden_soll);              // suchen
                                if (Szenen_Ausloesung_Index == -1) {         //Nicht gefunden
                                    break;
                                }
                                m_Core.get_m_Parameter_UI_Element_Szenen_Ausloesung().get(Szenen_Ausloesung_Index).Eintrag_gesperrt = true;
                                // Returns the trigger's name and removes its stored ID, or returns
                                // "" when that trigger did not arrive before the start flag was
                                // set.
                                String Name_In_Szenen_Ausloesung = m_Start_Scene_schon_aufgerufen.is_Ausloesung_in_Liste(Szenen_Ausloesung_Index);
                                if(!Name_In_Szenen_Ausloesung.isEmpty()) {
                                    if (m_Handler.hasMessages(145, Name_In_Szenen_Ausloesung)) {
                                        m_Handler.removeMessages(145, Name_In_Szenen_Ausloesung);
                                    }
                                }
                                break;
                            }
                            // Unlocks a trigger and sends what 217 to the stack with the trigger's
                            // own group address in arg1; because arg1 is no longer -1, the
                            // action's address is not used for this message.
                            case 110: {
                                int Szenen_Ausloesung_Index = Suche_Szenen_Ausloesung_Index(Szenen_Aktion.Empfaenger.Wert_der_gesendet_werden_soll);              // suchen
                                Application_Main.Logger.debug("{}Szenenauslösung soll freigegben werden:{}", TAG, Szenen_Aktion.Empfaenger.Wert_der_gesendet_werden_soll);
                                if (Szenen_Ausloesung_Index == -1) {         //Nicht gefunden
                                    msgSenden = null;
                                    break;
                                }
                                m_Core.get_m_Parameter_UI_Element_Szenen_Ausloesung().get(Szenen_Ausloesung_Index).Eintrag_gesperrt = false;
                                msgSenden.arg1 = Allgemeine_Routienen.GruppenAdresse_nach_int(m_Core.get_m_Parameter_UI_Element_Szenen_Ausloesung().get(Szenen_Ausloesung_Index).Ausloesung.Gruppenadresse);
                                msgSenden.what = 217;
                                break;
                            }
                            // Hands the action's value to the core as what 310 without any check.
                            case 117:
                                msgSenden = null;
                                Send_to_Core(Message.obtain(null, 310, Szenen_Aktion.Empfaenger.Wert_der_gesendet_werden_soll));
                                break;
                            // Sends an empty what-261 message to the UI.
                            case 114: {
                                msgSenden = null;
                                Send_to_UI(Message.obtain(null, 261));
                                break;
                            }
                            // The value must be "number::text" with a digit-only number and an
                            // optional sign. Example: "+123::Test" is queued and a 431 is posted;
                            // "123::a::b" gives three parts and is rejected. split drops trailing
                            // empty parts, so "123::" gives one part and is rejected as well.
                            case 115: {
                                msgSenden = null;
                                String[] TelNumberText = Szenen_Aktion.Empfaenger.Wert_der_gesendet_werden_soll.split("::");             //Aufteilen auf 2 Element
                                if ((2 == TelNumberText.length)) {
                                    if (TelNumberText[0].matches("[+-]?[0-9]+")) {
                                        m_Liste_SMS.add(Szenen_Aktion.Empfaenger.Wert_der_gesendet_werden_soll);
                                        m_Handler.sendEmptyMessage(431);
                                    } else {
                                        String Meldung = m_Core.getContextCore().getString(R.string.Meldung_Toast_SMS_Text_nicht_OK) + "  " + Szenen_Aktion.Empfaenger.Wert_der_gesendet_werden_soll;
                                        Toast.makeText(m_Core.getContextCore(), Meldung, Toast.LENGTH_LONG).show();
                                        Application_Main.Logger.error("{}Error {} SMS text  nicht OK = {}", TAG, Allgemeine_Konstanten.Fehler.f270, Szenen_Aktion.Empfaenger.Wert_der_gesendet_werden_soll);
                                    }
                                } else {
                                    String Meldung = m_Core.getContextCore().getResources().getString(R.string.Meldung_Toast_SMS_Text_nicht_OK) + "  " + Szenen_Aktion.Empfaenger.Wert_der_gesendet_werden_soll;
                                    Toast.makeText(m_Core.getContextCore(), Meldung, Toast.LENGTH_LONG).show();
                                    Application_Main.Logger.error("{}Error {} SMS text nicht OK = {}", TAG, Allgemeine_Konstanten.Fehler.f271, Szenen_Aktion.Empfaenger.Wert_der_gesendet_werden_soll);
                                }
                                break;
                            }
                            // Inside the brackets the "|" is a literal character, so digits, ":"
                            // and "|" are accepted after an optional sign; "+123:456" passes, "12
                            // 34" does not. Each accepted number posts its own 431, so every
                            // queued entry gets one send attempt.
                            case 116: {
                                msgSenden = null;
                                if (Szenen_Aktion.Empfaenger.Wert_der_gesendet_werden_soll.matches("[+-]?[0-9|:]+")) {
                                    m_Liste_Telefonnummern.add(Szenen_Aktion.Empfaenger.Wert_der_gesendet_werden_soll);
                                    m_Handler.sendEmptyMessage(431);
                                } else {
                                    String Meldung1 = m_Core.getContextCore().getResources().getString(R.string.Meldung_Toast_Telefonnummer_nicht_OK) + "  " + Szenen_Aktion.Empfaenger.Wert_der_gesendet_werden_soll;
                                    Toast.makeText(m_Core.getContextCore(), Meldung1, Toast.LENGTH_LONG).show();
                                    Application_Main.Logger.error("{}Error {} Telefonnummer nicht OK = {}", TAG, Allgemeine_Konstanten.Fehler.f272, Szenen_Aktion.Empfaenger.Wert_der_gesendet_werden_soll);
                                }
                                break;
                            }
                            // Each "<Name>" is replaced by the value found by
                            // sucheWertVonSzenenname, with null becoming "---". Example:
                            // "a=<X>&b=<Y>" with X giving "1" and Y not found becomes "a=1&b=<Y>"
                            // and the loop stops there. The string is sent whatever state the
                            // replacement stopped in.
                            case 119: //Platzhalter <Name> durch Werte ersetzen und HTTP GET senden
                            {
                                msgSenden = null;
                                String string = Szenen_Aktion.Empfaenger.Wert_der_gesendet_werden_soll;
                                while (string.indexOf('<') != -1) {
                                    // indexOf finds the first '>', so a '>' in front of the first
                                    // '<' or no '>' at all ends the loop; "x>y<z>" is sent without
                                    // any replacement.
                                    if (string.indexOf('<') > -1 && string.indexOf('<') < string.indexOf('>')) {
                                        String Szene_Name = string.substring(string.indexOf('<') + 1, string.indexOf('>'));
                                        if (!Szene_Name.isEmpty()) {
                                            String Wert = sucheWertVonSzenenname(Szene_Name);
                                            if (Wert == null) Wert = "---";
                                            if (!Wert.isEmpty()) {
                                                string = string.substring(0, string.indexOf('<')) + Wert + string.substring(string.indexOf('>') + 1);
                                            } else {
                                                Application_Main.Logger.error("{}Error {} GA Name für Szene nicht gefunden szenenName: {}", TAG, Allgemeine_Konstanten.Fehler.f884, Szene_Name);
                                                break;
                                            }
                                        } else {
                                            Application_Main.Logger.error("{}Error {} GA Name für Szene nicht gefunden = {}", TAG, Allgemeine_Konstanten.Fehler.f883, Szenen_Aktion.Empfaenger.Wert_der_gesendet_werden_soll);
                                            break;
                                        }
                                    } else {
                                        break;
                                    }
                                }
                                sendHttpGet(string);
                                break;
                            }
                            // Sends an empty what-597 message to the UI.
                            case 121:
                            {
                                msgSenden = null;
                                Send_to_UI(Message.obtain(null, 597));
                                break;
                            }
                            // An unknown element type is shown as a Toast and logged.
                            default:
                                String Error = TAG + "Error " + Allgemeine_Konstanten.Fehler.f102 + " Falsches Element type = " + Szenen_Aktion.Empfaenger.Element_Typ;
                                Toast.makeText(m_Core.getContextCore(), Error, Toast.LENGTH_LONG).show();
                                Application_Main.Logger.error(Error);
                                break;
                        }
                        // When no branch set an address, the action's Gruppenadresse is converted
                        // with GruppenAdresse_nach_int; the message goes to the stack chosen by
                        // the action's Verbindungsnummer, and a stack without a handler gets
                        // nothing, without a log entry.
                        if (null != msgSenden) {
                            if (DEFAULT_arg1 == msgSenden.arg1) {      //Wenn im switch nicht gesetzt
                                msgSenden.arg1 = Allgemeine_Routienen.GruppenAdresse_nach_int(Szenen_Aktion.Empfaenger.Gruppenadresse);
                            }
                            try {
                                if (null != m_Core.get_KNX_Stack(Szenen_Aktion.Empfaenger.Verbindungsnummer).get_Handler()) {
                                    m_Core.get_KNX_Stack(Szenen_Aktion.Empfaenger.Verbindungsnummer).get_Handler().sendMessage(msgSenden);
                                }
                            } catch (Exception e) {
                                Application_Main.Logger.error("{}Error beim Versenden einer Message{}  what={}  arg1={}   arg2={}      e:", TAG, Allgemeine_Konstanten.Fehler.f101, msgSenden.what, msgSenden.arg1, msgSenden.arg2, e);
                            }
                        }

                        // After the last action of a pass the repetition counter decides. Example
                        // with Szenen_Wiederholungen 2: after pass one the counter drops to 1 and
                        // the pass repeats; after pass two it reaches 0, is reloaded to 2, and the
                        // scene ends, so it ran twice. With -1 the && stops before the decrement,
                        // so the scene repeats until it is stopped, locked or reinitialised.
                        int index_naechste_Aktion = Suche_noch_nicht_bearbeiten_Eintag(msg.arg1);
                        if (-1 == index_naechste_Aktion) { //Herunterzaehlen wie oft die Scene noch abgearbeitet wird
                            if (-1 != m_Szene_Widerholungen[msg.arg1] && 0 == --m_Szene_Widerholungen[msg.arg1]) {
                                m_Szene_Widerholungen[msg.arg1] = m_Element_Szenen.get(msg.arg1).Szenen_Wiederholungen;
                            } else {
                                Von_allen_aktionen_Bearbeitung_loeschen(msg.arg1);
                                index_naechste_Aktion = Suche_noch_nicht_bearbeiten_Eintag(msg.arg1);           // alle Aktion wieder auf bearbeiten zuruecksetzten
                                m_Szene_bis_jetzt_verstrichene_Zeit[msg.arg1] = 0;
                                Application_Main.Logger.debug(TAG + "Elemnt:{}   Wiederholung{}   naechste Aktion{}", msg.arg1, m_Szene_Widerholungen[msg.arg1], index_naechste_Aktion);
                            }
                        }
                        // The end of any scene, not only "Start Scene", sets the start flag, which
                        // releases the waiting trigger starts.
                        if (-1 == index_naechste_Aktion) {
                            m_Start_Scene_schon_aufgerufen.set_Start_Scene_schon_aufgerufen();
                        } else {   //Nochmaliges pre loop ausfuehren sowie wiederaufsetzten
                            Message msg2 = Message.obtain();
                            msg2.what = 146;
                            msg2.arg1 = msg.arg1;
                            msg2.arg2 = index_naechste_Aktion;
                            msg2.obj = m_Element_Szenen.get(msg.arg1);
                            long MaxPromilleAbweichung = 0;
                            long Delay = m_Element_Szenen.get(msg.arg1).Szenen_Aktion.get(index_naechste_Aktion).Szenen_Zeit_bevor_gesendet_wird;
                            Delay = Delay - m_Szene_bis_jetzt_verstrichene_Zeit[msg.arg1];
                            if ((0 != m_Element_Szenen.get(msg.arg1).maxZufallszeit) && (0 != Delay)) {
                                int t = 0;
                                if (Delay < m_Element_Szenen.get(msg.arg1).maxZufallszeit) {
                                    t = (int) Delay;
                                } else {
                                    t = m_Element_Szenen.get(msg.arg1).maxZufallszeit;
                                }
                                MaxPromilleAbweichung = new Random().nextInt(t);
                                Delay = Delay - MaxPromilleAbweichung;
                                m_Szene_bis_jetzt_verstrichene_Zeit[msg.arg1] = m_Szene_bis_jetzt_verstrichene_Zeit[msg.arg1] + Delay;
                            } else {
                                m_Szene_bis_jetzt_verstrichene_Zeit[msg.arg1] = m_Element_Szenen.get(msg.arg1).Szenen_Aktion.get(index_naechste_Aktion).Szenen_Zeit_bevor_gesendet_wird;
                            }
                            m_Handler.sendMessageDelayed(msg2, Delay);
                            Application_Main.Logger.debug("{}Timer aufziehen Elementtyp:{}  Empfaenger Gruppenadresse:{}  Empfaenger Wert:{}  Empfaenger Zeit:{}  zeit:{} bis jetzt verstrichene Zeit:{}",
                                    TAG,
                                    m_Element_Szenen.get(msg.arg1).Szenen_Aktion.get(index_naechste_Aktion).Empfaenger.Element_Typ,
                                    m_Element_Szenen.get(msg.arg1).Szenen_Aktion.get(index_naechste_Aktion).Empfaenger.Gruppenadresse,
                                    m_Element_Szenen.get(msg.arg1).Szenen_Aktion.get(index_naechste_Aktion).Empfaenger.Wert_der_gesendet_werden_soll,
                                    m_Element_Szenen.get(msg.arg1).Szenen_Aktion.get(index_naechste_Aktion).Szenen_Zeit_bevor_gesendet_wird,
                                    Delay, m_Szene_bis_jetzt_verstrichene_Zeit[msg.arg1]
                            );
                        }
                        break;
                    }
                    // All these codes start a scene by name. A what-145 that arrives before the
                    // start flag is set also records its trigger ID from arg1, so action type 109
                    // can still cancel its retries.
                    case 145:
                    case 156:
                    case 216:
                    case 221:
                    case 267:
                    case 381:
                    case 426: {
                        int Szenen_index = -1;
                        if (145 == msg.what) {
                            // The tracker is created only after the handler exists in the
                            // constructor, so an early 145 is posted again every 200 ms until it
                            // is there.
                            if( null == m_Start_Scene_schon_aufgerufen )  { //Start noch nicht durchgeführt, warten auf Object
                                Application_Main.Logger.info("{}Szene noch nicht berreit", TAG);
                                m_Handler.sendMessageDelayed(msg,200);              //Nur wiederholen
                                return true;
                            }
                            if (!m_Start_Scene_schon_aufgerufen.is_Start_Scene_schon_aufgerufen()){
                                m_Start_Scene_schon_aufgerufen.add_Auslosung( msg.arg1 );           //Ausloesung merken
                            }
                        }
                        switch (msg.what) {
                            // 216 comes from action type 101 and starts its scene at once, without
                            // waiting for the start flag.
                            case 216: {
                                Szenen_index = Suche_Szenen_Index(msg.obj.toString(), 426 != msg.what);
                                break;
                            }
                            // "Start Scene" runs only while the start flag is unset; once it is
                            // set, a 221 returns -2 and is dropped without a log warning.
                            case 221: {
                                Application_Main.Logger.info("{}Start Scene aufrufen", TAG);
                                if (null == m_Start_Scene_schon_aufgerufen || !m_Start_Scene_schon_aufgerufen.is_Start_Scene_schon_aufgerufen()) {
                                    msg.obj = "Start Scene";
                                    msg.arg1 = 0;
                                    Szenen_index = Suche_Szenen_Index(msg.obj.toString(), false);
                                } else {
                                    Szenen_index = -2;
                                }
                                break;
                            }
                            // "Power off Scene" is started regardless of the start flag; a missing
                            // scene gives no Toast.
                            case 267: {
                                Application_Main.Logger.info("{}Power OFF aufrufen", TAG);
                                msg.obj = "Power off Scene";
                                msg.arg1 = 0;
                                Szenen_index = Suche_Szenen_Index(msg.obj.toString(), false);
                                break;
                            }
                            // Codes 145, 156, 381 and 426 wait for the start flag: until it is
                            // set, a fresh copy is posted every 200 ms and this round ends with
                            // -2. For 426 a missing scene shows no Toast and is logged at info
                            // level only.
                            default: {
                                Application_Main.Logger.debug("{}aufrufen {}", TAG, msg.obj.toString());
                                if( m_Start_Scene_schon_aufgerufen.is_Start_Scene_schon_aufgerufen() ) {
                                    Szenen_index = Suche_Szenen_Index(msg.obj.toString(), 426 != msg.what);
                                }else{
                                    Message msgNochmal = Message.obtain();
                                    msgNochmal.what = msg.what;
                                    msgNochmal.arg1 = msg.arg1;
                                    msgNochmal.arg2 = msg.arg2;
                                    msgNochmal.obj = msg.obj;
                                    m_Handler.sendMessageDelayed(msgNochmal,200);
                                    Application_Main.Logger.debug("{}versuche es naochmal Szene{}", TAG, msg.obj.toString());
                                    Szenen_index = -2;
                                }
                                break;
                            }
                        }
                        // -2 means the message was deferred or there is no scene list, so it is
                        // dropped without a warning.
                        if( -2 == Szenen_index ){
                            return true;
                        }
                        if (-1 == Szenen_index) {
                            if (426 != msg.what) {
                                Application_Main.Logger.warn("{}Szene nicht gefunden:{}", TAG, msg.obj.toString());
                            } else {
                                Application_Main.Logger.info("{}Szene nicht gefunden:{}", TAG, msg.obj.toString());
                            }
                            return true;
                        }
                        Application_Main.Logger.debug("{}Szene gefunden:{}  Szene gültig:{}  Szene gesperrt:{}    Szene laeuft:{}", TAG, msg.obj.toString(), m_Element_Szenen.get(Szenen_index).Eintrag_gueltig, m_Element_Szenen.get(Szenen_index).Eintrag_gesperrt, m_Handler.hasMessages(146, m_Element_Szenen.get(Szenen_index)) + "   What:" + msg.what);
                        // An invalid scene still sets the start flag, so triggers waiting for an
                        // invalid "Start Scene" are released.
                        if (false == m_Element_Szenen.get(Szenen_index).Eintrag_gueltig) {     //Szene ungültig
                            m_Start_Scene_schon_aufgerufen.set_Start_Scene_schon_aufgerufen();
                            return true;
                        }
                        // A locked scene is ignored here without any log entry.
                        if (false == m_Element_Szenen.get(Szenen_index).Eintrag_gesperrt) {     //Szene soll gestartet werden

                            // Without Szenen_nachtriggern a running scene keeps its run; with it
                            // the pending actions are removed below and the scene starts again
                            // from its first action.
                            if (!(m_Element_Szenen.get(Szenen_index).Szenen_nachtriggern) && m_Handler.hasMessages(146, m_Element_Szenen.get(Szenen_index))) {   //Laeuft schon und soll nicht nachgetriggert werden
                                return true;
                            }
                            Message msg2 = Message.obtain();
                            if (Szenen_index >= m_Element_Szenen.size()) {        //Pruefen ob in laufzeit sich die liste verändert hat
                                return true;                   //Wenn ja das liste hochziehen nicht abarbeiten
                            }
                            // arg2 comes from the start message; if it is not below the number of
                            // actions, for example 0 for a scene with no actions, the start flag
                            // is set and nothing runs.
                            if (msg.arg2 >= m_Element_Szenen.get(Szenen_index).Szenen_Aktion.size()) {
                                m_Start_Scene_schon_aufgerufen.set_Start_Scene_schon_aufgerufen();
                                return true;
                            }

                            // Flags and elapsed time are reset before the first action is chosen,
                            // so a restarted scene begins at its smallest time.
                            Von_allen_aktionen_Bearbeitung_loeschen(Szenen_index);

                            m_Szene_bis_jetzt_verstrichene_Zeit[Szenen_index] = 0;
                            UI_Element_Szenen EL_Szene;
                            try {
                                EL_Szene = m_Element_Szenen.get(Szenen_index);
                            } catch (Exception e) {
                                Application_Main.Logger.error("{}Error Szene  nicht gefunden{}  Index:{}  e:", TAG, Allgemeine_Konstanten.Fehler.f655, Szenen_index, e);
                                return true;
                            }
                            msg2.what = 146;
                            msg2.arg1 = Szenen_index;                                             //Position des Szeneelements
                            // Marks the first action as processed; a scene with no valid action
                            // gives -1 here and returns below without setting the start flag.
                            msg2.arg2 = Suche_noch_nicht_bearbeiten_Eintag(Szenen_index);      //Erster eintrag (Kleinste Zeit)
                            msg2.obj = EL_Szene;
                            if (m_Handler.hasMessages(146, m_Element_Szenen.get(Szenen_index))) {        //Prüfen ob vorhanden und wenn lösche
                                m_Handler.removeMessages(146, m_Element_Szenen.get(Szenen_index));
                            }
                            if (Szenen_index >= m_Element_Szenen.size()) {        //Pruefen ob in laufzeit sich die liste verändert hat
                                return true;                   //Wenn ja das liste hochziehen nicht abarbeiten
                            }
                            if (m_Element_Szenen.get(Szenen_index).Szenen_Aktion.isEmpty()) {
                                return true;
                            }
                            if (msg2.arg2 < 0) {
                                return true;
                            }
                            Application_Main.Logger.debug(TAG + "Szene wird gestatet werden:{}   in {}ms", EL_Szene.Szenen_Namen, EL_Szene.Szenen_Aktion.get(msg2.arg2).Szenen_Zeit_bevor_gesendet_wird);
                            // The first action waits its full time with no random part, and the
                            // elapsed time is set to that value for the delay calculation in the
                            // 146 branch.
                            m_Handler.sendMessageDelayed(msg2, m_Element_Szenen.get(Szenen_index).Szenen_Aktion.get(msg2.arg2).Szenen_Zeit_bevor_gesendet_wird);            //Szene starten
                            m_Szene_bis_jetzt_verstrichene_Zeit[Szenen_index] = m_Element_Szenen.get(Szenen_index).Szenen_Aktion.get(msg2.arg2).Szenen_Zeit_bevor_gesendet_wird;
                            // A configured 0 becomes -1, which the 146 branch treats as endless
                            // repetition.
                            m_Szene_Widerholungen[Szenen_index] = EL_Szene.Szenen_Wiederholungen;
                            if (m_Szene_Widerholungen[Szenen_index] == 0) {
                                m_Szene_Widerholungen[Szenen_index] = -1;           //Endlos loop
                            }
                        }
                        break;
                    }
                    // Moves on to the next directory file once the duration timer fires, wrapping
                    // after the last file. Example: three files at index 2 sets -1, which the
                    // increment turns into 0.
                    case 214: {           //Naechstes Lied aus dem Verzeichnis
                        Application_Main.Logger.info("{}Szene Lied zu ende", TAG);
                        if (m_Index_Sound_Dir >= m_Uris_Sound_Dir.size() - 1) {
                            m_Index_Sound_Dir = -1;
                        }
                        play_File_in_dir(m_Uris_Sound_Dir, ++m_Index_Sound_Dir);
                        break;
                    }
                    // Removes the pending actions of all scenes before taking the lists from Core
                    // again, so no action runs with an index into the old list; pending 145
                    // retries are kept.
                    case 157: {
                        m_Handler.removeMessages(146);
                        Application_Main.Logger.info("{}Szene initalisieren", TAG);
                        Szene_initialisieren();
                        msg.arg1 = -1;                                      //Das Namen feld reseten
                        break;
                    }
                    // quit() ends the Looper once this message is done; all pending messages are
                    // removed first, and the handler reference is cleared so get_Handler returns
                    // null afterwards.
                    case 153: {
                        if (m_mediaPlayer != null) {
                            m_mediaPlayer.stop();
                        }
                        m_Handler.removeMessages(146);
                        m_Handler.removeMessages(145);
                        m_Handler.removeCallbacksAndMessages(null);
                        quit();
                        Application_Main.Logger.info("{}ist beendet", TAG);
                        m_Handler = null;
                        break;
                    }
                    // Sends at most one queued entry per message, an SMS before any number, by
                    // starting the helper app found by getApplicationInfo_sytaVik with the entry
                    // as an extra. While its process runs, the same 431 is posted again after 1000
                    // ms. A missing app or launch intent is shown as a Toast, and the queued
                    // entries stay in place.
                    case 431: {
                        try {
                            ApplicationInfo Info_sytaVik_package_Name = Allgemeine_Routienen.getApplicationInfo_sytaVik("sytaVik Alarm", m_Core.getContextCore());
                            if (null == Info_sytaVik_package_Name) {               //Paket nicht vorhanden
                                String Meldung = "'sytaVik Alarm' " + m_Core.getContextCore().getResources().getString(R.string.Meldung_Toast_Telefon_Programm_micht_gefunden);
                                Toast.makeText(m_Core.getContextCore(), Meldung, Toast.LENGTH_LONG).show();
                                Application_Main.Logger.error("{}APP nicht gefunden = sytaVik Alarm    Fehler{}", TAG, Allgemeine_Konstanten.Fehler.f626);
                                break;
                            }
                            boolean appRunning;
                            try {
                                appRunning = isAppRunning(m_Core.getContextCore());
                            } catch (Exception e) {
                                Application_Main.Logger.warn("{}Systempropety sytaVik_Alarm nicht lesbar e:{}", TAG, String.valueOf(e));
                                appRunning = false;
                            }
                            if(appRunning) {          //Telefon wählt, warten
                                m_Handler.sendEmptyMessageDelayed(msg.what,1000);
                                Application_Main.Logger.info("{}warten bis Telefon wählen kann ", TAG);
                                break;
                            }

                            Intent intent = m_Core.getContextCore().getPackageManager().getLaunchIntentForPackage(Info_sytaVik_package_Name.packageName);
                            if (intent != null) {
                                // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is
                                // called from a Context that is not an Activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                if (!m_Liste_SMS.isEmpty()) {
                                    intent.putExtra("sytaVik_SMS", m_Liste_SMS.get(0));
                                    m_Core.getContextCore().startActivity(intent);
                                    Application_Main.Logger.info("{}Es wird SMS versendet = {}", TAG, m_Liste_SMS.get(0));
                                    m_Liste_SMS.remove(0);                                                  //Eintrag löschen
                                } else if (!m_Liste_Telefonnummern.isEmpty()) {
                                    intent.putExtra("sytaVik_Telefonnummer", m_Liste_Telefonnummern.get(0));
                                    m_Core.getContextCore().startActivity(intent);
                                    Application_Main.Logger.info("{}Es wird angerufen Telefonnummer = {}", TAG, m_Liste_Telefonnummern.get(0));
                                    m_Liste_Telefonnummern.remove(0);                                                  //Eintrag löschen
                                }
                            } else {
                                Application_Main.Logger.error("{}Fehler starten vom APP Package name = sytaVik Alarm    Fehler{}", TAG, Allgemeine_Konstanten.Fehler.f201);
                                Toast.makeText(m_Core.getContextCore(), m_Core.getContextCore().getResources().getString(R.string.Fehler_in_Package_name) + " " + Info_sytaVik_package_Name.packageName, Toast.LENGTH_LONG).show();
                                break;
                            }
                        } catch (Exception e) {
                            Application_Main.Logger.error("{}Telfon Call {}  Telefonnummer:{}   Exception   e:", TAG, Allgemeine_Konstanten.Fehler.f273, m_Liste_Telefonnummern, e);
                        }
                        break;
                    }
                    default:
                        String ErrorText = TAG + "Error " + Allgemeine_Konstanten.Fehler.f98 + " Falsches what Kennung bei Melodung empfangen What = " + msg.what;
                        Toast.makeText(m_Core.getContextCore(), ErrorText, Toast.LENGTH_LONG).show();
                        Application_Main.Logger.error(ErrorText);
                        break;
                }
            } catch (Exception e) {
                Application_Main.Logger.error("{}Haupt Switch -------------------------------------------{}  what:{}  arg1:{}  arg2:{}   Exception   {}", TAG, Allgemeine_Konstanten.Fehler.f251, msg.what, msg.arg1, msg.arg2, e.getMessage());
            }
        }
        return true;
    }

    /**
     * Plays one directory file by index: a fresh player is prepared synchronously from the file's
     * descriptor, started, and a what-214 is set for duration plus 1000 ms. Example: a 180000 ms
     * file posts 214 after 181000 ms. Any failure shows a Toast and posts 214 at once so the next
     * file is tried. In silent mode nothing plays and no 214 is posted, so directory playback
     * stops.
     */
    private void play_File_in_dir(List<Uri> Uris_Sound_Dir, int index) {
        if (Allgemeine_Routienen.isLautloss(m_Core.getContextCore())) {
            Application_Main.Logger.info("{}File soll abgespielt werden aber es ist lautloss", TAG);
            return;
        }
        // An index past the end, or a null list, does nothing, which the next and previous actions
        // rely on.
        if (Uris_Sound_Dir != null && index < Uris_Sound_Dir.size()) {
            FileInputStream FIn_Stream = Files_sytaVik.Metoden.getFileInputStreamFromUri(Uris_Sound_Dir.get(index));
            if (FIn_Stream != null) {
                try {
                    FileDescriptor fileDescriptor = FIn_Stream.getFD();
                    try {
                        m_mediaPlayer.release();
                        m_mediaPlayer = new MediaPlayer();
                        m_mediaPlayer.setDataSource(fileDescriptor);
                        try {
                            m_mediaPlayer.prepare();
                            m_mediaPlayer.start();
                            Application_Main.Logger.info("{}Sound abspielen Index:{}    Dauer={}", TAG, Uris_Sound_Dir.get(index).getEncodedPath(), m_mediaPlayer.getDuration());
                            if (m_Handler.hasMessages(214)) {
                                m_Handler.removeMessages(214);
                            }
                            // Replaces any earlier timer, so only one move to the next file is
                            // pending at a time.
                            m_Handler.sendEmptyMessageDelayed(214, m_mediaPlayer.getDuration() + 1000);           //Zeit bis naechstes Lied
                        } catch (Exception e) {
                            Toast.makeText(m_Core.getContextCore(), m_Core.getContextCore().getResources().getString(R.string.Meldung_Toast_Szenen_Dir_Sound_Fehler_aufgetreten) + "  " + "\"" + Uris_Sound_Dir.get(index).getEncodedPath() + "\"", Toast.LENGTH_LONG).show();
                            Application_Main.Logger.error(TAG + "Error beim abspielen vom Sound start{}  e={}   Filename:{}", Allgemeine_Konstanten.Fehler.f190, e, Uris_Sound_Dir.get(index).getEncodedPath());         //Todo: Laut sprechen oder andere warnug
                            m_Handler.sendEmptyMessage(214);
                            return;
                        }
                    } catch (IllegalArgumentException e) {
                        Toast.makeText(m_Core.getContextCore(), m_Core.getContextCore().getResources().getString(R.string.Meldung_Toast_Szenen_Dir_Sound_Fehler_aufgetreten) + "  " + "\"" + Uris_Sound_Dir.get(index).getEncodedPath() + "\"", Toast.LENGTH_LONG).show();
                        Application_Main.Logger.error("{}Error beim  abspielen vom Sound{}  e={}   Filename:{}", TAG, Allgemeine_Konstanten.Fehler.f192, e, Uris_Sound_Dir.get(index).getEncodedPath());
                        m_Handler.sendEmptyMessage(214);
                        return;
                    } catch (IllegalStateException e) {
                        Toast.makeText(m_Core.getContextCore(), m_Core.getContextCore().getResources().getString(R.string.Meldung_Toast_Szenen_Dir_Sound_Fehler_aufgetreten) + "  " + "\"" + Uris_Sound_Dir.get(index).getEncodedPath() + "\"", Toast.LENGTH_LONG).show();
                        Application_Main.Logger.error("{}Error  beim abspielen vom Sound{}  e={}   Filename:{}", TAG, Allgemeine_Konstanten.Fehler.f193, e, Uris_Sound_Dir.get(index).getEncodedPath());
                        m_Handler.sendEmptyMessage(214);
                        return;
                    } catch (IOException e) {
                        Toast.makeText(m_Core.getContextCore(), m_Core.getContextCore().getResources().getString(R.string.Meldung_Toast_Szenen_Dir_Sound_Fehler_aufgetreten) + "  " + "\"" + Uris_Sound_Dir.get(index).getEncodedPath() + "\"", Toast.LENGTH_LONG).show();
                        Application_Main.Logger.error("{}Error beim abspielen vom  Sound{}  e={}   Filename:{}", TAG, Allgemeine_Konstanten.Fehler.f194, e, Uris_Sound_Dir.get(index).getEncodedPath());
                        m_Handler.sendEmptyMessage(214);
                        return;
                    }
                } catch (IOException e) {
                    Toast.makeText(m_Core.getContextCore(), m_Core.getContextCore().getResources().getString(R.string.Meldung_Toast_Szenen_Dir_Sound_Fehler_aufgetreten) + "  " + "\"" + Uris_Sound_Dir.get(index).getEncodedPath() + "\"", Toast.LENGTH_LONG).show();
                    Application_Main.Logger.error("{} Error beim abspielen vom Sound{}  e={}   Filename:{}", TAG, Allgemeine_Konstanten.Fehler.f195, e, Uris_Sound_Dir.get(index).getEncodedPath());
                    m_Handler.sendEmptyMessage(214);
                } finally {
                    try {
                        FIn_Stream.close();
                    } catch (IOException e2) {
                        Application_Main.Logger.warn("{}Stream konnte nicht geschlossen werden e:{}", TAG, String.valueOf(e2));
                    }
                }
            }
        }
    }

    /**
     * Shows a Toast when the sound name cannot be resolved.
     */
    public void play_Sound(String name_of_resource) {
        play_Sound( name_of_resource, true, m_Core.getContextCore() );
    }

    /**
     * Resolves the sound by name, releases the shared player and prepares a new one from that Uri
     * with the main activity as Context; errors from setDataSource and prepare are logged
     * separately, so a failed setDataSource still reaches prepare. This method itself never calls
     * start(). Anzeigen only controls the Toast for an unknown name; the error is logged either
     * way.
     */
    public static void play_Sound( String Filename, boolean Anzeigen, Context contextCore ) {
        if (Allgemeine_Routienen.isLautloss(contextCore)) {
            Application_Main.Logger.info("{}File soll abgespielt werden aber es ist lautloss Filename: {}", TAG, Filename);
            return;
        }
        Uri uri_Sound = Files_sytaVik.Metoden.getSound(Filename);
        if(null != uri_Sound) {
            if (m_mediaPlayer != null){
                m_mediaPlayer.release();
                try {
                    m_mediaPlayer = new MediaPlayer();
                    try {
                        m_mediaPlayer.setDataSource(Application_Main.getActivity_Main(), uri_Sound);
                    }catch (Exception e){
                        Application_Main.Logger.error("{}Error beim abspielen vom Sound m_mediaPlayer.setDataSource{}  e={}   Filename:{}", TAG, Allgemeine_Konstanten.Fehler.f190, e, Filename);
                    }
                    try {
                        m_mediaPlayer.prepare();
                    }catch (Exception e){
                        Application_Main.Logger.error("{}Error beim  abspielen vom  Sound{}  e={}   Filename:{}", TAG, Allgemeine_Konstanten.Fehler.f190, e, Filename);
                    }
                    m_mediaPlayer.setOnPreparedListener(new ScenePreparedListener());
                } catch (Exception e) {
                    Application_Main.Logger.error(TAG + "Error beim abspielen vom Sound m_mediaPlayer.prepare{}  e={}   Filename:{}" ,Allgemeine_Konstanten.Fehler.f190, e, Filename );         //Todo: Laut sprechen oder andere warnug
                }
            }
        }else {
            String Meldung = contextCore.getResources().getString(R.string.Meldung_Toast_Sound_Namen_nicht_gefunden) + "  " + Filename;
            if (Anzeigen)
                Toast.makeText(contextCore, Meldung, Toast.LENGTH_LONG).show();
            Application_Main.Logger.error("{}Filename fuer Sound nicht vorhanden Fehler:{}    Filenmame:{}", TAG, Allgemeine_Konstanten.Fehler.f189, Filename);
        }
    }

    /**
     * Sends a GET on a new thread, with 15 s to connect and 10 s to read.
     * The response lines are joined without separators and only logged.
     */
    private void sendHttpGet(final String zuSendernerWert) {
        try {
            Application_Main.Logger.debug("{}sendHttpGet: {}", TAG, zuSendernerWert);
            // The anonymous task runs on its own thread through BackgroundTask.execute, so this
            // method returns at once; a malformed URL is caught inside doInBackground and an empty
            // response is logged.
            new BackgroundTask(zuSendernerWert) {
                @Override
                public void doInBackground() {

                    StringBuilder sb;
                    try {
                        sb = getStringBuilder(new URL(zuSendernerWert));
                    }
                    catch (Exception e) {
                        sb = new StringBuilder();
                        Application_Main.Logger.error("{}Http Get konnte nicht gesendet werden {}  e: {}", TAG, Allgemeine_Konstanten.Fehler.f836, e.getMessage() );
                    }
                    final String Info = sb.toString();
                    {
                        Application_Main.Logger.info("{}empfangen: {}", TAG, Info);
                    }
                }

                // getInputStream throws for an HTTP error status, and the exception reaches
                // doInBackground's catch; disconnect in finally closes the connection on success
                // and on error. readLine strips line ends, so the lines arrive joined.
                private static StringBuilder getStringBuilder(URL url) throws IOException {
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.setReadTimeout(10000);
                    connection.setConnectTimeout(15000);
                    connection.setDoInput(true);

                    StringBuilder result = new StringBuilder();
                    try {
                        connection.connect();
                        InputStream inputStream = connection.getInputStream();
                        try (BufferedReader br = new BufferedReader(new InputStreamReader(inputStream))) {
                            String line;
                            while ((line = br.readLine()) != null) {
                                result.append(line);
                            }
                        }
                    } finally {
                        connection.disconnect();
                    }
                    return result;
                }
            }.execute();
        } catch (Exception e) {
            Application_Main.Logger.error( "{}!!!!! Fehler bei senden bei sendHttpGet  e:{}", TAG, String.valueOf(e) );
        }
    }

    /**
     * getLooper blocks until the thread runs, so this must be called after start(); every message
     * then reaches MainMessageCallback on this thread.
     */
    private void setHandler(){
        this.m_Handler = new Handler(this.getLooper(),new MainMessageCallback(this, 13));
    }

    /**
     * execute does no work on the caller's thread: it starts a new Thread named "startBackground"
     * running TransportErrorOrSceneRunnable with this task.
     */
    public static abstract class BackgroundTask {
        String urlString;
        public BackgroundTask(String url) {
           this.urlString = url;
        }

        public void execute() {
            startBackground();
        }

        public abstract void doInBackground();

        private void startBackground() {
            new Thread(new TransportErrorOrSceneRunnable( this, 19 ), "startBackground").start();
        }


    }

    /**
     * Returns null before setHandler has run and after what 153.
     */
    public Handler get_Handler() {
        return m_Handler;
    }

    /**
     * Diese Klasse wird verwendet um zu Prüfen ob die Szene 'Start Scene' schon gestartet wurde
     *
     */
    public static class Start_Scene_schon_aufgerufen {
        /**
         * Core's trigger list, read to turn a stored trigger ID into its position in that list.
         */
        ArrayList<UI_Element_Szenen_Ausloesung> m_UI_Element_Szenen_Ausloesung;
        /**
         * IDs of triggers that arrived while the flag was unset; duplicates are kept, and the list
         * is cleared when the flag is set.
         */
        final private List<Integer> m_liste_ausloesungen = new ArrayList<Integer>();
        /**
         * Set only once; only a new instance from Szene_initialisieren returns it to false.
         */
        private boolean m_Start_Scene_schon_aufgerufen = false;

        public Start_Scene_schon_aufgerufen(ArrayList<UI_Element_Szenen_Ausloesung> m_UI_Element_Szenen_Ausloesung) {
           this.m_UI_Element_Szenen_Ausloesung = m_UI_Element_Szenen_Ausloesung;
        }
        public void add_Auslosung( int ausloesung){
             this.m_liste_ausloesungen.add(ausloesung);
         }
        /**
         * Looks for a stored ID whose trigger sits at the given position. Example: stored [7],
         * entries 0 with ID 5 and 1 with ID 7: asking for 1 returns entry 1's name and leaves the
         * list empty; asking for 0 returns "". remove gets the Integer object, so it removes by
         * value, and the method returns right after it, before the loop goes on.
         */
        public String is_Ausloesung_in_Liste( int Ausloesung_Index ) {
            for( Integer Ausloesung: this.m_liste_ausloesungen){
                for (int i = 0; i < m_UI_Element_Szenen_Ausloesung.size(); i++) {
                    if ((m_UI_Element_Szenen_Ausloesung.get(i).get_Allgemein().ID) == Ausloesung) {
                        if( Ausloesung_Index == i) {
                            m_liste_ausloesungen.remove(Ausloesung);
                            return m_UI_Element_Szenen_Ausloesung.get(i).Szenen_Ausloesung_Namen;
                        }
                    }
                }
            }
            return "";
        }

        public boolean is_Start_Scene_schon_aufgerufen(){
            return this.m_Start_Scene_schon_aufgerufen;
        }

        /**
         * The first call sets the flag and drops the stored trigger IDs; later calls change
         * nothing.
         */
        public void set_Start_Scene_schon_aufgerufen(){
            if( false == this.m_Start_Scene_schon_aufgerufen ) {
                this.m_Start_Scene_schon_aufgerufen = true;
                this.m_liste_ausloesungen.clear();
            }
        }
    }
    /**
     * Overload used by the scene actions, with the Toast switched on for a missing name.
     */
    private int Suche_Szenen_Index( String Name ){
        return Suche_Szenen_Index( Name, true);
    }
    /**
     * Looks for a UI element whose Text_Szene_Zeit equals the name, list by list in this order,
     * and returns its value as text; a name used in several lists gets the value from the first of
     * them. A binary element gives Text_Aus for 0, Text_Ein for 1 and null for other values, which
     * case 119 turns into "---". A shutter matches its height name or its slat name. Not found, or
     * an exception, gives "".
     */
    private String sucheWertVonSzenenname( final String Szenen_Name ){
        try {
            Parameter_UI_Wert parameter_UI_Wert = m_Core.get_m_Parameter_Parameter_UI_Wert();
            for (UI_Element_Text_Binaer UI_element_Text_Binaer : parameter_UI_Wert.oL_UI_Element_Text_Binaer) {
                if (UI_element_Text_Binaer.Allgemein.Text_Szene_Zeit.equals(Szenen_Name)) {
                    if (UI_element_Text_Binaer.get_Value_bin() == 0) {
                        return UI_element_Text_Binaer.get_Text_Aus();
                    } else if (UI_element_Text_Binaer.get_Value_bin() == 1) {
                        return UI_element_Text_Binaer.get_Text_Ein();
                    } else {
                        return null;
                    }
                }
            }
            for (UI_Element_Messwerte_DPT_5_0_255 UI_Element_Messwerte_DPT_5 : parameter_UI_Wert.oL_UI_Element_Messwerte_DPT_5_0_255) {
                if (UI_Element_Messwerte_DPT_5.Allgemein.Text_Szene_Zeit.equals(Szenen_Name)) {
                    return UI_Element_Messwerte_DPT_5.get_Value();
                }
            }
            for (UI_Element_Messwerte_DPT_5_0_100 UI_Element_Messwerte_DPT_5 : parameter_UI_Wert.oL_UI_Element_Messwerte_DPT_5_0_100) {
                if (UI_Element_Messwerte_DPT_5.Allgemein.Text_Szene_Zeit.equals(Szenen_Name)) {
                    return UI_Element_Messwerte_DPT_5.get_Value();
                }
            }
            for (UI_Element_Messwerte_DPT_9 UI_Element_Messwerte_DPT_9 : parameter_UI_Wert.oL_UI_Element_Messwerte_DPT_9) {
                if (UI_Element_Messwerte_DPT_9.Allgemein.Text_Szene_Zeit.equals(Szenen_Name)) {
                    return UI_Element_Messwerte_DPT_9.get_Value();
                }
            }
            for (UI_Element_Messwerte_DPT_7 UI_Element_Messwerte_DPT_7 : parameter_UI_Wert.oL_UI_Element_Messwerte_DPT_7) {
                if (UI_Element_Messwerte_DPT_7.Allgemein.Text_Szene_Zeit.equals(Szenen_Name)) {
                    return UI_Element_Messwerte_DPT_7.get_Value();
                }
            }
            for (UI_Element_Messwerte_DPT_8 UI_Element_Messwerte_DPT_8 : parameter_UI_Wert.oL_UI_Element_Messwerte_DPT_8) {
                if (UI_Element_Messwerte_DPT_8.Allgemein.Text_Szene_Zeit.equals(Szenen_Name)) {
                    return UI_Element_Messwerte_DPT_8.get_Value();
                }
            }
            for (UI_Element_Messwerte_DPT_12 UI_Element_Messwerte_DPT_12 : parameter_UI_Wert.oL_UI_Element_Messwerte_DPT_12) {
                if (UI_Element_Messwerte_DPT_12.Allgemein.Text_Szene_Zeit.equals(Szenen_Name)) {
                    return UI_Element_Messwerte_DPT_12.get_Value();
                }
            }
            for (UI_Element_Messwerte_DPT_13 UI_Element_Messwerte_DPT_13 : parameter_UI_Wert.oL_UI_Element_Messwerte_DPT_13) {
                if (UI_Element_Messwerte_DPT_13.Allgemein.Text_Szene_Zeit.equals(Szenen_Name)) {
                    return UI_Element_Messwerte_DPT_13.get_Value();
                }
            }
            for (UI_Element_Messwerte_DPT_14 UI_Element_Messwerte_DPT_14 : parameter_UI_Wert.oL_UI_Element_Messwerte_DPT_14) {
                if (UI_Element_Messwerte_DPT_14.Allgemein.Text_Szene_Zeit.equals(Szenen_Name)) {
                    return UI_Element_Messwerte_DPT_14.get_Value();
                }
            }
            for (UI_Element_Messwerte_DPT_16 UI_Element_Messwerte_DPT_16 : parameter_UI_Wert.oL_UI_Element_Messwerte_DPT_16) {
                if (UI_Element_Messwerte_DPT_16.Allgemein.Text_Szene_Zeit.equals(Szenen_Name)) {
                    return UI_Element_Messwerte_DPT_16.get_Value();
                }
            }
            for (UI_Element_WindowBlind_Roller UI_Element_WindowBlind_Roller :  parameter_UI_Wert.oL_UI_Element_WindowBlind_Roller)  {
                if( UI_Element_WindowBlind_Roller.Allgemein.Text_Szene_Zeit.equals(Szenen_Name) ){
                    return UI_Element_WindowBlind_Roller.getHoeheStatusString();
                }
            }
            for (UI_Element_WindowBlind_Shutter UI_Element_WindowBlind_Shutter :  parameter_UI_Wert.oL_UI_Element_WindowBlind_Shutter)  {
                if( UI_Element_WindowBlind_Shutter.szenenname_Jallo.equals(Szenen_Name) ){
                    return UI_Element_WindowBlind_Shutter.getHoeheStatusString();
                }
                if( UI_Element_WindowBlind_Shutter.szenenname_Lamelle.equals(Szenen_Name) ){
                    return UI_Element_WindowBlind_Shutter.getLamelleString();
                }
            }
            // "" tells case 119 that no element matched, which stops the placeholder replacement.
            return "";
        } catch (Exception e) {
            Application_Main.Logger.error("{}Fehler bei suchen eines GA Name für Szene{}  GA Name für Szene:{}   Exception   {}", TAG, Allgemeine_Konstanten.Fehler.f885, Szenen_Name, e.getMessage());
            return "";
        }
    }

}
