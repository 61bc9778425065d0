package com.sytavik.sytavik.IP_Kommunikation;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.CEMI_Telegramm;
import com.sytavik.sytavik.Files_sytaVik;
import com.sytavik.sytavik.IP_Kommunikation.KNXnetIP_secure.KNXnetIP_Secure;
import com.sytavik.sytavik.KNX_Stack;
import com.sytavik.sytavik.Key_sytaVik;
import com.sytavik.sytavik.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Each instance is one thread with its own looper; handler messages run one at a time on it, and
 * the instance is the listener passed to every new KNXnetIP_Secure created in neueVerbindung.
 */
public class KNXnetIP_Main extends HandlerThread implements KNXnetIP_TransportListener {
    public static final String TAG = "KNXnetIP_Main: ";
    private final boolean m_Diaknostik = false;


    KNX_Stack mKNX_Stack;
    private final Context m_ApplicationContext;

    /**
     * Added to the what code of a message meant for KNX_Stack while the stack has no handler yet.
     * The message then waits 200 ms in this thread's own queue, and handleMessage subtracts the
     * offset and tries again. Example: status message 106 becomes 10106, comes back after 200 ms
     * as 106 and is forwarded, or is parked once more if the stack handler is still null. Own what
     * codes must therefore stay below 10000.
     */
    final int OFFSET_WHAT_WENN_POINTER_NACH_HANLDER_STACK_NULL_IST = 10000;
    final private Handler mainHandler;


    /**
     * Index of this slot in Parameter_KNX.mList_Verbinungen; every interface lookup combines it
     * with m_aktuelle_Verbindungs_Index.
     */
    private int m_UI_Verbindungsnummer;

    /**
     * Read once from preferences in the constructor, so later changes to that preference are not
     * seen by this instance; together with m_Lizenz_Hardware it decides whether the licence check
     * over the device-management connection runs.
     */
    private final boolean m_Lizenz_Key;
    /**
     * Set only by set_Lizenz_Hardware_ist_OK, once the interface's manufacturer or serial number
     * has passed the check.
     */
    private boolean m_Lizenz_Hardware;
    /**
     * Manufacturer read from the device object (property 12), or the value returned by
     * setSeriennummer; when it is non-zero, setSeriennummer uses it instead of the value cut out
     * of the serial number.
     */
    private int m_Hersteller;

    /**
     * Resends of the buffered tunnelling request. It is reset by a matching ACK and by each tunnel
     * connect response, and its limit is checked in normales_Telegramm_wiederholen.
     */
    private int mTelegramm_Widerholungszhaeler_normal = 0;
    /**
     * Shared by the keep-alive resends in Zyklisches_Telegramm_wiederholen and by the count of
     * failed connect responses; a good connection-state response or a tunnel connect sets it back
     * to 0.
     */
    private int mTelegramm_Widerholungszhaeler_Zyklisch = 0;
    /**
     * Counts message-199 ticks; five attempts to open the device-management connection are made
     * before the missing licence is reported.
     */
    private int m_Telegrammsequenz_Wiederholung_Hardware_Serilnumber = 0;

    /**
     * Position in the current slot's IP_Interfaces list that the next connect uses;
     * andere_Verbindung_suchen advances it and wraps it to 0, and neue_Verbindugung_aufbauen and
     * message 169 reset it.
     */
    private int m_aktuelle_Verbindungs_Index = 0;

    private Handler m_Handler = null;
    /**
     * 1 while a UDP tunnelling request waits for its ACK. Sende_cEMI then requeues new frames
     * instead of sending them, so at most one unacknowledged request is outstanding. Over TCP it
     * stays 0.
     */
    private int mKNXnetIP_Status_Senden = 0;
    /**
     * -1 means no tunnel is open; otherwise it holds the channel ID from the connect response,
     * masked to 0..255.
     */
    private int mCommunicationChannelID_Tunneling = -1;
    /**
     * Byte counters start at -1, so the first pre-increment gives 0. Past 127 they wrap to -128,
     * which reads as 128 after masking with 0xff, so the sequence sent on the wire still runs
     * 0..255.
     */
    private byte mSequence_Counter_Server_Tunneling = -1;
    private byte mSequence_Counter_Client_Tunneling = -1;
    /**
     * Channel of the device-management connection, -1 while it is closed; each close path sets it
     * back to -1.
     */
    private int mCommunicationChannelID_DEVICE_MGMT = -1;

    private byte mSequence_Counter_Client_DEVICE_MGMT = -1;
    private long mStatistik_Anzahl_gesendete_Telegramme = 0;
    private long mStatistik_Anzahl_empfangener_Telegramme = 0;
    private long mStatistik_Anzahl_Telegramme_Wiederholungen = 0;
    private long mStatistik_Anzahl_Telegramme_Verlorener = 0;
    private int mStatistik_Anzahl_Verbindungs_Abbrueche = 0;
    private final KNXnetIP_Telegramm m_KNXnetIP_Telegramm = new KNXnetIP_Telegramm();    //dieses Element ist als Parameter in KNXnetIP_Secure eingebunden
    private final Allgemeine_Konstanten.KNX_Bus_Status m_Verbindungs_Status;
    /**
     * Timeout in milliseconds for ACK, connect and connection-state answers. It starts at 2000 and
     * is replaced by the value the transport reports in onTransportInfo; the device-management
     * connect waits three times as long.
     */
    private int m_Zeit_warten_auf_normaler_Antowort = 2000;
    /**
     * Zero-based slot in the interface's address table where the wanted address was written, or -1
     * if nothing was written; shutdown (103) uses it to decide whether the original address must
     * be restored.
     */
    private int m_Index_Physikalische_Adresse = -1;
    /**
     * True while a replacement address has been written to free a slot and the wanted address
     * still has to be written when the next M_PropWrite.con arrives.
     */
    private boolean m_lesen_bzw_schreiben_der_Physikalischen_Adressen_noch_nicht_vollstaendig;
    /**
     * Set by shutdown (103). The next device-management connection then reads the address table to
     * restore the original address instead of reading the manufacturer.
     */
    private boolean m_Mode_MGMT_Physikalische_Adresse_lesen_durch_beenden = false;
    /**
     * Individual address that the interface assigned to the tunnel in its connect response;
     * get_frei_Adresse and getAdress start from it.
     */
    private int m_Physikalische_Adresse_vom_Connect;
    /**
     * Address table read from object 11, property 53, in chunks of up to five entries; it is sized
     * by the element-count response before the chunks arrive.
     */
    private int[] m_arry_Physikalische_Adressen_vom_IP_Interface;
    /**
     * Set when message 219 asked for a reconnect; whichever comes first, DISCONNECT_RESPONSE or
     * message 220, calls verbinde_Interface and clears it.
     */
    private boolean m_Verbindung_neu_aufbauen = false;
    /**
     * Counts DISCONNECT_REQUESTs for the active tunnel since the last tunnel connect response;
     * from the fourth on, the reconnect no longer goes through neue_Verbindugung_aufbauen.
     */
    private int m_Merker_Anzahl_Disconnect = 0;
    /**
     * True after a tunnel connect response; the next connect request counts one connection drop
     * and clears it.
     */
    private boolean m_Merker_Connect_Response_empfangen = false;
    private final Parameter_KNX mParameter;
    /**
     * Flips each time andere_Verbindung_suchen wraps to the first interface, so with a single
     * interface the reported status alternates between "setup" and "no connection".
     */
    private boolean m_toggleStatus;
    KNXnetIP_Secure m_KNXnetIP_Secure;

    private Activity m_activity = null;

    /**
     * Empty when nothing awaits an ACK. It is filled only for UDP in Sende_cEMI and emptied by a
     * matching ACK, by melde_keine_Verbindung and by message 118.
     */
    private byte[] mTelegrammpuffer_Request_zum_Wiederholen;    //Puffer um das letzte Kommunikationsreques nochmal zu senden

    /**
     * Static, so threads of all instances get distinct names, numbered from 1.
     */
    private static final AtomicInteger counterThrad = new AtomicInteger();

    /**
     * Sets up the state, then starts the thread and only afterwards builds the handler.
     * HandlerThread.getLooper returns a looper only after start and blocks until that looper is
     * prepared, so swapping the two calls would leave m_Handler without a looper. The retransmit
     * buffer starts as an empty array, so length checks never meet null.
     */
    public KNXnetIP_Main(int Verbindungsnummer, KNX_Stack  _KNX_Stack, Context  _ApplicationContext,Parameter_KNX _Parameter) {
        super(TAG);
        m_Verbindungs_Status=new Allgemeine_Konstanten.KNX_Bus_Status(_ApplicationContext);
        m_UI_Verbindungsnummer = Verbindungsnummer;
        mKNX_Stack = _KNX_Stack;
        m_ApplicationContext = _ApplicationContext;
        mainHandler = new Handler(Looper.getMainLooper());
        mParameter = _Parameter;
        Application_Main.Logger.info(TAG + "{}Konstructor pid: {}", m_UI_Verbindungsnummer, android.os.Process.myPid());
        mTelegrammpuffer_Request_zum_Wiederholen=new byte[0];

        // With readAgain set to false, the defaults from the preference XML are applied only the
        // first time, so values the user already set are kept.
        PreferenceManager.setDefaultValues(m_ApplicationContext, R.xml.einstellungen, false);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(m_ApplicationContext);
        m_Lizenz_Key = sharedPreferences.getBoolean((String) Allgemeine_Konstanten.PREFERENCE_Key_gueltig_durch_Lizenz, false);
        setName("Thread_KNXnetIP_Main " + counterThrad.incrementAndGet());
        setPriority(Thread.MAX_PRIORITY);
        start();
        setHandler();
    }


    /**
     * Returns null again after message 115 has ended the thread; callers must check before
     * posting.
     */
    public Handler get_Handler() {
        return m_Handler;
    }

    /**
     * Only logs; the transport, timers and looper are released by message 115, not here.
     */
    @Override
    public void finalize() {
        Application_Main.Logger.info(TAG + "deconstrukror durchlaufen worden");
    }

