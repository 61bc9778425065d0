/*
 * Runs one KNX connection on its own handler thread, and every piece of state here is changed only
 * from messages handled in processMessage on that thread. Received cEMI telegrams go through
 * empfange_cEMI: group telegrams go to KommunikationsObjekte, which hands values back through
 * Sende_Objektwert_an_richtige_Anwendung to the screens, logic blocks, scenes and e-mail.
 * Telegrams addressed to this device go to Layer_Transport, and broadcasts are handled only while
 * the programming button is on. Outgoing telegrams are placed in three priority ring buffers, and
 * a self-rescheduling SENDEN message passes at most one telegram per tick to the KNXnetIP_Main or
 * USB_Main handler. Nothing is queued or sent unless the connection status is Verbindung_OK, and
 * the last value written per group address is kept to answer read requests from the bus.
 */
package com.sytavik.sytavik;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.preference.PreferenceManager;

import com.sytavik.sytavik.IP_Kommunikation.KNXnetIP_Main;
import com.sytavik.sytavik.IP_Kommunikation.Parameter_KNX;
import com.sytavik.sytavik.Parameter.Common.Interface_Allgemein;
import com.sytavik.sytavik.Parameter.Common.Interface_Value;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Arithmetik;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Externes_APP;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Gate;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Logik;
import com.sytavik.sytavik.Parameter.Common.UI_Element_PI_Regler;
import com.sytavik.sytavik.Parameter.Common.UI_Element_PWM;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Timer;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Umwandlen_DPT14_nach_DPTx;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Umwandlen_DPTx_nach_DPT14;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Ausloesung;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_E_Mail;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Graph;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Szenen_Ausloesung;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Zeit;
import com.sytavik.sytavik.USB.USB_Main;
import com.sytavik.sytavik._ActivityMain.GraphView_sytaVik;
import com.sytavik.sytavik._Core.Core;
import com.sytavik.sytavik._Core.KommunikationsObjekteUI;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * KNX-Stack einer Verbindung. Eigener Thread mit Handler, der sich im Konstruktor selbst startet.
 * Er hält die Kommunikationsobjekte, die Transportschicht (Programmierung über den Bus) und die
 * Sendepuffer, und besitzt die Verbindung zum Interface (KNXnetIP_Main oder USB_Main).
 * Empfangene cEMI-Telegramme werden an die Kommunikationsobjekte und die Anwendungen verteilt,
 * Werte der Anwendungen als Gruppentelegramme (L_Data.req) über die Umlaufpuffer gesendet.
 */
public class KNX_Stack extends HandlerThread {
    /**
     * Also used as the thread's initial name before setName replaces it.
     */
    private static final String TAG = "KNX_Stack : ";
    /** eigener Takt: nächstes Telegramm aus den Umlaufpuffern an das Interface */
    private static final int SENDEN = 114;
    /** eigener Takt: nächste zyklische Abfrage */
    private static final int ZYKLISCH_LESEN = 116;
    /** von Zeit gesetztes Flag in arg1 neben der Gruppenadresse */
    private static final int FLAG_ZEIT_SCHREIBEN = 0x80000;
    /**
     * Values of the top two APCI bits in the APCI byte; gruppen_Telegramm ORs a 6-bit value into
     * the lower bits.
     */
    private static final int APCI_LESEN = 0x00;
    private static final int APCI_ANTWORT = 0x40;
    private static final int APCI_SCHREIBEN = 0x80;
    /**
     * Numbers the threads of all stacks so each has its own name.
     */
    private static final AtomicInteger counterThrad = new AtomicInteger();

    /**
     * Wert einer Kurve auf dem Weg zum Graph. m_schon_gespeichert ist 0, wenn der Wert noch in die
     * Graph-Daten geschrieben werden soll.
     */
    public static class Graph_obj {
        public int m_schon_gespeichert;
        public float m_Wert;
        public GraphView_sytaVik m_GraphView_sytaVik;

        public Graph_obj(int schon_gespeichert, float wert, GraphView_sytaVik graphView_sytaVik) {
            m_schon_gespeichert = schon_gespeichert;
            m_Wert = wert;
            m_GraphView_sytaVik = graphView_sytaVik;
        }
    }

    /**
     * Shared with KommunikationsObjekte, which receives this stack in its constructor.
     */
    public final KommunikationsObjekte m_KommunikationsObjekte;
    private final Core m_Core;
    private final int m_Verbindungsnummer;
    private final Context m_Context;
    private final Parameter_KNX m_Parameter_KNX;
    private final SharedPreferences m_Preferences;
    /**
     * Index 0 has the highest priority and holds transport-layer telegrams and read answers; index
     * 1 holds value writes and priority-1 reads; index 2 holds background and cyclic reads.
     * sende_naechstes_Telegramm always takes from the lowest non-empty index.
     */
    private final Umlaufpuffer[] m_Umlaufpuffer = new Umlaufpuffer[3];
    /**
     * Last written value per 16-bit group address, with the APCI byte first; read answers are
     * built from it.
     */
    private final Map<Integer, byte[]> m_gesendete_Werte = new HashMap<>();
    private Handler m_Handler;
    private Handler m_Handler_Monitor;
    private Layer_Transport m_Layer_Transport;
    private KNXnetIP_Main m_KNXnetIP_Main;
    private USB_Main m_USB_Main;
    private KNX_cEMI_Trace m_KNX_cEMI_Trace;
    private Allgemeine_Konstanten.KNX_Bus_Status m_Verbindungs_Status;
    /**
     * Loaded from the preferences in the constructor with 0xFFFF as the default, and replaced when
     * a broadcast sets a new address.
     */
    private int m_Physikalische_Adresse_soll;
    /**
     * -1 until a connection reports its address; empfange_cEMI falls back to the target address
     * while this is negative.
     */
    private int m_Physikalische_Adresse_ist = -1;
    private boolean m_Programmiertaste = false;
    /**
     * While false, empfange_cEMI drops all group telegrams.
     */
    private boolean m_LoadStateRun = true;
    private boolean m_keine_Lizenz = false;
    private boolean m_Demo_Modus = false;
    private boolean m_Pollen = false;
    /**
     * Cleared by each incoming read request and set by the first answer, so one request gets at
     * most one answer.
     */
    private boolean m_Anfrage_beantwortet;
    private int m_Statistik_Anzahl_lesen_aller_Objekte = 0;
    /**
     * Six colour-frame components, indexed by the KommunikationsObjekteUI constants; each new
     * value replaces one of them and the whole colour is sent again.
     */
    private final int[] m_Bildrand = {0, 0, 0, 0, 0, -1};

