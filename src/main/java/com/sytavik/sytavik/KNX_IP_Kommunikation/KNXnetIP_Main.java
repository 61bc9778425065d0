/*
 * Runs one KNXnetIP connection on its own looper thread, where every event arrives as a Message on
 * m_Handler and is dispatched by its what code. Events include telegrams from the KNX_Stack,
 * frames passed up by KNXnetIP_Secure, multicast search and routing frames, and timeouts. Timers
 * are delayed empty messages keyed by what, armed by start_Timer and cancelled by stop_Timer, so
 * channel IDs, sequence counters, retry counters and status are changed from handleMessage and the
 * helpers it calls. Setup runs from verbinde_Interface_ggf_suche, either into a multicast search
 * or straight into verbinde_Interface, which replaces the KNXnetIP_Secure transport; a
 * CONNECT_RESPONSE then opens the tunnel and starts the heartbeat cycle of what 173 and 172.
 * Results go to the KNX_Stack handler as messages 104, 105, 106 and 195, while a device-management
 * channel reads manufacturer, serial number and the interface's individual address table to set
 * license flags and rewrite addresses.
 */
package com.sytavik.sytavik.KNX_IP_Kommunikation;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.KNX_Stack;
import com.sytavik.sytavik.Key;
import com.sytavik.sytavik.R;
import com.sytavik.sytavik.cEMI_Telegramm;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Extends Thread so that run() can own a Looper; the handler exists only after run() has prepared
 * that Looper, so get_Handler returns null before start and again once the loop has quit.
 */
public class KNXnetIP_Main extends Thread  {

	/**
	 * Values of mKNXnetIP_Status; Sende_cEMI uses them to decide whether an outgoing tunnelling
	 * telegram is dropped (1), put back in the queue for 200 ms (2 and 4) or sent (3).
	 */
	final static public int Status_NICHT_VERBUNDEN=1;
	final static public int Status_VERBINDUNG_AUFBAU=2;
	final static public int Status_IST_VERBUNDEN=3;
	final static public int Status_WARTEN_AUF_SEARCH_RESPONSE=4;



	private static final Logger Logger = LoggerFactory.getLogger("");		// Logger

	/**
	 * Added to a message's what when the KNX_Stack handler is still null; the message is posted
	 * back to this thread after 200 ms, and handleMessage strips the offset and tries the delivery
	 * again, so what 104 travels as 10104 meanwhile. Every what code handled in the switch is
	 * below this value, so the two ranges cannot collide.
	 */
	final int OFFSET_WHAT_WENN_POINTER_NACH_HANLDER_STACK_NULL_IST=10000;

	private Context m_ApplicationContext;
	KNX_Stack  mKNX_Stack;
	KNXnetIP_Secure  m_KNXnetIP_Secure;

	/**
	 * Gates send_Diagnose_UDP_Telegramm; while it is false that method sends nothing.
	 */
	private boolean m_Diaknostik =false;	// es werden Diagnosetexte als UDP Datagramme versandt

	/**
	 * Copy of the last tunnelling request sent over UDP, kept until its TUNNELLING_ACK arrives so
	 * that timer 117 can resend it. An empty array means nothing is pending; it is never null once
	 * run() has started.
	 */
	private byte[] mTelegrammpuffer_Request_zum_Wiederholen;	// Puffer fuer zu wiederholen cEMI
	/**
	 * Counts resends of the buffered request; it is checked before incrementing against 5, so five
	 * resends happen and the sixth timeout gives up. It is reset by each TUNNELLING_ACK and by a
	 * tunnel CONNECT_RESPONSE.
	 */
	private int mTelegramm_Widerholungszhaeler_normal =0;
	/**
	 * Shared by the heartbeat retries and by failed CONNECT_RESPONSEs; it is pre-incremented and
	 * compared with 5, so four retries happen and the fifth failure gives up.
	 */
	private int mTelegramm_Widerholungszhaeler_Zyklisch =0;
	/**
	 * Retry counter for timer 199; with the post-increment compared against 5, the
	 * device-management connect is repeated five times before the no-license path is taken.
	 */
	private int m_Telegrammsequenz_Wiederholung_Hardware_Serilnumber=0;

	/**
	 * Index into the IP_Interfaces list of this connection; andere_Verbindung_suchen advances it
	 * and wraps it back to 0 after the last entry.
	 */
	private int m_aktuelle_Verbindungs_Index=0;			// Index des aktuell verwendeten IP Interfaces

	/**
	 * Created inside run() on this thread; it stays null until the Looper is prepared and is set
	 * back to null after Looper.loop returns.
	 */
	private Handler m_Handler = null;					// Schnittstelle fuer Nachrichten des KNXnetIP manger
	int m_UI_Verbindungsnummer;                         // welche Verbingungsnummer wird verwaltet
	/**
	 * Stays -1 until run() sets it to Status_VERBINDUNG_AUFBAU; afterwards it holds one of the
	 * Status_ constants.
	 */
	private int  mKNXnetIP_Status= -1;                  // Status des Stack
	/**
	 * 1 while a UDP tunnelling request waits for its ACK; Sende_cEMI puts further telegrams back
	 * in the queue while it is 1, so only one request is in flight at a time.
	 */
	private int  mKNXnetIP_Status_Senden=0;				//im Telegramm senden Status

	/**
	 * -1 means no tunnel is open; a tunnel CONNECT_RESPONSE sets it masked to 0..255, matching the
	 * masked IDs taken from incoming TUNNELLING_REQUESTs.
	 */
	private int  mCommunicationChannelID_Tunneling=-1;		//Channel ID
	/**
	 * Both tunnel counters start at -1 so that the first pre-increment gives 0; as bytes they wrap
	 * from 127 to -128, which is why they are compared masked with 0xFF.
	 */
	private byte mSequence_Counter_Server_Tunneling =-1;
	private byte mSequence_Counter_Client_Tunneling =-1;
	/**
	 * Channel of the device-management connection, -1 while none is open; every path that sends
	 * its disconnect also sets it back to -1.
	 */
	private int  mCommunicationChannelID_DEVICE_MGMT =-1;
	private byte mSequence_Counter_Client_DEVICE_MGMT =-1;

	private long mStatistik_Anzahl_gesendete_Telegramme=0;
	private long mStatistik_Anzahl_empfangener_Telegramme=0;
	private long mStatistik_Anzahl_Telegramme_Wiederholungen=0; //Anzahl der Telegramme die wiederholt werden mussten
	private long mStatistik_Anzahl_Telegramme_Verlorener=0;		// laut Sequenzzahl sind so viel Telegramme verloren gegen
	private int  mStatistik_Anzahl_Verbindungs_Abbrueche=0;


	/**
	 * Builds every outgoing frame and carries the local port that the frames announce.
	 */
	private KNXnetIP_Telegramm  m_KNXnetIP_Telegramm = new KNXnetIP_Telegramm();	 // erstellen der Netzwerk Telegramme

	/**
	 * Timeout in milliseconds for the ACK, CONNECT_RESPONSE and CONNECTIONSTATE_RESPONSE timers
	 * and for the 118 and 220 delays; timer 194 uses three times this value and what 511 replaces
	 * it with msg.arg1.
	 */
	private int m_Zeit_warten_auf_normaler_Antowort=2000;	// Zeit in der bei Udp schnell reagiert werden muss
	/**
	 * Individual address table read from the interface; it is sized from the element-count reply
	 * and filled in chunks of at most five entries, with the interface's 1-based positions stored
	 * at index minus one.
	 */
	private int [] m_arry_Physikalische_Adressen_vom_IP_Interface;
	/**
	 * True after a free replacement address has been written into the slot that held the target
	 * address, so that the next M_PropWrite.con goes on to write the target address itself.
	 */
	private boolean m_lesen_bzw_schreiben_der_Physikalischen_Adressen_noch_nicht_vollstaendig;
	/**
	 * Table position where the target address was written; -1 means nothing has been written,
	 * which makes the restore step and what 103 skip the device-management round.
	 */
	private int m_Index_Physikalische_Adresse=-1;
	/**
	 * Set by what 103; the device-management flow then reads the address table and writes the
	 * original address back instead of the target address.
	 */
	private boolean m_Mode_MGMT_Physikalische_Adresse_lesen_durch_beenden=false;
	/**
	 * Last status sent to the KNX_Stack as what 106; melde_VerbindungsStatus sends a repeated
	 * value only when a state change is forced.
	 */
	private int m_aktueller_Verbindungsstatus=4;
	/**
	 * Status that melde_VerbindungsStatus replaced with 6 while the network was down; what 346
	 * reports it again once the network is back.
	 */
	private int m_aktueller_Verbindungsstatus_gesichert_vor_Komunikationsausfall =4;
	/**
	 * Set by what 219; the next DISCONNECT_RESPONSE, or the 220 fallback if none comes, calls
	 * verbinde_Interface once and clears it.
	 */
	private  boolean m_Verbindung_neu_aufbauen=false;		//damit wegen dem Disconnect keine Arbeitspaket verloren gehen und es sofort wieder aufgebaut wird
	/**
	 * Counts server DISCONNECT_REQUESTs on the current tunnel and is reset by each tunnel
	 * CONNECT_RESPONSE; with the post-increment against 3, the first three restart from the first
	 * interface and the fourth and later only rebuild the current transport.
	 */
	private  int m_Merker_Anzahl_Disconnect=0;
	private  boolean m_Lizenz_Key=false;                      // Lizenz mit dem Schluessel ist OK
	private  boolean m_Lizenz_Hardware=false;                   //es gibt eine Hardwarekey
	/**
	 * Manufacturer value read through property ID 12; the serial-number step compares it as well.
	 */
	private  int m_Hersteller=0;							//Hersteller vom IP Interface
	/**
	 * Individual address reported in the tunnel CONNECT_RESPONSE; get_frei_Adresse searches
	 * downward from it and the restore step writes it back.
	 */
	private int m_Physikalische_Adresse_vom_Connect;

	/**
	 * Set by a tunnel CONNECT_RESPONSE and cleared by the next Sende_ConnectRequestTunneling,
	 * which then counts one connection drop, so repeated connect attempts without a response count
	 * only once.
	 */
	private  boolean m_Merker_Connect_Response_empfangen=false;	//dient der Statistik damit es nur einen Verbindungsabbau gibt

	final Lock lock = new ReentrantLock();



	/**
	 * Only stores the references; no handler, transport or timer exists until start() runs run().
	 */
	public   KNXnetIP_Main(int VerbindungsnummerL,  KNX_Stack KNX_StackL, Context ApplicationContextL, Parameter_KNX paramterL) {

		m_UI_Verbindungsnummer = VerbindungsnummerL;
		mKNX_Stack  =KNX_StackL;
		m_ApplicationContext=ApplicationContextL;
		mParameter = paramterL;
	}


	/**
	 * Returns null before run() has built the handler and after the loop has ended; neueVerbindung
	 * hands it to KNXnetIP_Secure so received frames come back here as messages.
	 */
	public Handler get_Handler(){
		return  m_Handler;
	}

	public int get_Verbindungsnummer(){
		return  m_UI_Verbindungsnummer;
	}
	public Context get_Context(){return m_ApplicationContext;}

	public long get_Statistik_Anzahl_gesendete_Telegramme(){
		return mStatistik_Anzahl_gesendete_Telegramme;
	}
	public long get_Statistik_Anzahl_empfangener_Telegramme(){
		return mStatistik_Anzahl_empfangener_Telegramme;
	}
	public long get_Statistik_Anzahl_Telegramme_Wiederholungen(){
		return mStatistik_Anzahl_Telegramme_Wiederholungen; //Anzahl der Telegramme die wiederholt werden mussten
	}
	public long get_Statistik_Anzahl_Telegramme_Verlorener(){
		return mStatistik_Anzahl_Telegramme_Verlorener;		// laut Sequenzzahl sind so viel Telegramme verloren gegen
	}
	public int get_Statistik_Anzahl_Verbindungs_Abbrueche(){
		return mStatistik_Anzahl_Verbindungs_Abbrueche;
	}

	protected void finalize(){
		Logger.info("KNXnetIp_Main: deconstrukror durchlaufen worden");
	}