    /**
     * Builds the single dispatcher on this thread's looper: every timer, every request from the
     * stack and every UI message ends up here. Exceptions from any case are caught at the end, so
     * one bad message does not stop the thread.
     */
    private void setHandler() {
        m_Handler = new Handler(getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message inputMessage) {
                try {
                    // The looper recycles the incoming message after dispatch, so the cases work
                    // on a copy, and requeued messages are built from that copy.
                    Message Kopie = Message.obtain();
                    Kopie.copyFrom(inputMessage);

                    //Telegramme weiterleiten an KNX-Stack
                    if (Kopie.what >= OFFSET_WHAT_WENN_POINTER_NACH_HANLDER_STACK_NULL_IST) {
                        Message Weiterleiten = Message.obtain();
                        Weiterleiten.what = Kopie.what - OFFSET_WHAT_WENN_POINTER_NACH_HANLDER_STACK_NULL_IST;
                        Weiterleiten.arg1 = Kopie.arg1;
                        Weiterleiten.arg2 = Kopie.arg2;
                        Weiterleiten.obj = Kopie.obj;
                        sendMessageToKNX_Stack(Weiterleiten);
                        return true;
                    }
                    //Aufruf mit verschiedenen what Kennungen -------------------------------------
                    switch (Kopie.what) {
                        // A frame from the stack, sent by Sende_cEMI as a tunnelling request or as
                        // a routing indication.
                        case 100:   //cEMI senden
                            Sende_cEMI(Kopie, false);
                            break;
                        // With routing there is no interface table to edit, so the wanted address
                        // is taken as the actual one at once. Otherwise a device-management
                        // connection is opened with the remembered slot cleared, and its connect
                        // response continues the address work.
                        case 101: {
                            if (m_KNXnetIP_Secure != null && m_KNXnetIP_Secure.isRouting()) {
                                mKNX_Stack.set_Physikalische_Adresse_in_Einstellung_ist_und_Secure(mKNX_Stack.get_Physikalsiche_Adresse_soll(), false);
                            } else {
                                m_Index_Physikalische_Adresse=-1;
                                Sende_ConnectRequestDevice_MGMT_Connection();
                            }
                            break;
                        }
                        // After the reconnect, a routing connection without a licence key is
                        // reported to the stack and the user sees a toast.
                        case 102:   //Reconnect
                            verbinde_Interface_ggf_suche();
                            if (m_KNXnetIP_Secure != null && m_KNXnetIP_Secure.isRouting() && !m_Lizenz_Key) {
                                Send_to_KNX_Stack_keine_Lizenz();
                                Toast.makeText(m_ApplicationContext, m_ApplicationContext.getResources().getString(R.string.Serial_Number_Eingeschraenkte_Version_Routing), Toast.LENGTH_LONG).show();
                            }
                            break;
                        // First shutdown step. The tunnel is disconnected and restore mode is set;
                        // if an address was written into the table, a device-management connection
                        // is opened so its connect response reads the table and writes the
                        // original address back. Message 115 follows after 1 s to give these
                        // telegrams time.
                        case 103:           //Thread soll beendet werden
                            Application_Main.Logger.info(TAG + "{}: soll benendet werden", m_UI_Verbindungsnummer);
                            if (mCommunicationChannelID_Tunneling != -1) {
                                Application_Main.Logger.warn(TAG + m_UI_Verbindungsnummer + ": Disconnect gesendet weil Anzahl Thread beendet nChannelID=" + mCommunicationChannelID_Tunneling);
                                send_KNXnetIP_Secure_TCP_UDP_Telegramm(m_KNXnetIP_Telegramm.makeTelegrammDisConnectRequest(mCommunicationChannelID_Tunneling));
                                mCommunicationChannelID_Tunneling = -1;
                            }
                            m_Mode_MGMT_Physikalische_Adresse_lesen_durch_beenden = true;
                            if (m_Index_Physikalische_Adresse !=-1) Sende_ConnectRequestDevice_MGMT_Connection();
                            m_Handler.sendEmptyMessageDelayed(115, 1000);    //warten bis der Disconnect beim Knx angekomen ist

                            break;
                        // Final shutdown step: it ends the transport, cancels the timers and every
                        // pending message, clears m_Handler and quits the looper, so nothing
                        // queued afterwards is processed. From here on get_Handler returns null.
                        case 115:           //Thread beenden
                            Application_Main.Logger.info(TAG + "{}: Thread beenden", m_UI_Verbindungsnummer);
                            if (m_KNXnetIP_Secure!=null){
                                m_KNXnetIP_Secure.beenden();
                            }
                            m_KNXnetIP_Secure=null;


                            stop_Timer(117);
                            stop_Timer(168);
                            stop_Timer(169);
                            stop_Timer(170);
                            stop_Timer(172);
                            stop_Timer(174);
                            stop_Timer(173);
                            stop_Timer(118);
                            m_Handler.removeCallbacksAndMessages(null);
                            Application_Main.Logger.info(TAG + "{}: ist beendet", m_UI_Verbindungsnummer);
                            m_Handler = null;

                            quit();
                            break;
                        // ACK timeout. In Verbindung_OK the buffered request is sent again, and
                        // when normales_Telegramm_wiederholen gives up the next interface is
                        // tried. In any other state only the busy flag is cleared, so waiting
                        // frames can move on.
                        case 117:           //Timer warten auf ACK abgelaufen
                            Application_Main.Logger.warn(TAG + m_UI_Verbindungsnummer + ": Timer: warten_auf_ACK abgelaufen in Zustand :" + m_Verbindungs_Status.get());
                            if (m_Verbindungs_Status.get()==Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status.Verbindung_OK ) {
                                Application_Main.Logger.error(TAG + m_UI_Verbindungsnummer + ": Error " + Allgemeine_Konstanten.Fehler.f120 + " normaler Timer abgelaufen");
                                if (!normales_Telegramm_wiederholen()){
                                    andere_Verbindung_suchen();
                                }
                            }else{
                                mKNXnetIP_Status_Senden=0;
                            }

                            break;
                        // The wait after a failed connect has expired. If andere_Verbindung_suchen
                        // wrapped to the first interface, the pending request is dropped so it is
                        // not carried over to the next connection.
                        case 118:           //Timer warten auf naechste Verbindung abgelaufen
                            Application_Main.Logger.info(TAG + "{}: Timer: warten_auf_NAECHSTE_VERBINDUNG abgelaufen in Zustand :{}", m_UI_Verbindungsnummer, m_Verbindungs_Status.get());
                            if (!andere_Verbindung_suchen()) {
                                Application_Main.Logger.info("KNXnetIP_Main : Wiederholungspuffer löschen");
                                mTelegrammpuffer_Request_zum_Wiederholen = new byte[0];
                                mKNXnetIP_Status_Senden = 0;
                            }
                            break;
                        // arg1 of 1 means online. A new connection is built only when none is OK
                        // or being set up and no connection-state wait (172) is pending. In either
                        // case the current status is sent to the stack with force.
                        case 121:           //Status Online
                            Application_Main.Logger.info(TAG + m_UI_Verbindungsnummer + ": Status Online empfangen (1 = Verbindung vorhanden):" + Kopie.arg1);
                            if (Kopie.arg1 == 1) {
                                if (m_Verbindungs_Status.get()!=Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status.Verbindung_OK
                                    &&m_Verbindungs_Status.get()!=Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status.Verbindung_ist_im_Aufbau
                                    &&m_Verbindungs_Status.get()!=Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status.Verbindung_ist_im_Secure_Session_Aufbau
                                    &&!m_Handler.hasMessages(172)){
                                    neue_Verbindugung_aufbauen();
                                    }
                            } else {
                                m_Verbindungs_Status.set(Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status.Nicht_Online, get_Context());
                            }
                            melde_Verbindungs_Status(m_Verbindungs_Status.get(),true);
                            break;
                        // Repeats the multicast search every 2 s while the device has a local IP;
                        // 3671 is the KNXnet/IP port. Without a local IP the timer is not
                        // restarted, so repetition stops until the next search starts.
                        case 168: {         //Search Request erneut senden
                            String Local_IP_Adresse = Allgemeine_Routienen.getLocalIpAddress();
                            if (!Local_IP_Adresse.isEmpty()) {
                                Application_Main.Logger.trace(TAG + "sende Search Request erneut");
                                send_KNXnetIP_Secure_Multicast_Telegramm(m_KNXnetIP_Telegramm.makeTelegramm_Search_Request(Local_IP_Adresse, 3671));
                                start_Timer(168, 2000);
                                melde_Verbindung_im_Aufbau();
                            }
                            break;
                        }
                        // No search response arrived within 5 s: the state is reported, the
                        // keep-alive tick is cancelled, the first interface is selected and search
                        // or connect starts over.
                        case 169:           //Timer warten auf Search Response abgelaufen
                            Application_Main.Logger.error(TAG + m_UI_Verbindungsnummer + ": Error " + Allgemeine_Konstanten.Fehler.f123 + " Kein Interface gefunden");

                            melde_Verbindungs_Status(Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status.Kein_IP_Verbindung_vorhanden);
                            stop_Timer(173);
                            m_aktuelle_Verbindungs_Index=0;
                            verbinde_Interface_ggf_suche();
                            break;
                        case 170:           //Timer warten auf Search Response Extended abgelaufen
                            // Runs 3 s after the last search response. If exactly one slot exists,
                            // its list holds several interfaces and the first is not routing, the
                            // user picks one in a dialog; the pick replaces the list with a
                            // one-entry list, which is saved. Cancel passes -1 and leaves the list
                            // unchanged. Either way message 664 then connects. In all other cases
                            // the connect starts at once.
                            if (Parameter_KNX.mList_Verbinungen.size() == 1 && Parameter_KNX.mList_Verbinungen.get(0).IP_Interfaces.size() >1 && !Parameter_KNX.mList_Verbinungen.get(0).IP_Interfaces.get(0).Routing) {

                                try {
                                    //IP Adressen Auswahl anzeigen
                                    showAlertDialogOneIP_Interface(new IP_InterfaceResultListener() {
                                        @Override
                                        public void onIP_InterfaceResult(int IP_Interface) {
                                            if(IP_Interface != -1) {
                                                List_IP_Interfaces Hilfsobjekt = new List_IP_Interfaces();
                                                Hilfsobjekt.IP_Interfaces = new ArrayList<>();
                                                Hilfsobjekt.IP_Interfaces.add(Parameter_KNX.mList_Verbinungen.get(0).IP_Interfaces.get(IP_Interface));
                                                ArrayList<List_IP_Interfaces> ListeInterfaces = new ArrayList<>();
                                                ListeInterfaces.add(0,Hilfsobjekt);
                                                Parameter_KNX.mList_Verbinungen=ListeInterfaces;
                                                mParameter.sichere_Parameter();
                                            }
                                            m_Handler.sendEmptyMessage(664);
                                        }
                                    });
                                } catch (Exception e) {
                                    Application_Main.Logger.error(TAG + "Fehler Dialog on IP Interface  e:{}", String.valueOf(e));
                                }
                            } else {
                                verbinde_Interface();
                            }
                            break;
                        // Connection-state response missing. Message 173 is queued to run right
                        // away, and when Zyklisches_Telegramm_wiederholen reports the resends used
                        // up, or a status other than OK, the next interface is tried.
                        case 172:           //Timer warten auf Connectionstate Response abgelaufen
                            Application_Main.Logger.warn(TAG + m_UI_Verbindungsnummer + ": Timer: warten_auf_CONNECT_STATE_RESPONSE abgelaufen in Zustand :" + m_Verbindungs_Status.get() + "  Wiederholung:" + mTelegramm_Widerholungszhaeler_Zyklisch);
                            start_Timer(173,1);
                            if (Zyklisches_Telegramm_wiederholen()){
                                andere_Verbindung_suchen();
                            }

                            break;
                        // Keep-alive tick. While connected, a connection-state request goes out
                        // and 172 waits for its answer. Otherwise a leftover tunnel is
                        // disconnected and a fresh connect begins.
                        case 173:           //Timer naechsten Connectionstate Request senden

                            Application_Main.Logger.debug(TAG + m_UI_Verbindungsnummer + ": Timer: warten_auf_CONNECT_STATE_REQUEST abgelaufen in Zustand :" + m_Verbindungs_Status.get());

                            if (m_Verbindungs_Status.get()==Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status.Verbindung_OK){
                                send_KNXnetIP_Secure_TCP_UDP_Telegramm(m_KNXnetIP_Telegramm.makeTelegrammConnectionStateRequest(mCommunicationChannelID_Tunneling));
                                start_Timer(172, m_Zeit_warten_auf_normaler_Antowort);
                                break;
                            }
                            if (mCommunicationChannelID_Tunneling != -1) {
                                send_KNXnetIP_Secure_TCP_UDP_Telegramm(m_KNXnetIP_Telegramm.makeTelegrammDisConnectRequest(mCommunicationChannelID_Tunneling));
                                Application_Main.Logger.info(TAG + m_UI_Verbindungsnummer + ": Sende Disconnect Tunnel Channel ID:" + mCommunicationChannelID_Tunneling + "  Prot:" + m_KNXnetIP_Telegramm.get_LocalPort());
                            }
                            verbinde_Interface();
                            break;
                        // No connect response within the timeout, so the next interface in the
                        // list is tried.
                        case 174:           //Timer warten auf Connect Response abgelaufen
                            Application_Main.Logger.warn(TAG + "{}: Timer: warten_auf_CONNECT_Request_RESPONSE abgelaufen in Zustand :{}", m_UI_Verbindungsnummer, m_Verbindungs_Status.get());
                            andere_Verbindung_suchen();
                            break;
                        // Only logged; when the licence check runs, message 199 opens the
                        // device-management connection again.
                        case 194:           //Timer warten auf Connect Response der Device Management Verbindung abgelaufen
                            Application_Main.Logger.error(TAG + "{}: CONNECT_STATE_RESPONSE_MGMT nicht gekommen Fehler: {}", m_UI_Verbindungsnummer, Allgemeine_Konstanten.Fehler.f1329);
                            break;
                        // Licence check over the hardware. Any open device-management channel is
                        // closed and a new one is opened, repeated every 8 s. The post-increment
                        // lets counter values 0 to 4 through, so five attempts are made and the
                        // sixth tick reports the missing licence. A successful check stops this
                        // timer in set_Lizenz_Hardware_ist_OK.
                        case 199:           //Timer Lizenzpruefung ueber die Hardware
                            if (mCommunicationChannelID_DEVICE_MGMT != -1) {
                                send_KNXnetIP_Secure_TCP_UDP_Telegramm(m_KNXnetIP_Telegramm.makeTelegrammDisConnectRequest(mCommunicationChannelID_DEVICE_MGMT));
                                mCommunicationChannelID_DEVICE_MGMT = -1;
                                Application_Main.Logger.info(TAG + "{}: Sende Disconnect Channel ID : {}  Prot:{}", m_UI_Verbindungsnummer, mCommunicationChannelID_DEVICE_MGMT, m_KNXnetIP_Telegramm.get_LocalPort());
                            }
                            if (m_Telegrammsequenz_Wiederholung_Hardware_Serilnumber++ < 5) {
                                Sende_ConnectRequestDevice_MGMT_Connection();
                                start_Timer(199, 8000);
                            } else {
                                Send_to_KNX_Stack_keine_Lizenz();
                            }
                            break;
                        // Reconnect request. An open tunnel is disconnected, and the connect then
                        // waits for DISCONNECT_RESPONSE or, as a fallback, message 220 after the
                        // normal timeout. Without a tunnel the connect starts at once. The flag
                        // lets whichever event comes first run the connect.
                        case 219:
                            if (mParameter.is_eine_Verbinung_moeglich(m_UI_Verbindungsnummer)) {
                                if (mCommunicationChannelID_Tunneling != -1) {
                                    send_KNXnetIP_Secure_TCP_UDP_Telegramm(m_KNXnetIP_Telegramm.makeTelegrammDisConnectRequest(mCommunicationChannelID_Tunneling));
                                    mCommunicationChannelID_Tunneling = -1;
                                    Application_Main.Logger.warn(TAG + m_UI_Verbindungsnummer + ": Sende Disconnect Channel ID:" + mCommunicationChannelID_Tunneling + "  Prot:" + m_KNXnetIP_Telegramm.get_LocalPort());
                                    //Nächsten Verbindungsaufbau starten
                                    m_Handler.sendEmptyMessageDelayed(220, m_Zeit_warten_auf_normaler_Antowort);
                                } else {
                                    Application_Main.Logger.warn(TAG + m_UI_Verbindungsnummer + ": Verbindung nicht möglich ID:" + mCommunicationChannelID_Tunneling + "  Prot:" + m_KNXnetIP_Telegramm.get_LocalPort());
                                    //Nächsten Verbindungsaufbau starten
                                    neue_Verbindugung_aufbauen();
                                }
                                m_Verbindung_neu_aufbauen=true;
                            } else {
                                Application_Main.Logger.warn(TAG + m_UI_Verbindungsnummer + ": mCommunicationChannelID_Tunneling ist ungueltig:" + mCommunicationChannelID_Tunneling + "  Prot:" + m_KNXnetIP_Telegramm.get_LocalPort());
                            }
                            break;
                        // Fallback for when no DISCONNECT_RESPONSE cancelled this message;
                        // clearing the flag keeps a late response from connecting a second time.
                        case 220:           //Timer nach Disconnect abgelaufen
                            Application_Main.Logger.warn(TAG + "{}: Timer abgelaufen vom Disconnect jetzt Verbindung wieder aufbauen", m_UI_Verbindungsnummer);
                            if (m_Verbindung_neu_aufbauen) {
                                verbinde_Interface();
                            }
                            m_Verbindung_neu_aufbauen=false;
                            break;
                        // 664 is sent after the interface dialog, whether or not an interface was
                        // picked.
                        case 280:
                        case 664:
                            verbinde_Interface();
                            break;
                        // Polls once per second until the device is online, then connects unless
                        // already connected; melde_Verbindungs_Status starts and cancels this
                        // poll.
                        case 346:           //warten bis wieder online
                            if (isOnline()) {
                                if (m_Verbindungs_Status.get()!=Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status.Verbindung_OK){
                                    verbinde_Interface();
                                }
                            } else {
                                m_Handler.sendEmptyMessageDelayed(346, 1000);
                            }
                            break;
                        // The UI asked for the status, so it is sent with force even if unchanged.
                        case 562:
                            //Ansicht aktualisieren
                            melde_Verbindungs_Status(m_Verbindungs_Status.get(), true);
                            Application_Main.Logger.warn(TAG + " ----> UI hat Verbinungsstatus angefragt weil es eine lange Zeit z.b. 40 skunden keine OK gab");
                            break;
                        case 670:
                            // obj must be an Activity, which is needed to show the interface
                            // dialog; any other type throws, and the exception is caught below.
                            m_activity = (Activity) Kopie.obj;
                            break;
                        // The app is back in the foreground: the connection is rebuilt unless it
                        // is OK.
                        case 681:           //App im Vordergrund
                            Application_Main.Logger.info(TAG + " ----> WHAT__KNXnetIP_Main_von__KNX_Stack______APP_Vordergrund");
                            if (m_Verbindungs_Status.get()!=Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status.Verbindung_OK){
                                neue_Verbindugung_aufbauen();
                            }
                            break;
                        // Posted 100 ms after a transport error; moves on to the next interface.
                        case 689:
                            andere_Verbindung_suchen();
                            break;
                        default:
                            String Error = ("KNXnetIP_Main " + m_UI_Verbindungsnummer + ": Error " + Allgemeine_Konstanten.Fehler.f18 + " Falsches what Kennung bei Melodung empfangen What = " + Kopie.what);
                            Application_Main.Logger.error(Error);
                            break;
                    }
                } catch (Exception e) {
                    Application_Main.Logger.error("KNXnetIP_Main : Haupt Switch -------------------------------------------{}  what:{}  arg1:{}  arg2:{}   Exception   {}", Allgemeine_Konstanten.Fehler.f249, inputMessage.what, inputMessage.arg1, inputMessage.arg2, e.toString());
                }
                return true;
            }
        });                                       //Ende von Handler
    }

    private void sendMessageToKNX_Stack(Message message) {
        sendMessageToKNX_Stack(message,0);
    }
    /**
     * Delivers to the stack's handler, delayed by Zeit ms when Zeit is non-zero. While the stack
     * handler is null, the offset is added and the message is parked in this queue for 200 ms, and
     * Zeit is ignored. After shutdown, with m_Handler null, the message is dropped.
     */
    private void sendMessageToKNX_Stack(Message message,int Zeit) {
        if (mKNX_Stack.get_Handler() == null) {
            message.what += OFFSET_WHAT_WENN_POINTER_NACH_HANLDER_STACK_NULL_IST;  //Wenn der Handler des Stacks null ist, wird die Meldung mit Offset in die eigene Warteschlange gestellt
            if (m_Handler!=null){
                m_Handler.sendMessageDelayed(message, 200);
            }
        } else {
            try {
                if (Zeit==0){
                    mKNX_Stack.get_Handler().sendMessage(message);
                }else{
                    mKNX_Stack.get_Handler().sendMessageDelayed(message,Zeit);
                }
            } catch (Exception e) {
                Application_Main.Logger.error(TAG + m_UI_Verbindungsnummer + " :  Error :" + Allgemeine_Konstanten.Fehler.f5 + " " + e.toString());
            }
        }
    }

    /**
     * Without a transport the telegram is dropped without notice.
     */
    private void send_KNXnetIP_Secure_Multicast_Telegramm(byte[] mSendeBuffer) {
        if (m_KNXnetIP_Secure!=null){
            m_KNXnetIP_Secure.sende_Multicast_Telegramm(mSendeBuffer);
        }
    }
    /**
     * The sent counter grows even when there is no transport or the send failed, so it counts send
     * attempts.
     */
    private void send_KNXnetIP_Secure_TCP_UDP_Telegramm(byte[] mSendeBuffer) {
        if (m_KNXnetIP_Secure!=null) {
            if (!m_KNXnetIP_Secure.sende_TCP_UDP_Telegramm(mSendeBuffer)){
                Application_Main.Logger.warn(TAG+" Fehler beim senden einses TCP telegramms");
            }
        }
        mStatistik_Anzahl_gesendete_Telegramme++;
    }
    /**
     * Wraps a cEMI frame in a message so Sende_cEMI sends it as a device-configuration request on
     * the management channel.
     */
    private void send_cEMI__DEVICE_CONFIGURATION(byte[] mSendeBuffer) {
        Message Weiterleiten = Message.obtain();
        Weiterleiten.obj=mSendeBuffer;
        Sende_cEMI(Weiterleiten,true);
    }

    /**
     * Finds the table slot that holds the current actual address and writes the wanted address
     * there; the property index is 1-based, hence index + 1. Example: with table {0x11FF, 0x1101}
     * and actual address 0x1101, index is 1, element 2 is written and slot 1 is remembered for
     * restoring. If the actual address is not in the table, only a warning is logged and nothing
     * is written.
     */
    private void send_cEMI__DEVICE_CONFIGURATION_Physikalische_Adresse() {
        int index=0;
        while (index<m_arry_Physikalische_Adressen_vom_IP_Interface.length){
            if (m_arry_Physikalische_Adressen_vom_IP_Interface[index]==mKNX_Stack.get_Physikalsiche_Adresse_ist()){
                break;
            }
            index++;
        }
        if (index== m_arry_Physikalische_Adressen_vom_IP_Interface.length){
            Application_Main.Logger.warn(TAG + "{}: PHY: verbunden Adresse nicht gefunden werden:{}  an Stelle:{}  eigene Physikalischadr:{}", m_UI_Verbindungsnummer, Allgemeine_Routienen.intArrayToHexString(m_arry_Physikalische_Adressen_vom_IP_Interface),index,Integer.toHexString(mKNX_Stack.get_Physikalsiche_Adresse_ist()));
        }else {
            Application_Main.Logger.info(TAG + "{}: PHY: Physikalische Adressen sind:{}  an Stelle:{}  eigene Physikalischadr:{}", m_UI_Verbindungsnummer, Allgemeine_Routienen.intArrayToHexString(m_arry_Physikalische_Adressen_vom_IP_Interface),index,Integer.toHexString(mKNX_Stack.get_Physikalsiche_Adresse_soll()));
            if (index< m_arry_Physikalische_Adressen_vom_IP_Interface.length) {
                send_cEMI__DEVICE_CONFIGURATION(CEMI_Telegramm.get_M_Propwrite_Physikalisce_Adressen(index+1, mKNX_Stack.get_Physikalsiche_Adresse_soll()));
                m_Index_Physikalische_Adresse=index;
            }
        }
    }
    /**
     * Writes the address that getAdress chooses back into the remembered slot; does nothing when
     * no slot was written.
     */
    private void send_cEMI__DEVICE_CONFIGURATION_urspruengliche_Physikalische_Adresse_zurueckschreiben() {
        if (m_Index_Physikalische_Adresse==-1) return;
        int Adresse = getAdress();
        Application_Main.Logger.info(TAG + "{}: PHY: Physikalische Adresse zurueckschreiben an Stelle:{}  urspruenglsiche Physikalischadr:{}", m_UI_Verbindungsnummer, m_Index_Physikalische_Adresse,Integer.toHexString(Adresse));
        send_cEMI__DEVICE_CONFIGURATION(CEMI_Telegramm.get_M_Propwrite_Physikalisce_Adressen(m_Index_Physikalische_Adresse + 1, Adresse));

    }

    /**
     * Null when no transport exists, for example after shutdown.
     */
    public String get_IP_Interface_name() {
        if (m_KNXnetIP_Secure!=null){
            return m_KNXnetIP_Secure.getInterfaceName();
        }
        return null;
    }
    public String get_IP_Interface_IP_Adresse() {
        if (m_KNXnetIP_Secure!=null){
            return m_KNXnetIP_Secure.getIP_Adresse();
        }
        return null;
    }

    /**
     * -1 when no transport exists.
     */
    public int get_Protnummer_Server() {
        if (m_KNXnetIP_Secure!=null){
            return m_KNXnetIP_Secure.getProtnummer_Server();
        }
        return -1;
    }

    public long get_Statistik_Anzahl_empfangener_Telegramme() {
        return mStatistik_Anzahl_empfangener_Telegramme;
    }

    public long get_Statistik_Anzahl_Telegramme_Wiederholungen() {
        return mStatistik_Anzahl_Telegramme_Wiederholungen;
    }

    public long get_Statistik_Anzahl_Telegramme_Verlorener() {
        return mStatistik_Anzahl_Telegramme_Verlorener;
    }

    public long get_Statistik_Anzahl_gesendete_Telegramme() {
        return mStatistik_Anzahl_gesendete_Telegramme;
    }

    public int get_Statistik_Anzahl_Verbindungs_Abbrueche() {
        return mStatistik_Anzahl_Verbindungs_Abbrueche;
    }

    private void Sende_cEMI(Message Kopie, boolean Device_Config_P_config_parameter) {
        // Routing frames get the wanted address as source and go out as multicast at once, with no
        // ACK. While a search runs, the frame is requeued for 200 ms, as often as needed. In the
        // OK and setup states it goes out as a device-configuration or tunnelling request; in the
        // other listed states it is dropped with a warning.
        if (m_KNXnetIP_Secure ==null) return;
        if (m_KNXnetIP_Secure.isRouting()){
            CEMI_Telegramm.set_Physikalische_Adresse_Absender_in_cEMI((byte[])Kopie.obj,mKNX_Stack.get_Physikalsiche_Adresse_soll());
            send_KNXnetIP_Secure_Multicast_Telegramm(m_KNXnetIP_Telegramm.make_Routing_von_cEMI((byte[])Kopie.obj));
            return;
        }
        if (is_Timer_Search_Response_run()){
            Message_zurueck_in_eigene_Warteschlange(Kopie);
            return;
        }

        switch (m_Verbindungs_Status.get()){
            case Verbindung_OK:
            case  Verbindung_ist_im_Secure_Session_Aufbau:
            case  Verbindung_ist_im_Aufbau: {
                // Device-configuration frames skip the ACK wait and the retransmit buffer; over
                // UDP they use their own pre-incremented counter, over TCP 0.
                if (Device_Config_P_config_parameter) {
                    //Telegramm Device_Configuration
                    send_KNXnetIP_Secure_TCP_UDP_Telegramm((m_KNXnetIP_Telegramm.make_Telegramm_Device_Configuration_Request((byte[]) Kopie.obj, mCommunicationChannelID_DEVICE_MGMT, m_KNXnetIP_Secure.isTCP() ? 0 : ++mSequence_Counter_Client_DEVICE_MGMT).clone()));
                } else {
                    //Telegramm Tunneling
                    //Fall auf ACK gewartet wird
                    if (mKNXnetIP_Status_Senden == 0) {
                        // Over UDP the client counter is pre-incremented, so the first request
                        // after a connect, with the counter at -1, carries 0.
                        byte[] temp=(m_KNXnetIP_Telegramm.make_Telegramm_Tunnelling_Request((byte[]) Kopie.obj, mCommunicationChannelID_Tunneling, m_KNXnetIP_Secure.isTCP() ? 0 : ++mSequence_Counter_Client_Tunneling).clone());

                        // Over TCP the request is not buffered and no ACK wait starts. Over UDP a
                        // copy is kept for normales_Telegramm_wiederholen, timer 117 waits for the
                        // ACK, and the busy flag holds back further frames.
                        if (m_KNXnetIP_Secure.isTCP()){
                            mKNXnetIP_Status_Senden = 0;
                        }else{
                            mTelegrammpuffer_Request_zum_Wiederholen= Arrays.copyOf(temp,temp.length);
                            start_Timer(117, m_Zeit_warten_auf_normaler_Antowort);
                            mKNXnetIP_Status_Senden = 1;
                        }
                        send_KNXnetIP_Secure_TCP_UDP_Telegramm(temp);
                    } else {
                        // A UDP request is still waiting for its ACK, so this frame goes back into
                        // the queue for 200 ms.
                        Message_zurueck_in_eigene_Warteschlange(Kopie);
                        break;
                    }
                }
                break;
            }

            // In these states there is no usable link, so the frame is dropped after the warning.
            case Fehler_Verbindung:
            case Kein_IP_Verbindung_vorhanden:
            case Nicht_Online:
            case Keine_Verbindung:
                Application_Main.Logger.warn(TAG + "{}: senden verworfen da keine Verbindung zustande kam", m_UI_Verbindungsnummer);
            default:
                break;
        }

    }
    /**
     * Sends a copy of the message back to this handler after 200 ms. There is no retry limit, so a
     * frame keeps circulating until it can be sent or a state change drops it.
     */
    private void Message_zurueck_in_eigene_Warteschlange(Message Kopie) {
        try {
            Message Weiterleiten = Message.obtain();
            Weiterleiten.copyFrom(Kopie);
            m_Handler.sendMessageDelayed(Weiterleiten, 200);
        } catch (Exception e) {
            Application_Main.Logger.error(TAG + "{}:  Error {} {}", m_UI_Verbindungsnummer, Allgemeine_Konstanten.Fehler.f6, e.toString());
        }
    }
    /**
     * A search counts as running while its 5 s timeout (169) or the 3 s window after a response
     * (170) is pending.
     */
    private boolean is_Timer_Search_Response_run(){
        if (m_Handler.hasMessages(169)|| m_Handler.hasMessages(170)) {
            return true;
        }
        return false;
    }


    /**
     * Tells the stack, with what 105 and the count in arg1, how many frames were lost.
     */
    private void Meldung_Telegramme_verloren(int Anzahl_Telegramme_verloren) {
        Message Weiterleiten = Message.obtain(null, 105, Anzahl_Telegramme_verloren, 0);
        sendMessageToKNX_Stack(Weiterleiten);
    }

    /**
     * Runs on the main thread. Without an activity stored by message 670 nothing is shown and the
     * listener is never called, so message 664 is not sent from this path. OK reports the index of
     * the checked radio button within the group, or -1 when none is checked; Cancel reports -1.
     */
    private void zeige_AlertDialog_one_IP_Interface(View dialogView, RadioGroup radioGroup, IP_InterfaceResultListener listener) {
        if (m_activity!=null) {

            AlertDialog.Builder builder = new AlertDialog.Builder(m_activity).setTitle(m_ApplicationContext.getString(R.string.Dialog_one_IP_Interface_Title)).setMessage(m_ApplicationContext.getString(R.string.Dialog_one_IP_Interface_Massage)).setView(dialogView).setPositiveButton(m_ApplicationContext.getString(R.string.Dialog_OK), (dialog, which) -> {
                        int selectedId = radioGroup.getCheckedRadioButtonId();
                        int selectedIndex = -1;
                        if (selectedId != -1) {
                            RadioButton selectedRadioButton = dialogView.findViewById(selectedId);

                            // Index the selected RadioButton in the RadioGroup
                            selectedIndex = radioGroup.indexOfChild(selectedRadioButton);
                        }
                        listener.onIP_InterfaceResult(selectedIndex);
                    }
            );
            builder.setNegativeButton(m_ApplicationContext.getString(R.string.Button_cancel), (dialog, which) -> listener.onIP_InterfaceResult(-1));
            builder.show();

        }
    }

    /**
     * Moves to the next interface of this slot and connects. Example with three interfaces: index
     * 0 becomes 1, setup is reported and true is returned; index 2 becomes 3, wraps to 0, "no
     * connection" is reported and false is returned. With one interface, each wrap reports setup
     * and "no connection" in turn. When offline nothing changes and the result reflects the
     * current index; a slot number out of range returns false.
     */
    private boolean andere_Verbindung_suchen() {
        Application_Main.Logger.info(TAG + "{}: ----> andere_Verbindung_suchen", m_UI_Verbindungsnummer);
        if (m_Verbindungs_Status.get()!=Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status.Nicht_Online) {
            if (m_UI_Verbindungsnummer < 0 || m_UI_Verbindungsnummer >= Parameter_KNX.mList_Verbinungen.size()) {
                Application_Main.Logger.error(TAG+ "Fehler: {}  index auf Liste der Verbundungen (m_UI_Verbindungsnummer) nich OK Index:Keine Lizenz: {}", Allgemeine_Konstanten.Fehler.f1352, m_UI_Verbindungsnummer);
                return false;
            }
            int Max_aktuelle_Verbindungs_Index = Parameter_KNX.mList_Verbinungen.get(m_UI_Verbindungsnummer).IP_Interfaces.size();
            m_aktuelle_Verbindungs_Index++;


            if (m_aktuelle_Verbindungs_Index>=Max_aktuelle_Verbindungs_Index){
                m_aktuelle_Verbindungs_Index=0;     //verbindung starten auf der ersten IP Adresse
                if (Max_aktuelle_Verbindungs_Index==1 && !m_toggleStatus) {
                    melde_Verbindung_im_Aufbau();
                }else {
                    melde_keine_Verbindung();

                }
                m_toggleStatus = !m_toggleStatus;    // Toggle the status

            }else {
                melde_Verbindung_im_Aufbau();
            }

            verbinde_Interface();
        }
        return m_aktuelle_Verbindungs_Index !=0;
    }

    private void melde_Fehler_Verbindung(){
        melde_Verbindungs_Status(Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status.Fehler_Verbindung);
    }
    /**
     * Needs an existing transport; for secure transports the secure-session setup state is
     * reported with force.
     */
    private void melde_Verbindung_im_Aufbau(){
        if (m_KNXnetIP_Secure.isSecure()){
            melde_Verbindungs_Status(Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status.Verbindung_ist_im_Secure_Session_Aufbau,true);
        }else{
            melde_Verbindungs_Status(Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status.Verbindung_ist_im_Aufbau);
        }
    }
    /**
     * Also drops the pending request and clears the busy flag, so nothing keeps waiting for an ACK
     * from a link that is gone.
     */
    private void melde_keine_Verbindung() {
        melde_Verbindungs_Status(Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status.Keine_Verbindung);
        //Puffer löschen
        Application_Main.Logger.info(TAG + "Wiederholungspuffer löschen");
        mTelegrammpuffer_Request_zum_Wiederholen=new byte[0];
        mKNXnetIP_Status_Senden = 0;

    }
    private void melde_Verbindungs_Status(Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status status) {
        melde_Verbindungs_Status(status, false);
    }
    /**
     * Records the status and sends it to the stack as message 106 when it changed or when forced.
     * Offline forces the send and starts the 346 poll; online cancels the poll. OK and Fehler
     * attach the current interface, and the down and setup states clear it. Going from a working
     * state to a down state delays the message by 5000 ms: OK to Keine_Verbindung waits 5 s, while
     * setup to Keine_Verbindung is sent at once.
     */
    private void melde_Verbindungs_Status(Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status status,boolean Immer_senden) {
        boolean Endung=Immer_senden;
        //Statusmeldung zurückgeben wenn nicht Online
        if (!isOnline()) {
                Application_Main.Logger.info(TAG +  m_UI_Verbindungsnummer + ": Verbindungs_Statusaenderung geändert auf :  STATUS_KNXnetIP_nicht_Online ={}", m_Verbindungs_Status.get());
                if (!m_Handler.hasMessages(346)){
                    m_Handler.sendEmptyMessageDelayed(346,1000);
                }
                Endung=true;
        }else {
            if (m_Handler.hasMessages(346)){
                m_Handler.removeMessages(346);
            }
        }
        int verzoegerung=0;
        switch (status) {
            case Verbindung_OK:
            case Fehler_Verbindung:
                if (m_KNXnetIP_Secure!=null) {
                    m_Verbindungs_Status.setIP_Interface(m_KNXnetIP_Secure.get_aktuelles_IP_Interface());
                }
                break;
            case Keine_Verbindung:
            case Nicht_Online:
            case Kein_IP_Verbindung_vorhanden:
            case Verbindung_ist_im_Secure_Session_Aufbau:
            case Verbindung_ist_im_Aufbau:
                m_Verbindungs_Status.setIP_Interface(null);
                if (m_Verbindungs_Status.get()!= Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status.Verbindung_ist_im_Aufbau  && m_Verbindungs_Status.get()!= Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status.Verbindung_ist_im_Secure_Session_Aufbau &&  m_Verbindungs_Status.get() != Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status.Nicht_Online){
                    //Wenn von Gut auf schelcht gewechsel wird wird etwas gewartet
                    verzoegerung=5000;
                }
                break;

        }
        // The interface's error text, if there is one, travels with the status so the stack can
        // show it.
        if (m_KNXnetIP_Secure!=null && m_KNXnetIP_Secure.get_aktuelles_IP_Interface()!=null && !m_KNXnetIP_Secure.get_aktuelles_IP_Interface().fehler_in_Klartext.isEmpty()) {
            m_Verbindungs_Status.setFehler_in_Klartext(m_KNXnetIP_Secure.get_aktuelles_IP_Interface().fehler_in_Klartext);
        }
        //Wenn eine änderug vorhanden ist, wird diese weitergeleitet
        if (m_Verbindungs_Status.get()!=status || Endung){
            m_Verbindungs_Status.set(status, get_Context());
            // The message carries the status object itself, so when it is delivered it shows the
            // state set last, even after a delay.
            Message  Weiterleiten = Message.obtain(null, 106, m_Verbindungs_Status);
            sendMessageToKNX_Stack(Weiterleiten,verzoegerung);
            Application_Main.Logger.info(TAG + "sende an Stack Verbindungs_Status: {}  delay{}", status,verzoegerung);
        }else{
            m_Verbindungs_Status.set(status, get_Context());
        }
    }

    /**
     * Ends the old transport and creates a new one for the given interface, with this object as
     * listener and the shared telegram builder. The tunnel connect request follows when the
     * transport calls onTransportInfo or onSeriennummer. For a configured secure interface, an SDK
     * level below UPSIDE_DOWN_CAKE or a missing ETS key file reports an error and ends the method.
     * Routing needs no handshake, so when online it is reported as OK at once.
     */
    private void neueVerbindung(IP_Interface Aktuelle_IP_Interface_Server) {
        Application_Main.Logger.info(TAG + " ----> neueVerbindung Status {}" , m_Verbindungs_Status.get());

        if (m_KNXnetIP_Secure!=null){
            m_KNXnetIP_Secure.beenden();
        }
        m_KNXnetIP_Secure =new KNXnetIP_Secure(m_UI_Verbindungsnummer,get_Context(), this,m_KNXnetIP_Telegramm);
        m_KNXnetIP_Secure.setIP_Interface(Aktuelle_IP_Interface_Server);



        // Secure is judged from the configured entry at the current index, not from the argument,
        // which is null on the search path.
        if (!Parameter_KNX.mList_Verbinungen.isEmpty() && KNXnetIP_Secure.isSecure(Parameter_KNX.mList_Verbinungen.get(m_UI_Verbindungsnummer).IP_Interfaces.get(m_aktuelle_Verbindungs_Index))) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                //Secure ist nur ab Android 14 möglich
                m_KNXnetIP_Secure.get_aktuelles_IP_Interface().fehler_in_Klartext = m_ApplicationContext.getResources().getString(R.string.Secure_at_Android14);
                melde_Fehler_Verbindung();
                return;
            }
            // The missing-keyring text is set only when the interface has no secure data of its
            // own; the error is reported either way.
            if (!Files_sytaVik.Metoden.has_ETS_Key_file(m_ApplicationContext)) {
                if (Aktuelle_IP_Interface_Server.iP_Interface_Secure == null) {
                    m_KNXnetIP_Secure.get_aktuelles_IP_Interface().fehler_in_Klartext = m_ApplicationContext.getResources().getString(R.string.Verbindungsfehler_E_keine_Schluesselbund_vorhanden);
                }
                melde_Fehler_Verbindung();
                return;
            }
        }

        if (isOnline() && m_KNXnetIP_Secure.isRouting()){//Hier wird eine Verbinung gemeldet
            melde_Verbindungs_Status(Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status.Verbindung_OK,true);
        }
    }

    /**
     * Restarts at the first interface. For an existing secure transport, secure-session setup is
     * reported if that interface has secure data, and otherwise a connection error with an
     * explanation; in all other cases plain setup is reported. Then verbinde_Interface connects.
     */
    private void  neue_Verbindugung_aufbauen(){
        m_aktuelle_Verbindungs_Index = 0;
        if (m_KNXnetIP_Secure != null && m_KNXnetIP_Secure.isSecure()) {
            if (Parameter_KNX.mList_Verbinungen.get(m_UI_Verbindungsnummer).IP_Interfaces.get(m_aktuelle_Verbindungs_Index).iP_Interface_Secure != null) {
                melde_Verbindungs_Status(Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status.Verbindung_ist_im_Secure_Session_Aufbau, true);
            } else {


                //Keine Infos für das Tunneling gefunden
                if (m_KNXnetIP_Secure!=null) {       //manchmal doch null
                    m_KNXnetIP_Secure.get_aktuelles_IP_Interface().fehler_in_Klartext = m_ApplicationContext.getString(R.string.Secure_Keine_Secure_Info);
                }
                melde_Verbindungs_Status(Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status.Fehler_Verbindung, true);
            }
        }else {
            melde_Verbindungs_Status(Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status.Verbindung_ist_im_Aufbau, true);
        }
        verbinde_Interface();
    }


    //Word das Telegramm nach einer Zeit wiederholt, wenn keine Antort gekommen ist.
    //Nach zu vielen Wiederholungen wird die Verbinung getrennt
    private boolean normales_Telegramm_wiederholen() {
        // With MaxTry 3 and the post-increment, counter values 0, 1 and 2 resend the request. The
        // fourth call, at 3, clears the busy flag, disconnects the tunnel and returns false, so
        // the caller tries another interface.
        if (m_KNXnetIP_Secure ==null) return false;
        int MaxTry = 3;

        if (mTelegramm_Widerholungszhaeler_normal++ >= MaxTry) {
            mKNXnetIP_Status_Senden = 0;
            if (mCommunicationChannelID_Tunneling != -1) {
                Application_Main.Logger.warn(TAG + m_UI_Verbindungsnummer +": Disconnect gesendet weil Anzahl der Telegrammwiederholungen zu gross nChannelID="+mCommunicationChannelID_Tunneling);
                send_KNXnetIP_Secure_TCP_UDP_Telegramm(m_KNXnetIP_Telegramm.makeTelegrammDisConnectRequest(mCommunicationChannelID_Tunneling));
                mCommunicationChannelID_Tunneling = -1;
            }
            return false;
        }

        // With an empty buffer nothing is sent and true is still returned.
        if (mTelegrammpuffer_Request_zum_Wiederholen.length != 0) {
            Application_Main.Logger.error(TAG + m_UI_Verbindungsnummer + ": Error " + Allgemeine_Konstanten.Fehler.f61 + " normale Telegramm wiederholern Widerholung: " + mTelegramm_Widerholungszhaeler_normal + " Orginal: " + Allgemeine_Routienen.byteArrayToHexString(mTelegrammpuffer_Request_zum_Wiederholen, mTelegrammpuffer_Request_zum_Wiederholen.length));
            // The buffered frame gets the current channel and the current client counter, without
            // an increment, so a resend keeps its sequence and after a reconnect moves to the new
            // channel.
            byte[] temp = m_KNXnetIP_Telegramm.Change_Communication_Channel_ID(mTelegrammpuffer_Request_zum_Wiederholen, mCommunicationChannelID_Tunneling, m_KNXnetIP_Secure.isTCP() ? 0 : mSequence_Counter_Client_Tunneling);

            if (m_KNXnetIP_Secure.isTCP()) {
                mKNXnetIP_Status_Senden = 0;
            } else {
                start_Timer(117, m_Zeit_warten_auf_normaler_Antowort);
                mKNXnetIP_Status_Senden = 1;
            }
            send_KNXnetIP_Secure_TCP_UDP_Telegramm(temp);
        }
        return true;
    }

    //Wiederholt den Connectionstate Request; nach 3 Versuchen wird die Verbindung getrennt
    private boolean Zyklisches_Telegramm_wiederholen() {
        // Works only in OK. The counter is raised first, so at values 1 and 2 a new request goes
        // out, 172 restarts, a repetition is counted and false is returned. The third missed
        // answer sets the setup state directly, without telling the stack, disconnects the tunnel
        // and returns true. Outside OK it returns true at once.
        if (m_Verbindungs_Status.get()==Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status.Verbindung_OK) {
            mTelegramm_Widerholungszhaeler_Zyklisch++;
            if (mTelegramm_Widerholungszhaeler_Zyklisch < 3) {
                send_KNXnetIP_Secure_TCP_UDP_Telegramm(m_KNXnetIP_Telegramm.makeTelegrammConnectionStateRequest(mCommunicationChannelID_Tunneling));
                //Dieses Telegramm kann verloren gehen, dann wird ein weiters nach einer Zeit gesendet
                start_Timer(172, m_Zeit_warten_auf_normaler_Antowort);
                mStatistik_Anzahl_Telegramme_Wiederholungen++;
                return false;
            } else {
                if (m_KNXnetIP_Secure.isSecure()) {
                    m_Verbindungs_Status.set(Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status.Verbindung_ist_im_Secure_Session_Aufbau, get_Context());
                }else{
                    m_Verbindungs_Status.set(Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status.Verbindung_ist_im_Aufbau, get_Context());
                }
                Application_Main.Logger.warn(TAG + m_UI_Verbindungsnummer + ": Disconnect gesendet weil Anzahl der Telegrammwiederholungen vom Zyklischen Telegramm zu gross nChannelID=" + mCommunicationChannelID_Tunneling);
                if (mCommunicationChannelID_Tunneling != -1) {
                    send_KNXnetIP_Secure_TCP_UDP_Telegramm(m_KNXnetIP_Telegramm.makeTelegrammDisConnectRequest(mCommunicationChannelID_Tunneling));
                    mCommunicationChannelID_Tunneling = -1;
                    return true;
                }
                return true;
            }
        }
        return true;
    }

    /**
     * Stores the given text as the interface identity in preferences; connect status 40 puts a
     * marker string there.
     */
    private void setEindeutige_Kennung(String Kennung){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(m_ApplicationContext);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString((String) Allgemeine_Konstanten.PREFERENCE_Eindeutige_Kennung_IP_Interface, Kennung);
        editor.apply();

    }

    //Prüfen, ob die Lizenz ok ist
    private int setSeriennummer(long Seriennummer) {
        // Splits the 48-bit serial number: bits 32..47 give the manufacturer and bits 28..31 the
        // device type, so 0x000123456789 yields manufacturer 1 and device type 2. It computes and
        // stores the interface identity, then either accepts the hardware directly for one
        // manufacturer/device-type pair or checks the stored key against that identity. Returns
        // the manufacturer taken from the serial.
        int Hersteller;
        int DeviceType;
        Hersteller=(int)((0xffff00000000L & Seriennummer)>>32);
        DeviceType=(int)((0xf0000000L & Seriennummer)>>28);
        String kennung;
        Key_sytaVik key_sytaVik = new Key_sytaVik(m_ApplicationContext);
        if (m_Hersteller !=0){
            kennung = key_sytaVik.get_eindeutige_Kennung_IP_Interface(m_Hersteller, Seriennummer);
        }else{
            // The low byte is added as a signed byte, so values of 0x80 and above lower the sum:
            // 0x0180 gives 256 + (-128) = 128.
            kennung = key_sytaVik.get_eindeutige_Kennung_IP_Interface(((byte) ((Hersteller >> 8)&0xff) & 0xff)*256 + (byte)(Hersteller&0xff), Seriennummer);
        }
        Application_Main.Logger.info(TAG + m_UI_Verbindungsnummer + ": hersteller ist in Seriennummer"+  Hersteller + "   devicetype:" + DeviceType);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(m_ApplicationContext);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString((String) Allgemeine_Konstanten.PREFERENCE_Eindeutige_Kennung_IP_Interface, kennung);
        editor.apply();

        // This manufacturer and device-type pair is accepted without a key.
        if (Hersteller==114 && DeviceType==14){
            set_Lizenz_Hardware_ist_OK();
        }else {
            // apply() updates the in-memory preferences at once, so reading the identity here
            // already sees the value just saved.
            if (!key_sytaVik.is_key_valid(sharedPreferences.getString(m_ApplicationContext.getString(R.string.key_einstellung_Key),""),sharedPreferences.getString((String) Allgemeine_Konstanten.PREFERENCE_Eindeutige_Kennung_IP_Interface,""))){
                //Lizenz nicht gültig
                editor.putBoolean((String) Allgemeine_Konstanten.PREFERENCE_Key_gueltig_durch_Hardware, false);
                editor.putInt((String) Allgemeine_Konstanten.PREFERENCE_Key_gueltig_durch_Hardware_Zaehler, 0);
                editor.apply();
                Send_to_KNX_Stack_keine_Lizenz();
                stop_Timer(199);
                editor.putString((String) Allgemeine_Konstanten.PREFERENCE_IP_Interface_Summary,"  ");
            }else {
                set_Lizenz_Hardware_ist_OK();
                editor.putString((String) Allgemeine_Konstanten.PREFERENCE_IP_Interface_Summary, "OK");
            }
            editor.apply();
        }
        return Hersteller;
    }

    /**
     * Stops the 199 retries, sets the flag and stores "valid" together with a counter of 5.
     */
    private void set_Lizenz_Hardware_ist_OK() {//Key Eintrag auf gültig setzen
        stop_Timer(199);
        m_Lizenz_Hardware=true;
        SharedPreferences defaultsharedPreferences = PreferenceManager.getDefaultSharedPreferences(m_ApplicationContext);
        SharedPreferences.Editor editor = defaultsharedPreferences.edit();
        editor.putBoolean((String) Allgemeine_Konstanten.PREFERENCE_Key_gueltig_durch_Hardware, true);
        editor.putInt((String) Allgemeine_Konstanten.PREFERENCE_Key_gueltig_durch_Hardware_Zaehler, 5);
        editor.apply();
    }

    /**
     * Acts only without key, without hardware licence, while connected and while the stored
     * hardware flag is false. Each call counts a persistent grace counter down from its default of
     * 3, and when it reaches 0 the stack gets what 195 through the offset route (10195). Example:
     * starting from an empty preference, successive calls leave 2, 1 and 0, and the third call
     * sends the message.
     */
    private void Send_to_KNX_Stack_keine_Lizenz(){
        if (!m_Lizenz_Key && !m_Lizenz_Hardware && m_Verbindungs_Status.get()== Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status.Verbindung_OK){
            SharedPreferences defaultsharedPreferences = PreferenceManager.getDefaultSharedPreferences(m_ApplicationContext);
            if (!defaultsharedPreferences.getBoolean((String) Allgemeine_Konstanten.PREFERENCE_Key_gueltig_durch_Hardware, false)) {
                int Zaehler=defaultsharedPreferences.getInt((String) Allgemeine_Konstanten.PREFERENCE_Key_gueltig_durch_Hardware_Zaehler, 3);
                Zaehler--;
                SharedPreferences.Editor editor = defaultsharedPreferences.edit();
                editor.putInt((String) Allgemeine_Konstanten.PREFERENCE_Key_gueltig_durch_Hardware_Zaehler, Zaehler);
                editor.apply();
                Application_Main.Logger.warn(TAG + "{}:Hardware Lizenz nicht erkannt Zähler = {}", m_UI_Verbindungsnummer, Zaehler);
                if (Zaehler<=0){
                    Application_Main.Logger.error(TAG + "{}: Fehler: {} Keine Lizenz", Allgemeine_Konstanten.Fehler.f1353, m_UI_Verbindungsnummer);
                    //mit Offset: wird an den KNX-Stack weitergeleitet
                    m_Handler.sendEmptyMessageDelayed(10195, 200);
                }
            }
        }
    }

    /**
     * Receives the chosen list index, or -1 on cancel or when nothing is checked.
     */
    public interface IP_InterfaceResultListener {
        void onIP_InterfaceResult(int selectedIndex);
    }
    /**
     * Fills the ten radio buttons of the dialog layout from the first slot's interfaces: buttons
     * beyond the list size are hidden, and interfaces past the tenth are not offered. Each label
     * shows name, IP, TCP when Tunnelling_Version is above 1 and otherwise UDP, plus secure hints.
     * The views are filled on this thread, and the dialog itself is posted to the main looper.
     */
    private void showAlertDialogOneIP_Interface(IP_InterfaceResultListener listener) {
        // Create a view for the custom layout
        LayoutInflater inflater = LayoutInflater.from(m_ApplicationContext);
        View dialogView = inflater.inflate(R.layout.dialog_one_ip_interface, null);

        // Find views in the custom layout
        RadioGroup radioGroup = dialogView.findViewById(R.id.radioGroup);

        RadioButton[] IP_Interface= new RadioButton[10];     //maximal 10 darstellen
        IP_Interface[0] = dialogView.findViewById(R.id.IP_Interface_0);
        IP_Interface[1] = dialogView.findViewById(R.id.IP_Interface_1);
        IP_Interface[2] = dialogView.findViewById(R.id.IP_Interface_2);
        IP_Interface[3] = dialogView.findViewById(R.id.IP_Interface_3);
        IP_Interface[4] = dialogView.findViewById(R.id.IP_Interface_4);
        IP_Interface[5] = dialogView.findViewById(R.id.IP_Interface_5);
        IP_Interface[6] = dialogView.findViewById(R.id.IP_Interface_6);
        IP_Interface[7] = dialogView.findViewById(R.id.IP_Interface_7);
        IP_Interface[8] = dialogView.findViewById(R.id.IP_Interface_8);
        IP_Interface[9] = dialogView.findViewById(R.id.IP_Interface_9);

        // Render the IP Interfaces  dynamically into RadioButtons
        String IP_Interface_Name_Secure_mit_erweitert ;
        for (int i=0;i<10;i++) {
            if (IP_Interface[i]!=null) {
                if (Parameter_KNX.mList_Verbinungen.get(0).IP_Interfaces.size() <= i) {
                    //Nicht sichtbar machen
                    IP_Interface[i].setVisibility(View.GONE);
                }else {
                    String Secure_Text;
                    if (KNXnetIP_Secure.isSecure(Parameter_KNX.mList_Verbinungen.get(0).IP_Interfaces.get(i))) {
                        Secure_Text = "   "+m_ApplicationContext.getString(R.string.Dialog_one_IP_Interface_Secure);
                    } else if (m_KNXnetIP_Secure.isScureMoeglich(Parameter_KNX.mList_Verbinungen.get(0).IP_Interfaces.get(i))){
                        Secure_Text = "   "+m_ApplicationContext.getString(R.string.Dialog_one_IP_Interface_Secure_moeglich);
                    } else {
                        Secure_Text = "";
                    }
                    String Protokoll;
                    if (Parameter_KNX.mList_Verbinungen.get(0).IP_Interfaces.get(i).Tunnelling_Version > 1) {
                        Protokoll = "  TCP";
                    } else {
                        Protokoll = "  UDP";
                    }
                    IP_Interface_Name_Secure_mit_erweitert= Parameter_KNX.mList_Verbinungen.get(0).IP_Interfaces.get(i).name + " (" + m_ApplicationContext.getString(R.string.Dialog_one_IP_Interface_IP_Adresse) + Parameter_KNX.mList_Verbinungen.get(0).IP_Interfaces.get(i).IP_Adresse + Protokoll + Secure_Text + ")";
                    // A secure interface without an ETS key file gets an extra note in its label.
                    if (KNXnetIP_Secure.isSecure( Parameter_KNX.mList_Verbinungen.get(0).IP_Interfaces.get(i))){
                        if (!Files_sytaVik.Metoden.has_ETS_Key_file(get_Context())){
                            IP_Interface_Name_Secure_mit_erweitert= IP_Interface_Name_Secure_mit_erweitert + m_ApplicationContext.getString(R.string.Dialog_one_IP_Interface_Secure_Kein_ETS_Keydatei);
                        }
                    }
                    IP_Interface[i].setText(IP_Interface_Name_Secure_mit_erweitert);
                    // Converts 5, 7, 15 and 7 dp to pixels with the display density; at density 2
                    // that is 10, 14, 30 and 14 px.
                    IP_Interface[i].setPadding( (int)(5 * get_Context().getResources().getDisplayMetrics().density),(int)(7 * get_Context().getResources().getDisplayMetrics().density),(int)(15 * get_Context().getResources().getDisplayMetrics().density),(int)(7 * get_Context().getResources().getDisplayMetrics().density));
                }
            }
        }

        // Show the dialog on the main thread
        mainHandler.post(() -> zeige_AlertDialog_one_IP_Interface(dialogView, radioGroup, listener));
    }

    /**
     * Schedules the next keep-alive tick (173): 30 s while OK, 3 s otherwise, in which case
     * message 173 soon starts a reconnect.
     */
    public void Starte_Timer_fuer_warten_auf_naechstet_Connect_State_Request_senden() {
        //Falls die Verbindung steht, wird der nächste Request erst später gesendet
        int Zeit=3000;
        if (m_Verbindungs_Status.get()== Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status.Verbindung_OK){
            Zeit=30000;
        }
        start_Timer(173, Zeit);
    }


    private boolean isOnline(){
        return Allgemeine_Routienen.isOnline(m_ApplicationContext,false);
    }
    /**
     * Connects directly when the current interface has an IP or is routing. Otherwise it creates a
     * transport without an interface and searches by multicast.
     */
    private void verbinde_Interface_ggf_suche() {
        Application_Main.Logger.info(TAG + " ----> verbinde_Interface_ggf_suche");
        if (!Parameter_KNX.mList_Verbinungen.isEmpty() &&
                (!Parameter_KNX.mList_Verbinungen.get(m_UI_Verbindungsnummer).IP_Interfaces.get(m_aktuelle_Verbindungs_Index).IP_Adresse.isEmpty()
                        ||Parameter_KNX.mList_Verbinungen.get(m_UI_Verbindungsnummer).IP_Interfaces.get(m_aktuelle_Verbindungs_Index).Routing)) {
            verbinde_Interface();
        }else{
            neueVerbindung(null);

            //Keine Routing Verbindung, dann beim Multicast registreiren
            if (!m_KNXnetIP_Secure.isRouting()) {
                if (m_KNXnetIP_Secure !=null) {
                    // Multicast must be joined, and its local port given to the builder, before
                    // the search request is built.
                    m_KNXnetIP_Secure.init_Multicast();
                    m_KNXnetIP_Telegramm.set_LocalPort(m_KNXnetIP_Secure.getMulticastLocalPort());
                    String Local_IP_Adresse=  Allgemeine_Routienen.getLocalIpAddress();
                    if (!Local_IP_Adresse.isEmpty()) {
                        send_KNXnetIP_Secure_Multicast_Telegramm(m_KNXnetIP_Telegramm.makeTelegramm_Search_Request(Local_IP_Adresse, 3671));
                        start_Timer(168, 2000);
                    }else{
                        Application_Main.Logger.warn(TAG + "Local_IP_Adresse isEmtpy");
                    }
                    // This call replaces the 2000 ms timer started just before, so the first
                    // repeat comes after 1 s and later ones every 2 s, until a response arrives or
                    // 169 ends the search after 5 s.
                    start_Timer(168, 1000);
                    start_Timer(169, 5000);
                }else{
                    Application_Main.Logger.error(TAG + "{}: kein m_KNXnetIP_Secure  Fehler{}", m_UI_Verbindungsnummer, Allgemeine_Konstanten.Fehler.f899);
                    // Without a transport, message 102 retries after 1 s.
                    m_Handler.sendEmptyMessageDelayed(102,1000);
                }
            }
        }
    }

    /**
     * When offline it reports Nicht_Online and stops. Otherwise it resends the current status with
     * force and, unless already OK, connects to the interface at the current index, provided the
     * slot allows a connection and the index is in range. Exceptions are logged and swallowed.
     */
    private void verbinde_Interface() {
        Application_Main.Logger.info(TAG + " ----> verbinde_Interface status {}" , m_Verbindungs_Status.get());
        if (!isOnline()){
            Application_Main.Logger.info(TAG + " ----> verbinde_Interface return weil nicht online");
            melde_Verbindungs_Status(Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status.Nicht_Online,true);
            return;
        }
        melde_Verbindungs_Status(m_Verbindungs_Status.get(),true);
        if (m_Verbindungs_Status.get() != Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status.Verbindung_OK) {
            try {
                if (mParameter.is_eine_Verbinung_moeglich(m_UI_Verbindungsnummer) && Parameter_KNX.mList_Verbinungen.get(m_UI_Verbindungsnummer).IP_Interfaces.size() > m_aktuelle_Verbindungs_Index) {
                    // Routing without an IP has no connect handshake, so it is marked OK before
                    // neueVerbindung runs.
                    if (Parameter_KNX.mList_Verbinungen.get(m_UI_Verbindungsnummer).IP_Interfaces.get(m_aktuelle_Verbindungs_Index).Routing  && Parameter_KNX.mList_Verbinungen.get(m_UI_Verbindungsnummer).IP_Interfaces.get(m_aktuelle_Verbindungs_Index).IP_Adresse.isEmpty()){
                        m_Verbindungs_Status.set(Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status.Verbindung_OK, get_Context());
                    }
                    neueVerbindung(Parameter_KNX.mList_Verbinungen.get(m_UI_Verbindungsnummer).IP_Interfaces.get(m_aktuelle_Verbindungs_Index));
                }
            } catch (Exception e) {
                Application_Main.Logger.error(TAG + "verbinde_Interface-{}  e:{}", Allgemeine_Konstanten.Fehler.f901, e.toString());
            }
        }
    }
    /**
     * echo marks a frame of our own that came back; it is not counted as received.
     */
    public void empfangMulticast(byte[] Telegramm, boolean echo) {

        if (!echo) {
            mStatistik_Anzahl_empfangener_Telegramme++;
        }
        Application_Main.Logger.info(TAG + "Mulitcast emfpangen echo: {} <---> lenge: {}",echo,Telegramm.length);

        switch (KNXnetIP_Telegramm.getHeaderServiceTypeIdentifier(Telegramm)) {
            case 513:   //SEARCH_REQUEST
                break;
            // Accepted only while a search runs. It stops the search timers, saves the interface
            // and restarts the 3 s window 170, so each further response extends it; interfaces
            // with Core_Version above 1 also get an extended search request.
            case 514:   //SEARCH_RESPONSE
                if (is_Timer_Search_Response_run()) {
                    stop_Timer(169);
                    stop_Timer(168);
                    IP_Interface IP_Interface_Aktuelles = m_KNXnetIP_Telegramm.getIP_Interface(Telegramm);
                    mParameter.schreibe_gefundenes_IP_Interface(IP_Interface_Aktuelles, m_UI_Verbindungsnummer);  //Daten auch ohne Extended_Information speichern
                    stop_Timer(170);
                    start_Timer(170, 3000);
                    if (IP_Interface_Aktuelles.Core_Version > 1) {
                        String Local_IP_Adresse=  Allgemeine_Routienen.getLocalIpAddress();
                        if (!Local_IP_Adresse.isEmpty()) {
                            Application_Main.Logger.trace(TAG + "sende  Search Request Extended");
                            send_KNXnetIP_Secure_Multicast_Telegramm(m_KNXnetIP_Telegramm.makeTelegramm_Search_Request_Extended(Local_IP_Adresse, 3671));
                        }
                    }
                }else {
                    Application_Main.Logger.error(TAG + "{}: Error {} im  Status :{} SEARCH_RESPONSE empfangen", m_UI_Verbindungsnummer, Allgemeine_Konstanten.Fehler.f21, m_Verbindungs_Status.get());
                }
                break;
            case 523:   //SEARCH_REQUEST_EXTENDED
                break;
            // Looks up the responding IP in all slots' interfaces and stores the DIBs read with
            // codes 2 and 6 as service family and secure service family; an unknown IP is only
            // logged.
            case 524: { //SEARCH_RESPONSE_EXTENDED
                String IP_Adresse = m_KNXnetIP_Telegramm.getIP_Adress_from_SERVICE_TYPE_SEARCH_RESPONS(Telegramm);
                IP_Interface IP_Interface_Gefunden = null;
                for (List_IP_Interfaces Liste : Parameter_KNX.mList_Verbinungen) {
                    IP_Interface_Gefunden = Liste.getIP_Interface_with_IP_Adress(IP_Adresse);
                    if (IP_Interface_Gefunden != null) break;
                }
                if (IP_Interface_Gefunden != null) {
                    m_KNXnetIP_Telegramm.setDBI_serviceFamily(IP_Interface_Gefunden, m_KNXnetIP_Telegramm.getDBI(Telegramm, (byte) 2));
                    m_KNXnetIP_Telegramm.setDBI_seure_serviceFamily(IP_Interface_Gefunden, m_KNXnetIP_Telegramm.getDBI(Telegramm, (byte) 6));
                    mParameter.schreibe_gefundenes_IP_Interface(IP_Interface_Gefunden, m_UI_Verbindungsnummer);
                } else {
                    Application_Main.Logger.warn(TAG + "SERVICE_TYPE_SEARCH_RESPONSE_Extended IP  Interface nicht gefunden IPAdress: {}", IP_Adresse);
                }
                break;
            }
            // The cEMI is forwarded as 104. An echo of our own frame is turned into L_Data.con, so
            // the stack sees it as confirmation of its own send.
            case 1328:  //ROUTING_INDICATION
                Message Weiterleiten = Message.obtain();
                Weiterleiten.what = 104;
                Weiterleiten.obj = m_KNXnetIP_Telegramm.get_cEMI_frame_ROUTING_INDICATION(Telegramm);
                if (echo) {
                    CEMI_Telegramm.set_Telegramm_service_L_Data_con_in_cEmi((byte[])Weiterleiten.obj);
                }

                sendMessageToKNX_Stack(Weiterleiten);
                break;
            case 1329:  //ROUTING_LOST_MESSAGE
                // The lost-message count from the telegram goes to the stack as message 105.
                Meldung_Telegramme_verloren(m_KNXnetIP_Telegramm.get_Routing_Number_lost_Messages(Telegramm));
                Application_Main.Logger.error(TAG + "{}: Error {} Bei  Routing gingen Meldungen verloren Anzahl  : {}", m_UI_Verbindungsnummer, Allgemeine_Konstanten.Fehler.f60,m_KNXnetIP_Telegramm.get_Routing_Number_lost_Messages(Telegramm));
                break;
            default:
                Application_Main.Logger.error(TAG + "{}: Error {} im Status :{}  untbekannteServiceTypeIdentifier: {}", m_UI_Verbindungsnummer, Allgemeine_Konstanten.Fehler.f39, m_Verbindungs_Status.get(), KNXnetIP_Telegramm.getHeaderServiceTypeIdentifier(Telegramm));
                break;
        }
    }


    @Override
    public void onTransportReceiveMulticastEcho(byte[] telegramm) {
        empfangMulticast(telegramm,true);
    }

    @Override
    public void onTransportReceiveMulticast(byte[] telegramm) {
        empfangMulticast(telegramm,false);
    }
    /**
     * A null telegram is treated as a broken link: a disconnect goes out for the current tunnel
     * channel, and the connection is rebuilt from the first interface.
     */
    @Override
    public void onTransportReceiveTCP_UDP(byte[] telegramm){
        if (telegramm ==null){
            Application_Main.Logger.error(TAG + "{}: Error {} im Status :{}  onTransportReceiveTCP_UDP telegramm == null", m_UI_Verbindungsnummer, Allgemeine_Konstanten.Fehler.f1348, m_Verbindungs_Status.get());
            //Disconnect senden und neu verbinden
            send_KNXnetIP_Secure_TCP_UDP_Telegramm(m_KNXnetIP_Telegramm.makeTelegrammDisConnectRequest(mCommunicationChannelID_Tunneling));
            mCommunicationChannelID_Tunneling = -1;
            neue_Verbindugung_aufbauen();
            return;
        }

        mStatistik_Anzahl_empfangener_Telegramme++;
        switch (KNXnetIP_Telegramm.getHeaderServiceTypeIdentifier(telegramm)) {
            case 516:   //DESCRIPTION_RESPONSE
                break;
            // Answers both tunnel and device-management connects. Status 0 yields the connection
            // type; any other status yields an error text that is stored on the current interface.
            case 518:   //CONNECT_RESPONSE
                stop_Timer(174);
                int CommunicationStatus=KNXnetIP_Telegramm.getCommunication_Status_von_SERVICE_TYPE_CONNECT_RESPONSE(telegramm) ;
                String Fehler_in_Klartext="";
                int SERVICE_TYPEN_fuer_Zulassen_von_Verbindungen=0;       //3= Device_Management_Connection, 4= Tunneling_Connection
                switch (CommunicationStatus){
                    case 0:
                        SERVICE_TYPEN_fuer_Zulassen_von_Verbindungen=KNXnetIP_Telegramm.get_Type_Connection_von_SERVICE_TYPE_CONNECT_RESPONSE(telegramm);
                        break;
                    case 1:
                        Fehler_in_Klartext=m_ApplicationContext.getResources().getString(R.string.Verbindungsfehler_E_HOST_PROTOCOL_TYPE);
                        break;
                    case 2:
                        Fehler_in_Klartext=m_ApplicationContext.getResources().getString(R.string.Verbindungsfehler_E_VERSION_NOT_SUPPORTED);
                        break;
                    case 4:
                        Fehler_in_Klartext=m_ApplicationContext.getResources().getString(R.string.Verbindungsfehler_E_SEQUENCE_NUMBER);
                        break;
                    case 15:
                    case 255:
                        Fehler_in_Klartext=m_ApplicationContext.getResources().getString(R.string.Verbindungsfehler_E_ERROR);
                        break;
                    case 33:
                        Fehler_in_Klartext=m_ApplicationContext.getResources().getString(R.string.Verbindungsfehler_E_CONNECTION_ID);
                        break;
                    case 34:
                        Fehler_in_Klartext=m_ApplicationContext.getResources().getString(R.string.Verbindungsfehler_E_CONNECTION_TYPE);
                        break;
                    case 35:
                        Fehler_in_Klartext=m_ApplicationContext.getResources().getString(R.string.Verbindungsfehler_E_CONNECTION_OPTION);
                        break;
                    case 36:
                        Fehler_in_Klartext=m_ApplicationContext.getResources().getString(R.string.Verbindungsfehler_E_NO_MORE_CONNECTIONS);
                        break;
                    case 37:
                        Fehler_in_Klartext=m_ApplicationContext.getResources().getString(R.string.Verbindungsfehler_E_NO_MORE_UNIQUE_CONNECTIONS);
                        break;
                    case 38:
                        Fehler_in_Klartext=m_ApplicationContext.getResources().getString(R.string.Verbindungsfehler_E_DATA_CONNECTION);
                        break;
                    case 40:
                        Fehler_in_Klartext=m_ApplicationContext.getResources().getString(R.string.Verbindungsfehler_E_AUTHORISATION_ERROR);
                        //In den Einstellungen die Verbinung als ungeeignet melden
                        setEindeutige_Kennung(m_ApplicationContext.getResources().getString(R.string.knxNetIP_AUTHORISATION_ERROR));

                        break;
                    case 41:
                        Fehler_in_Klartext=m_ApplicationContext.getResources().getString(R.string.Verbindungsfehler_E_TUNNELING_LAYER);
                        break;
                    case 45:
                        Fehler_in_Klartext=m_ApplicationContext.getResources().getString(R.string.Verbindungsfehler_E_NO_TUNNELLING_ADDRESS);

                        break;
                    case 46:
                        Fehler_in_Klartext=m_ApplicationContext.getResources().getString(R.string.Verbindungsfehler_E_CONNECTION_IN_USE);
                        break;
                    default:
                        Fehler_in_Klartext=m_ApplicationContext.getResources().getString(R.string.Verbindungsfehler_unbekannt)+" "+CommunicationStatus;
                        break;
                }
                if (m_KNXnetIP_Secure!=null) {       //manchmal doch null
                    m_KNXnetIP_Secure.get_aktuelles_IP_Interface().fehler_in_Klartext=Fehler_in_Klartext;
                }
                // Failed connects share the keep-alive counter. On the third failure an error is
                // reported and 118 tries the next interface after the timeout; before that, the 3
                // s tick lets message 173 start a new connect.
                if (CommunicationStatus!=0){
                    Application_Main.Logger.error(TAG + "{}: Error {} Bei CONNECTIONSTATE_RESPONSE ist ein Fehler folgender Fehler aufgetreten: {}", m_UI_Verbindungsnummer, Allgemeine_Konstanten.Fehler.f46,Fehler_in_Klartext);
                    if (++mTelegramm_Widerholungszhaeler_Zyklisch >= 3) {
                        melde_Fehler_Verbindung();
                        //nochmal eine neue Verbindung suchen
                        start_Timer(118, m_Zeit_warten_auf_normaler_Antowort);
                    }else{
                        Starte_Timer_fuer_warten_auf_naechstet_Connect_State_Request_senden();
                    }
                }else{
                    //Verbindung konnte aufgebaut werden
                    switch (SERVICE_TYPEN_fuer_Zulassen_von_Verbindungen){
                        // Tunnel accepted. The secure flag passed to the stack is true only when
                        // both secure_Version and secure_DIB_TunnelingVersion are above 0.
                        case 4: //Tunneling Verbindung
                            m_Merker_Connect_Response_empfangen=true;
                            m_Merker_Anzahl_Disconnect=0;
                            m_Physikalische_Adresse_vom_Connect= KNXnetIP_Telegramm.get_Physikalische_Adresse_von_SERVICE_TYPE_CONNECT_RESPONSE(telegramm);
                            Application_Main.Logger.info(TAG + "{}: PHY: CONNECT_RESPONSE empfangen mit Physikalischer Adresse:{}", m_UI_Verbindungsnummer, Integer.toHexString(m_Physikalische_Adresse_vom_Connect));
                            boolean Secure_mit_mTelegrammpuffer_Request_zum_Wiederholen = Parameter_KNX.mList_Verbinungen.get(m_UI_Verbindungsnummer).IP_Interfaces.get(m_aktuelle_Verbindungs_Index).secure_Version > 0 &&(Parameter_KNX.mList_Verbinungen.get(m_UI_Verbindungsnummer).IP_Interfaces.get(m_aktuelle_Verbindungs_Index).secure_DIB_TunnelingVersion>0 );
                            mKNX_Stack.set_Physikalische_Adresse_in_Einstellung_ist_und_Secure(m_Physikalische_Adresse_vom_Connect, Secure_mit_mTelegrammpuffer_Request_zum_Wiederholen);

                            if (m_KNXnetIP_Secure !=null){
                                // If the transport does not change the address, the wanted address
                                // becomes the one the interface assigned.
                                if (!m_KNXnetIP_Secure.isChangePhysicalAdress()){
                                    mKNX_Stack.set_Physikalische_Adresse_in_Einstellung_soll(m_Physikalische_Adresse_vom_Connect);
                                }

                                // The device-management connection is opened for the manufacturer
                                // check when there is no licence, or when the address is to be
                                // changed; a wanted address of 0xFFFF skips it.
                                if ((!m_Lizenz_Key && !m_Lizenz_Hardware)|| m_KNXnetIP_Secure.isChangePhysicalAdress()) {
                                    if (mKNX_Stack.get_Physikalsiche_Adresse_soll() != 0xFFFF) {
                                        Sende_ConnectRequestDevice_MGMT_Connection();
                                    }
                                }
                                if (!m_Lizenz_Key && !m_Lizenz_Hardware) {
                                    start_Timer(199, 8000);
                                }
                                m_Index_Physikalische_Adresse=-1;
                                // New channel with both counters at -1 and both retry counters at
                                // 0, so the first request and the first ACK carry sequence 0.
                                mCommunicationChannelID_Tunneling = KNXnetIP_Telegramm.getCommunication_Channel_ID_von_SERVICE_TYPE_CONNECT_RESPONSE(telegramm)&0xff;
                                mSequence_Counter_Server_Tunneling = -1;
                                mSequence_Counter_Client_Tunneling = -1;
                                mTelegramm_Widerholungszhaeler_Zyklisch = 0;
                                mTelegramm_Widerholungszhaeler_normal = 0;
                                //Wenn es etwas zu senden gibt, muss die Sequenz 0 sein.
                                if (mTelegrammpuffer_Request_zum_Wiederholen.length != 0) {
                                    mSequence_Counter_Client_Tunneling = 0;
                                }
                                // Resends a request left over from the old link. The counter is
                                // not incremented here, so it goes out with sequence 0 on the new
                                // channel; it counts as the first of three resends, and with an
                                // empty buffer nothing is sent.
                                normales_Telegramm_wiederholen();
                                melde_Verbindungs_Status(Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status.Verbindung_OK,true);

                                // The status is now OK, so the next keep-alive tick comes in 30 s.
                                Starte_Timer_fuer_warten_auf_naechstet_Connect_State_Request_senden();
                            }
                            break;
                        // The management channel is stored. Without a licence and outside
                        // shutdown, the manufacturer is read for the licence check; otherwise the
                        // element count of the address table is read.
                        case 3: //Connection zum MGMT
                            stop_Timer(194);
                            mCommunicationChannelID_DEVICE_MGMT = KNXnetIP_Telegramm.getCommunication_Channel_ID_von_SERVICE_TYPE_CONNECT_RESPONSE(telegramm);
                            mSequence_Counter_Client_DEVICE_MGMT = -1;
                            if (!m_Lizenz_Key && !m_Lizenz_Hardware && !m_Mode_MGMT_Physikalische_Adresse_lesen_durch_beenden) {
                                //Über DEVICE MGMT Connection den Hersteller lesen um die Lizenz zu überprüfen
                                send_cEMI__DEVICE_CONFIGURATION(CEMI_Telegramm.get_M_PropRead_Manufacturer_ID());
                            }else {
                                send_cEMI__DEVICE_CONFIGURATION(CEMI_Telegramm.get_M_PropRead_Physikalisce_Adresse_Anzahl_Adressen());
                            }


                            break;
                    }
                }
                break;
            // Keep-alive answer. Status 0 reports OK if the status was something else, schedules
            // the next tick and resets the counter; any error code starts a rebuild from the first
            // interface.
            case 520: { //CONNECTIONSTATE_RESPONSE
                Application_Main.Logger.debug(TAG + "{} CONNECTIONSTATE_RESPONSE empfangen", m_UI_Verbindungsnummer);
                stop_Timer(172);

                if (KNXnetIP_Telegramm.getCommunication_Status_von_SERVICE_TYPE_CONNECT_RESPONSE(telegramm) == 0) {
                    Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status Status = m_Verbindungs_Status.get();
                    if (Status !=Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status.Verbindung_OK){
                        melde_Verbindungs_Status(Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status.Verbindung_OK,true);
                        Application_Main.Logger.info(TAG + "{}: Verbinung ist Ok da CONNECTIONSTATE_RESPONSE empfangen obwohl die Verbinung als nicht OK gemeldet wurde: ", m_UI_Verbindungsnummer);
                    }
                    Starte_Timer_fuer_warten_auf_naechstet_Connect_State_Request_senden();
                    mTelegramm_Widerholungszhaeler_Zyklisch = 0;
                }else {
                    int  ErrorCode=KNXnetIP_Telegramm.getCommunication_Status_von_SERVICE_TYPE_CONNECT_RESPONSE(telegramm);
                    Application_Main.Logger.error(TAG + "{}: Error: {} Bei CONNECTIONSTATE_RESPONSE ist ein Fehler folgender Fehler aufgetreten: {}", m_UI_Verbindungsnummer, Allgemeine_Konstanten.Fehler.f178, ErrorCode);
                    neue_Verbindugung_aufbauen();
                }
                break;
            }
            // Answered with a disconnect response for the channel named in the request. For our
            // own tunnel, counter values 0, 1 and 2 go through neue_Verbindugung_aufbauen, and
            // from 3 on verbinde_Interface reconnects at the current index.
            case 521:   //DISCONNECT_REQUEST
                Application_Main.Logger.error(TAG + "{}: Error {} DISCONNECT_REQUEST  empfangen ", m_UI_Verbindungsnummer, Allgemeine_Konstanten.Fehler.f179);
                Application_Main.Logger.info(TAG + "{}: DISCONNECT_REQUEST empfangen  Telegramm: {}", m_UI_Verbindungsnummer,Allgemeine_Routienen.byteArrayToHexString(telegramm,telegramm.length));
                send_Diagnose_UDP_Telegramm("Disconnect empfangen mCommunicationChannelID_Tunneling:");

                send_KNXnetIP_Secure_TCP_UDP_Telegramm(m_KNXnetIP_Telegramm.makeTelegrammDisConnectResponse(m_KNXnetIP_Telegramm.get_Communication_Channel_ID_TUNNELLING_REQUEST_from_Connect(telegramm)));
                if (m_KNXnetIP_Telegramm.get_Communication_Channel_ID_TUNNELLING_REQUEST_from_Connect(telegramm) == mCommunicationChannelID_Tunneling) {
                    if (m_Merker_Anzahl_Disconnect++ >= 3) {
                        verbinde_Interface();
                    } else {
                        neue_Verbindugung_aufbauen();
                    }
                }
                break;
            // Cancels the 220 fallback; if message 219 asked for a reconnect, the connect starts
            // now.
            case 522:   //DISCONNECT_RESPONSE
                m_Handler.removeMessages(220);
                if (m_Verbindung_neu_aufbauen) {
                    verbinde_Interface();
                }
                m_Verbindung_neu_aufbauen=false;
                break;
            // The value returned by getCommunication_Channel_ID_von_TUNNELLING_ACK is compared
            // with the low byte of the client counter. On a mismatch the ACK is ignored and timer
            // 117 keeps running, so the request is resent; on a match the buffer, busy flag and
            // retry count are cleared.
            case 1057:  //TUNNELLING_ACK
                if ((KNXnetIP_Telegramm.getCommunication_Channel_ID_von_TUNNELLING_ACK(telegramm) != (mSequence_Counter_Client_Tunneling & 0xff))) {
                    Application_Main.Logger.error(TAG + "{}: Error {} ACK hat falsches Sequence_Counter soll:{}   ist:{}", m_UI_Verbindungsnummer, Allgemeine_Konstanten.Fehler.f121, (mSequence_Counter_Client_Tunneling & 0xff), KNXnetIP_Telegramm.getCommunication_Channel_ID_von_TUNNELLING_ACK(telegramm));
                    send_Diagnose_UDP_Telegramm(" ACK hat falsches Sequence_Counter soll:" + (mSequence_Counter_Client_Tunneling & 0xff) + "   ist:" + KNXnetIP_Telegramm.getCommunication_Channel_ID_von_TUNNELLING_ACK(telegramm));
                    return;
                }
                stop_Timer(117);
                mKNXnetIP_Status_Senden = 0;
                mTelegramm_Widerholungszhaeler_normal = 0;
                mTelegrammpuffer_Request_zum_Wiederholen=new byte[0];

                break;
            case 785:   //DEVICE_CONFIGURATION_ACK
                break;
            // The request is acknowledged first, with its own sequence counter, or 0 over TCP.
            // Then its cEMI is handled by message code: 245 for confirmed property writes, 251 for
            // confirmed property reads.
            case 784:   //DEVICE_CONFIGURATION_REQUEST
                //quittieren
                send_KNXnetIP_Secure_TCP_UDP_Telegramm(m_KNXnetIP_Telegramm.make_Telegramm_Device_Configuration_ACK(mCommunicationChannelID_DEVICE_MGMT, m_KNXnetIP_Secure!=null && m_KNXnetIP_Secure.isTCP() ? 0 : (int)m_KNXnetIP_Telegramm.get_Sequence_Counter_TUNNELLING_REQUEST(telegramm)));
                byte[] cEMI = m_KNXnetIP_Telegramm.get_cEMI_frame_TUNNELLING_REQUEST(telegramm);
                switch (CEMI_Telegramm.get_Message_Code(cEMI)) {
                    case 245:   //M_PropWrite.con
                        // Write of object 11, property 53 (the address table) confirmed.
                        if (CEMI_Telegramm.get_M_PropResponce_Objekt_Type(cEMI) == 11) {
                            if (CEMI_Telegramm.get_M_PropResponce_Property_ID(cEMI) == 53) {
                                // A replacement address was just written to free the slot, so the
                                // wanted address is written next.
                                if (m_lesen_bzw_schreiben_der_Physikalischen_Adressen_noch_nicht_vollstaendig){
                                    send_cEMI__DEVICE_CONFIGURATION_Physikalische_Adresse();
                                }else{
                                    // The wanted address is now in the table: the stack takes it
                                    // as actual, and the management connection is closed.
                                    mKNX_Stack.set_Physikalische_Adresse_in_Einstellung_ist_und_Secure(mKNX_Stack.get_Physikalsiche_Adresse_soll(),false);
                                    //Verbinung für das MGMT kann abgebaut werden
                                    if (mCommunicationChannelID_DEVICE_MGMT != -1) {
                                        send_KNXnetIP_Secure_TCP_UDP_Telegramm(m_KNXnetIP_Telegramm.makeTelegrammDisConnectRequest(mCommunicationChannelID_DEVICE_MGMT));
                                        mCommunicationChannelID_DEVICE_MGMT = -1;
                                        Application_Main.Logger.info(TAG + m_UI_Verbindungsnummer +":  Sende Disconnect Channel ID:" + mCommunicationChannelID_DEVICE_MGMT + "  Prot:" + m_KNXnetIP_Telegramm.get_LocalPort());
                                    }
                                }
                                m_lesen_bzw_schreiben_der_Physikalischen_Adressen_noch_nicht_vollstaendig=false;
                            } else {
                                Application_Main.Logger.error(TAG + "{}: Error {} Falsche Kennung bei Property ID :{}  bei Device Objekt empfangen", m_UI_Verbindungsnummer, Allgemeine_Konstanten.Fehler.f177, CEMI_Telegramm.get_M_PropResponce_Property_ID(cEMI));
                            }

                        } else {
                            Application_Main.Logger.error(TAG + "{}: Error {} Falsche Objek ID:{}  bei Device Objekt empfangen", m_UI_Verbindungsnummer, Allgemeine_Konstanten.Fehler.f176, CEMI_Telegramm.get_M_PropResponce_Objekt_Type(cEMI));
                        }
                        break;
                    case 251:   //M_PropRead.con
                        switch (CEMI_Telegramm.get_M_PropResponce_Objekt_Type(cEMI)) {
                            case 11:
                                if (CEMI_Telegramm.get_M_PropResponce_Property_ID(cEMI) != 53) {
                                    Application_Main.Logger.error(TAG + "{}: Error {} Falsche Kennung bei Property ID: {}  bei Device Objekt empfangen", m_UI_Verbindungsnummer, Allgemeine_Konstanten.Fehler.f175, CEMI_Telegramm.get_M_PropResponce_Property_ID(cEMI));
                                    break;
                                }
                                // Either the element-count response that starts the table read, or
                                // one chunk of entries.
                                if (CEMI_Telegramm.is_M_PropResponce_Anzahl_Elemente(cEMI)) {
                                    int Anzahl_Elemente = CEMI_Telegramm.get_M_PropResponce_Anzahl_Elemente(cEMI);
                                    // The table is sized to the count, and the first chunk of up
                                    // to five entries is read from element 1.
                                    if (Anzahl_Elemente >=0) {
                                        m_arry_Physikalische_Adressen_vom_IP_Interface = new int[Anzahl_Elemente];
                                        int MaxAdressenAnzahlLesen=Anzahl_Elemente;
                                        if (MaxAdressenAnzahlLesen > 5) MaxAdressenAnzahlLesen = 5;
                                        send_cEMI__DEVICE_CONFIGURATION(CEMI_Telegramm.get_M_PropRead_Physikalisce_Adressen_lesen(MaxAdressenAnzahlLesen, 1));
                                    }else{
                                        // A negative count ends the address work by closing the
                                        // management connection.
                                        if (mCommunicationChannelID_DEVICE_MGMT != -1) {
                                            Application_Main.Logger.error(TAG + "{}: Error {} Anzhal Elemente konnte nicht gelesen werden",m_UI_Verbindungsnummer, Allgemeine_Konstanten.Fehler.f180);
                                            send_KNXnetIP_Secure_TCP_UDP_Telegramm(m_KNXnetIP_Telegramm.makeTelegrammDisConnectRequest(mCommunicationChannelID_DEVICE_MGMT));
                                            mCommunicationChannelID_DEVICE_MGMT = -1;
                                            Application_Main.Logger.info(TAG + "{}: Sende Disconnect Channel ID: {}   Prot:{}", m_UI_Verbindungsnummer, mCommunicationChannelID_DEVICE_MGMT, m_KNXnetIP_Telegramm.get_LocalPort());
                                        }
                                    }
                                }else{
                                    // Entries are stored from Start_Index - 1, and the rest is
                                    // requested in chunks of up to five. Example with 7 elements:
                                    // the chunk from 1 with 5 entries leaves 7 - 1 - 5 + 1 = 2, so
                                    // 2 are read from element 6; that chunk leaves 7 - 6 - 2 + 1 =
                                    // 0, and the table is complete.
                                    int Start_Index=CEMI_Telegramm.get_M_PropResponce_Physikalisch_Adresse_Index(cEMI);
                                    int Anzahl=CEMI_Telegramm.get_M_PropResponce_Physikalisch_Adresse_Anzahl(cEMI);
                                    if (Start_Index>0 && Anzahl>0) {
                                        for (int i = 0; i < Anzahl; i++) {
                                            m_arry_Physikalische_Adressen_vom_IP_Interface[Start_Index - 1 + i] = CEMI_Telegramm.get_M_PropResponce_Physikalisch_Adresse(cEMI, i);
                                        }
                                        int Reststueck = m_arry_Physikalische_Adressen_vom_IP_Interface.length - Start_Index - Anzahl + 1;

                                        if (Reststueck > 0) {
                                            int MaxAdressenAnzahlLesen=Reststueck;
                                            if (MaxAdressenAnzahlLesen > 5) MaxAdressenAnzahlLesen = 5;
                                            send_cEMI__DEVICE_CONFIGURATION(CEMI_Telegramm.get_M_PropRead_Physikalisce_Adressen_lesen(MaxAdressenAnzahlLesen, Start_Index + Anzahl));
                                        } else {
                                            Application_Main.Logger.info(TAG + "{}: PHY: gefundene Physikalische Adressen sind:{}", m_UI_Verbindungsnummer, Allgemeine_Routienen.intArrayToHexString(m_arry_Physikalische_Adressen_vom_IP_Interface));
                                            // Shutdown restores the original address; otherwise
                                            // the wanted address is placed into the table.
                                            if (m_Mode_MGMT_Physikalische_Adresse_lesen_durch_beenden) {
                                                send_cEMI__DEVICE_CONFIGURATION_urspruengliche_Physikalische_Adresse_zurueckschreiben();
                                            } else {
                                                //test ob Physikalische_Adresse_soll schon vergeben ist
                                                int index = 0;
                                                // Looks for the wanted address already in the table.
                                                while (index<m_arry_Physikalische_Adressen_vom_IP_Interface.length){
                                                    if (m_arry_Physikalische_Adressen_vom_IP_Interface[index]==mKNX_Stack.get_Physikalsiche_Adresse_soll()){
                                                        break;
                                                    }
                                                    index++;
                                                }
                                                // The wanted address is taken at this slot, so a
                                                // free address is written there first; the next
                                                // M_PropWrite.con then writes the wanted address
                                                // through
                                                // send_cEMI__DEVICE_CONFIGURATION_Physikalische_Adresse.
                                                if (index<m_arry_Physikalische_Adressen_vom_IP_Interface.length) {
                                                    //es muss eine neue Adresse gesucht werden und dann geschrieben werden
                                                    int Ersatz_Adresse = get_frei_Adresse();
                                                    Application_Main.Logger.info(TAG + "{}: PHY: veraenderte Physikalische Adressen sind:{} ersatz PH:{}  an Stelle:{}", m_UI_Verbindungsnummer, Allgemeine_Routienen.intArrayToHexString(m_arry_Physikalische_Adressen_vom_IP_Interface), Integer.toHexString(Ersatz_Adresse),index);
                                                    send_cEMI__DEVICE_CONFIGURATION(CEMI_Telegramm.get_M_Propwrite_Physikalisce_Adressen(index + 1, Ersatz_Adresse));
                                                    m_lesen_bzw_schreiben_der_Physikalischen_Adressen_noch_nicht_vollstaendig = true;
                                                }else {
                                                    //die Phisikalische Adresse schreiben
                                                    m_lesen_bzw_schreiben_der_Physikalischen_Adressen_noch_nicht_vollstaendig = false;
                                                    send_cEMI__DEVICE_CONFIGURATION_Physikalische_Adresse();
                                                }
                                            }
                                        }
                                    }
                                }
                                break;
                            case 0:     //Device-Objekt
                                switch (CEMI_Telegramm.get_M_PropResponce_Property_ID(cEMI)){
                                    // Serial number: the licence is checked. The table is read
                                    // only when the assigned address differs from the wanted one
                                    // and the interface allows changing it; otherwise the
                                    // management connection is closed.
                                    case 11:            //Seriennummer
                                        setSeriennummer(CEMI_Telegramm.get_M_PropResponce_Property_Value_Seralnumber(cEMI));
                                        if (m_Physikalische_Adresse_vom_Connect != mKNX_Stack.get_Physikalsiche_Adresse_soll() && Parameter_KNX.mList_Verbinungen.get(m_UI_Verbindungsnummer).IP_Interfaces.get(m_aktuelle_Verbindungs_Index).Pyhsikalische_Adresse_aendern) {
                                            send_cEMI__DEVICE_CONFIGURATION(CEMI_Telegramm.get_M_PropRead_Physikalisce_Adresse_Anzahl_Adressen());
                                        }else {
                                            //Verbinung für das MGMT kann abgebaut werden
                                            if (mCommunicationChannelID_DEVICE_MGMT != -1) {
                                                send_KNXnetIP_Secure_TCP_UDP_Telegramm(m_KNXnetIP_Telegramm.makeTelegrammDisConnectRequest(mCommunicationChannelID_DEVICE_MGMT));
                                                mCommunicationChannelID_DEVICE_MGMT = -1;
                                                Application_Main.Logger.info(TAG + m_UI_Verbindungsnummer +" : Sende Disconnect Channel ID :" + mCommunicationChannelID_DEVICE_MGMT + "  Prot:" + m_KNXnetIP_Telegramm.get_LocalPort());
                                            }
                                        }
                                        break;
                                    // Manufacturer: for 62 the hardware licence is accepted
                                    // without reading the serial; for any other value the serial
                                    // number is requested next.
                                    case 12:             //Die Hersteller_ID
                                        m_Hersteller = CEMI_Telegramm.get_M_PropResponce_Property_Value_int_fuer_Hersteller(cEMI);
                                        Application_Main.Logger.info(TAG + "{}:  Hersteller ist {}", m_UI_Verbindungsnummer, m_Hersteller);

                                        //Bei Hersteller 62 wird die Seriennummer nicht abgefragt
                                        if (m_Hersteller == 62) {
                                            set_Lizenz_Hardware_ist_OK();
                                        } else {
                                            send_cEMI__DEVICE_CONFIGURATION(CEMI_Telegramm.get_M_PropRead_Serial_Number());
                                        }
                                        break;
                                    default:
                                        Application_Main.Logger.error(TAG + "{}: Error {} Falsche  Kennung bei Property ID:{}  bei Device Objekt empfangen", m_UI_Verbindungsnummer, Allgemeine_Konstanten.Fehler.f161, CEMI_Telegramm.get_M_PropResponce_Property_ID(cEMI));
                                        break;
                                }
                                break;
                            default:      //Andere Objekte
                                Application_Main.Logger.error(TAG + "{}: Error {} Falsche Objekt_type empfangen:{}", m_UI_Verbindungsnummer, Allgemeine_Konstanten.Fehler.f162, CEMI_Telegramm.get_M_PropResponce_Objekt_Type(cEMI));
                                break;
                        }

                        break;

                    default:
                        break;
                }
                break;
            // Frame from the bus over the tunnel.
            case 1056:  //TUNNELLING_REQUEST
                //Empfangene Channel_ID prüfen
                if ((mCommunicationChannelID_Tunneling != (m_KNXnetIP_Telegramm.get_Communication_Channel_ID_TUNNELLING_REQUEST(telegramm) & 0xff))&& mCommunicationChannelID_Tunneling != -1) {
                    Application_Main.Logger.error(TAG + "{}: Error {} Disconnect senden Falsche Channel_ID vom Bus: {}  Soll:{}", m_UI_Verbindungsnummer, Allgemeine_Konstanten.Fehler.f50, m_KNXnetIP_Telegramm.get_Communication_Channel_ID_TUNNELLING_REQUEST(telegramm) & 0xff, mCommunicationChannelID_Tunneling);
                    send_KNXnetIP_Secure_TCP_UDP_Telegramm(m_KNXnetIP_Telegramm.makeTelegrammDisConnectRequest(m_KNXnetIP_Telegramm.get_Communication_Channel_ID_TUNNELLING_REQUEST(telegramm) & 0xff));
                    mCommunicationChannelID_Tunneling = -1;
                    break;
                }
                //Empfangene Sequence_Counter prüfen
                if (m_KNXnetIP_Secure!=null && m_KNXnetIP_Secure.isUDP()){
                    if (m_KNXnetIP_Telegramm.get_Sequence_Counter_TUNNELLING_REQUEST(telegramm) != ++mSequence_Counter_Server_Tunneling) {
                        // The server counter is pre-incremented to the expected value. Example:
                        // after 4 the expected value is 5; a received 4 equals expected minus 1
                        // and is logged as a repeat, while a received 7 is logged as an error.
                        if ((m_KNXnetIP_Telegramm.get_Sequence_Counter_TUNNELLING_REQUEST(telegramm) & 0xff) == (((mSequence_Counter_Server_Tunneling & 0xff) - 1) & 0xff)) {
                            Application_Main.Logger.info(TAG + "{}: Info  Sequence_Counter_Server vom Bus: {}  ist wiederholt worden", m_UI_Verbindungsnummer, m_KNXnetIP_Telegramm.get_Sequence_Counter_TUNNELLING_REQUEST(telegramm) & 0xff);
                        } else {
                            Application_Main.Logger.error(TAG + "{}: Error {} Sequence_Counter_Server vom Bus: {}  Soll:{}", m_UI_Verbindungsnummer, Allgemeine_Konstanten.Fehler.f51, (m_KNXnetIP_Telegramm.get_Sequence_Counter_TUNNELLING_REQUEST(telegramm) & 0xff), (mSequence_Counter_Server_Tunneling & 0xff));
                        }
                        send_Diagnose_UDP_Telegramm("Sequence_Counter_Server vom Bus: " + (m_KNXnetIP_Telegramm.get_Sequence_Counter_TUNNELLING_REQUEST(telegramm) & 0xff) + "  Soll:" + (mSequence_Counter_Server_Tunneling & 0xff));
                        // The comparison uses signed byte values: a received 4 against an expected
                        // 5 counts as a repetition, and a received 7 counts as lost and reports
                        // one lost frame to the stack.
                        if (m_KNXnetIP_Telegramm.get_Sequence_Counter_TUNNELLING_REQUEST(telegramm) < mSequence_Counter_Server_Tunneling) {
                            mStatistik_Anzahl_Telegramme_Wiederholungen++;
                        } else {
                            mStatistik_Anzahl_Telegramme_Verlorener++;
                            Meldung_Telegramme_verloren(1);
                        }
                    }
                    // The counter takes over the received value, so the next expected value
                    // follows it, and the ACK echoes it.
                    mSequence_Counter_Server_Tunneling = m_KNXnetIP_Telegramm.get_Sequence_Counter_TUNNELLING_REQUEST(telegramm);
                    //Quittieren des Telegramms
                    send_KNXnetIP_Secure_TCP_UDP_Telegramm(m_KNXnetIP_Telegramm.make_Telegramm_Tunneling_ACK(mCommunicationChannelID_Tunneling, (m_KNXnetIP_Secure.isTCP() ? 0  : mSequence_Counter_Server_Tunneling)));

                }
                // Forwarded as 104 even when it was a repeat or had an unexpected sequence.
                Message message = Message.obtain();
                message.what = 104;
                message.obj = m_KNXnetIP_Telegramm.get_cEMI_frame_TUNNELLING_REQUEST(telegramm);
                sendMessageToKNX_Stack(message);

                break;
            default:
                Application_Main.Logger.error(TAG + "{}: Error {} Falsche Kennung bei Meludung empfangen Telegrammkennung(ServiceTypeIdentifier):{}", m_UI_Verbindungsnummer, Allgemeine_Konstanten.Fehler.f14, KNXnetIP_Telegramm.getHeaderServiceTypeIdentifier(telegramm));
                break;
        }
    }

    /**
     * Does nothing once m_Handler is null after shutdown.
     */
    private void stop_Timer(int Timer_Kennung) {
        if (m_Handler !=null && m_Handler.hasMessages(Timer_Kennung)) {
            m_Handler.removeMessages(Timer_Kennung);
        }
    }

    /**
     * Restarts the timer; a Zeit of 0 only cancels it. With m_Handler null the exception is caught
     * and logged.
     */
    private void start_Timer(int Timer_Kennung,int Zeit) {
        stop_Timer (Timer_Kennung);
        if (Zeit!=0){
            try {
                m_Handler.sendEmptyMessageDelayed(Timer_Kennung, Zeit);
            } catch (Exception e) {
                Application_Main.Logger.error(TAG + "Error bei starten von Timer {}  {}", Allgemeine_Konstanten.Fehler.f45,e.toString());
            }
        }
    }

    /**
     * arg1 becomes the timeout for all later waits. Transport type 1 passes -2 to the stack and
     * sends no connect request. For non-secure transports, the tunnel connect request goes out
     * here; for secure ones nothing is sent here, and onSeriennummer is the other caller that
     * sends it.
     */
    @Override
    public void onTransportInfo(int TransportType, int arg1) {
        m_Zeit_warten_auf_normaler_Antowort = arg1;
        if (TransportType == 1) {
            mKNX_Stack.set_Physikalische_Adresse_in_Einstellung_ist_und_Secure(-2, false);
            return;
        }
        stop_Timer(173);
        if (m_KNXnetIP_Secure !=null) {
            if (!m_KNXnetIP_Secure.isSecure()) {
                Sende_ConnectRequestTunneling();
                Application_Main.Logger.info(TAG + "{}: ----> Allgemeine_Konstanten.WHAT__KNXnetIP_Main_von__KNXnetIPSecure_setNormaleAntwortzeit_VebinungsType", m_UI_Verbindungsnummer);
            }
        }else{
            Application_Main.Logger.warn(TAG + "m_KNXnetIP_Secure == null ");
        }

    }

    /**
     * Moves on to the next interface 100 ms later through message 689.
     */
    @Override
    public void onTransportError(String ErrorText) {
        m_Handler.sendEmptyMessageDelayed(689,100);
    }

    /**
     * Runs the licence check for the serial number, keeps the manufacturer it returns, and then
     * asks for the tunnel.
     */
    @Override
    public void onSeriennummer(long Seriennummer) {
        m_Hersteller = setSeriennummer(Seriennummer);
        Sende_ConnectRequestTunneling();
        Application_Main.Logger.info(TAG + "Verbindung: {}  Seriennummer: {}: ", m_UI_Verbindungsnummer, Seriennummer);
    }


    public void send_Diagnose_UDP_Telegramm(String Text) {
    }

    public Context get_Context() {
        return m_ApplicationContext;
    }

    /**
     * Starts from the assigned address with its low byte ORed with 0xFE and counts down until the
     * value is not in the table. Example: 0x1105 | 0xFE gives 0x11FF; if 0x11FF is in the table,
     * 0x11FE is tried next. The loop ends because the table is finite.
     */
    private int get_frei_Adresse() {
        int Adresse=m_Physikalische_Adresse_vom_Connect | 0x0000fe;
        int index;
        do {   //Adresse wird solange gesucht bis eine freie Adresse gefunden worden ist
            index=0;
            while (index<m_arry_Physikalische_Adressen_vom_IP_Interface.length && m_arry_Physikalische_Adressen_vom_IP_Interface[index]!=Adresse) {
                index++;
            }
            if (index==m_arry_Physikalische_Adressen_vom_IP_Interface.length){      //die Adresse konnte nicht gefunden werden und ist damit frei
                break;
            }
            Adresse--;
        }while(true);
        return Adresse;
    }
    /**
     * The address to write back is the assigned one, unless the table holds it at a slot other
     * than the remembered one or it equals the wanted address; in those cases a free address is
     * chosen.
     */
    private int getAdress() {
        int Adresse=m_Physikalische_Adresse_vom_Connect;
        int index=0;
        while (index<m_arry_Physikalische_Adressen_vom_IP_Interface.length) {   //Adresse mit vorhanden Adresse vergleichen
            if (m_Physikalische_Adresse_vom_Connect==m_arry_Physikalische_Adressen_vom_IP_Interface[index] && index!=m_Index_Physikalische_Adresse) {    //Adresse ist an anderem Index schon vergeben
                Adresse=get_frei_Adresse();
                break;
            }
            index++;
        }
        if (mKNX_Stack.get_Physikalsiche_Adresse_soll()==Adresse) {
            Adresse=get_frei_Adresse();
        }
        return Adresse;
    }
    /**
     * Skipped while a connect response is awaited (174), so only one connect request is in flight.
     * It cancels the keep-alive tick, reports setup, counts one connection drop if a connect had
     * succeeded before, and waits for the response.
     */
    private void Sende_ConnectRequestTunneling() {
        if (!m_Handler.hasMessages(174) ) {
            stop_Timer(173);
            Application_Main.Logger.info(TAG + "{}: ----> 2.Connection Request senden", m_UI_Verbindungsnummer);
            melde_Verbindungs_Status(Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status.Verbindung_ist_im_Aufbau);
            send_KNXnetIP_Secure_TCP_UDP_Telegramm(m_KNXnetIP_Telegramm.makeTelegrammConnectRequestTunneling());
            if (m_Merker_Connect_Response_empfangen) {
                m_Merker_Connect_Response_empfangen=false;
                mStatistik_Anzahl_Verbindungs_Abbrueche++;
            }
            start_Timer(174,m_Zeit_warten_auf_normaler_Antowort);
        }
    }
    /**
     * Secure transports skip the management connection. The connect waits three times the normal
     * timeout, 6 s with the 2000 ms default, before message 194.
     */
    private void Sende_ConnectRequestDevice_MGMT_Connection() {
        if (m_KNXnetIP_Secure ==null ||m_KNXnetIP_Secure.isSecure()) return ;        //Alle Secure wrden nicht bearbeitet
        start_Timer(194, m_Zeit_warten_auf_normaler_Antowort*3);
        //Device Mangement
        send_KNXnetIP_Secure_TCP_UDP_Telegramm(m_KNXnetIP_Telegramm.makeTelegrammConnectRequestDevice_MGMT_Connection());
        Application_Main.Logger.info(TAG + "{}: Sende ConnectRequestDevice_MGMT IP adr {}  Prot:{}", m_UI_Verbindungsnummer, m_KNXnetIP_Secure.getIP_Adresse(), m_KNXnetIP_Secure.getProtnummer_Server());
    }
}