    public KNX_Stack(Core core, int Verbindungsnummer, boolean vorhanden, Context context, boolean hatSeiten, int anzahlSeiten, Parameter_KNX parameter) {
        super(TAG);
        m_Core = core;
        m_Verbindungsnummer = Verbindungsnummer;
        m_Context = context;
        m_Parameter_KNX = parameter;
        m_Preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The target address is kept per connection number in the default preferences.
        m_Physikalische_Adresse_soll = m_Preferences.getInt(Allgemeine_Konstanten.PREFERENCE_Physialische_Adresse_soll + Verbindungsnummer, 0xFFFF);
        m_KommunikationsObjekte = new KommunikationsObjekte(this, anzahlSeiten);
        for (int i = 0; i < m_Umlaufpuffer.length; i++) {
            m_Umlaufpuffer[i] = new Umlaufpuffer(Verbindungsnummer);
        }
        // start() has to come before the Handler, and the Handler before anything that may post to
        // it.
        setName("Thread_KNX_Stack " + counterThrad.incrementAndGet());
        // start() vor dem Handler: getLooper() wartet, bis der Thread seinen Looper hat.
        start();
        m_Handler = new Handler(getLooper(), this::processMessage);
        m_Layer_Transport = new Layer_Transport(this, context, hatSeiten);
        // Runs before either interface is created, so it only records "not connected" and no
        // connection name is written.
        set_Physikalische_Adresse_in_Einstellung_ist_und_Secure(-1, false);
        if (vorhanden) {
            // Only connection 0 can use USB; every other connection, or connection 0 without USB,
            // uses KNXnetIP_Main.
            if (Verbindungsnummer == 0 && parameter.get_USB_vorhanden()) {
                m_USB_Main = new USB_Main(this, context, parameter);
                send_an_Interface(Message.obtain(null, 410));
            } else {
                m_KNXnetIP_Main = new KNXnetIP_Main(Verbindungsnummer, this, context, parameter);
                send_an_Interface(Message.obtain(null, 102));
            }
            if (m_Preferences.getBoolean(context.getString(R.string.key_einstellung_Telegramm_Trace), false)) {
                m_KNX_cEMI_Trace = new KNX_cEMI_Trace(this, context);
            }
        } else {
            // Without an interface the status is Keine_Verbindung forever, so ist_Verbindung_OK
            // stays false and every send is discarded.
            m_Verbindungs_Status = new Allgemeine_Konstanten.KNX_Bus_Status(context);
            m_Verbindungs_Status.set(Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status.Keine_Verbindung, context);
        }
        Application_Main.Logger.info(TAG + "{}: gestartet vorhanden:{}", Verbindungsnummer, vorhanden);
    }

    //<editor-fold defaultstate="collapsed" desc="Zugriffe">
    public Handler get_Handler() {
        return m_Handler;
    }

    public int get_Verbindungsnummer() {
        return m_Verbindungsnummer;
    }

    public Core getCore() {
        return m_Core;
    }

    public KNXnetIP_Main get_KNXnetIP_Main() {
        return m_KNXnetIP_Main;
    }

    public USB_Main get_USB_Main() {
        return m_USB_Main;
    }

    public boolean isUSB_Interface() {
        return m_USB_Main != null;
    }

    public int get_Statistik_Anzahl_lesen_aller_Objekte() {
        return m_Statistik_Anzahl_lesen_aller_Objekte;
    }

    public int get_Physikalsiche_Adresse_soll() {
        return m_Physikalische_Adresse_soll;
    }

    public int get_Physikalsiche_Adresse_ist() {
        return m_Physikalische_Adresse_ist;
    }

    public boolean get_Programiertaste() {
        return m_Programmiertaste;
    }

    public void setLoadStateRun(boolean run) {
        m_LoadStateRun = run;
    }

    /**
     * @param adresse eigene Adresse, -1 nicht verbunden, -2 Routing
     */
    public void set_Physikalische_Adresse_in_Einstellung_ist_und_Secure(int adresse, boolean secure) {
        // The actual address and the secure flag are stored per connection number, so the settings
        // screen can show them.
        m_Physikalische_Adresse_ist = adresse;
        SharedPreferences.Editor editor = m_Preferences.edit();
        editor.putInt(Allgemeine_Konstanten.PREFERENCE_Physialische_Adresse_ist + m_Verbindungsnummer, adresse);
        editor.putBoolean(Allgemeine_Konstanten.PREFERENCE_IP_Interface_Secure + m_Verbindungsnummer, secure);
        if (m_KNXnetIP_Main != null) {
            try {
                // Stored as "port!!address!!name"; the USB branch below keeps the same three
                // fields with an empty middle one.
                editor.putString(Allgemeine_Konstanten.PREFERENCE_Verbindungsname + m_Verbindungsnummer,
                        m_KNXnetIP_Main.get_Protnummer_Server() + "!!" + m_KNXnetIP_Main.get_IP_Interface_IP_Adresse() + "!!" + m_KNXnetIP_Main.get_IP_Interface_name());
            } catch (NullPointerException e) {
                // Während der Suche über Multicast ist noch kein Interface gewählt, also auch kein Name.
            }
        } else if (m_USB_Main != null) {
            editor.putString(Allgemeine_Konstanten.PREFERENCE_Verbindungsname + m_Verbindungsnummer, "USB!!!!USB");
        }
        editor.apply();
    }

    public void set_Physikalische_Adresse_in_Einstellung_soll(int adresse) {
        m_Physikalische_Adresse_soll = adresse;
        m_Preferences.edit().putInt(Allgemeine_Konstanten.PREFERENCE_Physialische_Adresse_soll + m_Verbindungsnummer, adresse).apply();
    }

    public void Sende_UI_Aenderung_der_Programmiertaste(boolean an) {
        m_Programmiertaste = an;
        // Persisted and then reported to Core with the connection number in arg1 and 1 or 0 in
        // arg2.
        m_Preferences.edit().putBoolean(Allgemeine_Konstanten.KEY_Verbindungen + m_Verbindungsnummer, an).apply();
        send_an_Core(Message.obtain(null, 550, m_Verbindungsnummer, an ? 1 : 0));
    }

    public void start_Timer(int id, int zeit) {
        // Removing first means there is only one pending timer per id; the id becomes the message
        // what, so processMessage handles it when it expires.
        stop_Timer(id);
        // After beenden the handler is null and timers are ignored.
        if (m_Handler != null) {
            m_Handler.sendEmptyMessageDelayed(id, zeit);
        }
    }