	/**
	 * Reads preferences, raises the thread priority, then builds the handler on a new Looper and
	 * blocks in Looper.loop until what 115 quits it; the handler is cleared only after the loop
	 * returns.
	 */
	public void run(){
		Logger.info("KNXnetIP_Main: Thread start KNXnetIP_Main");
		mKNXnetIP_Status=Status_VERBINDUNG_AUFBAU;
		// Starts with an empty array so the length checks on the resend buffer never meet null.
		mTelegrammpuffer_Request_zum_Wiederholen = new byte [0];
		final SharedPreferences prefs;			// preferences lesen und Schreiben
		// With readAgain set to false, the defaults from the XML are only applied if that has not
		// been done before, so stored user values are kept.
		PreferenceManager.setDefaultValues(m_ApplicationContext, R.xml.einstellungen, false);	// lese standartwerte ein
		prefs = PreferenceManager.getDefaultSharedPreferences(m_ApplicationContext);		// hole die Einstellungen


		// Read once per thread start; a license granted later is not seen by this instance.
		m_Lizenz_Key=  prefs.getBoolean(Allgemeine_Konstanten.PREFERENCE_Key_gueltig_durch_Lizenz, false);		//Leseprotekt ist aktiv weil die key aktiv ist

		Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
		send_Diagnose_UDP_Telegramm("Start");

		// Looper.prepare has to run before new Handler() on this thread, because a Handler created
		// without a Looper on its thread throws.
		Looper.prepare();						// es muss hier ein Looper gestartet werden damit der Handler Nachrichten empfangen kann
		m_Handler = new Handler(){				//braucht dem Timer
			public void handleMessage(Message msg){
				try {
					// Messages deferred by sendMessageToKNX_Stack come back here; a fresh Message
					// is obtained because the Looper recycles msg after this method returns.
					if (msg.what >= OFFSET_WHAT_WENN_POINTER_NACH_HANLDER_STACK_NULL_IST) { // Nachricht zurueckgestellt weil der Handler vom KNX_Stack noch null war
						Message message = Message.obtain();
						message.what = msg.what-OFFSET_WHAT_WENN_POINTER_NACH_HANLDER_STACK_NULL_IST;
						message.arg1 = msg.arg1;
						message.arg2 = msg.arg2;
						message.obj = msg.obj;
						sendMessageToKNX_Stack(message);
					}else {
						switch (msg.what) {
							// Telegram from the KNX_Stack sent as a normal tunnelling or routing
							// frame, not over the device-management channel.
							case 100:
								Sende_cEMI(msg, false);
								break;
							// In routing mode there is no device-management channel, so the target
							// address is taken as the current one at once; otherwise the written
							// position is reset and a device-management connection is opened to
							// rewrite the address table.
							case 101:
								if(m_KNXnetIP_Secure!=null && m_KNXnetIP_Secure.isRouting()) {
									mKNX_Stack.set_Physikalische_Adresse_in_Einstellung_ist(mKNX_Stack.get_Physikalsiche_Adresse_soll());
								}else{
									m_Index_Physikalische_Adresse = -1;
									Sende_ConnectRequestDevice_MGMT_Connection();
								}
								break;
							// Starts the connection; in routing mode without a key license it also
							// reports the missing license and shows a toast.
							case 102:
								mParameter.is_eine_Verbinung_moeglich(m_UI_Verbindungsnummer);
								verbinde_Interface_ggf_suche();
								if(m_KNXnetIP_Secure!=null && m_KNXnetIP_Secure.isRouting()) {
									if (!m_Lizenz_Key) {
										Send_to_KNX_Stack_keine_Lizenz();
										Toast.makeText(m_ApplicationContext, m_ApplicationContext.getResources().getString(R.string.Serial_Number_Eingeschraenkte_Version_Routing), Toast.LENGTH_LONG).show();
									}
								}
								break;
							// Shutdown: the tunnel is disconnected, restore mode is set, and if an
							// address was written a device-management connection is opened to put
							// the original back; what 115 follows after one second to end the
							// thread.
							case 103:
								Logger.info("KNXnetIP_Main " + m_UI_Verbindungsnummer + ": soll benendet werden");
								if (mCommunicationChannelID_Tunneling != -1) {
									Logger.warn("KNXnetIP_Main " + m_UI_Verbindungsnummer + ": Disconnect gesendet weil Anzahl Thread beendet nChannelID=" + mCommunicationChannelID_Tunneling);
									send_KNXnetIP_Secure_TCP_UDP_Telegramm(m_KNXnetIP_Telegramm.makeTelegrammDisConnectRequest(mCommunicationChannelID_Tunneling)); // Disconnect senden
									mCommunicationChannelID_Tunneling = -1;


								}
								m_Mode_MGMT_Physikalische_Adresse_lesen_durch_beenden = true;
								if (m_Index_Physikalische_Adresse != -1) Sende_ConnectRequestDevice_MGMT_Connection();
								m_Handler.sendEmptyMessageDelayed(115, 1000);
								break;
							// Final teardown: removing all callbacks and messages and quitting the
							// Looper lets Looper.loop in run() return.
							case 115:
								Logger.info("KNXnetIP_Main " + m_UI_Verbindungsnummer + ": Thread beenden");

								if (m_KNXnetIP_Secure != null) m_KNXnetIP_Secure.beenden();
								m_KNXnetIP_Secure = null;
								stop_Timer(117);
								stop_Timer(168);
								stop_Timer(169);
								stop_Timer(170);
								stop_Timer(172);
								stop_Timer(174);
								stop_Timer(173);
								stop_Timer(118);
								m_Handler.removeCallbacksAndMessages(null);
								m_Handler.getLooper().quit();
								beende_KNXnetIP_Secure();			// wird am schlus ausgefuehrt
								break;
							// No TUNNELLING_ACK arrived in time; while connected the buffered
							// request is resent, and once normales_Telegramm_wiederholen gives up
							// the next interface is tried.
							case 117:	//kein ACK
								Logger.warn("KNXnetIP_Main " + m_UI_Verbindungsnummer + ": Timer: warten_auf_ACK abgelaufen in Zustand :" + mKNXnetIP_Status);

								switch (mKNXnetIP_Status) {
									case Status_IST_VERBUNDEN:
										Logger.error("KNXnetIP_Main " + m_UI_Verbindungsnummer + ": Error " + Allgemeine_Konstanten.Fehler.f120 + " normaler Timer abgelaufen");
										if (!normales_Telegramm_wiederholen()){
                                            andere_Verbindung_suchen();
                                        }
                                        break;
									case Status_NICHT_VERBUNDEN:
										mKNXnetIP_Status_Senden=0;
										break;
								}
								break;
							// No CONNECT_RESPONSE arrived in time, so the next configured
							// interface is tried.
							case 174:
								Logger.warn("KNXnetIP_Main " + m_UI_Verbindungsnummer + ": Timer: warten_auf_CONNECT_Request_RESPONSE abgelaufen in Zustand :" + mKNXnetIP_Status);
								andere_Verbindung_suchen();
								break;
							// Zyklisches_Telegramm_wiederholen returns true when the tunnel is not
							// connected or after the fifth missing CONNECTIONSTATE_RESPONSE; only
							// then is the next interface tried.
							case 172:
								Logger.warn("KNXnetIP_Main " + m_UI_Verbindungsnummer + ": Timer: warten_auf_CONNECT_STATE_RESPONSE abgelaufen in Zustand :" + mKNXnetIP_Status + "  Wiederholung:" + mTelegramm_Widerholungszhaeler_Zyklisch);
								if(Zyklisches_Telegramm_wiederholen())andere_Verbindung_suchen();
								break;
							// Heartbeat: while connected a connection-state request is sent and
							// timer 172 waits for its reply; otherwise any stale tunnel is
							// disconnected and the transport for the current interface is rebuilt.
							case 173:
								Logger.debug("KNXnetIP_Main " + m_UI_Verbindungsnummer + ": Timer: warten_auf_CONNECT_STATE_REQUEST abgelaufen in Zustand :" + mKNXnetIP_Status);
								if(mKNXnetIP_Status==Status_IST_VERBUNDEN){
									send_KNXnetIP_Secure_TCP_UDP_Telegramm(m_KNXnetIP_Telegramm.makeTelegrammConnectionStateRequest(mCommunicationChannelID_Tunneling));
									start_Timer(172, m_Zeit_warten_auf_normaler_Antowort);

								}else{
									if (mCommunicationChannelID_Tunneling != -1){
										send_KNXnetIP_Secure_TCP_UDP_Telegramm(m_KNXnetIP_Telegramm.makeTelegrammDisConnectRequest(mCommunicationChannelID_Tunneling));
										Logger.info("KNXnetIP_Main " + m_UI_Verbindungsnummer + ": Sende Disconnect Tunnel Channel ID:" + mCommunicationChannelID_Tunneling+"  Prot:"+m_KNXnetIP_Telegramm.get_LocalPort());
									}
									verbinde_Interface();
								}
								break;
							// andere_Verbindung_suchen returns false once the index has wrapped to
							// the first interface; then the pending telegram is dropped, otherwise
							// the status goes back to connection setup.
							case 118:
								Logger.info("KNXnetIP_Main " + m_UI_Verbindungsnummer + ": Timer: warten_auf_NAECHSTE_VERBINDUNG abgelaufen in Zustand :" + mKNXnetIP_Status);
								if (!andere_Verbindung_suchen()) {
									Logger.info("KNXnetIP_Main : Wiederholungspuffer löschen");
									mTelegrammpuffer_Request_zum_Wiederholen = new byte[0];	//Puffer löschen
									mKNXnetIP_Status_Senden=0;
								} else {
									mKNXnetIP_Status= Status_VERBINDUNG_AUFBAU;
								}
								break;
							// Search requests go to the standard KNXnet/IP port 3671 and repeat
							// every 2 s; without a local IP address the timer is not re-armed, so
							// searching pauses until timer 169 restarts it.
							case 168: {	// Search Request per Multicast senden
								String localIpAddress = Allgemeine_Routienen.getLocalIpAddress(m_ApplicationContext);
								if (localIpAddress.length() > 0) {
									send_KNXnetIP_Secure_Multicast_Telegramm(m_KNXnetIP_Telegramm.makeTelegramm_Search_Request(localIpAddress, 3671));
									start_Timer(168, 2000);
									melde_Verbindung_im_Aufbau();
								}
								break;
							}
							// Ten seconds of search brought no response: status 5 is reported, the
							// heartbeat timer is stopped and the search starts again from the
							// first interface.
							case 169:
								Logger.error("KNXnetIP_Main " + m_UI_Verbindungsnummer + ": Error " + Allgemeine_Konstanten.Fehler.f123 + " Kein Interface gefunden");
								melde_VerbindungsStatus(5);
								stop_Timer(173);
								m_aktuelle_Verbindungs_Index = 0;
								verbinde_Interface_ggf_suche();
								break;
							// Fires 3 s after the last SEARCH_RESPONSE, because each response
							// restarts this timer; it connects to the interface stored by
							// Schreibe_gefundenes_IP_Interface and closes the multicast socket.
							case 170:
								verbinde_Interface();
								beende_KNXnetIP_Secure_Multicast();
								break;
							case 194:
								break;
							// The hardware key could not be read in time: the device-management
							// channel is closed and the connect is retried every 8 s, until the
							// retry counter reaches its limit and the no-license path is taken.
							case 199:	// Timeout beim Lesen des Hardware Keys
								if(mCommunicationChannelID_DEVICE_MGMT != -1) {
									send_KNXnetIP_Secure_TCP_UDP_Telegramm(m_KNXnetIP_Telegramm.makeTelegrammDisConnectRequest(mCommunicationChannelID_DEVICE_MGMT));
									mCommunicationChannelID_DEVICE_MGMT=-1;
									Logger.info("KNXnetIP_Main " + m_UI_Verbindungsnummer + ": Sende Disconnect Channel ID:" + mCommunicationChannelID_DEVICE_MGMT + "  Prot:" + m_KNXnetIP_Telegramm.get_LocalPort());
								}
								if (m_Telegrammsequenz_Wiederholung_Hardware_Serilnumber++ < 5) {
									Sende_ConnectRequestDevice_MGMT_Connection();
									start_Timer(199, 8000);
								}else{
									Send_to_KNX_Stack_keine_Lizenz();
								}
								break;
							// Forced reconnect when a connection is allowed: after the disconnect,
							// either its DISCONNECT_RESPONSE or the 220 timer rebuilds the
							// transport, with m_Verbindung_neu_aufbauen making sure it happens
							// only once.
							case 219:
								if (mParameter.is_eine_Verbinung_moeglich(m_UI_Verbindungsnummer)) {
									if (mCommunicationChannelID_Tunneling != -1) {
										send_KNXnetIP_Secure_TCP_UDP_Telegramm(m_KNXnetIP_Telegramm.makeTelegrammDisConnectRequest(mCommunicationChannelID_Tunneling));
										mCommunicationChannelID_Tunneling = -1;
										Logger.warn("KNXnetIP_Main " + m_UI_Verbindungsnummer + ": Sende Disconnect Channel ID:" + mCommunicationChannelID_Tunneling + "  Prot:" + m_KNXnetIP_Telegramm.get_LocalPort());
										m_Handler.sendEmptyMessageDelayed(220, m_Zeit_warten_auf_normaler_Antowort);
									} else {
										Logger.warn("KNXnetIP_Main " + m_UI_Verbindungsnummer + ": Verbindung nicht möglich ID:" + mCommunicationChannelID_Tunneling + "  Prot:" + m_KNXnetIP_Telegramm.get_LocalPort());
									}
									m_Verbindung_neu_aufbauen = true;
								} else {
									Logger.warn("KNXnetIP_Main " + m_UI_Verbindungsnummer + ": mCommunicationChannelID_Tunneling ist ungueltig:" + mCommunicationChannelID_Tunneling + "  Prot:" + m_KNXnetIP_Telegramm.get_LocalPort());
								}
								break;
							case 220:
								Logger.warn("KNXnetIP_Main " + m_UI_Verbindungsnummer + ": Timer abgelaufen vom Disconnect jetzt Verbindung wieder aufbauen");
								if (m_Verbindung_neu_aufbauen) {
									verbinde_Interface();
								}
								m_Verbindung_neu_aufbauen = false;
								break;
							case 280:
								verbinde_Interface();
								break;
							// msg.arg1 becomes the new response timeout; arg2 equal to 1 only
							// marks the address in the stack as -2, any other value sends a tunnel
							// connect request and cancels the pending heartbeat timer.
							case 511:
								m_Zeit_warten_auf_normaler_Antowort = msg.arg1;
								if (msg.arg2 == 1) {
									mKNX_Stack.set_Physikalische_Adresse_in_Einstellung_ist(-2);
								} else {
									Sende_ConnectRequestTunneling();
									stop_Timer(173);
								}
								break;
							// msg.obj carries an IP address string; only a match with the
							// interface in use moves on to the next one.
							case 512:
								if (((String) msg.obj).equals(mParameter.mList_Verbinungen.get(m_UI_Verbindungsnummer).IP_Interfaces.get(m_aktuelle_Verbindungs_Index).IP_Adresse)) {
									andere_Verbindung_suchen();
								}
								break;
							// Frames received over UDP (116) or TCP (352); a null obj makes this
							// side disconnect the tunnel and restart from the first interface.
							case 116:	//UDP
							case 352:	//TCP
								if (msg.obj == null) {
									send_KNXnetIP_Secure_TCP_UDP_Telegramm(m_KNXnetIP_Telegramm.makeTelegrammDisConnectRequest(mCommunicationChannelID_Tunneling));
									mCommunicationChannelID_Tunneling = -1;
									neue_Verbindugung_aufbauen();
								} else {
									mStatistik_Anzahl_empfangener_Telegramme++;
									byte[] buffer_empfangen;
									if (msg.what == 352) {
										buffer_empfangen = (byte[]) msg.obj;
									} else {
										// The datagram's backing array can be longer than the
										// received data, so only getLength() bytes are copied.
										DatagramPacket packetEmpfangen = (DatagramPacket) msg.obj;
										buffer_empfangen = new byte[packetEmpfangen.getLength()];                       // überschüssigen Puffer abschneiden
										System.arraycopy(packetEmpfangen.getData(), 0, buffer_empfangen, 0, packetEmpfangen.getLength());
										msg.obj = null;
									}
									String FehlerTextKlartext = "";

                                    // Dispatch on the KNXnetIP service type identifier of the
                                    // frame; the labels next to each case name the service.
                                    switch (KNXnetIP_Telegramm.getServiceTypeIdentifier(buffer_empfangen)) {
										// The reply ends timer 174; a non-zero status code is
										// turned into a localized text that is stored on the
										// current interface, and connectionType is only read when
										// the status is 0.
										case 518:	// CONNECT_RESPONSE
											stop_Timer(174);
											int communication_Status_von_SERVICE_TYPE_CONNECT_RESPONSE = KNXnetIP_Telegramm.getCommunication_Status_von_SERVICE_TYPE_CONNECT_RESPONSE(buffer_empfangen);
											int connectionType = Status_WARTEN_AUF_SEARCH_RESPONSE;
											switch (communication_Status_von_SERVICE_TYPE_CONNECT_RESPONSE) {
												case 0:
													connectionType = KNXnetIP_Telegramm.get_Type_Connection_von_SERVICE_TYPE_CONNECT_RESPONSE(buffer_empfangen);
													break;
												case 1:
													FehlerTextKlartext = m_ApplicationContext.getResources().getString(R.string.Verbindungsfehler_E_HOST_PROTOCOL_TYPE);
													break;
												case 2:
													FehlerTextKlartext = m_ApplicationContext.getResources().getString(R.string.Verbindungsfehler_E_VERSION_NOT_SUPPORTED);
													break;
												case 4:
													FehlerTextKlartext = m_ApplicationContext.getResources().getString(R.string.Verbindungsfehler_E_SEQUENCE_NUMBER);
													break;
												case 33:
													FehlerTextKlartext = m_ApplicationContext.getResources().getString(R.string.Verbindungsfehler_E_CONNECTION_ID);
													break;
												case 34:
													FehlerTextKlartext = m_ApplicationContext.getResources().getString(R.string.Verbindungsfehler_E_CONNECTION_TYPE);
													break;
												case 35:
													FehlerTextKlartext = m_ApplicationContext.getResources().getString(R.string.Verbindungsfehler_E_CONNECTION_OPTION);
													break;
												case 36:
													FehlerTextKlartext = m_ApplicationContext.getResources().getString(R.string.Verbindungsfehler_E_NO_MORE_CONNECTIONS);
													break;
												case 37:
													FehlerTextKlartext = m_ApplicationContext.getResources().getString(R.string.Verbindungsfehler_E_NO_MORE_UNIQUE_CONNECTIONS);
													break;
												case 39:
													FehlerTextKlartext = m_ApplicationContext.getResources().getString(R.string.Verbindungsfehler_E_DATA_CONNECTION);
													break;
												case 40:
													FehlerTextKlartext = m_ApplicationContext.getResources().getString(R.string.Verbindungsfehler_E_AUTHORISATION_ERROR);
													break;
												case 41:
													FehlerTextKlartext = m_ApplicationContext.getResources().getString(R.string.Verbindungsfehler_E_TUNNELING_LAYER);
													break;
												case 15:
												case 255:
													FehlerTextKlartext = m_ApplicationContext.getResources().getString(R.string.Verbindungsfehler_E_ERROR);
													break;
												case 46:
													FehlerTextKlartext = m_ApplicationContext.getResources().getString(R.string.Verbindungsfehler_E_CONNECTION_IN_USE);
													break;
												case 45:
													FehlerTextKlartext = m_ApplicationContext.getResources().getString(R.string.Verbindungsfehler_E_NO_TUNNELLING_ADDRESS);
													break;
												default:
													FehlerTextKlartext = m_ApplicationContext.getResources().getString(R.string.Verbindungsfehler_unbekannt) + " " +communication_Status_von_SERVICE_TYPE_CONNECT_RESPONSE;
											}
											if (m_KNXnetIP_Secure != null) {
												m_KNXnetIP_Secure.get_aktuelles_IP_Interface().fehler_in_Klartext= FehlerTextKlartext;
											}

											// Failed connect: after the shared counter reaches 5
											// an error is reported and timer 118 decides between
											// another interface and dropping the pending telegram;
											// before that the heartbeat timer runs with 3 s,
											// because the status is not connected, and its handler
											// rebuilds the transport.
											if (communication_Status_von_SERVICE_TYPE_CONNECT_RESPONSE != 0) {
												Logger.error("KNXnetIP_Main " + m_UI_Verbindungsnummer + ": Error " + Allgemeine_Konstanten.Fehler.f46 + " Bei CONNECTIONSTATE_RESPONSE ist ein Fehler folgender Fehler aufgetreten: " + FehlerTextKlartext);
												if (++mTelegramm_Widerholungszhaeler_Zyklisch >= 5) {
													melde_Fehler_Verbindung();
													start_Timer(118, m_Zeit_warten_auf_normaler_Antowort);
												}else {
													Starte_Timer_fuer_warten_auf_naechstet_Connect_State_Request_senden();
												}
											} else {
												switch (connectionType) {
													// Device-management channel open: without any
													// license and outside restore mode the manufacturer
													// is read first, otherwise the reading of the
													// address table starts with its element count.
													case 3:	// Verbindung fuer die Geraeteverwaltung
														stop_Timer(194);
														mCommunicationChannelID_DEVICE_MGMT = KNXnetIP_Telegramm.getCommunication_Channel_ID_von_SERVICE_TYPE_CONNECT_RESPONSE(buffer_empfangen);
														mSequence_Counter_Client_DEVICE_MGMT = -1;
														if (!m_Lizenz_Key && !m_Lizenz_Hardware && !m_Mode_MGMT_Physikalische_Adresse_lesen_durch_beenden) {
															send_cEMI__DEVICE_CONFIGURATION(cEMI_Telegramm.get_M_PropRead_Manufacturer_ID());
														} else {
															send_cEMI__DEVICE_CONFIGURATION(cEMI_Telegramm.get_M_PropRead_Physikalisce_Adresse_Anzahl_Adressen());
														}
														break;
													// Tunnel open: the reported address becomes the
													// current address in the stack, and it also becomes
													// the target address unless the transport allows
													// changing it.
													case 4:	// Tunneling Verbindung
														m_Merker_Connect_Response_empfangen = true;
														m_Merker_Anzahl_Disconnect = 0;
														m_Physikalische_Adresse_vom_Connect=KNXnetIP_Telegramm.get_Physikalische_Adresse_von_SERVICE_TYPE_CONNECT_RESPONSE(buffer_empfangen);
														Logger.info("KNXnetIP_Main "+m_UI_Verbindungsnummer+": PHY: CONNECT_RESPONSE empfangen mit Physikalischer Adresse:"+Integer.toHexString(m_Physikalische_Adresse_vom_Connect));
														mKNX_Stack .set_Physikalische_Adresse_in_Einstellung_ist(m_Physikalische_Adresse_vom_Connect);
														if (m_KNXnetIP_Secure != null){
															if(!m_KNXnetIP_Secure.isChangePhysicalAdress())mKNX_Stack.set_Physikalische_Adresse_in_Einstellung_soll(m_Physikalische_Adresse_vom_Connect);
															// A device-management connection follows either to
															// check for a hardware license or to change the
															// address, but never when the target address is
															// 0xFFFF.
															if((!m_Lizenz_Key && !m_Lizenz_Hardware) || m_KNXnetIP_Secure.isChangePhysicalAdress()){
																if (mKNX_Stack.get_Physikalsiche_Adresse_soll() != 0xFFFF) Sende_ConnectRequestDevice_MGMT_Connection();
															}
															// Without a license, timer 199 limits how long the
															// hardware key check may take.
															if(!m_Lizenz_Key && !m_Lizenz_Hardware){
																start_Timer(199, 8000);
															}
															m_Index_Physikalische_Adresse = -1;
															// Channel, counters and status are set only while a
															// transport exists, so a response arriving after
															// teardown does not mark the tunnel as connected.
															mCommunicationChannelID_Tunneling = KNXnetIP_Telegramm.getCommunication_Channel_ID_von_SERVICE_TYPE_CONNECT_RESPONSE(buffer_empfangen)&0xFF;
															mSequence_Counter_Server_Tunneling = -1;
															mSequence_Counter_Client_Tunneling = -1;
															mKNXnetIP_Status = Status_IST_VERBUNDEN;
															mTelegramm_Widerholungszhaeler_Zyklisch = 0;
															mTelegramm_Widerholungszhaeler_normal = 0;
															// A telegram still waiting from the old tunnel is
															// resent with client sequence 0 by the next call;
															// new telegrams then pre-increment from there to 1.
															if (mTelegrammpuffer_Request_zum_Wiederholen.length != 0) {
																mSequence_Counter_Client_Tunneling = 0;
															}
															normales_Telegramm_wiederholen();                    //ist im Puffer
															melde_VerbindungsStatus(2, true);
															// Now connected, so the next heartbeat is scheduled
															// after 30 s.
															Starte_Timer_fuer_warten_auf_naechstet_Connect_State_Request_senden();
														}
														break;
												}
											}
											break;
										case 785:	// DEVICE_CONFIGURATION_ACK
											break;
										// Any ACK clears the pending request and the send lock;
										// the value taken from the ACK is compared with the masked
										// client sequence counter, and a mismatch is only logged.
										case 1057:	// TUNNELLING_ACK
											stop_Timer(117); //Telegramm ist angekommen brauche jetzt nicht mehr zu warten
											mKNXnetIP_Status_Senden = 0;
											mTelegramm_Widerholungszhaeler_normal = 0;
											mTelegrammpuffer_Request_zum_Wiederholen = new byte[0];
											if (KNXnetIP_Telegramm.getCommunication_Channel_ID_von_TUNNELLING_ACK(buffer_empfangen) != (0xff & mSequence_Counter_Client_Tunneling)) {
												Logger.error("KNXnetIP_Main " + m_UI_Verbindungsnummer + ": Error " + Allgemeine_Konstanten.Fehler.f121 + " ACK hat falsches Sequence_Counter soll:" + (0xff & mSequence_Counter_Client_Tunneling) + "   ist:" + KNXnetIP_Telegramm.getCommunication_Channel_ID_von_TUNNELLING_ACK(buffer_empfangen));
												send_Diagnose_UDP_Telegramm(" ACK hat falsches Sequence_Counter soll:" + (0xff & mSequence_Counter_Client_Tunneling) + "   ist:" + KNXnetIP_Telegramm.getCommunication_Channel_ID_von_TUNNELLING_ACK(buffer_empfangen));
											}
											break;
										// A good reply re-arms the 30 s heartbeat and resets the
										// retry counter, and it also reports status 2 again if a
										// different status had been reported meanwhile; a bad
										// status restarts from the first interface.
										case 520:	// CONNECTIONSTATE_RESPONSE
											Logger.debug("KNXnetIP_Main " + m_UI_Verbindungsnummer + " CONNECTIONSTATE_RESPONSE empfangen");
											stop_Timer(172);
											if (KNXnetIP_Telegramm.getCommunication_Status_von_SERVICE_TYPE_CONNECT_RESPONSE(buffer_empfangen) == 0) {
												if (m_aktueller_Verbindungsstatus != 2) {
													melde_VerbindungsStatus(2, true);
													Logger.info("KNXnetIP_Main "+m_UI_Verbindungsnummer+ ": Verbinung ist Ok da CONNECTIONSTATE_RESPONSE empfangen obwohl die Verbinung als nicht OK gemeldet wurde: ");
												}
												Starte_Timer_fuer_warten_auf_naechstet_Connect_State_Request_senden();
												mTelegramm_Widerholungszhaeler_Zyklisch = 0;	//Verbindung ist ok
											} else {
												Logger.error("KNXnetIP_Main " + m_UI_Verbindungsnummer + ": Error " + Allgemeine_Konstanten.Fehler.f178 + " Bei CONNECTIONSTATE_RESPONSE ist ein Fehler folgender Fehler aufgetreten: " + KNXnetIP_Telegramm.getCommunication_Status_von_SERVICE_TYPE_CONNECT_RESPONSE(buffer_empfangen));
												neue_Verbindugung_aufbauen();
											}
											break;
										// The server closed a channel: a DISCONNECT_RESPONSE is
										// always sent back, but only a disconnect of this tunnel's
										// channel starts a reconnect.
										case 521:    //DISCONNECT_REQUEST: Verbindung vom Server abgebrochen
											Logger.error("KNXnetIP_Main " + m_UI_Verbindungsnummer + ": Error " + Allgemeine_Konstanten.Fehler.f179 + " DISCONNECT_REQUEST empfangen ");
											Logger.warn("KNXnetIP_Main " + m_UI_Verbindungsnummer + ": DISCONNECT_REQUEST empfangen : nr :"+msg.arg2+ "   "+Allgemeine_Routienen.byteArrayToHexString(buffer_empfangen, buffer_empfangen.length));
											send_Diagnose_UDP_Telegramm("Disconnect empfangen mCommunicationChannelID_Tunneling:");
											send_KNXnetIP_Secure_TCP_UDP_Telegramm(m_KNXnetIP_Telegramm.makeTelegrammDisConnectResponse(m_KNXnetIP_Telegramm.get_Communication_Channel_ID_TUNNELLING_REQUEST_from_Connect(buffer_empfangen)));
											if (m_KNXnetIP_Telegramm.get_Communication_Channel_ID_TUNNELLING_REQUEST_from_Connect(buffer_empfangen) == mCommunicationChannelID_Tunneling) {
												if (m_Merker_Anzahl_Disconnect++ >= 3) {
													verbinde_Interface();
												} else {
													neue_Verbindugung_aufbauen();
												}
											}
											break;
										// Cancels the 220 fallback, since the disconnect finished
										// in time.
										case 522:	// DISCONNECT_RESPONSE
											m_Handler.removeMessages(220);
											if (m_Verbindung_neu_aufbauen) {
												verbinde_Interface();
											}
											m_Verbindung_neu_aufbauen = false;
											break;
										// A request on a foreign channel is answered with a
										// disconnect of that channel and is not forwarded; note
										// that this also sets this tunnel's channel to -1.
										case 1056:        //TUNNELLING_REQUEST: hier muss eine Bestätigung gesendet werden, das Telegramm weitergegen werden

											if (mCommunicationChannelID_Tunneling != (m_KNXnetIP_Telegramm.get_Communication_Channel_ID_TUNNELLING_REQUEST(buffer_empfangen) & 0xFF)) {
												Logger.error("KNXnetIP_Main " + m_UI_Verbindungsnummer + ": Error " + Allgemeine_Konstanten.Fehler.f50 + " Disconnect senden Falsche Channel_ID vom Bus: " + (m_KNXnetIP_Telegramm.get_Communication_Channel_ID_TUNNELLING_REQUEST(buffer_empfangen) & 0xFF) + "  Soll:" + mCommunicationChannelID_Tunneling);
												send_KNXnetIP_Secure_TCP_UDP_Telegramm(m_KNXnetIP_Telegramm.makeTelegrammDisConnectRequest(m_KNXnetIP_Telegramm.get_Communication_Channel_ID_TUNNELLING_REQUEST(buffer_empfangen) & 0xFF));
												mCommunicationChannelID_Tunneling = -1;
												break;
											}

											// Sequence checks and ACKs only apply to UDP. Expected
											// is the previous counter plus one; one less counts as
											// a repeat, for example counter 5 becomes 6 and a
											// received 5 gives (6-5)&0xFF = 1 < 0x80, while a
											// received 9 gives 253 and is counted as one lost
											// telegram. The counter then follows the received
											// value.
											if (m_KNXnetIP_Secure != null && m_KNXnetIP_Secure.isUDP()) {
												if (m_KNXnetIP_Telegramm.get_Sequence_Counter_TUNNELLING_REQUEST(buffer_empfangen) != ++mSequence_Counter_Server_Tunneling) {
													if (((m_KNXnetIP_Telegramm.get_Sequence_Counter_TUNNELLING_REQUEST(buffer_empfangen) & 0xFF) == (((mSequence_Counter_Server_Tunneling & 0xFF) - 1) & 0xFF))) {
														//wenn ACK nicht angekommen ist hat er es wiederholt
														Logger.info("KNXnetIP_Main " + m_UI_Verbindungsnummer + ": Info  Sequence_Counter_Server vom Bus: " + (m_KNXnetIP_Telegramm.get_Sequence_Counter_TUNNELLING_REQUEST(buffer_empfangen) & 0xFF) + "  ist wiederholt worden");
													} else {
														Logger.error("KNXnetIP_Main " + m_UI_Verbindungsnummer + ": Error " + Allgemeine_Konstanten.Fehler.f51 + " Sequence_Counter_Server vom Bus: " + (m_KNXnetIP_Telegramm.get_Sequence_Counter_TUNNELLING_REQUEST(buffer_empfangen) & 0xFF) + "  Soll:" + (mSequence_Counter_Server_Tunneling & 0xFF));
													}
													send_Diagnose_UDP_Telegramm("Sequence_Counter_Server vom Bus: " + (m_KNXnetIP_Telegramm.get_Sequence_Counter_TUNNELLING_REQUEST(buffer_empfangen) & 0xFF) + "  Soll:" + (mSequence_Counter_Server_Tunneling & 0xFF));
													if (((mSequence_Counter_Server_Tunneling - m_KNXnetIP_Telegramm.get_Sequence_Counter_TUNNELLING_REQUEST(buffer_empfangen)) & 0xFF) < 0x80) {
														mStatistik_Anzahl_Telegramme_Wiederholungen++;
													} else {
														mStatistik_Anzahl_Telegramme_Verlorener++;
														Meldung_Telegramme_verloren(1);
													}
													mSequence_Counter_Server_Tunneling = m_KNXnetIP_Telegramm.get_Sequence_Counter_TUNNELLING_REQUEST(buffer_empfangen);
												}

												// Acknolegment senden
												send_KNXnetIP_Secure_TCP_UDP_Telegramm(m_KNXnetIP_Telegramm.make_Telegramm_Tunneling_ACK(mCommunicationChannelID_Tunneling, m_KNXnetIP_Secure.isTCP() ? 0 : mSequence_Counter_Server_Tunneling, 0));
											}


											// The cEMI frame is forwarded to the KNX_Stack as what
											// 104 for UDP and TCP alike.
											Message message = Message.obtain();
											message.what = 104;
											message.obj = m_KNXnetIP_Telegramm.get_cEMI_frame_TUNNELLING_REQUEST(buffer_empfangen);
											sendMessageToKNX_Stack(message);
											break;
										// The request is acknowledged first, echoing its sequence
										// number over UDP and 0 over TCP, then the carried
										// M_PropRead.con or M_PropWrite.con is evaluated.
										case 784:	// DEVICE_CONFIGURATION_REQUEST
											//das Telegramm M_PropRead.con oder M_PropWrite.con
										send_KNXnetIP_Secure_TCP_UDP_Telegramm(m_KNXnetIP_Telegramm.make_Telegramm_Device_Configuration_ACK(mCommunicationChannelID_DEVICE_MGMT,m_KNXnetIP_Secure != null && m_KNXnetIP_Secure.isTCP()?0:m_KNXnetIP_Telegramm.get_Sequence_Counter_TUNNELLING_REQUEST(buffer_empfangen),0));
										byte[] cEMI_M_PropRead = m_KNXnetIP_Telegramm.get_cEMI_frame_TUNNELLING_REQUEST(buffer_empfangen);
											switch (cEMI_Telegramm.get_Message_Code(cEMI_M_PropRead)) {
												case 251:	// M_PropRead.con
													switch (cEMI_Telegramm.get_M_PropResponce_Objekt_Type(cEMI_M_PropRead)) {
														case 0:
															switch (cEMI_Telegramm.get_M_PropResponce_Property_ID(cEMI_M_PropRead)) {
																// A manufacturer value equal to the fixed 0x3e
																// grants the hardware license directly; any other
																// value leads to reading the serial number.
																case 12:	// Hersteller
																	m_Hersteller=cEMI_Telegramm.get_M_PropResponce_Property_Value_int(cEMI_M_PropRead);
																	Logger.info("KNXnetIP_Main "+m_UI_Verbindungsnummer+ ": Hersteller ist"+m_Hersteller);
																	if (m_Hersteller==0x3e){
																		set_Lizenz_Hardware_ist_OK();
																	}else{
																		send_cEMI__DEVICE_CONFIGURATION(cEMI_Telegramm.get_M_PropRead_Serial_Number());
																	}
																	break;
																case 11:	// Seriennummer
																	long Seralnumber=cEMI_Telegramm.get_M_PropResponce_Property_Value_Seralnumber(cEMI_M_PropRead);
																	// The top 16 bits of the 48-bit serial give the
																	// manufacturer and bits 28 to 31 the device type,
																	// for example 0x00AB12345678 gives 0xAB and 1.
																	int Hersteller =(int)((0xFFFF00000000L&Seralnumber)>>32);
																	int Devicetype =(int)((0x0000f0000000L&Seralnumber)>>28);
																	Logger.info("KNXnetIP_Main "+m_UI_Verbindungsnummer+ ": Hersteller ist in Seriennummer" +Hersteller   +"   Devicetype:" +Devicetype);
																	Key key=new Key(m_ApplicationContext);
																	String BLuetooth_Kennung= key.get_eindeutige_Kennung_IP_Interface(m_Hersteller,Seralnumber);

																	final SharedPreferences prefs;			// preferences lesen und Schreiben
																	prefs = PreferenceManager.getDefaultSharedPreferences(m_ApplicationContext);		// hole die Einstellungen
																	SharedPreferences.Editor ed = prefs.edit();										//bereite speichern vor
																	// The ID is stored in preferences before the key
																	// check, because that check reads it back from
																	// there.
																	ed.putString(Allgemeine_Konstanten.PREFERENCE_Eindeutige_Kennung_IP_Interface, BLuetooth_Kennung);
																	ed.apply();																								// schreibe den Inhalt
																	// A fixed combination of manufacturer and device
																	// type grants the hardware license; otherwise the
																	// key saved in preferences is checked against the
																	// stored ID.
																	if (Hersteller==0x72 && m_Hersteller==0x72 && Devicetype==0x0e){
																		set_Lizenz_Hardware_ist_OK();
																	}else{
																		if (key.is_key_valid(prefs.getString(m_ApplicationContext.getString(R.string.key_einstellung_Key),""),	//Keystring
																				prefs.getString(Allgemeine_Konstanten.PREFERENCE_Eindeutige_Kennung_IP_Interface,""))){                          // und Seriennummer
																			set_Lizenz_Hardware_ist_OK();
																			ed.putString(Allgemeine_Konstanten.PREFERENCE_IP_Interface_Summary,"OK");
																		}else {
																			ed.putBoolean(Allgemeine_Konstanten.PREFERENCE_Key_gueltig_durch_Hardware, false);
																			ed.putInt(Allgemeine_Konstanten.PREFERENCE_Key_gueltig_durch_Hardware_Zaehler,0);
																			ed.apply();
																			Send_to_KNX_Stack_keine_Lizenz();
																			stop_Timer(199);
																			ed.putString(Allgemeine_Konstanten.PREFERENCE_IP_Interface_Summary,"  ");

																		}
																		ed.apply();
																	}


																	// The address table is read only if the connect
																	// address differs from the target and the interface
																	// configuration allows changing it; otherwise the
																	// device-management channel is closed.
																	if (m_Physikalische_Adresse_vom_Connect!= mKNX_Stack.get_Physikalsiche_Adresse_soll() &&
																			mParameter.mList_Verbinungen.get(m_UI_Verbindungsnummer).IP_Interfaces.get(m_aktuelle_Verbindungs_Index).Pyhsikalische_Adresse_aendern) { //nur wenn nicht adr schon gesetzt ist


																		send_cEMI__DEVICE_CONFIGURATION(cEMI_Telegramm.get_M_PropRead_Physikalisce_Adresse_Anzahl_Adressen());
																	}else{
																		//lese nicht die anderen Adressen
																		if (mCommunicationChannelID_DEVICE_MGMT != -1) {
                                                                            send_KNXnetIP_Secure_TCP_UDP_Telegramm(m_KNXnetIP_Telegramm.makeTelegrammDisConnectRequest(mCommunicationChannelID_DEVICE_MGMT));
                                                                            mCommunicationChannelID_DEVICE_MGMT = -1;
                                                                            Logger.info("KNXnetIP_Main " + m_UI_Verbindungsnummer + ": Sende Disconnect Channel ID:" + mCommunicationChannelID_DEVICE_MGMT + "  Prot:" + m_KNXnetIP_Telegramm.get_LocalPort());
                                                                        }
																	}
																	break;
																default:
																	Logger.error("KNXnetIP_Main " + m_UI_Verbindungsnummer + ": Error " + Allgemeine_Konstanten.Fehler.f161 + " Falsche Kennung bei Property ID:" + cEMI_Telegramm.get_M_PropResponce_Property_ID(cEMI_M_PropRead) + "  bei Device Objekt empfangen");
																	break;
															}
															break;
														// Object type 11 with property 53 is the address
														// table; a reply carries either the element count or
														// a chunk of addresses.
														case 11: //Pysikalische oder logische Device Objekt
															if (cEMI_Telegramm.get_M_PropResponce_Property_ID(cEMI_M_PropRead) != 53) {
																Logger.error("KNXnetIP_Main "+m_UI_Verbindungsnummer+ ": Error "+Allgemeine_Konstanten.Fehler.f175+" Falsche Kennung bei Property ID:"+cEMI_Telegramm.get_M_PropResponce_Property_ID(cEMI_M_PropRead)+"  bei Device Objekt empfangen");
															} else if (cEMI_Telegramm.is_M_PropResponce_Anzahl_Elemente(cEMI_M_PropRead)) {
																int AnzhalElement = cEMI_Telegramm.get_M_PropResponce_Anzahl_Elemente(cEMI_M_PropRead);
																// The array is sized to the full count, but the
																// first read asks for at most five entries from
																// position 1, for example count 12 reads positions 1
																// to 5.
																if (AnzhalElement >= 0) {
																	m_arry_Physikalische_Adressen_vom_IP_Interface = new int[AnzhalElement];
																	if (AnzhalElement > 5) AnzhalElement = 5;
																	send_cEMI__DEVICE_CONFIGURATION(cEMI_Telegramm.get_M_PropRead_Physikalisce_Adressen_lesen(AnzhalElement, 1));
																}else {
																	if (mCommunicationChannelID_DEVICE_MGMT != -1) {
																		Logger.error("KNXnetIP_Main " + m_UI_Verbindungsnummer + ": Error " + Allgemeine_Konstanten.Fehler.f180 + " Anzhal Elemente konnte nicht gelesen werden");
																		send_KNXnetIP_Secure_TCP_UDP_Telegramm(m_KNXnetIP_Telegramm.makeTelegrammDisConnectRequest(mCommunicationChannelID_DEVICE_MGMT));
																		mCommunicationChannelID_DEVICE_MGMT = -1;
																		Logger.info("KNXnetIP_Main " + m_UI_Verbindungsnummer + ": Sende Disconnect Channel ID:" + mCommunicationChannelID_DEVICE_MGMT + "  Prot:" + m_KNXnetIP_Telegramm.get_LocalPort());
																	}
																}
															} else {
																// empfangene Physikalische Adressen eintragen
																int IndexAdresse = cEMI_Telegramm.get_M_PropResponce_Physikalisch_Adresse_Index(cEMI_M_PropRead);
																int AnzahlAdressen = cEMI_Telegramm.get_M_PropResponce_Physikalisch_Adresse_Anzahl(cEMI_M_PropRead);
																// Positions are 1-based. With 12 entries, a chunk at
																// 1 with 5 addresses leaves Rest 12-1-5+1 = 7 and
																// reads 5 from 6; the chunk at 6 leaves 2 and reads
																// from 11; the chunk at 11 leaves 0 and ends the
																// reading.
																if (IndexAdresse > 0 && AnzahlAdressen > 0) {
																	for (int z = 0; z < AnzahlAdressen; z++) {
																		m_arry_Physikalische_Adressen_vom_IP_Interface[IndexAdresse - 1 + z] = cEMI_Telegramm.get_M_PropResponce_Physikalisch_Adresse(cEMI_M_PropRead, z);
																	}
																	int Rest = m_arry_Physikalische_Adressen_vom_IP_Interface.length - IndexAdresse - AnzahlAdressen + 1;
																	if (Rest > 0) {
																		send_cEMI__DEVICE_CONFIGURATION(cEMI_Telegramm.get_M_PropRead_Physikalisce_Adressen_lesen(Rest > 5 ? 5 : Rest, IndexAdresse + AnzahlAdressen));
																	} else {
																		Logger.info("KNXnetIP_Main " + m_UI_Verbindungsnummer + ": PHY: gefundene Physikalische Adressen sind:" + Allgemeine_Routienen.intArrayToHexString(m_arry_Physikalische_Adressen_vom_IP_Interface));
																		if (m_Mode_MGMT_Physikalische_Adresse_lesen_durch_beenden) {
																			send_cEMI__DEVICE_CONFIGURATION_urspruengliche_Physikalische_Adresse_zurueckschreiben();
																		} else {
																			// If the target address already sits in the table,
																			// that slot first gets a free address and the flag
																			// makes the following write confirmation write the
																			// target; otherwise the target is written at once in
																			// place of the current address.
																			int Stelle = 0;
																			while (Stelle < m_arry_Physikalische_Adressen_vom_IP_Interface.length && m_arry_Physikalische_Adressen_vom_IP_Interface[Stelle] != mKNX_Stack.get_Physikalsiche_Adresse_soll()) {
																				Stelle++;
																			}
																			if (Stelle < m_arry_Physikalische_Adressen_vom_IP_Interface.length) {
																				// Soll Adresse ist schon belegt, dort eine freie Adresse eintragen
																				int ErsatzAdresse = get_frei_Adresse();
																				Logger.info("KNXnetIP_Main " + m_UI_Verbindungsnummer + ": PHY: veraenderte Physikalische Adressen sind:" + Allgemeine_Routienen.intArrayToHexString(m_arry_Physikalische_Adressen_vom_IP_Interface) + " ersatz PH:" + Integer.toHexString(ErsatzAdresse) + "  an Stelle:" + Stelle);
																				send_cEMI__DEVICE_CONFIGURATION(cEMI_Telegramm.get_M_Propwrite_Physikalisce_Adressen(Stelle + 1, ErsatzAdresse));
																				m_lesen_bzw_schreiben_der_Physikalischen_Adressen_noch_nicht_vollstaendig = true;
																			} else {
																				m_lesen_bzw_schreiben_der_Physikalischen_Adressen_noch_nicht_vollstaendig = false;
																				send_cEMI__DEVICE_CONFIGURATION_Physikalische_Adresse();
																			}
																		}
																	}
																}
															}
															break;
														default:
															Logger.error("KNXnetIP_Main " + m_UI_Verbindungsnummer + ": Error " + Allgemeine_Konstanten.Fehler.f162 + " Falsche Objekt_type empfangen:" + cEMI_Telegramm.get_M_PropResponce_Objekt_Type(cEMI_M_PropRead));
															break;
													}
													break;
												// Write confirmed: after a replacement write the
												// target address follows; after the target write it
												// becomes the current address in the stack and the
												// device-management channel is closed.
												case 245:	// M_PropWrite.con
													if (cEMI_Telegramm.get_M_PropResponce_Objekt_Type(cEMI_M_PropRead) != 11) {
														Logger.error("KNXnetIP_Main "+m_UI_Verbindungsnummer+ ": Error "+Allgemeine_Konstanten.Fehler.f176+" Falsche Objek ID:"+cEMI_Telegramm.get_M_PropResponce_Objekt_Type(cEMI_M_PropRead)+"  bei Device Objekt empfangen");
													} else if (cEMI_Telegramm.get_M_PropResponce_Property_ID(cEMI_M_PropRead) != 53) {
														Logger.error("KNXnetIP_Main "+m_UI_Verbindungsnummer+ ": Error "+Allgemeine_Konstanten.Fehler.f177+" Falsche Kennung bei Property ID:"+cEMI_Telegramm.get_M_PropResponce_Property_ID(cEMI_M_PropRead)+"  bei Device Objekt empfangen");
													} else {
														if (m_lesen_bzw_schreiben_der_Physikalischen_Adressen_noch_nicht_vollstaendig) {
															send_cEMI__DEVICE_CONFIGURATION_Physikalische_Adresse();
														}else{
															mKNX_Stack.set_Physikalische_Adresse_in_Einstellung_ist(mKNX_Stack.get_Physikalsiche_Adresse_soll());
															if (mCommunicationChannelID_DEVICE_MGMT != -1) {
                                                                send_KNXnetIP_Secure_TCP_UDP_Telegramm(m_KNXnetIP_Telegramm.makeTelegrammDisConnectRequest(mCommunicationChannelID_DEVICE_MGMT));
                                                                mCommunicationChannelID_DEVICE_MGMT = -1;
                                                                Logger.info("KNXnetIP_Main " + m_UI_Verbindungsnummer + ": Sende Disconnect Channel ID:" + mCommunicationChannelID_DEVICE_MGMT + "  Prot:" + m_KNXnetIP_Telegramm.get_LocalPort());
                                                            }
														}
														m_lesen_bzw_schreiben_der_Physikalischen_Adressen_noch_nicht_vollstaendig = false;
													}
													break;
											}
											break;
										default:
											Logger.error("KNXnetIP_Main " + m_UI_Verbindungsnummer + ": Error " + Allgemeine_Konstanten.Fehler.f14 + " Falsche Kennung bei Meludung empfangen Telegrammkennung(ServiceTypeIdentifier):" + KNXnetIP_Telegramm.getServiceTypeIdentifier(buffer_empfangen));
											break;
									}
								}
								break;
							// 119 counts as received and falls through; a ROUTING_INDICATION that
							// arrives as 120 is marked as L_Data.con before forwarding. msg.arg1
							// holds the valid length of the byte array in msg.obj.
							case 119:
								mStatistik_Anzahl_empfangener_Telegramme++;
								// weiter wie 120
							case 120: {	// Multicast Telegramm empfangen
								int Laenge = msg.arg1;
								byte[] buffer_multicast = new byte[Laenge];
								System.arraycopy((byte[]) msg.obj, 0, buffer_multicast, 0, Laenge);
								msg.obj = null;
								Logger.trace("KNXnetIP_Main " + m_UI_Verbindungsnummer + ": Telegramm empfangen Multicast: :what" + msg.what + "   " + Allgemeine_Routienen.byteArrayToHexString(buffer_multicast, Laenge));
								switch (KNXnetIP_Telegramm.getServiceTypeIdentifier(buffer_multicast)) {
									case 513:	// SEARCH_REQUEST
										break;
									// Every response stops the search timers; only while waiting
									// for search responses is the interface stored, and timer 170
									// is restarted so that the connect happens 3 s after the last
									// response.
									case 514:	// SEARCH_RESPONSE
										stop_Timer(168);      // Alle Suche abbrechen
										stop_Timer(169);
										if (mKNXnetIP_Status == Status_WARTEN_AUF_SEARCH_RESPONSE) {
											IP_Interface ipi = m_KNXnetIP_Telegramm.getIP_Interface(buffer_multicast);
											mParameter.Schreibe_gefundenes_IP_Interface(ipi, m_UI_Verbindungsnummer);
											stop_Timer(170);
											start_Timer(170, 3000);
										} else {
											Logger.error("KNXnetIP_Main " + m_UI_Verbindungsnummer + ": Error " + Allgemeine_Konstanten.Fehler.f21 + " im Status :" + mKNXnetIP_Status + " SEARCH_RESPONSE empfangen");
										}
										break;
									case 1328:	// ROUTING_INDICATION
										Message message2 = Message.obtain();
										message2.what = 104;
										message2.obj = m_KNXnetIP_Telegramm.get_cEMI_frame_ROUTING_INDICATION(buffer_multicast);
										if (msg.what == 120) {
											cEMI_Telegramm.set_Telegramm_service_L_Data_con_in_cEmi((byte[]) message2.obj);
										}
										sendMessageToKNX_Stack(message2);
										break;
									case 1329:	// ROUTING_LOST_MESSAGE
										Meldung_Telegramme_verloren(m_KNXnetIP_Telegramm.get_Routing_Number_lost_Messages(buffer_multicast));
										Logger.error("KNXnetIP_Main " + m_UI_Verbindungsnummer + ": Error " + Allgemeine_Konstanten.Fehler.f60 + " Bei Routing gingen Meldungen verloren Anzahl: " + m_KNXnetIP_Telegramm.get_Routing_Number_lost_Messages(buffer_multicast));
										break;
									default:
										Logger.error("KNXnetIP_Main " + m_UI_Verbindungsnummer + ": Error " + Allgemeine_Konstanten.Fehler.f39 + " im Status :" + mKNXnetIP_Status + " untbekannteServiceTypeIdentifier: " + KNXnetIP_Telegramm.getServiceTypeIdentifier(buffer_multicast));
										break;
								}
								break;
							}
							// Sends the current status to the stack again, forcing it through the
							// duplicate check.
							case 562:
								melde_VerbindungsStatus(m_aktueller_Verbindungsstatus,true);
								break;
							// In routing mode an online report with msg.arg1 equal to 1 is enough
							// to report status 2, since no tunnel handshake takes place.
							case 121:
								Logger.info("KNXnetIP_Main " + m_UI_Verbindungsnummer + ": Status Online empfangen WIFI:"+String.valueOf(msg.arg1));
								if(msg.arg1==1 && m_KNXnetIP_Secure!=null && m_KNXnetIP_Secure.isRouting()){   //OnLine muss gemeldet werden
									melde_VerbindungsStatus(2, true);
								}
								break;
							// Polls every 500 ms until the network is available, then reports the
							// status that was saved when it went down.
							case 346:	// warten bis das Netzwerk wieder verfuegbar ist
								if(!is_Kommunikation_moeglich()){
									m_Handler.sendEmptyMessageDelayed(346,500);
								}else{
									melde_VerbindungsStatus(m_aktueller_Verbindungsstatus_gesichert_vor_Komunikationsausfall, true);
								}
								break;

							default:
								Logger.error("KNXnetIP_Main " + m_UI_Verbindungsnummer + ": Error " + Allgemeine_Konstanten.Fehler.f18 + " Falsche what Kennung bei Melodung empfangen What = " + msg.what);
						}
					}

				}catch (Exception e){
					Logger.error("KNXnetIP_Main : Haupt Switch -------------------------------------------"+Allgemeine_Konstanten.Fehler.f249+"  what:"+msg.what+"  arg1:"+msg.arg1+"  arg2:"+msg.arg2+"   Exception   "+e.toString());
				}

			}
		};
		// Blocks until what 115 quits the Looper; the lines after it run once the thread ends.
		Looper.loop();		// Schleife um Timer zu ermoeglichen
		Logger.info("KNXnetIP_Main "+m_UI_Verbindungsnummer+": ist beendet");
		m_Handler = null;
	}