    public void stop_Timer(int id) {
        if (m_Handler != null) {
            m_Handler.removeMessages(id);
        }
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="processMessage">
    private boolean processMessage(Message msg) {
        try {
            // The what codes come from the interface, Core and the UI; several codes share a case
            // when they ask for the same action.
            switch (msg.what) {
                case 104:
                    empfange_cEMI((byte[]) msg.obj);
                    break;
                case 105:
                    Application_Main.Logger.warn(TAG + "{}: Telegramme verloren Anzahl:{}", m_Verbindungsnummer, msg.arg1);
                    break;
                case 106:
                case 409:
                    set_Verbindungs_Status((Allgemeine_Konstanten.KNX_Bus_Status) msg.obj);
                    break;
                case 112:
                    m_Layer_Transport.Timeout_Conection();
                    break;
                case 113:
                    m_Layer_Transport.Timeout_Acknowled();
                    break;
                case SENDEN:
                    sende_naechstes_Telegramm();
                    break;
                case ZYKLISCH_LESEN:
                    zyklisch_lesen();
                    break;
                case 122:
                    // The request is passed on under 122 for USB and 121 for IP, with arg1
                    // unchanged.
                    send_an_Interface(Message.obtain(null, m_USB_Main != null ? 122 : 121, msg.arg1, 0));
                    break;
                case 126:
                    beenden();
                    break;
                case 127:
                case 667:
                case 668:
                    // Asks the current interface to connect again, under its own code.
                    send_an_Interface(Message.obtain(null, m_USB_Main != null ? 410 : 102));
                    break;
                case 128:
                    m_Pollen = true;
                    // Starts the cyclic reads; zyklisch_lesen reschedules itself until message 129
                    // stops it.
                    start_Timer(ZYKLISCH_LESEN, m_Parameter_KNX.time_between_read);
                    break;
                case 129:
                    m_Pollen = false;
                    stop_Timer(ZYKLISCH_LESEN);
                    break;
                case 130:
                    lese_Werte(msg.arg1);
                    break;
                case 177:
                    Trace_umschalten();
                    break;
                case 195:
                case 414:
                    // Reported to Core here, and again after a UI restart through case 197.
                    m_keine_Lizenz = true;
                    send_an_Core(Message.obtain(null, 542, m_Verbindungsnummer, 0));
                    break;
                case 197:
                    // UI neu gestartet: Status, Programmiertaste und Lizenz erneut melden
                    melde_Verbindungs_Status();
                    send_an_Core(Message.obtain(null, 550, m_Verbindungsnummer, m_Programmiertaste ? 1 : 0));
                    if (m_keine_Lizenz) {
                        send_an_Core(Message.obtain(null, 542, m_Verbindungsnummer, 0));
                    }
                    break;
                case 198:
                    m_keine_Lizenz = false;
                    break;
                case 217:
                case 472:
                    sende_Lesen(msg.arg1, 1);
                    break;
                case 312:
                    sende_alle_gueltigen_Werte();
                    break;
                case 362:
                    // Argument order is obj, arg2, arg1.
                    m_KommunikationsObjekte.set_DPT_Type_in_der_Liste((Integer) msg.obj, msg.arg2, msg.arg1);
                    break;
                case 475:
                    for (Umlaufpuffer puffer : m_Umlaufpuffer) {
                        // The buffers are emptied together with the status call on
                        // KommunikationsObjekte, just as in set_Verbindungs_Status, so objects do
                        // not stay marked as queued.
                        puffer.leeren();
                    }
                    m_KommunikationsObjekte.set_Gruppenadresse_Wert_Status_alle_die_den_status_haben__in_Umlaufpuffer__nach__int();
                    break;
                case 482:
                    m_Demo_Modus = msg.arg1 == 1;
                    break;
                case 555:
                    m_Programmiertaste = msg.arg2 == 1;
                    break;
                case 561:
                    send_an_Interface(Message.obtain(null, 562));
                    break;
                case 642:
                    m_Handler_Monitor = (Handler) msg.obj;
                    break;
                case 671:
                    send_an_Interface(Message.obtain(null, 670, msg.obj));
                    break;
                case 680:
                    if (m_KNXnetIP_Main != null) {
                        send_an_Interface(Message.obtain(null, 681));
                    }
                    break;
                // Werte an den Bus: 6 Bit im APCI
                case 135:
                case 289:
                case 295:
                case 333:
                case 455:
                case 499:
                case 593:
                    // A 6-bit value travels inside the APCI byte and has no data bytes: arg2 = 1
                    // gives {0x01}, a telegram of 13 bytes with length byte 1.
                    sende_Wert(msg.arg1, new byte[]{(byte) (msg.arg2 & 0x3F)});
                    break;
                // 1 Byte
                case 133:
                case 134:
                case 296:
                case 334:
                case 454:
                case 503:
                    // arg2 = 200 gives {0, 0xC8}: an empty APCI part followed by one data byte.
                    sende_Wert(msg.arg1, new byte[]{0, (byte) msg.arg2});
                    break;
                // 2 Byte
                case 132:
                case 227:
                case 297:
                case 335:
                case 456:
                case 586:
                case 594:
                case 652:
                    // Big-endian: arg2 = 0x1234 gives {0, 0x12, 0x34} and length byte 3.
                    sende_Wert(msg.arg1, new byte[]{0, (byte) (msg.arg2 >> 8), (byte) msg.arg2});
                    break;
                // 3 Byte
                case 210:
                case 367:
                case 391:
                    // arg2 = 0x0A0B0C gives {0, 0x0A, 0x0B, 0x0C}.
                    sende_Wert(msg.arg1, new byte[]{0, (byte) (msg.arg2 >> 16), (byte) (msg.arg2 >> 8), (byte) msg.arg2});
                    break;
                // Bytes in obj
                case 211:
                case 298:
                case 336:
                case 366:
                case 596: {
                    byte[] daten = (byte[]) msg.obj;
                    // The raw bytes are shifted one place so index 0 can serve as the empty APCI
                    // part.
                    byte[] wert = new byte[daten.length + 1];
                    System.arraycopy(daten, 0, wert, 1, daten.length);
                    sende_Wert(msg.arg1, wert);
                    break;
                }
                // DPT 251.600 RGBW: 0x01000000 + RGB, 0x02000000 Weiss aus, sonst Weisswert
                case 392: {
                    // With v = 0x01FF8000, bytes 1 to 3 become FF, 80, 00 and byte 6 becomes 0x0E.
                    // With v = 0x02000080 the white byte is forced to 0, and with v = 0x80 it is
                    // 0x80; byte 6 is 0x01 in both of these cases.
                    int v = msg.arg2;
                    byte[] wert = new byte[7];
                    if ((v & 0x01000000) != 0) {
                        wert[1] = (byte) (v >> 16);
                        wert[2] = (byte) (v >> 8);
                        wert[3] = (byte) v;
                        wert[6] = 0x0E;
                    } else {
                        wert[4] = (v & 0x02000000) != 0 ? 0 : (byte) v;
                        wert[6] = 0x01;
                    }
                    sende_Wert(msg.arg1, wert);
                    break;
                }
                // DPT 16: 14 Zeichen ISO 8859-1
                case 229:
                case 337: {
                    byte[] text = String.valueOf(msg.obj).getBytes(StandardCharsets.ISO_8859_1);
                    byte[] wert = new byte[15];
                    // The fixed 14-byte field is zero-padded: "Hallo" fills bytes 1 to 5 and
                    // leaves 6 to 14 at 0, while longer text is cut after 14 characters.
                    System.arraycopy(text, 0, wert, 1, Math.min(14, text.length));
                    sende_Wert(msg.arg1, wert);
                    break;
                }
                default:
                    Application_Main.Logger.error(TAG + "{}: falsches what:{}", m_Verbindungsnummer, msg.what);
                    break;
            }
        } catch (Exception e) {
            // Exceptions are logged so the handler thread keeps running for later messages.
            Application_Main.Logger.error(TAG + "{}: Haupt Switch what:{}  arg1:{}  arg2:{}  Exception {}", m_Verbindungsnummer, msg.what, msg.arg1, msg.arg2, e.toString());
        }
        // Always true: every message counts as handled, including unknown ones.
        return true;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Verbindung">
    private void send_an_Interface(Message msg) {
        Handler h = null;
        // IP wins if both are set; with no interface, such as a stack created without a
        // connection, the message is dropped.
        if (m_KNXnetIP_Main != null) {
            h = m_KNXnetIP_Main.get_Handler();
        } else if (m_USB_Main != null) {
            h = m_USB_Main.get_Handler();
        }
        if (h != null) {
            h.sendMessage(msg);
        }
    }

    private void send_an_Core(Message msg) {
        Handler h = m_Core.get_Handler_Core();
        if (h != null) {
            h.sendMessage(msg);
        }
    }

    /**
     * Only passes the message on to Core's handler.
     */
    public void sendeWertaenderungAnWebserver(Message msg) {
        send_an_Core(msg);
    }

    private boolean ist_Verbindung_OK() {
        return m_Verbindungs_Status != null && m_Verbindungs_Status.get() == Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status.Verbindung_OK;
    }

    private void set_Verbindungs_Status(Allgemeine_Konstanten.KNX_Bus_Status status) {
        // The old state has to be captured before the field is overwritten, so that transitions
        // can be detected.
        boolean war_OK = ist_Verbindung_OK();
        m_Verbindungs_Status = status;
        melde_Verbindungs_Status();
        // Every OK report kicks the send loop. Only the change into OK starts the trace and reads
        // all objects again, because values may have changed while disconnected.
        if (ist_Verbindung_OK()) {
            if (!war_OK) {
                if (m_KNX_cEMI_Trace != null && m_KNX_cEMI_Trace.get_Handler() != null) {
                    m_KNX_cEMI_Trace.get_Handler().sendMessage(Message.obtain(null, 424, 1, 0));
                }
                lese_alle_Werte();
            }
            m_Handler.sendEmptyMessage(SENDEN);
        } else if (war_OK) {
            for (Umlaufpuffer puffer : m_Umlaufpuffer) {
                puffer.leeren();
            }
            m_KommunikationsObjekte.set_Gruppenadresse_Wert_Status_alle_die_den_status_haben__in_Umlaufpuffer__nach__int();
            if (m_KNX_cEMI_Trace != null && m_KNX_cEMI_Trace.get_Handler() != null) {
                m_KNX_cEMI_Trace.get_Handler().sendEmptyMessage(425);
            }
        }
    }

    private void melde_Verbindungs_Status() {
        if (m_Verbindungs_Status != null && m_Verbindungs_Status.get() != null) {
            // Sent with the connection number, the status code and the status object itself.
            send_an_Core(Message.obtain(null, 318, m_Verbindungsnummer, m_Verbindungs_Status.get().getCode(), m_Verbindungs_Status));
        }
    }

    private void Trace_umschalten() {
        boolean an = m_Preferences.getBoolean(m_Context.getString(R.string.key_einstellung_Telegramm_Trace), false);
        // A trace is only created when there is an interface whose telegrams it could record.
        if (an && m_KNX_cEMI_Trace == null && (m_KNXnetIP_Main != null || m_USB_Main != null)) {
            m_KNX_cEMI_Trace = new KNX_cEMI_Trace(this, m_Context);
        } else if (!an && m_KNX_cEMI_Trace != null) {
            if (m_KNX_cEMI_Trace.get_Handler() != null) {
                m_KNX_cEMI_Trace.get_Handler().sendEmptyMessage(422);
            }
            m_KNX_cEMI_Trace = null;
        }
    }

    private void beenden() {
        Application_Main.Logger.info(TAG + "{}: beenden", m_Verbindungsnummer);
        // The interface is told to disconnect before the handler is cleared; after that
        // start_Timer, stop_Timer and schreibe_in_Puffer see a null handler and do nothing.
        send_an_Interface(Message.obtain(null, 103));
        if (m_KNX_cEMI_Trace != null && m_KNX_cEMI_Trace.get_Handler() != null) {
            m_KNX_cEMI_Trace.get_Handler().sendEmptyMessage(422);
        }
        m_Handler.removeCallbacksAndMessages(null);
        m_Handler = null;
        quitSafely();
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Empfang">
    private void empfange_cEMI(byte[] daten) {
        CEMI_Telegramm telegramm = new CEMI_Telegramm(daten);
        if (m_Handler_Monitor != null) {
            // The monitor receives every frame, including confirmations and non-data frames.
            m_Handler_Monitor.sendMessage(Message.obtain(null, 640, m_Verbindungsnummer, 0, telegramm.m_cEMI));
        }
        int code = telegramm.get_L_Data() & 0xFF;
        // Gesendete Telegramme stehen schon beim Senden im Trace, ihre Bestätigung nicht noch einmal
        if (code == CEMI_Telegramm.L_Data_ind && m_KNX_cEMI_Trace != null && m_KNX_cEMI_Trace.get_Handler() != null) {
            m_KNX_cEMI_Trace.get_Handler().sendMessage(Message.obtain(null, 423, telegramm.m_cEMI));
        }
        // Only L_Data indications and confirmations of at least 10 bytes get past this point; both
        // are needed to read the addresses and the APCI.
        if ((code != CEMI_Telegramm.L_Data_ind && code != CEMI_Telegramm.L_Data_con) || telegramm.m_cEMI.length < 10) {
            return;
        }
        boolean indication = code == CEMI_Telegramm.L_Data_ind;
        if (telegramm.is_Gruppenkommunikation() && telegramm.is_Broadcast()) {
            // Broadcasts are answered only while the programming button is on, and only when they
            // come from the bus.
            if (indication && m_Programmiertaste) {
                empfange_Broadcast(telegramm);
            }
            return;
        }
        if (telegramm.is_Gruppenkommunikation()) {
            if (!m_LoadStateRun) {
                return;
            }
            int apci = telegramm.get_APCI();
            if (apci == CEMI_Telegramm.APCI_Multicast_Wert_anfordern) {
                // Confirmations of this stack's own reads are ignored; only read requests from the
                // bus are answered.
                if (indication) {
                    m_Anfrage_beantwortet = false;
                    m_KommunikationsObjekte.Telegramm_Wert_anfordern(telegramm);
                }
            } else if (apci == CEMI_Telegramm.APCI_Multicast_Wert_antworten || apci == CEMI_Telegramm.APCI_Multicast_Wert_senden) {
                KommunikationsObjekte.Return_Info_suche_Gruppenadresse info = m_KommunikationsObjekte.suche_Gruppenadresse(telegramm.get_Zeiladresse());
                if (info.anzahl_kommunikationsobjekte > 0) {
                    m_KommunikationsObjekte.Telegramm_empfangen_nur_fuer_sytaVik(telegramm, info.anzahl_kommunikationsobjekte, info.index_Kommunikationsobjekt);
                }
            }
            return;
        }
        // ist is -1 when not connected and -2 for routing, and in both cases the target address is
        // used instead.
        int eigene_Adresse = m_Physikalische_Adresse_ist >= 0 ? m_Physikalische_Adresse_ist : m_Physikalische_Adresse_soll;
        if (indication && telegramm.is_Zeiladresse_address_die_von_diesen_Geraet(eigene_Adresse)) {
            m_Layer_Transport.Telegramm_empfangen_Transprotlayer(telegramm);
        }
    }

    private void empfange_Broadcast(CEMI_Telegramm telegramm) {
        switch (telegramm.get_APCI()) {
            case CEMI_Telegramm.APCI_Brodcast__Phy_Adresse_anfordern:
                send_cEMI_plus_Kennung(CEMI_Telegramm.get_PhysAddrResponse_mit_Kennung());
                break;
            case CEMI_Telegramm.APCI_Brodcast__Phy_Adresse_setzen:
                if (telegramm.m_cEMI.length >= 13) {
                    // The new address is big-endian in cEMI bytes 11 and 12: 0x11 and 0x05 give
                    // 0x1105.
                    int adresse = (telegramm.m_cEMI[11] & 0xFF) * 256 + (telegramm.m_cEMI[12] & 0xFF);
                    Application_Main.Logger.info(TAG + "{}: neue physikalische Adresse {}", m_Verbindungsnummer, Integer.toHexString(adresse));
                    set_Physikalische_Adresse_in_Einstellung_soll(adresse);
                    // The programming button is switched off after a new address is taken, and the
                    // interface is told through message 101.
                    Sende_UI_Aenderung_der_Programmiertaste(false);
                    send_an_Interface(Message.obtain(null, 101));
                }
                break;
            default:
                break;
        }
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Verteilen an die Anwendungen">

    /**
     * @param gespeichert true, wenn ein schon gespeicherter Wert erneut gemeldet wird; dann
     *                    werden nur Anzeigen versorgt und keine Auslösungen oder Logiken gestartet.
     */
    public void Sende_Objektwert_an_richtige_Anwendung(Message msg, int index, boolean gespeichert) {
        // The application number chooses the branch below, and element is the object to cast for
        // that application.
        int anwendung = m_KommunikationsObjekte.get_Anwendung(index);
        Object element = m_KommunikationsObjekte.get_objekt_vom_Element(index);
        // Stored values only reach applications 1, 19 and 23 to 27. For example, an e-mail entry
        // (2) re-fed with gespeichert true returns here, so a restart does not send mail again.
        if (gespeichert && anwendung != 1 && anwendung != 19 && (anwendung < 23 || anwendung > 27)) {
            return;
        }
        switch (anwendung) {
            case 1:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
                Allgemeine_Routienen.send_Message_to_UI.send(msg, false);
                break;
            case 17:
            case 18:
                // Passed on as text with the element ID in arg1.
                send_an_Core(Message.obtain(null, 575, ((Interface_Allgemein) element).get_Allgemein().ID, 0, wert_Text(msg)));
                break;
            case 29:
            case 30:
                // 29 fills the date and 30 the time, each as a whole number in text, and the
                // matching Core message is 579 or 580.
                if (anwendung == 29) {
                    ((UI_Element_Zeit) element).valueDatum = Integer.toString((int) wert_Zahl(msg));
                } else {
                    ((UI_Element_Zeit) element).valueZeit = Integer.toString((int) wert_Zahl(msg));
                }
                if (m_Core.get_Handler_Zeit() != null) {
                    m_Core.get_Handler_Zeit().sendMessage(Message.obtain(null, anwendung == 29 ? 579 : 580, element));
                }
                break;
            case 32: {
                // Bildrand: Rot, Blau, Grün, Transparenz und Breite kommen über eigene Adressen
                m_Bildrand[m_KommunikationsObjekte.get_Argument1(index)] = (int) wert_Zahl(msg);
                int farbe = ((255 - m_Bildrand[KommunikationsObjekteUI.Farbe_Bildrand_Transparent]) << 24) | (m_Bildrand[KommunikationsObjekteUI.Farbe_Bildrand_Rot] << 16)
                        | (m_Bildrand[KommunikationsObjekteUI.Farbe_Bildrand_Gruen] << 8) | m_Bildrand[KommunikationsObjekteUI.Farbe_Bildrand_Blau];
                send_an_Core(Message.obtain(null, 619, farbe, m_Bildrand[KommunikationsObjekteUI.Farbe_Bildrand_Groesse]));
                break;
            }
            case 2: {
                UI_Element_E_Mail e_Mail = (UI_Element_E_Mail) element;
                float wert = wert_Zahl(msg);
                // Because of the && short-circuit, ausgeloest only runs, and only updates its
                // remembered value, while the entry is valid.
                if (e_Mail.Eintrag_gueltig && ausgeloest(e_Mail.Ausloesung, wert) != 0) {
                    // Locale.ROOT keeps a dot as separator and negative digit counts become 0:
                    // 21.456 with two digits gives "21.46".
                    new E_Mail(e_Mail.User, e_Mail.Password, e_Mail.Empfaenger, e_Mail.Betreff,
                            e_Mail.Text + " " + String.format(java.util.Locale.ROOT, "%." + Math.max(0, e_Mail.Nachkommazahlen) + "f", wert), null, true);
                }
                break;
            }
            case 4: {
                UI_Element_Szenen_Ausloesung ausloesung = (UI_Element_Szenen_Ausloesung) element;
                // Computed before the validity and lock checks, so the remembered value keeps up
                // with the bus even while the entry is locked.
                int ergebnis = ausgeloest(ausloesung.Ausloesung, wert_Zahl(msg));
                if (ausloesung.Eintrag_gueltig && !ausloesung.Eintrag_gesperrt && ergebnis != 0 && m_Core.get_Handler_Szene() != null) {
                    // Result 2 means the upper hysteresis limit was crossed, which selects the
                    // second scene name.
                    String szene = ergebnis == 2 ? ausloesung.Szenen_Namen_die_ausgeloest_werden_soll_Hysterese_oberer : ausloesung.Szenen_Namen_die_ausgeloest_werden_soll;
                    m_Core.get_Handler_Szene().sendMessage(Message.obtain(null, 145, m_Core.get_m_Parameter_UI_Element_Szenen_Ausloesung().indexOf(ausloesung), 0, szene));
                }
                break;
            }
            case 5:
                Allgemeine_Routienen.send_Message_to_UI.send(Message.obtain(null, 158, wert_Text(msg)), false);
                break;
            case 6:
                send_an_Core(Message.obtain(null, 186, 0, msg.arg2));
                break;
            case 8: {
                AudioManager audioManager = (AudioManager) m_Context.getSystemService(Context.AUDIO_SERVICE);
                int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // The value is treated as 0 to 255: 128 with a maximum of 15 gives round(7.53) =
                // 8.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(wert_Zahl(msg) * max / 255f), 0);
                break;
            }
            case 10: {
                UI_Element_Graph graph = (UI_Element_Graph) element;
                if (graph.graphView_sytaVik != null) {
                    // Argument3 tells the graph whether the value still has to be stored;
                    // Argument4 and Argument2 go to Core in arg1 and arg2.
                    Graph_obj graph_obj = new Graph_obj(m_KommunikationsObjekte.get_Argument3(index), wert_Zahl(msg), graph.graphView_sytaVik);
                    send_an_Core(Message.obtain(null, 545, m_KommunikationsObjekte.get_Argument4(index), m_KommunikationsObjekte.get_Argument2(index), graph_obj));
                }
                break;
            }
            case 11: {
                UI_Element_Logik logik = (UI_Element_Logik) element;
                int eingang = m_KommunikationsObjekte.get_Argument1(index);
                // A negative Argument1 means the object is not an input, so neither the input nor
                // Core is touched.
                if (eingang >= 0) {
                    logik.Eingangswert[eingang] = msg.arg2;
                    // arg2 0: der Baustein sendet sein Ergebnis an den Bus (sonst nur Anzeige)
                    send_an_Core(Message.obtain(null, 288, eingang, 0, logik));
                }
                break;
            }
            case 12: {
                UI_Element_Arithmetik arithmetik = (UI_Element_Arithmetik) element;
                int rolle = m_KommunikationsObjekte.get_Argument2(index);
                // Role 1 sets the first operand and role 2 the second; any other role changes
                // nothing and starts no calculation.
                if (rolle == 1) {
                    arithmetik.Eingang_Dividend_Sumand_Minuend_Faktor = wert_Zahl(msg);
                } else if (rolle == 2) {
                    arithmetik.Eingang_Divisor_Sumand_Subtrahend_Faktor_Exponent = wert_Zahl(msg);
                }
                if (rolle == 1 || rolle == 2) {
                    send_an_Core(Message.obtain(null, 291, msg.arg1, 0, arithmetik));
                }
                break;
            }
            case 13:
                ((UI_Element_Umwandlen_DPTx_nach_DPT14) element).Eingangswert = wert_Zahl(msg);
                send_an_Core(Message.obtain(null, 293, msg.arg1, 0, element));
                break;
            case 15:
                ((UI_Element_Umwandlen_DPT14_nach_DPTx) element).Eingangswert = wert_Zahl(msg);
                send_an_Core(Message.obtain(null, 292, msg.arg1, 0, element));
                break;
            case 19: {
                UI_Element_Externes_APP app = (UI_Element_Externes_APP) element;
                int slot = m_KommunikationsObjekte.get_Argument2(index);
                // An out-of-range slot skips the update but Core still gets message 330.
                if (slot >= 0 && slot < app.list_eingangswert.size()) {
                    app.list_eingangswert.set(slot, wert_Text(msg));
                    app.list_eingangswert_update.set(slot, true);
                }
                send_an_Core(Message.obtain(null, 330, msg.arg1, msg.arg2, app));
                break;
            }
            case 20: {
                UI_Element_PI_Regler regler = (UI_Element_PI_Regler) element;
                // Argument1 is used directly as the input index.
                regler.eingagnsWerte[m_KommunikationsObjekte.get_Argument1(index)] = msg.arg2;
                send_an_Core(Message.obtain(null, 445, msg.arg1, 0, regler));
                break;
            }
            case 21:
                ((UI_Element_PWM) element).eingangsWert = msg.arg2;
                send_an_Core(Message.obtain(null, 446, msg.arg1, 0, element));
                break;
            case 22: {
                UI_Element_Gate gate = (UI_Element_Gate) element;
                gate.wert_Eingang[m_KommunikationsObjekte.get_Argument1(index)] = msg.arg2;
                send_an_Core(Message.obtain(null, 447, msg.arg1, 0, gate));
                break;
            }
            case 28:
                send_an_Core(Message.obtain(null, 549, msg.arg1, (int) wert_Zahl(msg)));
                break;
            case 31: {
                UI_Element_Timer timer = (UI_Element_Timer) element;
                int objekt = m_KommunikationsObjekte.get_Argument2(index);
                // Argument2 decides whether time, lock, reset or trigger gets the value; any other
                // number counts as a trigger.
                switch (objekt) {
                    case Timer_sytaVik.IndexObjektTime:
                        timer.setTime((int) wert_Zahl(msg));
                        break;
                    case Timer_sytaVik.IndexObjektLock:
                        timer.setLock(msg.arg2);
                        break;
                    case Timer_sytaVik.IndexObjektReset:
                        timer.setReset(msg.arg2);
                        break;
                    default:
                        timer.setTrigger(msg.arg2);
                        break;
                }
                send_an_Core(Message.obtain(null, 589, msg.arg1, objekt, timer));
                break;
            }
            default:
                Application_Main.Logger.debug(TAG + "{}: Anwendung {} ohne Empfänger what:{}", m_Verbindungsnummer, anwendung, msg.what);
                break;
        }
    }

    /**
     * Leseanforderung vom Bus: geantwortet wird nur von Objekten mit ausdrücklich gesetztem
     * Lesen-Flag, je Anforderung einmal. Der Zeitserver sendet die aktuelle Zeit, alle anderen den
     * zuletzt gesendeten Wert.
     */
    public void hole_Objektwert_an_richtige_Anwendung(Message msg, int index) {
        int flags = m_KommunikationsObjekte.get_Kommunikations_Objekt_Flag(index);
        // Objects still on the init flag, or without the read flag, stay silent.
        if (m_Anfrage_beantwortet || flags == Element_Gruppenadress.KOMMUNIKATIONS_FLAG_init
                || (flags & Element_Gruppenadress.KOMMUNIKATIONS_FLAG_Lesen) == 0) {
            return;
        }
        int gruppenadresse = m_KommunikationsObjekte.get_Gruppenadressen(index);
        // Application 33 answers with the current time through the Zeit handler; the answer only
        // counts as given when that handler exists.
        if (m_KommunikationsObjekte.get_Anwendung(index) == 33) {
            if (m_Core.get_Handler_Zeit() != null) {
                m_Core.get_Handler_Zeit().sendMessage(Message.obtain(null, 213, m_KommunikationsObjekte.get_Argument1(index), m_Verbindungsnummer));
                m_Anfrage_beantwortet = true;
            }
            return;
        }
        byte[] wert = m_gesendete_Werte.get(gruppenadresse);
        if (wert != null) {
            // The answer goes to the highest-priority buffer. A group address that was never
            // written here gets no answer.
            schreibe_in_Puffer(0, -1, gruppen_Telegramm(gruppenadresse, APCI_ANTWORT, wert));
            m_Anfrage_beantwortet = true;
        }
    }

    private static String wert_Text(Message msg) {
        // Only the listed what codes carry text in obj; all others fall back to arg2 as a decimal
        // number.
        if (msg.obj instanceof Interface_Value && ((Interface_Value) msg.obj).get_Value() != null) {
            switch (msg.what) {
                case 5: case 6: case 7: case 8: case 9: case 12: case 13: case 14: case 16: case 19: case 137:
                    return ((Interface_Value) msg.obj).get_Value();
                default:
                    break;
            }
        }
        return Integer.toString(msg.arg2);
    }

    private static float wert_Zahl(Message msg) {
        try {
            // A decimal comma is accepted: "21,5" gives 21.5. Text that cannot be parsed falls
            // back to arg2.
            return Float.parseFloat(wert_Text(msg).replace(",", ".").trim());
        } catch (Exception e) {
            return msg.arg2;
        }
    }

    /**
     * Prüft die Bedingung einer Ereignisauslösung und merkt sich den Wert.
     *
     * @return 0 nicht ausgelöst, 1 ausgelöst, 2 ausgelöst am oberen Grenzwert (Hysterese)
     */
    private static int ausgeloest(UI_Element_Ausloesung ausloesung, float wert) {
        float vergleich;
        try {
            // An unparsable comparison value counts as 0.
            vergleich = Float.parseFloat(ausloesung.Vergleichs_Wert.replace(",", "."));
        } catch (Exception e) {
            vergleich = 0f;
        }
        float merker = ausloesung.fMerker_Wert;
        int ergebnis;
        switch (ausloesung.Vergleichsoperatoren) {
            case UI_Element_Ausloesung.VERGLEICHTS_OPERATOR_IMMER_KLEINER_GLEICH:
                ergebnis = wert <= vergleich ? 1 : 0;
                break;
            case UI_Element_Ausloesung.VERGLEICHTS_OPERATOR_IMMER_GROESSER_GLEICH:
                ergebnis = wert >= vergleich ? 1 : 0;
                break;
            case UI_Element_Ausloesung.VERGLEICHTS_OPERATOR_KLEINER_GLEICH:
                // Edge-triggered: with limit 20, old value 21 and new value 19, the result is 1.
                // Then 18 gives 0, because the old value 19 is no longer above the limit.
                ergebnis = merker > vergleich && wert <= vergleich ? 1 : 0;
                break;
            case UI_Element_Ausloesung.VERGLEICHTS_OPERATOR_GROESSER_GLEICH:
                ergebnis = merker < vergleich && wert >= vergleich ? 1 : 0;
                break;
            case UI_Element_Ausloesung.VERGLEICHTS_OPERATOR_GLEICH:
                ergebnis = wert == vergleich ? 1 : 0;
                break;
            case UI_Element_Ausloesung.VERGLEICHTS_OPERATOR_WECHSEL_VON_0_nach_1:
                ergebnis = merker == 0 && wert == 1 ? 1 : 0;
                break;
            case UI_Element_Ausloesung.VERGLEICHTS_OPERATOR_WECHSEL_VON_1_nach_0:
                ergebnis = merker == 1 && wert == 0 ? 1 : 0;
                break;
            case UI_Element_Ausloesung.VERGLEICHTS_OPERATOR_IMMER_0:
                ergebnis = wert == 0 ? 1 : 0;
                break;
            case UI_Element_Ausloesung.VERGLEICHTS_OPERATOR_IMMER_1:
                ergebnis = wert == 1 ? 1 : 0;
                break;
            case UI_Element_Ausloesung.VERGLEICHTS_OPERATOR_KLEINER_GLEICH_MIN:
                // The remembered value is the minimum so far, so only a new minimum or an equal
                // value triggers; this case returns early to keep that minimum.
                ergebnis = wert <= merker ? 1 : 0;
                ausloesung.fMerker_Wert = Math.min(merker, wert);
                return ergebnis;
            case UI_Element_Ausloesung.VERGLEICHTS_OPERATOR_GROESSER_GLEICH_MAX:
                ergebnis = wert >= merker ? 1 : 0;
                ausloesung.fMerker_Wert = Math.max(merker, wert);
                return ergebnis;
            case UI_Element_Ausloesung.VERGLEICHTS_OPERATOR_Hysterese:
                // With limit 20: 18 gives 1 and marks "below", 19 then gives 0, 25 gives 2 and
                // marks "above", and 30 then gives 0.
                if (wert <= vergleich && merker != UI_Element_Ausloesung.EREIGNISAUSLOESE_fMerker_unter__Grenzwert_unterschritten_Hystrese) {
                    ausloesung.fMerker_Wert = UI_Element_Ausloesung.EREIGNISAUSLOESE_fMerker_unter__Grenzwert_unterschritten_Hystrese;
                    return 1;
                }
                if (wert > vergleich && merker != UI_Element_Ausloesung.EREIGNISAUSLOESE_fMerker_oberer_Grenzwert_ueberschritten_Hystrese) {
                    ausloesung.fMerker_Wert = UI_Element_Ausloesung.EREIGNISAUSLOESE_fMerker_oberer_Grenzwert_ueberschritten_Hystrese;
                    return 2;
                }
                return 0;
            default:
                // Unknown operators always trigger.
                ergebnis = 1;
                break;
        }
        // Every operator that did not return early remembers the current value for the next edge
        // test.
        ausloesung.fMerker_Wert = wert;
        return ergebnis;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Lesen">
    private void lese_Werte(int seite) {
        // Objects of the shown page are read at priority 1 and those of all other pages at
        // priority 2, so visible values arrive first. An out-of-range page reads everything at
        // priority 2.
        if (seite >= 0 && seite < m_KommunikationsObjekte.getAnzahl_Seiten()) {
            for (int index : m_KommunikationsObjekte.getSeite_mit_allen_indexe_auf_Kommuniktionsobjekte(seite)) {
                lese_Wert(index, 1);
            }
        }
        for (int index = 0; index < m_KommunikationsObjekte.get_Anzahl_Eintraege(); index++) {
            if (m_KommunikationsObjekte.get_seite(index) != seite) {
                lese_Wert(index, 2);
            }
        }
    }

    private void lese_alle_Werte() {
        m_Statistik_Anzahl_lesen_aller_Objekte++;
        for (int index = 0; index < m_KommunikationsObjekte.get_Anzahl_Eintraege(); index++) {
            lese_Wert(index, 2);
        }
    }

    private void lese_Wert(int index, int prio) {
        int status = m_KommunikationsObjekte.get_Objektwert_Status_von_index_Kommunikationsobjekt(index);
        // A valid value is passed on again from memory without a bus read. Objects already queued
        // or with a read sent are skipped, so they are not requested twice.
        if (status == KommunikationsObjekte.KOMMUNIKATIONS_OBJKET_Wert_Status_Wert_gueltig) {
            Sende_Objektwert_an_richtige_Anwendung(m_KommunikationsObjekte.get_Message_Gruppenadresse_Wert(index), index, true);
        } else if (status == KommunikationsObjekte.KOMMUNIKATIONS_OBJKET_Wert_Status_int && !m_Demo_Modus
                && (m_KommunikationsObjekte.get_Kommunikations_Objekt_Flag(index) & Element_Gruppenadress.KOMMUNIKATIONS_FLAG_Aktualisieren) != 0) {
            sende_Lesen(m_KommunikationsObjekte.get_Gruppenadressen(index), prio);
        }
    }

    private void sende_Lesen(int gruppenadresse, int prio) {
        // Zero, negative and MAX_VALUE addresses are ignored, and so is everything while not
        // connected.
        if (gruppenadresse <= 0 || gruppenadresse == Integer.MAX_VALUE || !ist_Verbindung_OK()) {
            return;
        }
        // Drops any flags above the 16-bit address before the address is used as a key.
        gruppenadresse &= 0xFFFF;
        // Every object on this address is marked as queued, so lese_Wert does not queue it again.
        m_KommunikationsObjekte.set_Gruppenadressen_Wert_Status_in_allen_Gruppenadressen(gruppenadresse,
                prio == 1 ? KommunikationsObjekte.KOMMUNIKATIONS_OBJKET_Wert_Status_in_Umlaufpuffer_Prio_1 : KommunikationsObjekte.KOMMUNIKATIONS_OBJKET_Wert_Status_in_Umlaufpuffer_Prio_2);
        schreibe_in_Puffer(prio, m_KommunikationsObjekte.get_index_Kommunikatinsobjekt_von_Gruppenadresse(gruppenadresse),
                gruppen_Telegramm(gruppenadresse, APCI_LESEN, new byte[]{0}));
    }

    private void zyklisch_lesen() {
        if (!m_Pollen) {
            return;
        }
        // A new cyclic read is added only when the priority-2 buffer is empty, so polling never
        // piles up behind the background reads.
        if (ist_Verbindung_OK() && m_Umlaufpuffer[2].ist_leer()) {
            int gruppenadresse = m_KommunikationsObjekte.get_naechster_Gruppenadress_zyklische_abfrage();
            if (gruppenadresse != -1) {
                sende_Lesen(gruppenadresse, 2);
            }
        }
        // Rescheduled every time while polling is on, with at least 10 ms between reads.
        start_Timer(ZYKLISCH_LESEN, Math.max(10, m_Parameter_KNX.time_between_read));
    }

    private void sende_alle_gueltigen_Werte() {
        for (int index = 0; index < m_KommunikationsObjekte.get_Anzahl_Eintraege(); index++) {
            if (m_KommunikationsObjekte.get_Objektwert_Status_von_index_Kommunikationsobjekt(index) == KommunikationsObjekte.KOMMUNIKATIONS_OBJKET_Wert_Status_Wert_gueltig) {
                Sende_Objektwert_an_richtige_Anwendung(m_KommunikationsObjekte.get_Message_Gruppenadresse_Wert(index), index, true);
            }
        }
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Senden">

    /**
     * @param wert erstes Byte: Wert im APCI (6 Bit), danach die Datenbytes
     */
    private void sende_Wert(int arg1, byte[] wert) {
        int gruppenadresse = arg1 & 0xFFFF;
        // arg1 may carry flags above bit 15, such as FLAG_ZEIT_SCHREIBEN: 0x80A01 is sent to
        // 0x0A01. Addresses whose low 16 bits are 0 are skipped.
        if (arg1 <= 0 || arg1 == Integer.MAX_VALUE || gruppenadresse == 0) {
            return;
        }
        // Remembered before queuing, so a later read request is answered with this value even when
        // the write itself was dropped for lack of a connection.
        m_gesendete_Werte.put(gruppenadresse, wert);
        schreibe_in_Puffer(1, -1, gruppen_Telegramm(gruppenadresse, APCI_SCHREIBEN, wert));
    }

    /**
     * L_Data.req an eine Gruppenadresse, mit der Gruppenadresse als Kennung davor.
     */
    private static byte[] gruppen_Telegramm(int gruppenadresse, int apci, byte[] wert) {
        // Two bytes of identification come first and the cEMI frame starts at index 2, so cEMI
        // byte n is array byte n + 2.
        byte[] telegramm = new byte[12 + wert.length];
        CEMI_Telegramm.set_Gruppenadresse_in_Kennung(telegramm, gruppenadresse);
        telegramm[2] = (byte) CEMI_Telegramm.L_Data_req;
        telegramm[4] = (byte) 0xBC;
        telegramm[5] = (byte) 0xE0;
        CEMI_Telegramm.set_Gruppenadresse_in_cEMI_mit_Kennung(telegramm, gruppenadresse);
        // The length counts wert's bytes: 1 for a 6-bit value and 3 for two data bytes.
        telegramm[10] = (byte) wert.length;
        // The APCI byte gets the 6-bit value of wert[0]; the remaining bytes of wert follow from
        // index 13.
        telegramm[12] = (byte) (apci | (wert[0] & 0x3F));
        System.arraycopy(wert, 1, telegramm, 13, wert.length - 1);
        return telegramm;
    }

    /**
     * Telegramme der Transportschicht: höchste Priorität.
     */
    public void send_cEMI_plus_Kennung(byte[] cEMI_plus_Kennung) {
        schreibe_in_Puffer(0, -1, cEMI_plus_Kennung);
    }

    private void schreibe_in_Puffer(int prio, int index, byte[] cEMI_plus_Kennung) {
        // Ohne Verbindung wird verworfen, wie es auch das Interface tut
        if (!ist_Verbindung_OK()) {
            Application_Main.Logger.warn(TAG + "{}: senden verworfen, keine Verbindung", m_Verbindungsnummer);
            return;
        }
        // index goes with the telegram into the buffer; -1 is passed when no single object belongs
        // to it.
        m_Umlaufpuffer[prio].schreiben(cEMI_plus_Kennung, index);
        // Posting only when no SENDEN is pending keeps one send tick in the queue however many
        // telegrams arrive.
        if (m_Handler != null && !m_Handler.hasMessages(SENDEN)) {
            m_Handler.sendEmptyMessage(SENDEN);
        }
    }

    private void sende_naechstes_Telegramm() {
        if (!ist_Verbindung_OK()) {
            return;
        }
        // Solange KNXnetIP_Main ein Telegramm noch in seiner Warteschlange hält (es stellt es zurück, während es auf das
        // TUNNELLING_ACK des vorigen wartet), bekommt es kein weiteres: sonst könnte das nächste es überholen
        Handler interface_Handler = m_KNXnetIP_Main != null ? m_KNXnetIP_Main.get_Handler() : null;
        // While a telegram still waits in the KNXnetIP_Main queue as message 100, this tick only
        // reschedules itself.
        if (interface_Handler != null && interface_Handler.hasMessages(100)) {
            start_Timer(SENDEN, Math.max(10, m_Parameter_KNX.time_between_read));
            return;
        }
        // At most one telegram per tick, always from the lowest non-empty index, so priority 0
        // goes before 1 and 1 before 2.
        for (int prio = 0; prio < m_Umlaufpuffer.length; prio++) {
            if (!m_Umlaufpuffer[prio].ist_leer()) {
                Umlaufpuffer.ReturnImfoLesen eintrag = m_Umlaufpuffer[prio].lesen();
                if (eintrag == null) {
                    continue;
                }
                // Only the cEMI part after the two identification bytes goes to the trace and the
                // interface.
                byte[] cEMI = Arrays.copyOfRange(eintrag.telegrammCEMI_plus_Kennung, 2, eintrag.telegrammCEMI_plus_Kennung.length);
                // Byte 10 of the cEMI frame is the APCI byte, so reads from the priority-1 and
                // priority-2 buffers mark their objects as read sent.
                if (prio > 0 && cEMI.length > 10 && (cEMI[10] & 0xC0) == APCI_LESEN) {
                    m_KommunikationsObjekte.set_Gruppenadressen_Wert_Status_in_allen_Gruppenadressen(CEMI_Telegramm.get_Zeiladresse(cEMI),
                            KommunikationsObjekte.KOMMUNIKATIONS_OBJKET_Wert_Status_read_gesendet);
                }
                if (m_KNX_cEMI_Trace != null && m_KNX_cEMI_Trace.get_Handler() != null) {
                    m_KNX_cEMI_Trace.get_Handler().sendMessage(Message.obtain(null, 423, cEMI));
                }
                send_an_Interface(Message.obtain(null, 100, cEMI));
                // The tick reschedules only after sending; when all buffers are empty the loop
                // stops until schreibe_in_Puffer starts it again.
                start_Timer(SENDEN, Math.max(10, m_Parameter_KNX.time_between_read));
                return;
            }
        }
    }
    //</editor-fold>
}