	/**
	 * Both overloads do nothing when there is no transport or it has no handler yet.
	 */
	private void sendMessageKNXnetIP_Secure(int keineNachricht){
		if (m_KNXnetIP_Secure != null && m_KNXnetIP_Secure.get_Haendler()!=null)  m_KNXnetIP_Secure.get_Haendler().sendEmptyMessage(keineNachricht);
	}
	private void sendMessageKNXnetIP_Secure(Message msg){
		if (m_KNXnetIP_Secure != null && m_KNXnetIP_Secure.get_Haendler()!=null) m_KNXnetIP_Secure.get_Haendler().sendMessage(msg);
	}

	/**
	 * Every frame sent over the tunnel or device-management path passes here, which is where the
	 * sent-telegram statistic is counted.
	 */
	private void  send_KNXnetIP_Secure_TCP_UDP_Telegramm(byte[] Telegramm){
		if (m_KNXnetIP_Secure != null) m_KNXnetIP_Secure.sende_TCP_UDP_Telegramm(Telegramm);
		mStatistik_Anzahl_gesendete_Telegramme++;
	}
	private void  send_KNXnetIP_Secure_Multicast_Telegramm(byte[] Telegramm){
		if (m_KNXnetIP_Secure != null) m_KNXnetIP_Secure.sende_Multicast_Telegramm(Telegramm);
	}
	private void  beende_KNXnetIP_Secure_Multicast(){
		if (m_KNXnetIP_Secure != null) m_KNXnetIP_Secure.beende_Multicast();
	}
	private void  beende_KNXnetIP_Secure(){
		if (m_KNXnetIP_Secure != null) m_KNXnetIP_Secure.beenden();
	}











 /**
  * Holds the configured connections with their IP_Interfaces and decides through
  * is_eine_Verbinung_moeglich whether a connection may be made.
  */
 private Parameter_KNX mParameter;


	/*********************************************************************************************************/
	/**************************  Verbindungsauf bau nach Standart *****************************************/
	/*********************************************************************************************************/

 /**
  * der Startpunkt für den versuch Verbindung herstehlen (es wird noch eine Mudticastsuche gemacht)
  */

 private void verbinde_Interface_ggf_suche(){
  // With no configured connection a transport without interface is built, and unless it is in
  // routing mode a multicast search starts: the first search request after 0.5 s and the give-up
  // timer 169 after 10 s.
  if (mParameter.mList_Verbinungen.size() == 0) {
   neueVerbindung(null);		//baue Multicastverbindung auf
   if (!m_KNXnetIP_Secure.isRouting()) {
    if (m_KNXnetIP_Secure != null) {
     m_KNXnetIP_Secure.init_Multicast();
     // The multicast socket's port is put into the telegram builder so that the search requests
     // announce where responses should go.
     m_KNXnetIP_Telegramm.set_LocalPort(m_KNXnetIP_Secure.getMulticastLocalPort());
     mKNXnetIP_Status = Status_WARTEN_AUF_SEARCH_RESPONSE;

     start_Timer(168, 500);
     start_Timer(169, 10000);
    } else {
     Logger.error("KNXnetIP_Main " + m_UI_Verbindungsnummer + ": kein m_KNXnetIP_Secure  Fehler" + Allgemeine_Konstanten.Fehler.f899);
     m_Handler.sendEmptyMessageDelayed(102, 1000);
    }
   }
  } else {
   verbinde_Interface();
  }
 }

	/**
	 * Stops the old transport and builds a new one that posts its received frames to this handler;
	 * the 50 ms polling blocks this thread, so no other message is handled until the transport has
	 * finished starting up.
	 */
	private void neueVerbindung(IP_Interface ipi){
		if (m_KNXnetIP_Secure != null) m_KNXnetIP_Secure.beenden();
		m_KNXnetIP_Secure = new KNXnetIP_Secure(m_UI_Verbindungsnummer, get_Context(), ipi, get_Handler(), m_KNXnetIP_Telegramm);
		m_KNXnetIP_Secure.start();
		while (m_KNXnetIP_Secure.isVorlauf_nicht_beendet()) {		// warten bis der Vorlauf beendet ist
			try {
				sleep(50);
			} catch (InterruptedException e) {
				Logger.info("KNXnetIP_Main : beim warten beendet");
			}
		}
	}

	private void verbinde_Interface(){
		try {
			// Builds a transport only when a connection is allowed and the current index lies
			// inside the interface list; any exception is logged and leaves the current state as
			// it is.
			if (mParameter.is_eine_Verbinung_moeglich(m_UI_Verbindungsnummer)) {
				if (mParameter.mList_Verbinungen.get(m_UI_Verbindungsnummer).IP_Interfaces.size()>m_aktuelle_Verbindungs_Index) {
					neueVerbindung(mParameter.mList_Verbinungen.get(m_UI_Verbindungsnummer).IP_Interfaces.get(m_aktuelle_Verbindungs_Index));
				}
			}
		}catch (Exception e) {
			Logger.error("KNXnetIP_Main : verbinde_Interface-" + Allgemeine_Konstanten.Fehler.f901 + "  e:" + e.getMessage());
		}
	}

 /*********************************************************************************************************/
/**************************  Verbindungsauf bau nach Standart *****************************************/
 /*********************************************************************************************************/





 private void set_Lizenz_Hardware_ist_OK(){
		// Stops the hardware key timer and stores the hardware flag with counter 5;
		// Send_to_KNX_Stack_keine_Lizenz lowers that counter only while the stored flag is false.
		int hahrdwareKonterwert=5;
		stop_Timer(199);
		m_Lizenz_Hardware=true;																//Leseprotekt ist aktiv weil die Hardware key aktiv ist
		final SharedPreferences prefs;			                                        // preferences lesen und Schreiben
		prefs = PreferenceManager.getDefaultSharedPreferences(m_ApplicationContext);		// hole die Einstellungen
		SharedPreferences.Editor ed = prefs.edit();
		ed.putBoolean(Allgemeine_Konstanten.PREFERENCE_Key_gueltig_durch_Hardware, true);
		ed.putInt(Allgemeine_Konstanten.PREFERENCE_Key_gueltig_durch_Hardware_Zaehler,hahrdwareKonterwert);
		ed.apply();
	}






	/**
	 * sendet den Text per UDP das heist ohne Absicherung. Es wird mit Diagnoseflag aktiviswert
	 */
	public void send_Diagnose_UDP_Telegramm(String Inhalt){
		// Sends the text as a datagram to port 12345 of the current interface's address, using a
		// new socket for each call.
		if (m_Diaknostik ) {
			try {
				byte[] mSendeDaten = Inhalt.getBytes();
				DatagramSocket Tzwscket = new DatagramSocket();
				DatagramPacket packet = new DatagramPacket(mSendeDaten, mSendeDaten.length, InetAddress.getByName(mParameter.mList_Verbinungen.get(m_UI_Verbindungsnummer).IP_Interfaces.get(m_aktuelle_Verbindungs_Index).IP_Adresse), 12345);
				Tzwscket.send(packet);
			} catch (Exception e) {
				Logger.error("KNXnetIP_Main : send_Diagnose_UDP_Telegramm-"+Allgemeine_Konstanten.Fehler.f454+"  e:"+e.toString());
			}

		}
	}
	/**
	 * 30 s between heartbeats while connected, 3 s otherwise, where the 173 handler rebuilds the
	 * transport instead of sending a heartbeat.
	 */
	void Starte_Timer_fuer_warten_auf_naechstet_Connect_State_Request_senden(){
		int Zeit=3000;
		if(mKNXnetIP_Status==Status_IST_VERBUNDEN){
			Zeit=30000;
		}
		start_Timer(173,Zeit);

	}

	private int get_frei_Adresse(){
		boolean freiefreie;
		// The low byte is forced to 0xFE, or to 0xFF when its lowest bit is set, and then counts
		// down until a value is not in the table; for example, 0x1104 with 0x11FE and 0x11FD in
		// the table returns 0x11FC.
		int frei=(m_Physikalische_Adresse_vom_Connect |0xfe);   //von oben nach unten suchen
		int z=0;
		do {
			for (z=0;z<m_arry_Physikalische_Adressen_vom_IP_Interface.length;z++) {
				if (m_arry_Physikalische_Adressen_vom_IP_Interface[z] == frei) {
					break;
				}
			}
			if(z==m_arry_Physikalische_Adressen_vom_IP_Interface.length){
				freiefreie=true;
			}else{
				frei--;
				freiefreie=false;
			}
		}while(!freiefreie);
		return frei;
	}

	private void start_Timer(int TimerWhat, int Zeit){
		// Restarting always cancels the pending message of the same what first, so only one timer
		// per code exists; a time of 0 only cancels.
		stop_Timer(TimerWhat);//wenn keine Zeit eigegen wird nur der alte timer gelöscht
		if (Zeit!=0) {
			try {
				m_Handler.sendEmptyMessageDelayed(TimerWhat, Zeit);
			} catch (Exception e) {
				Logger.error("KNXnetIP_Main : Error bei starten von Timer "+Allgemeine_Konstanten.Fehler.f45+"  "+e.toString());
			}
		}
	}

	private void stop_Timer(int TimerWhat){
		if (m_Handler.hasMessages(TimerWhat)) {
			m_Handler.removeMessages(TimerWhat);
		}
	}



	/**
	 * The message is copied because the Looper recycles the original after handleMessage returns;
	 * the copy is handled again after the delay.
	 */
	private void Message_zurueck_in_eigene_Warteschlange(Message MsgL, int Verzögerung){
		Message message;
		try {
			message=Message.obtain();
			message.copyFrom(MsgL);
			m_Handler.sendMessageDelayed(message, Verzögerung);
		}
		catch (Exception e) {
			Logger.error("KNXnetIP_Main "+m_UI_Verbindungsnummer+ ": Error " + Allgemeine_Konstanten.Fehler.f6 + " " + e.toString());
		}
	}

	/**
	 * Restarts from the first interface, reports status 4 and rebuilds the transport.
	 */
	private void neue_Verbindugung_aufbauen(){
		m_aktuelle_Verbindungs_Index = 0;                    //beim Disconnect wird eine neuer GO gestartet
		mKNXnetIP_Status = Status_NICHT_VERBUNDEN;
		melde_VerbindungsStatus(4);
		verbinde_Interface();
	}

	private void sendMessageToKNX_Stack(Message msgL){
		sendMessageToKNX_Stack(msgL,0);
	}
	private void sendMessageToKNX_Stack(Message msgL, int Verzoegereung){
		// While the stack's handler is null, the message is parked here with the offset added and
		// comes back after 200 ms, so no telegram is lost during the stack's startup.
		if (mKNX_Stack.get_Handler() == null) {      // damit keine Nachricht verloren geht
			msgL.what += OFFSET_WHAT_WENN_POINTER_NACH_HANLDER_STACK_NULL_IST;
			m_Handler.sendMessageDelayed(msgL, 200);
		} else {
			try {
                if(Verzoegereung==0) {
                    mKNX_Stack.get_Handler().sendMessage(msgL);
                }else{
                    mKNX_Stack.get_Handler().sendMessageDelayed(msgL,Verzoegereung);
                }
			}catch(Exception e) {
				Logger.error("KNXnetIP_Main "+m_UI_Verbindungsnummer+ ": Error " + Allgemeine_Konstanten.Fehler.f5 + " " + e.toString());
			}

		}
	}

	/**
	 * Returns false without a transport or after five resends, and in the latter case the tunnel
	 * is also disconnected. A resend patches the current channel and sequence into the stored
	 * frame, because a reconnect may have changed them; over TCP it does not wait for an ACK.
	 */
	private boolean normales_Telegramm_wiederholen(){
		if (m_KNXnetIP_Secure == null) return false;
		if (mTelegramm_Widerholungszhaeler_normal++ >= 5) {
			mKNXnetIP_Status_Senden = 0;
			if (mCommunicationChannelID_Tunneling != -1) {
				Logger.warn("KNXnetIP_Main " + m_UI_Verbindungsnummer + ": Disconnect gesendet weil Anzahl der Telegrammwiederholungen zu gross nChannelID=" + mCommunicationChannelID_Tunneling);
				send_KNXnetIP_Secure_TCP_UDP_Telegramm(m_KNXnetIP_Telegramm.makeTelegrammDisConnectRequest(mCommunicationChannelID_Tunneling)); // Disconnect senden
				mCommunicationChannelID_Tunneling = -1;
			}
			return false;
		} else {
			if (mTelegrammpuffer_Request_zum_Wiederholen.length != 0) {
				Logger.error("KNXnetIP_Main " + m_UI_Verbindungsnummer + ": Error " + Allgemeine_Konstanten.Fehler.f61 + " normale Telegramm wiederholern Widerholung: " + mTelegramm_Widerholungszhaeler_normal + " Orginal: " + Allgemeine_Routienen.byteArrayToHexString(mTelegrammpuffer_Request_zum_Wiederholen, mTelegrammpuffer_Request_zum_Wiederholen.length));
				send_KNXnetIP_Secure_TCP_UDP_Telegramm(m_KNXnetIP_Telegramm.Change_Communication_Channel_ID(mTelegrammpuffer_Request_zum_Wiederholen, mCommunicationChannelID_Tunneling,m_KNXnetIP_Secure.isTCP()?0:mSequence_Counter_Client_Tunneling));
				if (m_KNXnetIP_Secure.isTCP()) {
					mKNXnetIP_Status_Senden = 0;
				} else {
					start_Timer(117, m_Zeit_warten_auf_normaler_Antowort);
					mKNXnetIP_Status_Senden = 1;
				}
			}
		}
		return true;
	}

	/**
	 * Returns true when not connected or when the fifth timeout is reached, which disconnects the
	 * tunnel; otherwise it sends another state request, arms timer 172 and returns false.
	 */
	private boolean Zyklisches_Telegramm_wiederholen(){
		boolean OK=true;
		if( mKNXnetIP_Status==Status_IST_VERBUNDEN) {
			if (++mTelegramm_Widerholungszhaeler_Zyklisch >= 5) {
				mKNXnetIP_Status = Status_VERBINDUNG_AUFBAU;
				Logger.warn("KNXnetIP_Main " + m_UI_Verbindungsnummer + ": Disconnect gesendet weil Anzahl der Telegrammwiederholungen vom Zyklischen Telegramm zu gross nChannelID=" + mCommunicationChannelID_Tunneling);
				if (mCommunicationChannelID_Tunneling != -1) {
					send_KNXnetIP_Secure_TCP_UDP_Telegramm(m_KNXnetIP_Telegramm.makeTelegrammDisConnectRequest(mCommunicationChannelID_Tunneling));
					mCommunicationChannelID_Tunneling = -1;
				}
			} else {
				send_KNXnetIP_Secure_TCP_UDP_Telegramm(m_KNXnetIP_Telegramm.makeTelegrammConnectionStateRequest(mCommunicationChannelID_Tunneling));
				start_Timer(172, m_Zeit_warten_auf_normaler_Antowort);
				OK=false;
				mStatistik_Anzahl_Telegramme_Wiederholungen++;
			}
		}
		return OK;
	}

	/**
	 * Moves to the next interface and always rebuilds the transport; for example, with three
	 * interfaces index 2 wraps to 0, no connection is reported and the result is false.
	 */
	private boolean andere_Verbindung_suchen(){
		Logger.info("KNXnetIP_Main "+m_UI_Verbindungsnummer+ ": andere_Verbindung_suchen");
		boolean OK=true;
        if (++m_aktuelle_Verbindungs_Index >= mParameter.mList_Verbinungen.get(m_UI_Verbindungsnummer).IP_Interfaces.size()) {
			m_aktuelle_Verbindungs_Index = 0;
			melde_keine_Verbindung();
			OK=false;
		}else{
			melde_Verbindung_im_Aufbau();
		}
		verbinde_Interface();
		if (m_aktuelle_Verbindungs_Index==0)OK=false;
		return OK;
	}


	private void Sende_ConnectRequestTunneling(){
		// While timer 174 runs a connect request is already outstanding, so a second one is not
		// sent.
		if (!m_Handler.hasMessages(174)) {
			stop_Timer(173);
			send_Diagnose_UDP_Telegramm("Sende_ConnectRequest m_UI_Verbindungsnummer:");
			send_KNXnetIP_Secure_TCP_UDP_Telegramm(m_KNXnetIP_Telegramm.makeTelegrammConnectRequestTunneling());
			String InterfaceName=m_KNXnetIP_Secure!=null?m_KNXnetIP_Secure.getInterfaceName():"----";
			Logger.info("KNXnetIP_Main " + m_UI_Verbindungsnummer + ": Sende Connect Request Tunneling in Zustand :" + mKNXnetIP_Status + "   nach Interface:" + InterfaceName + "    Antwortzeit:" + m_Zeit_warten_auf_normaler_Antowort);

			if (m_Merker_Connect_Response_empfangen) {
				m_Merker_Connect_Response_empfangen = false;
				mStatistik_Anzahl_Verbindungs_Abbrueche++;
			}

			start_Timer(174, m_Zeit_warten_auf_normaler_Antowort);
		}
	}

	/**
	 * Timer 194 runs for three times the response timeout and is stopped by the matching
	 * CONNECT_RESPONSE.
	 */
	private void Sende_ConnectRequestDevice_MGMT_Connection(){
		if (m_KNXnetIP_Secure != null) {
			start_Timer(194, m_Zeit_warten_auf_normaler_Antowort * 3);
			send_KNXnetIP_Secure_TCP_UDP_Telegramm(m_KNXnetIP_Telegramm.makeTelegrammConnectRequestDevice_MGMT_Connection());
			Logger.info("KNXnetIP_Main " + m_UI_Verbindungsnummer + ": Sende ConnectRequestDevice_MGMT IP adr" + m_KNXnetIP_Secure.getIP_Adresse() + "  Prot:" + m_KNXnetIP_Secure.getProtnummer_Server());
		}
	}


	/**
	 * Besides reporting status 1, this drops any telegram still waiting for its ACK.
	 */
	private void melde_keine_Verbindung(){
		mKNXnetIP_Status =Status_NICHT_VERBUNDEN;
		melde_VerbindungsStatus(1);
		Logger.info("KNXnetIP_Main : Wiederholungspuffer löschen");
		mTelegrammpuffer_Request_zum_Wiederholen = new byte[0];	//Puffer löschen
		mKNXnetIP_Status_Senden=0;
	}
	private void melde_Fehler_Verbindung(){
		mKNXnetIP_Status =Status_NICHT_VERBUNDEN;
		melde_VerbindungsStatus(3);
	}
	private void melde_Verbindung_im_Aufbau(){
		melde_VerbindungsStatus(4);
	}

	private void melde_VerbindungsStatus(int NeuerStatus){
		melde_VerbindungsStatus(NeuerStatus, false);
	}

	/**
	 * True only when an active network exists and is connected or connecting; any failure while
	 * asking counts as offline.
	 */
	private boolean is_Kommunikation_moeglich(){
		try {
			ConnectivityManager connManager = (ConnectivityManager) m_ApplicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mWifi = connManager.getActiveNetworkInfo();
			if (mWifi == null) {
				return false;
			} else {
				return mWifi.isConnectedOrConnecting();
			}
		} catch (Exception e) {
			Logger.error("KNXnetIP_Main " + m_UI_Verbindungsnummer + ": Error " + Allgemeine_Konstanten.Fehler.f387 + " Network Info " + e.toString());
		}
		return false;
	}

	/**
	 * When the network is down, the requested status is saved, polling via 346 starts and 6 is
	 * reported. A request for 6 while online instead reconnects from the first interface and
	 * reports 4. Statuses 1 and 5 reach the stack 10 s late, while status 2 first removes queued
	 * 106 messages there, so an older report waiting there cannot arrive after it.
	 */
	private void melde_VerbindungsStatus(int NeuerStatus, boolean Zustandwechsel){
		Logger.info ("KNXnetIP_Main "+m_UI_Verbindungsnummer+ ": Verbindungsstatusaenderung " +NeuerStatus);
		int Verzoegereung=0;
		if (!is_Kommunikation_moeglich()) {
			m_aktueller_Verbindungsstatus_gesichert_vor_Komunikationsausfall = NeuerStatus;
			Logger.info("KNXnetIP_Main "+m_UI_Verbindungsnummer+ ": Verbindungsstatusaenderung geändert auf :  STATUS_KNXnetIP_nicht_Online =6");
			if(!m_Handler.hasMessages(346)){
				m_Handler.sendEmptyMessageDelayed(346,500);
			}
			NeuerStatus=6;
			Zustandwechsel=true;
		}else{
			if(NeuerStatus==6) {
				m_aktuelle_Verbindungs_Index = 0;                    //neue Verbindung suchen
				mKNXnetIP_Status = Status_NICHT_VERBUNDEN;
				verbinde_Interface();
				NeuerStatus = 4;
			}
			if(m_Handler.hasMessages(346)){
				m_Handler.removeMessages(346);
			}
		}


		Message msgL =  Message.obtain();
		msgL.what = 106;
		msgL.arg1=NeuerStatus;
		msgL.obj = null;
		switch (NeuerStatus){
			case 2:
				Logger.info("KNXnetIP_Main "+m_UI_Verbindungsnummer+ ": 1");
				if (mKNX_Stack.get_Handler()!=null) mKNX_Stack.get_Handler().removeMessages(106);
				Logger.info("KNXnetIP_Main "+m_UI_Verbindungsnummer+ ": 2");
				if (m_KNXnetIP_Secure != null) {
					msgL.obj = m_KNXnetIP_Secure.get_aktuelles_IP_Interface();
				}else{
					msgL.obj = null;
				}
				Logger.info("KNXnetIP_Main "+m_UI_Verbindungsnummer+ ": 3");
				break;
			case 3:
				if (m_KNXnetIP_Secure != null) {
					msgL.obj = m_KNXnetIP_Secure.get_aktuelles_IP_Interface();
				}else{
					msgL.obj = null;
				}
				break;
			case 1:
			case 4:
			case 5:
			case 6:
				msgL.obj = "";
				mKNX_Stack.set_Physikalische_Adresse_in_Einstellung_ist(-1);
				if (NeuerStatus != 4 && NeuerStatus != 6) {
					Verzoegereung=10000;
				}
				break;
			default:
				break;
		}

		// Unchanged statuses are not sent again unless a change is forced.
		if(m_aktueller_Verbindungsstatus!=NeuerStatus || Zustandwechsel){
			Logger.info("KNXnetIP_Main "+m_UI_Verbindungsnummer+ ": 4");
			sendMessageToKNX_Stack(msgL,Verzoegereung);                               //an den KNX Manager damit mit übertragen werden kann
			Logger.info("KNXnetIP_Main "+m_UI_Verbindungsnummer+ ": 5");
			m_aktueller_Verbindungsstatus=NeuerStatus;
		}
	}

	/**
	 * Tells the stack as what 105 how many telegrams were lost.
	 */
	private void Meldung_Telegramme_verloren(int Anzahl){
		Message message= Message.obtain();
		message.what= 105;
		message.arg1=Anzahl;
		sendMessageToKNX_Stack(message);
	}




	/**
	 * Senden der TunnlingReqquest an den cEMI Handler
	 *
	 *  Bus  <--------------------------- KNX_Stack <------------------<------------   cEMI_Handler <------------------------  UI   senden
	 *  Bus ------------------------------> KNX_Stack -----------------> cEMI_Handler -------------------------------------> UI   empfangen
	 */

	private void send_cEMI__DEVICE_CONFIGURATION(byte[] cEMI_Telegramm){
		// Wraps the frame so that Sende_cEMI sends it over the device-management channel; while no
		// connection exists it is put back in the queue like any other telegram.
		Message msgL= Message.obtain();
		msgL.obj=cEMI_Telegramm;
		Sende_cEMI(msgL,true);
	}

	private void send_cEMI__DEVICE_CONFIGURATION_Physikalische_Adresse(){
		int Index=0;
		// Finds the slot holding the current address and writes the target address there,
		// remembering the slot for a later restore; if the current address is not in the table,
		// nothing is written.
		while (Index<m_arry_Physikalische_Adressen_vom_IP_Interface.length && m_arry_Physikalische_Adressen_vom_IP_Interface[Index]!=mKNX_Stack.get_Physikalsiche_Adresse_ist()){
			Index++;
		}
		if (Index==m_arry_Physikalische_Adressen_vom_IP_Interface.length){
			Logger.warn("KNXnetIP_Main "+m_UI_Verbindungsnummer+ ": PHY: verbunden Adresse nicht gefunden werden:"+Allgemeine_Routienen.intArrayToHexString(m_arry_Physikalische_Adressen_vom_IP_Interface)+"  an Stelle:"+Index+"  eigene Physikalischadr:"+Integer.toHexString(mKNX_Stack.get_Physikalsiche_Adresse_ist()));
		}
		else{
			Logger.info("KNXnetIP_Main "+m_UI_Verbindungsnummer+ ": PHY: Physikalische Adressen sind:"+Allgemeine_Routienen.intArrayToHexString(m_arry_Physikalische_Adressen_vom_IP_Interface)+"  an Stelle:"+Index+"  eigene Physikalischadr:"+Integer.toHexString(mKNX_Stack.get_Physikalsiche_Adresse_soll()));
			if (Index < m_arry_Physikalische_Adressen_vom_IP_Interface.length) {
				send_cEMI__DEVICE_CONFIGURATION(cEMI_Telegramm.get_M_Propwrite_Physikalisce_Adressen(Index+1, mKNX_Stack.get_Physikalsiche_Adresse_soll()));
				m_Index_Physikalische_Adresse = Index;
			}
		}
	}

	private void send_cEMI__DEVICE_CONFIGURATION_urspruengliche_Physikalische_Adresse_zurueckschreiben(){
		// Nothing to restore when no slot was written. The connect address is written back unless
		// it now sits in another slot or equals the target address; in both cases a free address
		// is used instead.
		if (m_Index_Physikalische_Adresse == -1) return;
		int PhyAdrOK=m_Physikalische_Adresse_vom_Connect;
		for (int Index =0;Index<m_arry_Physikalische_Adressen_vom_IP_Interface.length;Index++) {
			if (m_Physikalische_Adresse_vom_Connect == m_arry_Physikalische_Adressen_vom_IP_Interface[Index]) {
				//es kann sein, das die eigene Physikalische ALte Adress von jemanden anderen übernommen worden ist
				if (Index != m_Index_Physikalische_Adresse) {
					PhyAdrOK = get_frei_Adresse();
					break;
				}
			}
		}
		if (mKNX_Stack.get_Physikalsiche_Adresse_soll() == PhyAdrOK){  //die SOLL Adresse darf nicht zurueckgeschrieben werden
			PhyAdrOK = get_frei_Adresse();
		}
		Logger.info("KNXnetIP_Main " + m_UI_Verbindungsnummer + ": PHY: Physikalische Adresse zurueckschreiben an Stelle:" + m_Index_Physikalische_Adresse + "  urspruenglsiche Physikalischadr:" + Integer.toHexString(PhyAdrOK));
		send_cEMI__DEVICE_CONFIGURATION(cEMI_Telegramm.get_M_Propwrite_Physikalisce_Adressen(m_Index_Physikalische_Adresse+1,PhyAdrOK));

	}



 /*
 Verpacken des Telegramms von cEMI in ein KNXnetIP Telegramm (Routing per Multicast oder Tunneling)
 */


	private void Sende_cEMI(Message msgL, boolean Telegramm_vom_Geraeteverwaltung){
		// In routing mode the sender is set to the target address and the frame goes out by
		// multicast whatever the status. Tunnel frames depend on the status, and device-management
		// requests neither wait for the send lock nor are buffered for resending.
		if (m_KNXnetIP_Secure==null) return;
		if (m_KNXnetIP_Secure.isRouting()){
			cEMI_Telegramm.set_Physikalische_Adresse_Absender_in_cEMI((byte[]) msgL.obj,mKNX_Stack.get_Physikalsiche_Adresse_soll());
			if (m_KNXnetIP_Secure != null) m_KNXnetIP_Secure.sende_Multicast_Telegramm(m_KNXnetIP_Telegramm.make_Routing_von_cEMI((byte[]) msgL.obj));
		}else{
			switch (mKNXnetIP_Status){
				case Status_NICHT_VERBUNDEN:
					Logger.warn("KNXnetIP_Main "+m_UI_Verbindungsnummer+ ": senden verworfen da keine Verbindung zustande kam");
					break;
				case  Status_WARTEN_AUF_SEARCH_RESPONSE:
				case Status_VERBINDUNG_AUFBAU:
					Message_zurueck_in_eigene_Warteschlange(msgL,200);
					break;
				case Status_IST_VERBUNDEN:
					if(Telegramm_vom_Geraeteverwaltung) {
						send_KNXnetIP_Secure_TCP_UDP_Telegramm((byte[]) m_KNXnetIP_Telegramm.make_Telegramm_Device_Configuration_Request((byte[]) msgL.obj, mCommunicationChannelID_DEVICE_MGMT, m_KNXnetIP_Secure.isTCP()?0:++mSequence_Counter_Client_DEVICE_MGMT).clone());
					}else {
						if (mKNXnetIP_Status_Senden == 0) {
							// Over TCP the sequence number is 0 and no ACK is awaited; over UDP
							// the frame is kept for resending, timer 117 is armed and the send
							// lock is set.
							byte[] Telegramm_opy = (byte[]) m_KNXnetIP_Telegramm.make_Telegramm_Tunnelling_Request((byte[]) msgL.obj, mCommunicationChannelID_Tunneling, m_KNXnetIP_Secure.isTCP()?0:++mSequence_Counter_Client_Tunneling).clone();
							send_KNXnetIP_Secure_TCP_UDP_Telegramm(Telegramm_opy);
							if (m_KNXnetIP_Secure.isTCP()) {
								mKNXnetIP_Status_Senden = 0;
							} else {
								mTelegrammpuffer_Request_zum_Wiederholen = Arrays.copyOf(Telegramm_opy, Telegramm_opy.length);
								start_Timer(117, m_Zeit_warten_auf_normaler_Antowort);
								mKNXnetIP_Status_Senden = 1;
							}
						} else {        //rette das Paket aus dem Handler und schicke es neu
							Message_zurueck_in_eigene_Warteschlange(msgL, 200);
						}
					}
					break;
			}
		}
	}

	private void Send_to_KNX_Stack_keine_Lizenz(){
		// Acts only without any license while connected. The stored counter starts at 3 if unset
		// and drops by one on each call while the stored hardware flag is false, so the third call
		// sends 195 to the stack through the offset path.
		if(!m_Lizenz_Key && !m_Lizenz_Hardware && mKNXnetIP_Status==Status_IST_VERBUNDEN) {
			final SharedPreferences prefs;			                                        // preferences lesen und Schreiben
			prefs = PreferenceManager.getDefaultSharedPreferences(m_ApplicationContext);		// hole die Einstellungen
			if(!prefs.getBoolean(Allgemeine_Konstanten.PREFERENCE_Key_gueltig_durch_Hardware, false)) {
				int Zaehler = prefs.getInt(Allgemeine_Konstanten.PREFERENCE_Key_gueltig_durch_Hardware_Zaehler, 3);
				Zaehler--;
				SharedPreferences.Editor ed = prefs.edit();
				ed.putInt(Allgemeine_Konstanten.PREFERENCE_Key_gueltig_durch_Hardware_Zaehler, Zaehler);
				ed.apply();
				Logger.warn("KNXnetIP_Main "+m_UI_Verbindungsnummer+":Hardware Lizenz nicht erkannt Zähler = "+Zaehler);
				if (Zaehler <= 0) {
					Logger.error("KNXnetIP_Main "+m_UI_Verbindungsnummer+": Keine Lizenz");
					m_Handler.sendEmptyMessageDelayed(OFFSET_WHAT_WENN_POINTER_NACH_HANLDER_STACK_NULL_IST + 195,200);	// wird als 195 an den KNX_Stack weitergegeben
				}
			}
		}
	}

	/**
	 * These getters report the current transport and return null or -1 while there is none.
	 */
	public String get_IP_Interface_name(){
		if (m_KNXnetIP_Secure != null)
			return m_KNXnetIP_Secure.getInterfaceName();
		else
			return null;
	}

	public String get_IP_Interface_IP_Adresse(){
		if (m_KNXnetIP_Secure != null)
			return m_KNXnetIP_Secure.getIP_Adresse();
		else
			return null;
	}

	public int get_Protnummer_Server(){
		if (m_KNXnetIP_Secure != null)
			return m_KNXnetIP_Secure.getProtnummer_Server();
		else
			return -1;
	}

}
