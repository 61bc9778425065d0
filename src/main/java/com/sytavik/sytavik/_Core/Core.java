/*
 * Runs a looper thread that acts as the message hub of the program: every integer-coded message
 * posted to m_Handler_Core goes through processMessage, which either does the work itself or
 * forwards copies to the KNX stacks, the UI, the scene, time and logic helpers, the
 * Activity_keine_Parametrierung handler or the external-apps service. The constructor starts the
 * thread, builds the handler and publishes it to Application_Main. Message 342 then calls
 * goVorlauf, which reads the parameters, creates the stacks and helper threads, and registers
 * sensors, receivers and a network callback. The minute tick 602 reschedules itself and posts 223
 * for the periodic work. Messages for the external-apps service are buffered until its Messenger
 * is bound. Core_beenden shuts everything down in a fixed order and quits the looper.
 */
package com.sytavik.sytavik._Core;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.LocaleList;
import android.os.Message;
import android.os.Messenger;
import android.speech.tts.TextToSpeech;
import android.widget.Toast;

import androidx.preference.PreferenceManager;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sytavik.sytavik.Activity_keine_Parametrierung;
import com.sytavik.sytavik.Alexa_V2.Alexa_Main_V2;
import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Amazon_Echo_Main;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Arithmetik;
import com.sytavik.sytavik.Broadcast_Receiver;
import com.sytavik.sytavik.Files_sytaVik;
import com.sytavik.sytavik.Gate;
import com.sytavik.sytavik.Graph_Daten;
import com.sytavik.sytavik.IP_Kommunikation.Download;
import com.sytavik.sytavik.IP_Kommunikation.Kurven_Client_Server.Client;
import com.sytavik.sytavik.IP_Kommunikation.Kurven_Client_Server.Server;
import com.sytavik.sytavik.IP_Kommunikation.NetworkCallbackHandler;
import com.sytavik.sytavik.IP_Kommunikation.Parameter_KNX;
import com.sytavik.sytavik.KNX_Stack;
import com.sytavik.sytavik.Logik;
import com.sytavik.sytavik.PI_Regler;
import com.sytavik.sytavik.PWM;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_Color_Picker_HSV;
import com.sytavik.sytavik.Parameter.Common.Interface_Alexa;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Externes_APP;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Gate;
import com.sytavik.sytavik.Parameter.Common.UI_Element_PI_Regler;
import com.sytavik.sytavik.Parameter.Common.UI_Element_PWM;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_0_100;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_0_255;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_1_6_Bit;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_DPT16;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_DPT8;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_DPT9;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Klingle;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Long_Click_On_Off;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Toggle;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Toggle_HVACMode;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_plus_minus_DPT9;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Seekbar_DPT5;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Seekbar_DPT7;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Seekbar_DPT9;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Szenen;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Szenen_Ausloesung;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Uhr;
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
import com.sytavik.sytavik.R;
import com.sytavik.sytavik.Send_Message_to_UI;
import com.sytavik.sytavik.Service_externe_Apps;
import com.sytavik.sytavik.Sonnenstand;
import com.sytavik.sytavik.Sonos.Sonos_Main;
import com.sytavik.sytavik.Szenen;
import com.sytavik.sytavik.Timer_sytaVik;
import com.sytavik.sytavik.Zeit;
import com.sytavik.sytavik._ActivityMain.Activity_Main;

import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * All state changed in processMessage is touched on this thread's looper. The proximity listener
 * and the service connection post their work back through m_Handler_Core so it also runs here,
 * while the light listener updates m_letzter_Wert_Helligkeit directly on the sensor callback
 * thread.
 */
public class Core extends HandlerThread {
	//<editor-fold defaultstate="collapsed" desc="Lokale Variablen-Deklaration">
	static final String TAG = "Core : ";
	/**
	 * Built in setHandler on this thread's looper and set to null at the end of Core_beenden, so
	 * get_Handler_Core and getHandlerCoreOf return null after shutdown.
	 */
	private Handler m_Handler_Core = null;
	/**
	 * Set by message 538. While it is set, a finished download is reported to this handler as 176
	 * instead of to the UI, and the field is then cleared (see case 406).
	 */
	private Handler m_Handler_Activity_keine_Parametrierung = null;
	/**
	 * Supplied from outside through set_Handler_Vorlauf. send_to_Vorlauf_beenden sends 341 to it,
	 * and any failure, including a null handler, is caught and logged.
	 */
	private Handler m_Handler_Vorlauf = null;
	/**
	 * Set or cleared by message 641. While set, it receives the connection status as 644 and 645
	 * and the download start as 648.
	 */
	private Handler m_Handler_Monitor = null;
	/**
	 * Assigned on the Core thread once Service_externe_Apps is bound, and cleared on disconnect.
	 * While it is null, send_to_Service_Externe_Apps buffers messages instead of sending them.
	 */
	private Messenger m_Messenger_Externe_Apps;
	private final Context m_Context;
	private Szenen m_Szenen = null;
	private Alexa_Main_V2 alexa_main;
	private Amazon_Echo_Main m_Amazon_Echo_Main = null;
	private Zeit m_Zeit = null;
	private Sonos_Main m_Sonos = null;
	/**
	 * Created in starte_Theads. Messages 171 and 188 use its handler without a check, so they
	 * expect goVorlauf to have run first.
	 */
	private Download m_Download;
	/**
	 * Replaced with a new object on every lese_Parameter call. Most getters below dereference it
	 * without a null check.
	 */
	private Parameter_UI m_Parameter_UI = null;
	private Parameter_KNX m_Parameter_KNX;
	/**
	 * The list index is the KNX connection number. start_KNX_Stack always creates at least one
	 * stack, even when zero connections are configured, and beende_KNX_Stack empties the list.
	 */
	private final ArrayList<KNX_Stack> m_KNX_Stacks = new ArrayList<>();
	/**
	 * Last state reported by message 186 (arg2 not 0 means true). Taste_am_Kopfhoeren_gedrueckt
	 * sends the opposite value.
	 */
	private boolean m_Kopfhoerer_Taste_Status = false;
	/**
	 * m_hintergrund, m_wifi and m_batteriebetrieb are the three inputs of
	 * check_APP_beenden_weil_im_UI_im_Hintergrund. Each one is updated by its own message before
	 * the check runs again.
	 */
	private boolean m_hintergrund = false;
	private boolean m_wifi = true;
	private boolean m_batteriebetrieb;
	/**
	 * Last battery level and temperature stored after a send. They start at -1 so that the first
	 * real reading counts as a change.
	 */
	private int m_batterieStatus = -1;
	private int m_batterieTemperatur = -1;
	/**
	 * Countdown for the text-to-speech error toast. With the start value 2, the first failure
	 * leaves 1, the second leaves 0, and from the third failure on the toast is shown each time.
	 */
	private int m_countToastTextToSpeech = 2;
	/**
	 * Created in goVorlauf before lese_Parameter runs. lese_Parameter writes through it without a
	 * null check, so the editor must exist before any parameter reload.
	 */
	private SharedPreferences.Editor m_editor;
	private TextToSpeech m_TextToSpeech;
	private Logik m_Logik = null;
	private PI_Regler m_PI_Regler = null;
	private PWM m_PWM = null;
	private Gate m_Gate = null;
	private Arithmetik m_Arithmetik = null;
	private Timer_sytaVik m_Timer = null;
	private Client m_Kuven_Client = null;
	private Server m_Kuven_Server = null;
	private Graph_Daten m_Graph_Daten;
	private boolean m_Wiederanlauf_WebServer = false;
	private boolean m_Service_noch_nicht_gestartet = true;
	private ServiceConnection serviceConnection = null;
	private ConnectivityManager.NetworkCallback m_NetworkCallback = null;
	private Broadcast_Receiver m_Broadcast_Receiver;
	private SensorManager m_SensorManager;
	private Sonnenstand m_Sonnenstand;
	/**
	 * Maps web-server element IDs to UI element objects. It is rebuilt by
	 * newKommunikationsObjekteUI and looked up by message 370.
	 */
	private Map<Number, Object> m_Liste_aller_IDs_fuer_WEB_Server = new HashMap<>();
	/**
	 * Sent as obj with every read request 130 that lese_Gruppenadressen_Werte sends to a stack.
	 */
	private final Object m_toggle_Wert_Demomodus = "0";
	/**
	 * Buffer for messages to the external-apps service. A null value means no external app is in
	 * use, and send_to_Service_Externe_Apps then returns false at once without buffering.
	 */
	private List<Message> m_list_Message_to_externe_APPs = new ArrayList<>();
	/**
	 * One status per connection number, up to 10 connections. An entry stays null until message
	 * 318 arrives for that connection.
	 */
	private final Allgemeine_Konstanten.KNX_Bus_Status[] m_Verbindungs_Status = new Allgemeine_Konstanten.KNX_Bus_Status[10];
	/**
	 * Starts far below any sensor reading so that the first light value passes the difference test
	 * in Ligth_Sensor_listener.
	 */
	private float m_letzter_Wert_Helligkeit = -10000;
	/**
	 * Set to true by the TextToSpeech init callback when the engine is ready. Message 310 speaks
	 * only while it is true.
	 */
	private boolean m_Sprachausgabe_moeglich = false;
	/**
	 * Shared by all instances, so each Core thread gets a distinct number in its name.
	 */
	private static final AtomicInteger counterThrad = new AtomicInteger();
	//</editor-fold>

	//<editor-fold defaultstate="collapsed" desc="Core">
	public Core(Context context) {
		// super(TAG) names the thread after TAG, and setName below replaces that name with a
		// numbered one.
		super(TAG);
		m_Context = context;
		this.setPriority(Thread.NORM_PRIORITY);
		setName("Thread_KNX_Stack " + counterThrad.incrementAndGet());
		// The thread must be started before setHandler, because HandlerThread.getLooper returns
		// null for a thread that is not alive.
		start();
		// After the handler exists, it is registered with Application_Main so that other
		// components can post to Core.
		setHandler();
		((Application_Main) context.getApplicationContext()).setHandlerCore(get_Handler_Core());
	}
	//</editor-fold>

	//<editor-fold defaultstate="collapsed" desc="zurueckgeben der Handler der anderen Klassen">
	public Handler get_Handler_Szene() {
		// Throws NullPointerException until starte_Theads has created m_Szenen. Message 222 relies
		// on its catch block for that case.
		return m_Szenen.get_Handler();
	}

	public Handler get_Handler_Zeit() {
		return m_Zeit.get_Handler();
	}

	public Handler get_Handler_Sonos() {
		return m_Sonos.get_Handler();
	}

	public Handler get_Handler_Core() {
		return m_Handler_Core;
	}
	//</editor-fold>

	//<editor-fold defaultstate="collapsed" desc="zurueckgeben von Daten">
	public int get_AnzahlKnxVerbindungen() {
		// Number of configured KNX connections as read from the UI parameters. It can be 0 even
		// though one stack exists.
		return m_Parameter_UI.getParameter_UI_Werte().o_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen;
	}

	public Context getContextCore() {
		return m_Context;
	}

	public Parameter_UI_Wert get_m_Parameter_Parameter_UI_Wert() {
		return m_Parameter_UI.getParameter_UI_Werte();
	}

	public Parameter_UI get_m_Parameter_UI() {
		return m_Parameter_UI;
	}

	public KNX_Stack get_KNX_Stack(int KNX_Verbinundungsnummer) {
		// An index at or above the size returns null, e.g. index 2 with two stacks. A negative
		// index other than in range still reaches ArrayList.get.
		if (m_KNX_Stacks.size() > KNX_Verbinundungsnummer) {
			return m_KNX_Stacks.get(KNX_Verbinundungsnummer);
		} else {
			return null;
		}
	}

	public ArrayList<KNX_Stack> get_KNX_Stacks() {
		// Returns the live list, so callers see the clear() done by beende_KNX_Stack.
		return m_KNX_Stacks;
	}

	public Parameter_E_Mail_Wert get_m_Parameter_UI_E_MAIL() {
		return m_Parameter_UI.m_Parameter_E_Mail_Werte;
	}

	public UI_Parameter_E_MAIL_Adresse_System get_m_Parameter_UI_E_MAIL_Adresse_Systemmeldung() {
		return m_Parameter_UI.m_Parameter_E_Mail_Werte.Parameter_E_MAIL_Adresse_Systemmeldung;
	}

	public ArrayList<UI_Element_Szenen> get_m_Parameter_UI_Element_Szenen() {
		return m_Parameter_UI.m_Parameter_Szenen_Werte.Element_Szenen;
	}

	public ArrayList<UI_Element_Szenen> get_m_Parameter_UI_Element_Szenen_Sicherung() {
		// This is the only scene getter that checks m_Parameter_UI for null.
		if (m_Parameter_UI != null) {
			return m_Parameter_UI.m_Parameter_Szenen_Werte.Element_Szenen_Sicherung;
		} else {
			return null;
		}
	}

	public ArrayList<UI_Element_Zeit> get_m_Parameter_UI_Element_Zeit() {
		return m_Parameter_UI.m_Parameter_Szenen_Werte.parameter_Zeit_Wert.Element_Zeit;
	}

	public ArrayList<UI_Element_Zeit> get_m_Parameter_UI_Element_Zeit_Sicherung() {
		return m_Parameter_UI.m_Parameter_Szenen_Werte.parameter_Zeit_Wert.Element_Zeit_Sicherung;
	}

	public ArrayList<UI_Element_Szenen_Ausloesung> get_m_Parameter_UI_Element_Szenen_Ausloesung() {
		return m_Parameter_UI.m_Parameter_Szenen_Werte.Element_Szenen_Ausloesung;
	}

	public ArrayList<UI_Element_Szenen_Ausloesung> get_m_Parameter_UI_Element_Szenen_Ausloesung_Sicherung() {
		return m_Parameter_UI.m_Parameter_Szenen_Werte.Element_Szenen_Ausloesung_Sicherung;
	}

	public Parameter_KNX getParameterKNX() {
		return m_Parameter_KNX;
	}

	public Handler get_Handler_Vorlauf() {
		return m_Handler_Vorlauf;
	}

	public Alexa_Main_V2 get_alexa_main() {
		return alexa_main;
	}
	//</editor-fold>

	//<editor-fold defaultstate="collapsed" desc="processMessage">
	private boolean processMessage(Message message) {
		try {
			// The incoming message is copied into a fresh Message. Cases 541 to 550 rewrite what
			// on the copy and send it on, which leaves the message the Looper owns unchanged.
			Message m_Message_local = Message.obtain();
			m_Message_local.copyFrom(message);
			int what = m_Message_local.what;

			switch (what) {
				case 161:
					// arg1 0 starts the minute tick 602. It also sends 564 to bring the UI forward
					// when the screen-always-on and foreground-after-screen-off settings are both
					// on and WIFI is either not required or reported OK.
					if (m_Message_local.arg1 == 0) {
						m_Handler_Core.sendEmptyMessage(602);
						if (m_Parameter_UI.getParameter_UI_Werte().o_UI_Parameter_Allgemein.Bildschirm_immer_ein
								&& m_Parameter_UI.getParameter_UI_Werte().o_UI_Parameter_Allgemein.sytaVik_im_Vordergrund_nach_Bild_aus
								&& (!m_Parameter_UI.getParameter_UI_Werte().o_UI_Parameter_Allgemein.Wenn_WIFI_aus_doch_ausschalten
								|| Broadcast_Receiver.is_WIFI_Status_OK())) {
							try {
								Application_Main.Logger.info(TAG + "bringe UI wieder im Vordergrund {}", m_Message_local.arg1);
								Allgemeine_Routienen.send_Message_to_UI.send(Message.obtain(null, 564, 0, 0), false);
							} catch (Exception e) {
								Application_Main.Logger.error(TAG + "Error {} beim Starten der UI   e:{}", Allgemeine_Konstanten.Fehler.Code470, Allgemeine_Routienen.getMessage(e));
							}
						}
						return true;
					}
					// Any other arg1 stops the minute tick and, if the device is online, sends 122
					// with arg1 1 to every stack.
					m_Handler_Core.removeMessages(602);
					if (Allgemeine_Routienen.isOnline(m_Context, true)) {
						send_Message_From_Core_To_KNX_Stack(-1, Message.obtain(null, 122, 1, 0));
					}
					return true;
				case 171:
					// arg1 not 0 means WIFI is on. The background shutdown timers are re-evaluated
					// with the new value.
					m_wifi = m_Message_local.arg1 != 0;
					check_APP_beenden_weil_im_UI_im_Hintergrund(m_hintergrund, m_batteriebetrieb, m_wifi);
					Application_Main.Logger.info(TAG + "WIFI an/aus:{}", m_Message_local.arg1);
					if (m_wifi) {
						// When WIFI comes back, the download handler is told 439.
						m_Download.get_Handler().sendEmptyMessage(439);
					}
					return true;
				case 175:
				case 387:
				case 620: {
					// Before falling through into 271, the slide show and dimming settings are
					// reset to "default" and the stored view heights to 0. sytaVik_UI.xml is
					// copied into Backup/ unless either stream cannot be opened.
					Application_Main.Logger.info(TAG + "Wiederanlauf weil downlaod erfolgreich beendet:{}", what);
					Resources resources = m_Context.getResources();
					m_editor.putString(resources.getString(R.string.key_einstellung_Zeit_Beginn_Dia_Show), "default");
					m_editor.putString(resources.getString(R.string.key_einstellung_Zeit_Wechsel_Dia_Show), "default");
					m_editor.putString(resources.getString(R.string.key_einstellung_Zeit_Beginn_Abdunklung), "default");
					m_editor.putString(resources.getString(R.string.key_einstellung_Wert_Abdunklung), "default");
					m_editor.putBoolean(Allgemeine_Konstanten.PREFERENCE__download_von_keine_Parametrierung, false);
					m_editor.putInt(resources.getString(R.string.key_View_Hoehe_ohne_Tab_Hoch), 0);
					m_editor.putInt(resources.getString(R.string.key_View_Hoehe_mit_Tab_Hoch), 0);
					m_editor.putInt(resources.getString(R.string.key_View_Hoehe_ohne_Tab_Quer), 0);
					m_editor.putInt(resources.getString(R.string.key_View_Hoehe_mit_Tab_Quer), 0);
					m_editor.apply();
					//Sicherung der Oberflaeche
					InputStream inputStream = Files_sytaVik.Metoden.getInputStream(m_Context, "sytaVik_UI.xml", "", false);
					if (inputStream != null) {
						OutputStream outputStream = Files_sytaVik.Metoden.getOutputStreamDocuments("sytaVik_UI.xml", "Backup/", true, m_Context);
						// copy closes both streams, the input also when the backup could not be opened.
						Files_sytaVik.Metoden.copy(inputStream, outputStream);
					}
				}
				// If 390 reaches the external-apps service, a 4 s safety timer 440 is armed and
				// handling ends here. Otherwise control falls through to 440 and 406. The chain is
				// 175/387/620, then 271, then 440, then 406.
				case 271:
					Application_Main.Logger.info(TAG + "Wiederanlauf WHAT__Core__________nach_Core___________Wiederanlauf");
					if (send_to_Service_Externe_Apps(Message.obtain(null, 390))) {
						m_Handler_Core.sendEmptyMessageDelayed(440, 4000);
						return true;
					}
				case 440:
					// 440 arrives either as the expired safety timer or by fall-through. The
					// warning is written only when the Messenger is still bound.
					if (m_Messenger_Externe_Apps != null) {
						Application_Main.Logger.warn(TAG + "Sicherheitstimer hat zugeschlagen beim beenden von Externen APPs");
					}
				case 406:
					Application_Main.Logger.info(TAG + "Parameter stehen bereit (auf Platte)");
					// Removes a pending safety timer so that it cannot run the completion path a
					// second time.
					if (m_Handler_Core.hasMessages(440)) {
						m_Handler_Core.removeMessages(440);
					}
					Application_Main.Logger.info(TAG + "Download beendet");
					// A download started from Activity_keine_Parametrierung is reported to that
					// handler once, then the handler is dropped, so later completions go to the
					// UI.
					if (m_Handler_Activity_keine_Parametrierung != null) {
						Application_Main.Logger.info(TAG + "Parameter stehen bereit (auf Platte) Core beenden download in keine Parametrierung");
						m_Handler_Activity_keine_Parametrierung.sendEmptyMessage(176);
						m_Handler_Activity_keine_Parametrierung = null;
						return true;
					}
					Application_Main.Logger.info(TAG + "Parameter stehen bereit (auf Platte) Core beenden download normal");
					Allgemeine_Routienen.send_Message_to_UI.send(Message.obtain(null, 176, 0, 0), false);
					return true;
				case 183:
					Application_Main.Logger.info(TAG + "Wiederanlauf what:{}", what);
					Allgemeine_Routienen.send_Message_to_UI.send(Message.obtain(null, 176, 0, 0), false);
					return true;
				case 184:
					Taste_am_Kopfhoeren_gedrueckt(m_Message_local.arg1);
					return true;
				case 186:
					m_Kopfhoerer_Taste_Status = m_Message_local.arg2 != 0;
					return true;
				case 188:
					// Reloads the parameters, sends 606 to the download handler and rebuilds the
					// web-server ID map, then falls through to 522/565.
					lese_Parameter();
					m_Download.get_Handler().sendMessage(Message.obtain(null, 606, 0, 0));
					newKommunikationsObjekteUI();
				case 522:
				case 565:
					Application_Main.Logger.info(TAG + "Meldung Main_akrivity ist beendet");
					// Posting 187 with delay 0 instead of handling it inline lets messages already
					// queued run first. arg1 and arg2 are passed on unchanged.
					m_Handler_Core.sendMessageDelayed(Message.obtain(null, 187, m_Message_local.arg1, m_Message_local.arg2), 0);
					return true;
				case 526:
					// Demo surface path: clears stack 0's temporary address list and reloads with
					// nur_altern true, so the files from an Activity_keine_Parametrierung download
					// are not deleted. It then starts the scenes with 157 and schedules 222 after
					// 1 s before falling through to 299 and 187.
					get_KNX_Stack(0).m_KommunikationsObjekte.clear_temporaerte_Liste_Guppenadresse();
					lese_Parameter(true);
					newKommunikationsObjekteUI();
					m_Parameter_UI.getParameter_UI_Werte().o_UI_Parameter_Allgemein.musteroberflache = true;
					m_Szenen.get_Handler().sendEmptyMessageDelayed(157, 0);
					m_Handler_Core.sendEmptyMessageDelayed(222, 1000);
					Application_Main.Logger.info(TAG + "Starten durch Musteroberfläche");
				case 299:
					Application_Main.Logger.info(TAG + "Starten durch Neustart");
				case 187:
					Application_Main.Logger.info(TAG + "Abgelaufen Timer Programm start UI");
					m_Wiederanlauf_WebServer = true;
					// arg2 -1 marks arg1 as the page to open. For example, arg1 3 with arg2 -1
					// opens page 3, while arg1 3 with arg2 0 passes -1.
					starte_UI(m_Message_local.arg2 == -1 ? m_Message_local.arg1 : -1);
					// m_Zeit is checked because this path can be reached before starte_Theads has
					// created it. Zeit gets 155 after 2 s.
					if (m_Zeit != null && m_Zeit.get_Handler() != null) {
						m_Zeit.get_Handler().sendEmptyMessageDelayed(155, 2000);
					}
					return true;
				case 572:
				case 573:
				case 588:
					// 572, 573 and 588 first send 176 to the UI, then fall through to the shutdown
					// below.
					Allgemeine_Routienen.send_Message_to_UI.send(Message.obtain(null, 176, 0, 0), false);
				case 203:
				case 530:
					// arg1 1 also tells the Vorlauf handler 341, with STOP_APP taken from arg2.
					// Core_beenden follows in every case.
					if (m_Message_local.arg1 == 1) {
						Application_Main.Logger.warn(TAG + "soll beendet werden ohne WatchDog zu beenden");
						send_to_Vorlauf_beenden(m_Message_local.arg2 == 1, m_Message_local.arg1 == 1);
					}
					Application_Main.Logger.info(TAG + "soll beendet werden ###### 2");
					Core_beenden();
					return true;
				case 204:
					// arg1 is the page, arg2 the connection number (-1 for all) and obj an Integer
					// giving the trigger. A non-Integer obj throws and is logged by the outer
					// catch.
					lese_Gruppenadressen_Werte(m_Message_local.arg1, m_Message_local.arg2, (Integer) m_Message_local.obj);
					return true;
				case 205:
					// Runs doIt with true for each configured gate, and does nothing while m_Gate
					// is null.
					for (UI_Element_Gate gate : m_Parameter_UI.getParameter_UI_Werte().oL_UI_Element_Gate) {
						if (m_Gate != null) {
							m_Gate.doIt(gate, true);
						}
					}
					return true;
				case 222:
					// Retries every second until the scene thread exists and reports RUNNABLE,
					// then sends 221. If an exception is thrown, it is logged and no retry is
					// scheduled.
					try {
						if (get_Handler_Szene() != null) {
							if (m_Szenen.getState() == Thread.State.RUNNABLE) {
								get_Handler_Szene().sendEmptyMessageDelayed(221, 0);
								return true;
							}
							Application_Main.Logger.warn(TAG + " Message konnte nicht an Service gesendet werden das der Thread State nicht OK sit State:{}", m_Szenen.getState());
							m_Handler_Core.sendEmptyMessageDelayed(222, 1000);
							return true;
						}
						Application_Main.Logger.warn(TAG + " Message konnte nicht an Service gesendet werden");
						m_Handler_Core.sendEmptyMessageDelayed(222, 1000);
					} catch (Exception e) {
						Application_Main.Logger.error(TAG + "Error {} Status Thread Szene{} beim Versenden einer message nach der Szene   e:{}", Allgemeine_Konstanten.Fehler.Code840, m_Szenen.getState(), Allgemeine_Routienen.getMessage(e));
					}
					return true;
				case 223: {
					// arg1 is the hour and arg2 the minute (see 602). The UI gets them as 224
					// before the sun position is recomputed.
					Allgemeine_Routienen.send_Message_to_UI.send(Message.obtain(null, 224, m_Message_local.arg1, m_Message_local.arg2), false);
					if (m_Sonnenstand != null) {
						Sonnenstand.Sonne sonne = m_Sonnenstand.berechne(m_Message_local.arg1, m_Message_local.arg2);
						// The day flag is sent when it changes, or while the stored azimut is
						// still 1000.0F.
						if ((m_Sonnenstand.lastSendSonne.tag != sonne.tag) || m_Sonnenstand.lastSendSonne.azimut == 1000.0F) {
							// The value is inverted: 1 is sent when sonne.tag is false.
							send_Message_to_KNX_Stack(0, Message.obtain(null, 135, m_Sonnenstand.gruppenadresse_Sonne_Tag_Nacht, !sonne.tag ? 1 : 0));
							m_Sonnenstand.lastSendSonne.tag = sonne.tag;
						}
						// Azimuth and elevation are resent only after a change of at least 1. For
						// example, last 120.4 and new 121.3 differ by 0.9, so nothing is sent.
						if (Math.abs(m_Sonnenstand.lastSendSonne.azimut - sonne.azimut) >= 1) {
							send_Message_to_KNX_Stack(0, Message.obtain(null, 132, m_Sonnenstand.gruppenadresse_Sonne_Azimut, Allgemeine_Routienen.Float2DPT9(sonne.azimut)));
							m_Sonnenstand.lastSendSonne.azimut = sonne.azimut;
						}
						if (Math.abs(m_Sonnenstand.lastSendSonne.hoehe - sonne.hoehe) >= 1) {
							send_Message_to_KNX_Stack(0, Message.obtain(null, 132, m_Sonnenstand.gruppenadresse_Sonne_hoehe, Allgemeine_Routienen.Float2DPT9(sonne.hoehe)));
							m_Sonnenstand.lastSendSonne.hoehe = sonne.hoehe;
						}
					}
					// Without m_PI_Regler, the controller timers, the battery update and the
					// memory report below are all skipped.
					if (m_PI_Regler == null) {
						return true;
					}
					for (UI_Element_PI_Regler uiElementPIRegler : m_Parameter_UI.getParameter_UI_Werte().oL_UI_Element_PI_Regler) {
						m_PI_Regler.timer_PI_Regler(uiElementPIRegler);
					}
					//Teste nach Speicherbelegung und sende die Werte fuer die KO weiter
					checkBatteryState(false);

					// Memory is reported when at least one of the three group addresses is
					// configured (-1 means not set).
					if (get_m_Parameter_UI().getParameter_UI_Werte().o_UI_Parameter_Allgemein.iGruppenadresse_Speicher_belegt != -1 ||
							get_m_Parameter_UI().getParameter_UI_Werte().o_UI_Parameter_Allgemein.iGruppenadresse_Speicher_frei != -1 ||
							get_m_Parameter_UI().getParameter_UI_Werte().o_UI_Parameter_Allgemein.iGruppenadresse_Speicher_frei_Max != -1
					) {
						ActivityManager actManager = (ActivityManager) m_Context.getSystemService(Context.ACTIVITY_SERVICE);
						ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
						actManager.getMemoryInfo(memInfo);
						Debug.MemoryInfo[] dbgMemInfos = actManager.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
						// getTotalPss is in kB, so dividing by 1024 gives MB. totalMem and
						// availMem are in bytes, and 0x100000 is 1 048 576, so 3 221 225 472 bytes
						// become 3072 MB.
						int appTotalMemMB = dbgMemInfos[0].getTotalPss() / 1024;
						long totalMemMB = memInfo.totalMem / 0x100000L;
						long availMemMB = memInfo.availMem / 0x100000L;
						Application_Main.Logger.info(TAG + "Speicher total: {}    free :{}    sytaVik :{}", totalMemMB, availMemMB, appTotalMemMB);

						if (get_m_Parameter_UI().getParameter_UI_Werte().o_UI_Parameter_Allgemein.iGruppenadresse_Speicher_belegt != -1) {
							send_Message_to_KNX_Stack(0, Message.obtain(null, 652,
									get_m_Parameter_UI().getParameter_UI_Werte().o_UI_Parameter_Allgemein.iGruppenadresse_Speicher_belegt, appTotalMemMB));
						}

						if (get_m_Parameter_UI().getParameter_UI_Werte().o_UI_Parameter_Allgemein.iGruppenadresse_Speicher_frei != -1) {
							// These two values come from the Java heap of this process
							// (Runtime.freeMemory and maxMemory), not from device memory.
							send_Message_to_KNX_Stack(0, Message.obtain(null, 652,
									get_m_Parameter_UI().getParameter_UI_Werte().o_UI_Parameter_Allgemein.iGruppenadresse_Speicher_frei, (int) (Runtime.getRuntime().freeMemory() / 0x100000L)));
						}
						if (get_m_Parameter_UI().getParameter_UI_Werte().o_UI_Parameter_Allgemein.iGruppenadresse_Speicher_frei_Max != -1) {
							send_Message_to_KNX_Stack(0, Message.obtain(null, 652,
									get_m_Parameter_UI().getParameter_UI_Werte().o_UI_Parameter_Allgemein.iGruppenadresse_Speicher_frei_Max, (int) (Runtime.getRuntime().maxMemory() / 0x100000L)));
						}
					}
					return true;
				}
				case 266:
					Application_Main.Logger.info(TAG + "Stromlosssssssss");
					// On power loss the scenes get 267, battery mode is flagged and the background
					// shutdown timers are re-evaluated.
					if (m_Szenen != null && m_Szenen.get_Handler() != null) {
						m_Szenen.get_Handler().sendEmptyMessage(267);
					}
					m_batteriebetrieb = true;
					check_APP_beenden_weil_im_UI_im_Hintergrund(m_hintergrund, true, m_wifi);
					return true;
				case 277:
					Application_Main.Logger.info(TAG + "Connect_State Online geändert nach {}", m_Message_local.arg1);
					// arg1 is passed on as the online state to every stack.
					send_Message_From_Core_To_KNX_Stack(-1, Message.obtain(null, 122, m_Message_local.arg1, 0));
					return true;
				case 288:
					if (m_Logik != null) {
						m_Logik.neuer_Wert_am_Eingang_empfangen(m_Message_local);
					}
					return true;
				case 291:
					if (m_Arithmetik != null) {
						m_Arithmetik.Arithmetik_neuer_Wert_am_Eingang_empfangen(m_Message_local);
					}
					return true;
				case 292:
					if (m_Arithmetik != null) {
						m_Arithmetik.Um_DPT_14_nach_DPTx_neuer_Wert_am_Eingang_empfangen(m_Message_local);
					}
					return true;
				case 293:
					if (m_Arithmetik != null) {
						m_Arithmetik.Um_DPT_x_nach_DPT14_neuer_Wert_am_Eingang_empfangen(m_Message_local);
					}
					return true;
				case 310:
					//Sprachausgabe
					try {
						// Speaks obj as a String with QUEUE_FLUSH, which drops any speech still
						// queued. Silent mode is only logged and speech still starts.
						if (m_TextToSpeech != null && m_Sprachausgabe_moeglich) {
							if (Allgemeine_Routienen.isLautloss(m_Context)) {
								Application_Main.Logger.info(TAG + "Sprachausgabe aber Lautsprecher da auf Lautloss gesprochener Text:{}", m_Message_local.obj);
							}
							Bundle bundle = new Bundle();
							m_TextToSpeech.speak((String) m_Message_local.obj, TextToSpeech.QUEUE_FLUSH, bundle, "utteranceId");
							return true;
						}
						Application_Main.Logger.error(TAG + "Fehler: {}Sparchausgabe nicht möglich ", Allgemeine_Konstanten.Fehler.Code365);
						if (m_countToastTextToSpeech-- <= 0) {
							Toast.makeText(m_Context, m_Context.getResources().getString(R.string.Fehler_Sprachausgabe_durch_dies_Geraet_nicht_moeglich) + "   Text:" + m_Message_local.obj.toString(), Toast.LENGTH_LONG).show();
							Toast.makeText(m_Context, m_Context.getResources().getString(R.string.Fehler_Sprachausgabe_durch_dies_Geraet_nicht_moeglich) + "   Text:" + m_Message_local.obj.toString(), Toast.LENGTH_LONG).show();
						}
					} catch (Exception e) {
						Application_Main.Logger.error(TAG + "Fehler: {}Sparchausgabe nicht möglich weil ? e:{}", Allgemeine_Konstanten.Fehler.Code841, Allgemeine_Routienen.getMessage(e));
					}
					return true;
				case 318:
					//Verbindungsstatus vom KNX Stack
					try {
						// arg1 is the connection number and obj a KNX_Bus_Status. The status is
						// stored and also forwarded to the UI (319), to
						// Activity_keine_Parametrierung (529) and to the monitor (645).
						set_Verbindungs_Status(m_Message_local.arg1, (Allgemeine_Konstanten.KNX_Bus_Status) m_Message_local.obj);
						Allgemeine_Routienen.send_Message_to_UI.send(Message.obtain(null, 319, m_Message_local.arg1, m_Message_local.arg2, m_Message_local.obj), false);
						Application_Main.Logger.info(TAG + " Sende KNX Verbinugsstatus nach UI Verbindugnsnummer:{}  Status: {}", m_Message_local.arg1, ((Allgemeine_Konstanten.KNX_Bus_Status) m_Message_local.obj).get());
						send_to_Activity_keine_Parametrierung(Message.obtain(null, 529, m_Message_local.arg1, m_Message_local.arg2, m_Message_local.obj));
						if (m_Handler_Monitor != null) {
							m_Handler_Monitor.sendMessage(Message.obtain(null, 645, m_Message_local.arg1, m_Message_local.arg2, m_Message_local.obj));
						}
					} catch (Exception e) {
						Application_Main.Logger.error(TAG + "Fehler: {}   WHAT__Core__________von__KNX_Stack______Verbindungs_Status e:{}", Allgemeine_Konstanten.Fehler.Code835, Allgemeine_Routienen.getMessage(e));
					}
					return true;
				case 325:
					// 325 and 326 are the timers armed by
					// check_APP_beenden_weil_im_UI_im_Hintergrund. Both send 300 to the UI and 341
					// with both flags 0 to the Vorlauf handler.
					Application_Main.Logger.warn(TAG + "WHAT__Core__________nach_Core___________Timer_beenden_durch_keine_WIFI");
					Toast.makeText(m_Context, m_Context.getString(R.string.Beenden_durch_kein_WIFI), Toast.LENGTH_LONG).show();
					Allgemeine_Routienen.send_Message_to_UI.send(Message.obtain(null, 300, 0, 0), false);
					send_to_Vorlauf_beenden(false, false);
					Application_Main.Logger.warn(TAG + "APP beenden durch APP im Hintergrund und kein WIFI");
					return true;
				case 326:
					Application_Main.Logger.warn(TAG + "WHAT__Core__________nach_Core___________Timer_beenden_durch_keine_Strom");
					Toast.makeText(m_Context, m_Context.getString(R.string.Beenden_durch_kein_Strom), Toast.LENGTH_LONG).show();
					Allgemeine_Routienen.send_Message_to_UI.send(Message.obtain(null, 300, 0, 0), false);
					send_to_Vorlauf_beenden(false, false);
					Application_Main.Logger.warn(TAG + "APP beenden durch APP im Hintergrund und kein Strom");
					Toast.makeText(m_Context, m_Context.getString(R.string.Beenden_durch_kein_Strom), Toast.LENGTH_LONG).show();
					return true;
				case 327:
					Application_Main.Logger.info(TAG + "wieder Strom");
					// Power is back: the battery flag is cleared, and the check removes the
					// pending 326 timer.
					m_batteriebetrieb = false;
					check_APP_beenden_weil_im_UI_im_Hintergrund(m_hintergrund, false, m_wifi);
					return true;
				case 328:
					Application_Main.Logger.info(TAG + "UI ist im Hintergrund");
					m_hintergrund = true;
					check_APP_beenden_weil_im_UI_im_Hintergrund(true, m_batteriebetrieb, m_wifi);
					return true;
				case 329:
					m_hintergrund = false;
					check_APP_beenden_weil_im_UI_im_Hintergrund(false, m_batteriebetrieb, m_wifi);
					// When the UI returns to the foreground, every stack gets 680 after 1 s.
					send_Message_From_Core_To_KNX_Stack(-1, Message.obtain(null, 680), 1000);
					return true;
				case 330:
					// Forwards the data to the service as 363, then falls through so the UI also
					// gets it as 364.
					send_to_Service_Externe_Apps(Message.obtain(null, 363, m_Message_local.arg1, m_Message_local.arg2, m_Message_local.obj));
				case 428:
				case 604:
					Allgemeine_Routienen.send_Message_to_UI.send(Message.obtain(null, 364, m_Message_local.arg1, m_Message_local.arg2, m_Message_local.obj), false);
					return true;
				case 332:
					//externe Programme nacheinander starten
					try {
						// obj is a list of package names that are opened one at a time. The same
						// list is posted again after removing its head, so [a, b, c] opens a now,
						// b after 4 s and c after 8 s.
						List packageListe = (List) m_Message_local.obj;
						if (packageListe != null && !packageListe.isEmpty()) {
							Allgemeine_Routienen.openApp(m_Context, (String) packageListe.get(0));
							packageListe.remove(0);
							if (!packageListe.isEmpty()) {
								m_Handler_Core.sendMessageDelayed(Message.obtain(null, 332, 0, 0, packageListe), 4000);
							}
						}
					} catch (Exception e) {
						Application_Main.Logger.error(TAG + "Fehler: {}  WHAT__Core__________nach_Core___________Timer_externe_Programme_starten e: {}", Allgemeine_Konstanten.Fehler.Code1142, Allgemeine_Routienen.getMessage(e));
					}
					return true;
				case 342:
					Application_Main.Logger.info(TAG + "Vom Vorlauf Start !!!!!");
					// arg1 1 tells goVorlauf that a new program was loaded. 299 after 1 s then
					// starts the UI.
					goVorlauf(m_Message_local.arg1 == 1);
					m_Handler_Core.sendEmptyMessageDelayed(299, 1000);
					return true;
				case 354:
					if (m_Zeit != null && m_Zeit.get_Handler() != null) {
						m_Zeit.get_Handler().sendEmptyMessage(155);
					}
					return true;
				case 358:
					// Saves the e-mail parameters, then updates the group address lists of all
					// stacks.
					m_Parameter_UI.Sichere_Parameter_E_Mail();
					KommunikationsObjekteUI.E_Mail_in_Gruppenadressliste_nach_Aenderung(m_KNX_Stacks, m_Parameter_UI);
					return true;
				case 476:
					Application_Main.Logger.info(TAG + "Szene reset durch downlaod");
					// Resets the scenes, then falls through to 359, which saves them and tells
					// Zeit 155.
					resetSzenen();
				case 359:
					try {
						m_Parameter_UI.Sichere_Parameter_Szene();
						m_Zeit.get_Handler().sendEmptyMessage(155);
					} catch (Exception e) {
						Application_Main.Logger.error(TAG + "Error beim Versenden einer Message{}  what = 155 e:{}", Allgemeine_Konstanten.Fehler.Code115, Allgemeine_Routienen.getMessage(e));
					}
					return true;
				case 361:
					// Forwards obj to the stack given by arg1 as 362, with arg1 set to 19 and arg2
					// passed on.
					send_Message_From_Core_To_KNX_Stack(m_Message_local.arg1, Message.obtain(null, 362, 19, m_Message_local.arg2, m_Message_local.obj));
					return true;
				case 370: {
					//Wert vom Webserver
					Application_Main.Logger.info(TAG + "Wert vom Webserver bekommen ID:{}  Wert:{}", m_Message_local.arg1, m_Message_local.obj);
					// arg1 is boxed to Integer, so the map keys must be Integer objects for a
					// lookup to succeed.
					Object o = m_Liste_aller_IDs_fuer_WEB_Server.get(m_Message_local.arg1);
					if (o == null) {
						Application_Main.Logger.error(TAG + "Webserver ID nicht gefunden {}   ID: {}", Allgemeine_Konstanten.Fehler.Code506, m_Message_local.arg1);
						return true;
					}
					// obj must be a String. The element type of the found object decides how it is
					// turned into a KNX telegram.
					String empfangener_Wert = (String) m_Message_local.obj;
					if (o instanceof UI_Element_Button_Toggle) {
						UI_Element_Button_Toggle toggle = (UI_Element_Button_Toggle) o;
						// Exactly "1" sends 1. Any other text, including "true", sends 0.
						if (empfangener_Wert.equals("1")) {
							send_Message_to_KNX_Stack(toggle.Allgemein.Verbindungsnummer, Message.obtain(null, 135, toggle.iGruppenadresse_schreiben, 1));
						} else {
							send_Message_to_KNX_Stack(toggle.Allgemein.Verbindungsnummer, Message.obtain(null, 135, toggle.iGruppenadresse_schreiben, 0));
						}
						return true;
					}
					if (o instanceof UI_Element_Button_Klingle) {
						// The bell value is inverted here: "1" passes 0 and any other text passes
						// 1.
						Allgemeine_Routienen.sende_Telegramm_Klingel_event((UI_Element_Button_Klingle) o, !empfangener_Wert.equals("1") ? 1 : 0, m_Handler_Core);
						return true;
					}
					if (o instanceof UI_Element_Button_Long_Click_On_Off) {
						UI_Element_Button_Long_Click_On_Off longClick = (UI_Element_Button_Long_Click_On_Off) o;
						// "0" selects the short-press address and value. Any other text selects
						// the long-press pair.
						if (empfangener_Wert.equals("0")) {
							send_Message_to_KNX_Stack(longClick.Allgemein.Verbindungsnummer, Message.obtain(null, 135, longClick.iGruppenadresse_kurzer_Tastendruck, longClick.Wert_kurzer_Tastendruck));
						} else {
							send_Message_to_KNX_Stack(longClick.Allgemein.Verbindungsnummer, Message.obtain(null, 135, longClick.iGruppenadresse_langer_Tastendruck, longClick.Wert_langer_Tastendruck));
						}
						return true;
					}
					if (o instanceof UI_Element_Button_Toggle_HVACMode) {
						Allgemeine_Routienen.sendeHVACMode((UI_Element_Button_Toggle_HVACMode) o, m_Handler_Core);
						return true;
					}
					if (o instanceof UI_Element_Button_1_6_Bit) {
						UI_Element_Button_1_6_Bit button = (UI_Element_Button_1_6_Bit) o;
						send_Message_to_KNX_Stack(button.Allgemein.Verbindungsnummer, Message.obtain(null, 135, button.getGroupAdress(), button.Wert));
						return true;
					}
					if (o instanceof UI_Element_Button_0_100) {
						UI_Element_Button_0_100 button = (UI_Element_Button_0_100) o;
						// The stored 0–100 value is converted to 0–255 by convertFrom100_to_255
						// before it is sent as 133.
						send_Message_to_KNX_Stack(button.Allgemein.Verbindungsnummer, Message.obtain(null, 133, Allgemeine_Routienen.GruppenAdresse_nach_int(button.Gruppenadresse), Allgemeine_Routienen.convertFrom100_to_255(button.Wert)));
						return true;
					}
					if (o instanceof UI_Element_Button_0_255) {
						UI_Element_Button_0_255 button = (UI_Element_Button_0_255) o;
						send_Message_to_KNX_Stack(button.Allgemein.Verbindungsnummer, Message.obtain(null, 133, Allgemeine_Routienen.GruppenAdresse_nach_int(button.Gruppenadresse), button.Wert));
						return true;
					}
					if (o instanceof UI_Element_Button_DPT16) {
						UI_Element_Button_DPT16 button = (UI_Element_Button_DPT16) o;
						// The DPT16 text travels in obj with what 229; arg2 is 0.
						send_Message_to_KNX_Stack(button.Allgemein.Verbindungsnummer, Message.obtain(null, 229, Allgemeine_Routienen.GruppenAdresse_nach_int(button.Gruppenadresse), 0, button.Wert));
						return true;
					}
					if (o instanceof UI_Element_Button_DPT8) {
						UI_Element_Button_DPT8 button = (UI_Element_Button_DPT8) o;
						send_Message_to_KNX_Stack(button.Allgemein.Verbindungsnummer, Message.obtain(null, 132, Allgemeine_Routienen.GruppenAdresse_nach_int(button.Gruppenadresse), button.Wert));
						return true;
					}
					if (o instanceof UI_Element_Button_DPT9) {
						UI_Element_Button_DPT9 button = (UI_Element_Button_DPT9) o;
						send_Message_to_KNX_Stack(button.Allgemein.Verbindungsnummer, Message.obtain(null, 132, Allgemeine_Routienen.GruppenAdresse_nach_int(button.Gruppenadresse), Allgemeine_Routienen.Float2DPT9(button.Wert)));
						return true;
					}
					if (o instanceof UI_Element_Color_Picker_HSV) {
						UI_Element_Color_Picker_HSV hsv = (UI_Element_Color_Picker_HSV) o;
						try {
							int farbe = Integer.parseInt(empfangener_Wert);
							// The received int holds white in its top byte and RGB in its low 24
							// bits. For example, 0x7FFF0000 gives white 127 and RGB (255, 0, 0),
							// i.e. HSV (0, 1, 1). An input of 0 sets weiss to -2, which no byte
							// value can equal.
							int weiss = farbe >> 24 & 0xff;
							if (farbe == 0) {
								weiss = -2;
							}
							int rgb = 0xffffff & farbe;
							float[] hsv_Werte = new float[3];
							// The blue part is taken from farbe, which has the same low byte as
							// rgb.
							Color.RGBToHSV(rgb >> 16 & 0xff, rgb >> 8 & 0xff, farbe & 0xff, hsv_Werte);
							// While no white value has been sent yet (-1), an extra call without
							// white goes first. The second call passes weiss only when it differs
							// from the last one sent.
							if (hsv.letzter_gesendete_Wert_weiss == -1) {
								Allgemeine_Routienen.set_Color_Picker_Farbe_HSV(hsv, rgb, hsv_Werte, -1, m_Handler_Core);
							}
							Allgemeine_Routienen.set_Color_Picker_Farbe_HSV(hsv, rgb, hsv_Werte, hsv.letzter_gesendete_Wert_weiss != weiss ? weiss : -1, m_Handler_Core);
						} catch (Exception e) {
							Application_Main.Logger.error(TAG + "Fehler bei ColorPicker {}   e:{}", Allgemeine_Konstanten.Fehler.Code509, Allgemeine_Routienen.getMessage(e));
						}
						return true;
					}
					int what_an_Core;
					int telegramm_Wert;
					int gruppenadresse;
					int verbindungsnummer;
					// Each branch below only collects the target connection, group address,
					// telegram value and what code. One send at the end uses them, and a parse
					// error logs and returns without sending.
					if (o instanceof UI_Element_Seekbar_DPT9) {
						try {
							telegramm_Wert = Allgemeine_Routienen.Float2DPT9(Float.parseFloat(empfangener_Wert));
							gruppenadresse = ((UI_Element_Seekbar_DPT9) o).iGruppenadresse_schreiben;
							verbindungsnummer = ((UI_Element_Seekbar_DPT9) o).Allgemein.Verbindungsnummer;
							what_an_Core = 227;
						} catch (Exception e) {
							Application_Main.Logger.error(TAG + "Fehler bei Slider DPT9 {}   e:{}", Allgemeine_Konstanten.Fehler.Code505, Allgemeine_Routienen.getMessage(e));
							return true;
						}
					} else if (o instanceof UI_Element_Seekbar_DPT5) {
						try {
							// The percent value is scaled to 0–255 and truncated: "50" gives
							// 127.5, sent as 127.
							telegramm_Wert = (int) (Float.parseFloat(empfangener_Wert) * 255.0F / 100.0F);
							gruppenadresse = ((UI_Element_Seekbar_DPT5) o).iGruppenadresse_schreiben;
							verbindungsnummer = ((UI_Element_Seekbar_DPT5) o).Allgemein.Verbindungsnummer;
							what_an_Core = 134;
						} catch (Exception e) {
							Application_Main.Logger.error(TAG + "Fehler bei Slider DPT5 {}   e:{}", Allgemeine_Konstanten.Fehler.Code508, Allgemeine_Routienen.getMessage(e));
							return true;
						}
					} else if (o instanceof UI_Element_Seekbar_DPT7) {
						try {
							// The value is truncated, not rounded: "12.9" is sent as 12.
							telegramm_Wert = (int) Float.parseFloat(empfangener_Wert);
							gruppenadresse = ((UI_Element_Seekbar_DPT7) o).iGruppenadresse_schreiben;
							verbindungsnummer = ((UI_Element_Seekbar_DPT7) o).Allgemein.Verbindungsnummer;
							what_an_Core = 227;
						} catch (Exception e) {
							Application_Main.Logger.error(TAG + "Fehler bei Slider DPT7 {}   e:{}", Allgemeine_Konstanten.Fehler.Code590, Allgemeine_Routienen.getMessage(e));
							return true;
						}
					} else if (o instanceof UI_Element_Button_plus_minus_DPT9) {
						// "0" steps down and any other text steps up, clamped to the limits. With
						// current 21.0 and step 0.5, "0" gives 20.5. With no current value, the
						// first press sends the limit in that direction.
						UI_Element_Button_plus_minus_DPT9 dpt = (UI_Element_Button_plus_minus_DPT9) o;
						try {
							String aktueller_Wert = dpt.get_Value();
							float wert;
							if (aktueller_Wert == null) {
								wert = empfangener_Wert.equals("0") ? dpt.Minus_Grenzwert : dpt.Plus_Grenzwert;
							} else {
								wert = Float.parseFloat(aktueller_Wert);
							}
							float schrittweite = dpt.Schrittweite;
							telegramm_Wert = Allgemeine_Routienen.Float2DPT9(empfangener_Wert.equals("0")
									? Math.max(dpt.Minus_Grenzwert, wert - schrittweite)
									: Math.min(dpt.Plus_Grenzwert, wert + schrittweite));
							gruppenadresse = Allgemeine_Routienen.GruppenAdresse_nach_int(dpt.Gruppenadresse);
							verbindungsnummer = dpt.Allgemein_Wert.Verbindungsnummer;
							what_an_Core = 227;
						} catch (Exception e) {
							Application_Main.Logger.error(TAG + " Fehler bei Plus Minus DPT 9 {}   e:{}", Allgemeine_Konstanten.Fehler.Code1290, Allgemeine_Routienen.getMessage(e));
							return true;
						}
					} else {
						verbindungsnummer = 0;
						telegramm_Wert = 0;
						gruppenadresse = 0;
						what_an_Core = 0;
					}
					// Sliders and plus/minus buttons go through send_Message_From_XX_To_Core with
					// 227 or 134 rather than straight to a stack. what_an_Core 0 means no known
					// element type matched.
					if (what_an_Core != 0) {
						Allgemeine_Routienen.send_Message_From_XX_To_Core(verbindungsnummer, Message.obtain(null, what_an_Core, gruppenadresse, telegramm_Wert), m_Handler_Core);
						return true;
					}
					Application_Main.Logger.error(TAG + " Fehler beim Empfang von WEB Server kein passendes Element gefunden {}   von ID:{}", Allgemeine_Konstanten.Fehler.Code510, m_Message_local.arg1);
					return true;
				}
				case 371:
					send_to_Service_Externe_Apps(Message.obtain(null, 372, m_Message_local.arg1, m_Message_local.arg2, m_Message_local.obj));
					return true;
				case 374:
					// A null message only flushes the buffer. This is the 500 ms retry posted by
					// send_to_Service_Externe_Apps while the service is not bound.
					send_to_Service_Externe_Apps(null);
					return true;
				case 375: {
					Application_Main.Logger.info(TAG + "UI möchte dass die exteren APPs gestartet werden (sofern vorhanden) alle Seiten wurden aufgebaut");
					// Starts the scene retry loop 222. If any page is shown in the web server, 407
					// is scheduled after 4 s, and webserver_Dialog_offen becomes true when the
					// web-server install dialog has not been called yet.
					m_Handler_Core.sendEmptyMessage(222);
					boolean webserver_Dialog_offen = false;
					for (UI_Seiten_Parameter seite : m_Parameter_UI.getParameter_UI_Werte().oL_UI_Seiten_Parameter) {
						if (seite.is_Seite_in_Webserver) {
							m_Handler_Core.sendEmptyMessageDelayed(407, 4000);
							webserver_Dialog_offen = !PreferenceManager.getDefaultSharedPreferences(getContextCore())
									.getBoolean(getContextCore().getString(R.string.key_Install_Dialog_aufgerufen) + "sytaVik WebServer", false);
							break;
						}
					}
					// When no external app is started and no web-server dialog is pending, the
					// buffer is cleared and set to null. From then on every send to the service
					// returns false without buffering.
					if (!starte_externe_APPs() && !webserver_Dialog_offen) {
						if (m_list_Message_to_externe_APPs != null) {
							m_list_Message_to_externe_APPs.clear();
						}
						m_list_Message_to_externe_APPs = null;
					}
					return true;
				}
				case 382:
				case 478:
					// 382 and 478 forward obj to the scenes as 381.
					m_Szenen.get_Handler().sendMessage(Message.obtain(null, 381, m_Message_local.obj));
					return true;
				case 388:
					get_KNX_Stack(0).m_KommunikationsObjekte.hasElements();
					// A download is starting: the pending timer 592 is cancelled, every stack gets
					// 475, and the monitor is told 648.
					if (m_Handler_Core.hasMessages(592)) {
						m_Handler_Core.removeMessages(592);
					}
					send_Message_to_KNX_Stack(-1, Message.obtain(null, 475, 0, 0));
					if (m_Handler_Monitor != null) {
						m_Handler_Monitor.sendEmptyMessage(648);
					}
					Toast.makeText(m_Context, m_Context.getString(R.string.Download_beginn), Toast.LENGTH_LONG).show();
					return true;
				case 399:
					for (UI_Element_Uhr uhr : get_m_Parameter_UI().getParameter_UI_Werte().oL_UI_Element_Uhr) {
						// Clocks with their own group address are skipped. The others send their
						// formatted current time to the service as 372, keyed by element ID in
						// arg1.
						if (uhr.gruppenadresse != null && !uhr.gruppenadresse.isEmpty()) {
							continue;
						}
						String uhrzeit = Allgemeine_Routienen.getUhrzeit(uhr.format, new Date());
						send_to_Service_Externe_Apps(Message.obtain(null, 372, uhr.Allgemein.ID, 0, uhrzeit));
					}
					return true;
				case 404:
					// 480 runs 60 s later and sends 405 to the external-apps service.
					m_Handler_Core.sendEmptyMessageDelayed(480, 60000);
					return true;
				case 407:
					// Starts the external-apps service if needed, then opens the web-server app. A
					// 408 arriving within the 4 s delay cancels this step.
					ggf_Service_externe_APPs_starten();
					starte_externe_APPs_Webserver();
					return true;
				case 408:
					m_Handler_Core.removeMessages(407);
					return true;
				case 427:
					m_Szenen.get_Handler().sendMessage(Message.obtain(null, 426, m_Message_local.obj));
					return true;
				case 679:
				case 682:
					// 679 and 682 rebuild the KNX parameters with the ring key password, update
					// the IP interfaces with secure info and save them. They then fall through to
					// the toasts of 429 and the stack restart of 678.
					m_Parameter_KNX = new Parameter_KNX(m_Context, m_Parameter_UI.getParameter_UI_Werte().o_UI_Parameter_Allgemein.secure_RingKey_Password);
					m_Parameter_KNX.lese_Parameter();
					m_Parameter_KNX.aktualliesiere_IP_Interfaces_mit_Secure_Info();
					m_Parameter_KNX.sichere_Parameter();
				case 429:
					Toast.makeText(m_Context, m_Context.getResources().getString(R.string.Restart_KNX_Stack), Toast.LENGTH_LONG).show();
					Toast.makeText(m_Context, m_Context.getResources().getString(R.string.Restart_KNX_Stack), Toast.LENGTH_LONG).show();
				case 678:
					// Stops the stacks and empties the list, so start_KNX_Stack in 430 creates new
					// stacks instead of sending 127 to the old ones.
					beende_KNX_Stack();
					m_Parameter_KNX = new Parameter_KNX(m_Context, m_Parameter_UI.getParameter_UI_Werte().o_UI_Parameter_Allgemein.secure_RingKey_Password);
					m_Parameter_KNX.lese_Parameter();
					m_Handler_Core.sendEmptyMessageDelayed(430, 1000);
					return true;
				case 430:
					// After the stacks are rebuilt, 271 runs the restart path 1 s later.
					start_KNX_Stack();
					m_Handler_Core.sendEmptyMessageDelayed(271, 1000);
					return true;
				case 445:
					if (m_PI_Regler != null) {
						m_PI_Regler.neuer_Wert_am_Eingang_empfangen(m_Message_local);
					}
					return true;
				case 446:
					if (m_PWM != null) {
						m_PWM.neuer_Wert_am_Eingang_empfangen(m_Message_local);
					}
					return true;
				case 447:
					if (m_Gate != null) {
						m_Gate.neuer_Wert_am_Eingang_empfangen(m_Message_local);
					}
					return true;
				case 458:
					if (m_PWM != null) {
						m_PWM.time((UI_Element_PWM) m_Message_local.obj);
					}
					return true;
				case 459:
				case 544:
					// Saves the scenes first, then rebuilds them from file with resetSzenen.
					m_Parameter_UI.Sichere_Parameter_Szene();
					resetSzenen();
					return true;
				case 474:
					Toast.makeText(m_Context, m_Context.getResources().getString(R.string.Download_Error), Toast.LENGTH_LONG).show();
					return true;
				case 480:
					send_to_Service_Externe_Apps(Message.obtain(null, 405, 0, 0));
					return true;
				case 498:
					// arg2 selects the connection, arg1 is passed on, and the Integer in obj
					// becomes arg2 of message 499 (503 for case 502).
					send_Message_From_Core_To_KNX_Stack(m_Message_local.arg2, Message.obtain(null, 499, m_Message_local.arg1, ((Integer) m_Message_local.obj).intValue()));
					return true;
				case 502:
					send_Message_From_Core_To_KNX_Stack(m_Message_local.arg2, Message.obtain(null, 503, m_Message_local.arg1, ((Integer) m_Message_local.obj).intValue()));
					return true;
				case 509:
					// obj must be a UI_Element_WindowBlind_Common. The whole message is handed to
					// its setSonneDelay.
					try {
						((UI_Element_WindowBlind_Common) m_Message_local.obj).setSonneDelay(m_Message_local);
					} catch (Exception e) {
						Application_Main.Logger.error(TAG + "Error beim Versenden einer Message{} Roller_Shutter_Delay what =509 {}", Allgemeine_Konstanten.Fehler.Code881, Allgemeine_Routienen.getMessage(e));
					}
					return true;
				case 519:
					Application_Main.Logger.warn(TAG + " folgendes Paket woll neu gestartet werden:{}", m_Message_local.obj);
					Allgemeine_Routienen.openApp(m_Context, (String) m_Message_local.obj);
					return true;
				case 538:
					// The given handler becomes both the Activity_keine_Parametrierung handler and
					// the UI handler. The UI and scene files are deleted.
					m_Handler_Activity_keine_Parametrierung = (Handler) m_Message_local.obj;
					Allgemeine_Routienen.send_Message_to_UI.set_Handler_UI((Handler) m_Message_local.obj);
					Files_sytaVik.Metoden.deleteFileSytavikUi(m_Context);
					Files_sytaVik.Metoden.deleteFileSytavikScene(m_Context);
					return true;
				case 540:
					Allgemeine_Routienen.send_Message_to_UI.set_Handler_UI((Handler) m_Message_local.obj);
					return true;
				case 541:
					// 541 to 550 relabel the copy made at the top and send it to the UI with true,
					// keeping arg1, arg2 and obj.
					m_Message_local.what = 238;
					Allgemeine_Routienen.send_Message_to_UI.send(m_Message_local, true);
					return true;
				case 542:
					m_Message_local.what = 196;
					Allgemeine_Routienen.send_Message_to_UI.send(m_Message_local, true);
					return true;
				case 543:
					m_Message_local.what = 131;
					Allgemeine_Routienen.send_Message_to_UI.send(m_Message_local, true);
					return true;
				case 545:
					m_Message_local.what = 231;
					Allgemeine_Routienen.send_Message_to_UI.send(m_Message_local, true);
					return true;
				case 546:
					m_Message_local.what = 225;
					Allgemeine_Routienen.send_Message_to_UI.send(m_Message_local, true);
					return true;
				case 547:
					m_Message_local.what = 468;
					Allgemeine_Routienen.send_Message_to_UI.send(m_Message_local, true);
					return true;
				case 548:
					m_Message_local.what = 469;
					Allgemeine_Routienen.send_Message_to_UI.send(m_Message_local, true);
					return true;
				case 549:
					m_Message_local.what = 521;
					Allgemeine_Routienen.send_Message_to_UI.send(m_Message_local, true);
					return true;
				case 550:
					m_Message_local.what = 124;
					Allgemeine_Routienen.send_Message_to_UI.send(m_Message_local, true);
					return true;
				case 551:
				case 552:
					// Forwarded as 555 with the same arguments, and only when a stack exists for
					// arg1.
					if (m_Message_local.arg1 < m_KNX_Stacks.size()) {
						send_Message_to_KNX_Stack(m_Message_local.arg1, Message.obtain(null, 555, m_Message_local.arg1, m_Message_local.arg2));
					}
					return true;
				case 553:
				case 603:
					send_Message_From_Core_To_KNX_Stack(-1, Message.obtain(null, 312));
					return true;
				case 554:
					// Replays the stored status of each configured connection to the UI and the
					// monitor. The loop stops at the first null entry, so later connections are
					// not reported.
					for (int verbindung = 0; verbindung < m_Parameter_UI.getParameter_UI_Werte().o_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen; verbindung++) {
						Allgemeine_Konstanten.KNX_Bus_Status status = m_Verbindungs_Status[verbindung];
						if (status == null) {
							Application_Main.Logger.warn(TAG + "m_Verbindungs_Status[{}] == null", verbindung);
							return true;
						}
						Allgemeine_Routienen.send_Message_to_UI.send(Message.obtain(null, 319, verbindung, 0, status), false);
						if (m_Handler_Monitor != null) {
							m_Handler_Monitor.sendMessage(Message.obtain(null, 644, verbindung, m_Verbindungs_Status[verbindung].get().getCode(), m_Verbindungs_Status[verbindung]));
						}
					}
					return true;
				case 560:
					// An arg1 at or beyond the configured connection count is ignored unless
					// get_USB_vorhanden is true.
					if (m_Message_local.arg1 >= m_Parameter_UI.getParameter_UI_Werte().o_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen
							&& !m_Parameter_KNX.get_USB_vorhanden()) {
						return true;
					}
					Application_Main.Logger.info(TAG + "hole Verbindungs_Status von IP oder USB");
					send_Message_From_Core_To_KNX_Stack(m_Message_local.arg1, Message.obtain(null, 561));
					return true;
				case 571:
					send_to_Service_Externe_Apps(Message.obtain(null, 569, m_Message_local.obj));
					return true;
				case 575:
					// alexa_main is set by starte_externe_APPs. Nothing is sent when it is null or
					// has no devices.
					if (alexa_main != null && alexa_main.hasDivices()) {
						send_to_Service_Externe_Apps(Message.obtain(null, 576, m_Message_local.arg1, m_Message_local.arg2, m_Message_local.obj));
					}
					return true;
				case 577:
					send_to_Service_Externe_Apps(Message.obtain(null, 578));
					return true;
				case 589:
					if (m_Timer != null) {
						m_Timer.Timer_neuer_Wert(m_Message_local);
					}
					return true;
				case 592:
					if (m_Timer != null) {
						m_Timer.Timer_Timer(m_Message_local);
					}
					return true;
				case 595:
					// Consumed without any action.
					return true;
				case 602: {
					//Minutentakt
					Allgemeine_Routienen.TimeknXpresso timeknXpresso = Allgemeine_Routienen.getTimeknXpresso();
					// The next tick is queued before 223 is posted, so the 60 s cadence does not
					// depend on how long the work of 223 takes.
					m_Handler_Core.sendEmptyMessageDelayed(602, 60000);
					m_Handler_Core.sendMessage(Message.obtain(null, 223, timeknXpresso.stunde, timeknXpresso.minute));
					return true;
				}
				case 619:
					Allgemeine_Routienen.send_Message_to_UI.send(Message.obtain(null, 683, m_Message_local.arg1, m_Message_local.arg2), false);
					return true;
				case 621:
					// obj is the inner Message, arg1 the connection number (-1 for all) and arg2
					// the delay in ms. The proximity listener posts this form.
					send_Message_From_Core_To_KNX_Stack(m_Message_local.arg1, (Message) m_Message_local.obj, m_Message_local.arg2);
					return true;
				case 622:
					// arg2 is used as the delay of sendMessageDelayed.
					send_Message_From_Service_To_Graph_Daten((Message) m_Message_local.obj, m_Message_local.arg2);
					return true;
				case 623:
					send_Message_From_Service_To_Sonos((Message) m_Message_local.obj);
					return true;
				case 624:
				case 625:
					send_Message_From_Core_To_Amazon_Echo_Main((Message) m_Message_local.obj);
					return true;
				case 641:
					// Stack 0 gets the new monitor handler as 642. The UI gets 647 with 1 when a
					// monitor is set and 0 when it is cleared.
					send_Message_to_KNX_Stack(0, Message.obtain(null, 642, m_Message_local.obj));
					m_Handler_Monitor = (Handler) m_Message_local.obj;
					Allgemeine_Routienen.send_Message_to_UI.send(Message.obtain(null, 647, m_Handler_Monitor == null ? 0 : 1, 0), false);
					return true;
				case 649:
					Allgemeine_Routienen.send_Message_to_UI.send(Message.obtain(null, 647, m_Message_local.arg1, 0), false);
					return true;
				case 650:
					Allgemeine_Routienen.send_Message_to_UI.send(Message.obtain(null, 651, m_Message_local.obj), false);
					return true;
				case 666:
				case 668:
					send_Message_From_Core_To_KNX_Stack(0, Message.obtain(null, 667));
					return true;
				case 672:
				case 673:
					send_Message_From_Core_To_KNX_Stack(0, Message.obtain(null, 671, m_Message_local.obj));
					return true;
				default:
					Application_Main.Logger.error(TAG + "Haupt Switch ----------------falsches waht{}  what:{}", Allgemeine_Konstanten.Fehler.Code437, what);
					return true;
			}
		} catch (Exception e) {
			// Logs the fields of the original message, not of the copy, since some cases rewrite
			// the copy.
			Application_Main.Logger.error(TAG + "Haupt Switch -------------------------------------------{}  what:{}  arg1:{}  arg2:{}   Exception   {}", Allgemeine_Konstanten.Fehler.Code250, message.what, message.arg1, message.arg2, Allgemeine_Routienen.getMessage(e));
		}
		// Every path returns true, so the Handler never falls back to its own handleMessage.
		return true;
	}

	public static boolean handleCoreMessage(Core core, Message message) {
		// Entry point for the callback installed in setHandler.
		return core.processMessage(message);
	}
	//</editor-fold>

	//<editor-fold defaultstate="collapsed" desc="Private Methoden">
	//<editor-fold defaultstate="collapsed" desc="get_Message_Hellikeit">
	private Message get_Message_Hellikeit(float wert) {
		Message hellikeit = Message.obtain();
		// Brightness message 245 with the float value in obj. lese_Parameter sends -1 this way
		// when the device has no light sensor.
		hellikeit.what = 245;
		hellikeit.obj = wert;
		return hellikeit;
	}
	//</editor-fold>

	//<editor-fold defaultstate="collapsed" desc="setHandler / beende_KNX_Stack">
	private void setHandler() {
		// The callback runs on this thread's looper, so processMessage always runs on the Core
		// thread.
		m_Handler_Core = new Handler(getLooper(), message -> handleCoreMessage(this, message));
	}

	private void beende_KNX_Stack() {
		Message m_Knx_Stack = Message.obtain();
		m_Knx_Stack.what = 126;
		// Each stack gets its own copy of 126 before the list is emptied. Copies already queued
		// stay in the stacks' handlers after clear().
		send_Message_to_KNX_Stack(-1, m_Knx_Stack);
		m_KNX_Stacks.clear();
	}
	//</editor-fold>

	//<editor-fold defaultstate="collapsed" desc="check_APP_beenden_weil_im_UI_im_Hintergrund">
	private void check_APP_beenden_weil_im_UI_im_Hintergrund(boolean hintergrund, boolean batteriebetrieb, boolean wifi) {
		Application_Main.Logger.info(TAG + "überprüfung ob beendet APP werden soll  hintergund:{}   batteriebetrieb:{}    wifi:{}", hintergrund, batteriebetrieb, wifi);
		// Both pending shutdown timers are always cancelled first, so a changed condition never
		// leaves an old timer armed.
		if (m_Handler_Core.hasMessages(325)) {
			m_Handler_Core.removeMessages(325);
		}
		if (m_Handler_Core.hasMessages(326)) {
			m_Handler_Core.removeMessages(326);
		}
		if (hintergrund) {
			// The timer is armed only in the background and only when the setting is not -1. With
			// 300 seconds on battery, 326 fires after 300 000 ms unless a later check cancels it.
			if (m_Parameter_UI.getParameter_UI_Werte().o_UI_Parameter_Allgemein.Zeit_beenden_nicht_im_Vordergrund_Batteriebetrieb != -1 && batteriebetrieb) {
				Application_Main.Logger.info(TAG + "beenden weil Batterieberieb");
				m_Handler_Core.sendEmptyMessageDelayed(326, m_Parameter_UI.getParameter_UI_Werte().o_UI_Parameter_Allgemein.Zeit_beenden_nicht_im_Vordergrund_Batteriebetrieb * 1000L);
			}
			if (m_Parameter_UI.getParameter_UI_Werte().o_UI_Parameter_Allgemein.Zeit_beenden_nicht_im_Vordergrund_kein_WIFI != -1 && !wifi) {
				Application_Main.Logger.info(TAG + "beenden weil kein Wifi");
				m_Handler_Core.sendEmptyMessageDelayed(325, m_Parameter_UI.getParameter_UI_Werte().o_UI_Parameter_Allgemein.Zeit_beenden_nicht_im_Vordergrund_kein_WIFI * 1000L);
			}
		}
	}
	//</editor-fold>

	//<editor-fold defaultstate="collapsed" desc="lese_Gruppenadressen_Werte">
	private void lese_Gruppenadressen_Werte(int Seite, int KNX_Verbinundungsnummer, int wodurch) {
		Application_Main.Logger.info(TAG + "lese Kommunikationsobjekte Seite: {}   woduch:{}", Seite, wodurch);
		// Does nothing when zero connections are configured, even though one stack exists.
		if (m_Parameter_UI.getParameter_UI_Werte().o_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen != 0) {
			int ende = KNX_Verbinundungsnummer + 1;
			// -1 means every stack. Otherwise the loop runs once, for the given connection; with
			// connection 1 the loop runs from 1 to ende 2.
			if (KNX_Verbinundungsnummer == -1) {//ALLE
				ende = m_KNX_Stacks.size();
				KNX_Verbinundungsnummer = 0;
			}
			for (; KNX_Verbinundungsnummer < ende; KNX_Verbinundungsnummer++) {
				Message lesen = Message.obtain();
				lesen.what = 130;
				lesen.arg1 = Seite;
				lesen.arg2 = wodurch;
				lesen.obj = m_toggle_Wert_Demomodus;
				send_Message_From_Core_To_KNX_Stack(KNX_Verbinundungsnummer, lesen);
				Application_Main.Logger.info(TAG + "Starte lesen der Kommunikationsobjekte Verbindung :{} Zuerst Seite:{}  wodruch{}", KNX_Verbinundungsnummer, Seite, wodurch);
			}
		}
	}
	//</editor-fold>

	//<editor-fold defaultstate="collapsed" desc="send_Message_From_Core_To_KNX_Stack">
	public void send_Message_From_Core_To_KNX_Stack(int KNX_Verbinundungsnummer, Message emp_Message, int delay_time) {
		// One copy per stack is needed because a Message can be in only one queue. An index
		// outside the list throws inside the loop and is logged by the outer catch.
		Message[] msg_from_core = null;
		try {
			int ende = KNX_Verbinundungsnummer + 1;
			msg_from_core = new Message[m_KNX_Stacks.size()];
			int i = KNX_Verbinundungsnummer;

			if (KNX_Verbinundungsnummer == -1) {//ALLE
				i = 0;
				ende = m_KNX_Stacks.size();
			}

			for (; i < ende; i++) {
				msg_from_core[i] = Message.obtain();
				msg_from_core[i].copyFrom(emp_Message);
				try {
					// delay_time 0 sends at once. Any other value delays the stack's copy by that
					// many ms.
					if (delay_time != 0) {
						m_KNX_Stacks.get(i).get_Handler().sendMessageDelayed(msg_from_core[i], delay_time);
					} else {
						m_KNX_Stacks.get(i).get_Handler().sendMessage(msg_from_core[i]);
					}
				} catch (Exception e_1) {
					Application_Main.Logger.error(TAG + "Error beim Versenden einer Message{}  what={}  arg1={}   arg2={}      {}", Allgemeine_Konstanten.Fehler.Code9, msg_from_core[i].what, msg_from_core[i].arg1, msg_from_core[i].arg2, Allgemeine_Routienen.getMessage(e_1));
				}
			}
		} catch (Exception e) {
			Application_Main.Logger.error(TAG + "Error beim Versenden einer Message{}  Verbindungsnummer={}  arg1={}   arg2={}      {}", Allgemeine_Konstanten.Fehler.Code371, KNX_Verbinundungsnummer, emp_Message.arg1, emp_Message.arg2, Allgemeine_Routienen.getMessage(e));
		}
	}

	public void send_Message_From_Core_To_KNX_Stack(int KNX_Verbinundungsnummer, Message emp_Message) {
		send_Message_From_Core_To_KNX_Stack(KNX_Verbinundungsnummer, emp_Message, 0);
	}

	/**
	 * Has no outer try, so an index outside the list throws to the caller, where processMessage's
	 * catch logs it. A stack without a handler is logged and skipped.
	 */
	public void send_Message_to_KNX_Stack(int KNX_Verbinundungsnummer, Message msg_from_XX) {
		Message[] msg_from_core;
		int ende = KNX_Verbinundungsnummer + 1;
		msg_from_core = new Message[m_KNX_Stacks.size()];

		if (KNX_Verbinundungsnummer == -1) {//ALLE
			KNX_Verbinundungsnummer = 0;
			ende = m_KNX_Stacks.size();
		}

		for (; KNX_Verbinundungsnummer < ende; KNX_Verbinundungsnummer++) {
			msg_from_core[KNX_Verbinundungsnummer] = Message.obtain();
			msg_from_core[KNX_Verbinundungsnummer].copyFrom(msg_from_XX);
			if (m_KNX_Stacks.get(KNX_Verbinundungsnummer).get_Handler() != null) {
				try {
					m_KNX_Stacks.get(KNX_Verbinundungsnummer).get_Handler().sendMessage(msg_from_core[KNX_Verbinundungsnummer]);
				} catch (Exception e_1) {
					Application_Main.Logger.error(TAG + "Error beim Versenden einer Message{}  what={}  arg1={}   arg2={}      {}", Allgemeine_Konstanten.Fehler.Code9, msg_from_core[KNX_Verbinundungsnummer].what, msg_from_core[KNX_Verbinundungsnummer].arg1, msg_from_core[KNX_Verbinundungsnummer].arg2, Allgemeine_Routienen.getMessage(e_1));
				}
			} else {
				Application_Main.Logger.error(TAG + "Error beim Versenden einer Message{}  what={}  arg1={}   arg2={}      ", Allgemeine_Konstanten.Fehler.Code151, msg_from_core[KNX_Verbinundungsnummer].what, msg_from_core[KNX_Verbinundungsnummer].arg1, msg_from_core[KNX_Verbinundungsnummer].arg2);
			}
		}
	}//</editor-fold>

	//<editor-fold defaultstate="collapsed" desc="send_Message_From_Core_To_Amazon_Echo_Main(Message msg_to_Service)">
	private void send_Message_From_Core_To_Amazon_Echo_Main(Message msg_to_Service) {
		try {
			// When Alexa V1 was not created, the message is dropped with a trace log only.
			if (m_Amazon_Echo_Main != null) {
				m_Amazon_Echo_Main.get_Handler().sendMessage(msg_to_Service);
			} else {
				Application_Main.Logger.trace(TAG + "Alexa V1 scheint nicht parametiert zu sein");
			}
		} catch (Exception e) {
			Application_Main.Logger.error(TAG + "Error beim Versenden einer Message{}  what={}  arg1={}   arg2={}      {}", Allgemeine_Konstanten.Fehler.Code332, msg_to_Service.what, msg_to_Service.arg1, msg_to_Service.arg2, Allgemeine_Routienen.getMessage(e));
		}
	}//</editor-fold>

	//<editor-fold defaultstate="collapsed" desc="send_Message_From_Service_To_Sonos(Message msg_to_Service)">
	private void send_Message_From_Service_To_Sonos(Message msg_to_Service) {
		try {
			// m_Sonos stays null when no Sonos element is configured. The resulting exception is
			// caught and logged.
			m_Sonos.get_Handler().sendMessage(msg_to_Service);
		} catch (Exception e) {
			Application_Main.Logger.error(TAG + "Error beim Versenden einer Message{}  what={}  arg1={}   arg2={}      {}", Allgemeine_Konstanten.Fehler.Code254, msg_to_Service.what, msg_to_Service.arg1, msg_to_Service.arg2, Allgemeine_Routienen.getMessage(e));
		}
	}//</editor-fold>

	//<editor-fold defaultstate="collapsed" desc="send_Message_From_Service_To_Graph_Daten(Message msg_to_Service, int verzoegerung)">
	private void send_Message_From_Service_To_Graph_Daten(Message msg_to_Service, int verbindugnsnummer) {
		try {
			if (m_Graph_Daten != null) {
				if (m_Graph_Daten.get_Handler() != null) {
					// The second parameter is used as the delay in ms, not as a connection number.
					m_Graph_Daten.get_Handler().sendMessageDelayed(msg_to_Service, verbindugnsnummer);
				} else {
					Application_Main.Logger.info(TAG + "Graph noch nicht gestartet");
				}
			} else {
				Application_Main.Logger.info(TAG + "Graph noch nicht berreit");
			}
		} catch (Exception e) {
			Application_Main.Logger.error(TAG + "Error beim Versenden einer Message{}  what={}  arg1={}   arg2={}      {}", Allgemeine_Konstanten.Fehler.Code230, msg_to_Service.what, msg_to_Service.arg1, msg_to_Service.arg2, Allgemeine_Routienen.getMessage(e));
		}
	}//</editor-fold>

	//<editor-fold defaultstate="collapsed" desc="sende_an_Activity_keine_Parametrierung">
	private void send_to_Activity_keine_Parametrierung(Message Daten) {
		// Does nothing when no Activity_keine_Parametrierung handler is set.
		if (m_Handler_Activity_keine_Parametrierung != null) {
			try {
				m_Handler_Activity_keine_Parametrierung.sendMessage(Daten);
			} catch (Exception e) {
				Application_Main.Logger.error(TAG + "Senden an Activity_keine_Parametrierung fehlgeschlagen{}  what:{}  e:{}", Allgemeine_Konstanten.Fehler.Code924, Daten.what, Allgemeine_Routienen.getMessage(e));
			}
		}
	}
	//</editor-fold>

	//<editor-fold defaultstate="collapsed" desc="sende_an_Vorlauf">
	private void send_to_Vorlauf_beenden(boolean STOP_APP, boolean soll_Timerbeenden) {
		try {
			// arg1 carries STOP_APP and arg2 soll_Timerbeenden, each as 1 or 0.
			m_Handler_Vorlauf.sendMessage(Message.obtain(null, 341, STOP_APP ? 1 : 0, soll_Timerbeenden ? 1 : 0));
		} catch (Exception e) {
			Application_Main.Logger.error(TAG + "Senden an Vorlauf fehlgeschlagen{}   e:{}", Allgemeine_Konstanten.Fehler.Code432, Allgemeine_Routienen.getMessage(e));
		}
	}
	//</editor-fold>

	//<editor-fold defaultstate="collapsed" desc="set_Handler_Vorlauf()">
	public void set_Handler_Vorlauf(Handler mHandler_Vorlauf) {
		this.m_Handler_Vorlauf = mHandler_Vorlauf;
	}
	//</editor-fold>

	//<editor-fold defaultstate="collapsed" desc="goVorlauf">
	private void goVorlauf(boolean neues_Programm) {
		Application_Main.Logger.info(TAG + "Vorlauf   pid: {}", android.os.Process.myPid());
		// The editor and the sensor manager must exist before lese_Parameter, which writes through
		// m_editor and registers sensor listeners.
		m_editor = PreferenceManager.getDefaultSharedPreferences(m_Context).edit();
		m_SensorManager = (SensorManager) m_Context.getSystemService(Context.SENSOR_SERVICE);
		lese_Parameter();
		// Threads and stacks are created after the parameters are read, since starte_Theads uses
		// the ring key password and the connection count from them.
		starte_Theads();
		newKommunikationsObjekteUI();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			ConnectivityManager connectivityManager = (ConnectivityManager) m_Context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// On API 24 and later, network changes are reported to the Core handler through
			// NetworkCallbackHandler; Core_beenden unregisters it.
			m_NetworkCallback = new NetworkCallbackHandler(m_Handler_Core, m_Context);
			connectivityManager.registerDefaultNetworkCallback(m_NetworkCallback);
		}

		if (neues_Programm) {
			try {
				// For a new program, any element with a non-empty Alexa name turns the V2 setting
				// off. Elements that do not implement Interface_Alexa throw ClassCastException,
				// which is ignored.
				for (Object GruppeElemente : get_m_Parameter_UI().getParameter_UI_Werte().oA_all_Elements) {
					for (Object Element : (ArrayList<?>) GruppeElemente) {
						try {
							String test_Alexa = ((Interface_Alexa) Element).getAlexaName();
							if (test_Alexa != null) {
								if (!test_Alexa.isEmpty()) {
									m_editor.putBoolean(m_Context.getString(R.string.key_einstellung_Amazon_V2), false);
									break;
								}
							}
						} catch (Exception ignored) {
						}
					}
				}
			} catch (Exception e) {
				Application_Main.Logger.error(TAG + "Fehler: {}  daten_wurden_von_der_alten_Version_kopiert e: {}", Allgemeine_Konstanten.Fehler.Code1143, Allgemeine_Routienen.getMessage(e));
			}
		}

		IntentFilter screenStateFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		// Media button events are registered only when a headset key group address is configured.
		if (!m_Parameter_UI.getParameter_UI_Werte().o_UI_Parameter_Allgemein.Gruppenadresse_Kopfhoerer_Taste_Wert.isEmpty()) {
			registerMediaButtonEventKleiner21();
			screenStateFilter.addAction(Intent.ACTION_MEDIA_BUTTON);
		}
		screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
		screenStateFilter.addAction(Intent.ACTION_HEADSET_PLUG);

		screenStateFilter.addAction(Intent.ACTION_TIME_TICK);
		screenStateFilter.addAction(Intent.ACTION_TIME_CHANGED);
		screenStateFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);

		screenStateFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
		screenStateFilter.addAction(Intent.ACTION_POWER_CONNECTED);
		screenStateFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
		screenStateFilter.addAction("android.net.wifi.STATE_CHANGE");
		// The same receiver listens on LocalBroadcastManager for "Finish_sytaVik" and on the system
		// filter below. Core_beenden removes both.
		m_Broadcast_Receiver = new Broadcast_Receiver(this);
		// Sets the starting WIFI state before any 171 message arrives.
		m_wifi = Allgemeine_Routienen.isOnline(m_Context, true);
		LocalBroadcastManager.getInstance(m_Context).registerReceiver(m_Broadcast_Receiver, new IntentFilter("Finish_sytaVik"));
		screenStateFilter.setPriority(IntentFilter.SYSTEM_LOW_PRIORITY);
		// API 33 and later require an explicit export flag when registering a receiver for system
		// broadcasts.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			ContextCompat.registerReceiver(m_Context, m_Broadcast_Receiver, screenStateFilter, ContextCompat.RECEIVER_EXPORTED);
		} else {
			registerReceiverKleinerToramisu(screenStateFilter);
		}

		// Sets the ten programming key preferences back to false.
		Programmiertasten_zuruecksetzen();

		m_editor.putBoolean(m_Context.getString(R.string.key_einstellung_Demo_Modus), false);
		m_editor.apply();
		// commit writes synchronously after apply. Pending edits from this method and from
		// lese_Parameter, such as PREFERENCE_starten_nach_boot, are written along with the demo
		// flag.
		m_editor.commit();
		// A full check sets m_batteriebetrieb from the charging status before any power message
		// arrives.
		checkBatteryState(true);
	}
	//</editor-fold>

	//<editor-fold defaultstate="collapsed" desc="newKommunikationsObjekteUI()">
	private void newKommunikationsObjekteUI() {
		// Must run after the stacks and parameters exist. Only the web-server ID map of the new
		// object is kept.
		KommunikationsObjekteUI kommunikationsObjekteUI_wg_web_server = new KommunikationsObjekteUI(m_KNX_Stacks, m_Parameter_UI, m_Zeit);
		m_Liste_aller_IDs_fuer_WEB_Server = kommunikationsObjekteUI_wg_web_server.getListWebServer();
	}
	//</editor-fold>

	//<editor-fold defaultstate="collapsed" desc="starte_UI(int Seite)">
	private void starte_UI(int Seite) {
		Application_Main.Logger.info(TAG + "starte_UI");
		try {
			// Below API 28, an empty page list gets one blank page, so Activity_Main opens instead
			// of Activity_keine_Parametrierung.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P && m_Parameter_UI.getParameter_UI_Werte().oL_UI_Seiten_Parameter.isEmpty()) {
				m_Parameter_UI.getParameter_UI_Werte().oL_UI_Seiten_Parameter.add(new UI_Seiten_Parameter());   //damit eine Leere Maske genzeigt werden kann
			}

			if (m_Parameter_UI.getParameter_UI_Werte().oL_UI_Seiten_Parameter.isEmpty()) {
				Intent intent = new Intent(m_Context, Activity_keine_Parametrierung.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				m_Context.startActivity(intent);
			} else {
				if (m_editor != null) {
					// Stores the time of the last restart. This is skipped while m_editor is still
					// null.
					m_editor.putString(Allgemeine_Konstanten.PREFERENCE_Zeitstempel_letzter_Wiederanlauf, DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime()));
					m_editor.apply();
				}
				Intent intent = new Intent(m_Context, Activity_Main.class);
				// SINGLE_TOP reuses an Activity_Main already on top. The page to show is passed as
				// Key_Start_UI_Seite, -1 when none.
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("Key_Start_UI_Seite", Seite);
				m_Context.startActivity(intent);
			}
		} catch (Exception e) {
			Application_Main.Logger.error(TAG + "Error {} Beim Starten der UI  e:{}", Allgemeine_Konstanten.Fehler.Code430, Allgemeine_Routienen.getMessage(e));
		}
	}
	//</editor-fold>

	//<editor-fold defaultstate="collapsed" desc="send_to_Service_Externe_Apps(Message daten)">
	private boolean send_to_Service_Externe_Apps(Message daten) {
		// Returns false when external apps are not used or the Messenger is not bound yet. Returns
		// true whenever the Messenger is set, even if a send throws.
		if (m_list_Message_to_externe_APPs == null) {
			return false;  //wird auf null gesetzt wenn keine externen APPs gestartet werden
		}
		if (m_Messenger_Externe_Apps != null) {
			try {
				// With an empty buffer, the message is sent directly. Otherwise it is appended and
				// the whole buffer is flushed in order, so earlier messages never arrive after
				// later ones.
				if (m_list_Message_to_externe_APPs.isEmpty()) {
					if (daten != null) {
						m_Messenger_Externe_Apps.send(daten);
					}
				} else {
					if (daten != null) {
						m_list_Message_to_externe_APPs.add(daten);
					}
					for (int i = 0; i < m_list_Message_to_externe_APPs.size(); i++) {
						m_Messenger_Externe_Apps.send(m_list_Message_to_externe_APPs.get(i));
					}
					m_list_Message_to_externe_APPs.clear();
				}
			} catch (Exception e) {
				Application_Main.Logger.error(TAG + "Senden an Sevice externe Apps fehlgeschlagen{}  Exception   {}", Allgemeine_Konstanten.Fehler.Code390, Allgemeine_Routienen.getMessage(e));
			}
		} else {
			if (daten != null) {
				// Only what, arg1, arg2 and obj are buffered. Other fields, such as replyTo, are
				// not kept.
				Message copy = new Message();
				copy.what = daten.what;
				copy.arg1 = daten.arg1;
				copy.arg2 = daten.arg2;
				copy.obj = daten.obj;
				// The buffer holds at most 50 000 messages. Beyond that, new messages are dropped
				// and an error is logged.
				if (m_list_Message_to_externe_APPs.size() < 50000) {
					m_list_Message_to_externe_APPs.add(copy);
					Application_Main.Logger.info(TAG + "m_Service_externe_APPs == null wird aber gepuffert");
				} else {
					Application_Main.Logger.error(TAG + "Messagepuffer für externe APP übergelaufen {}", Allgemeine_Konstanten.Fehler.Code658);
				}
			}
			// Every buffering call posts another 374 after 500 ms. 374 flushes the buffer once the
			// Messenger is bound.
			m_Handler_Core.sendEmptyMessageDelayed(374, 500);
			return false;
		}
		return true;
	}
	//</editor-fold>


	//<editor-fold defaultstate="collapsed" desc="Sensoren Dinge">
	private final SensorEventListener Proximity_Sensor_listener = new SensorEventListener() {
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		public void onSensorChanged(SensorEvent event) {
			if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
				// A reading of exactly 0 sends 1; any other reading sends 0.
				int Wert = event.values[0] == 0 ? 1 : 0;
				Handler handler = getHandlerCoreOf(Core.this);
				if (handler != null) {
					// The telegram is posted as 621 for stack 0, so the send happens on the Core
					// thread, not on the sensor thread.
					handler.sendMessage(Message.obtain(null, 621, 0, 0, Message.obtain(null, 135, Allgemeine_Routienen.GruppenAdresse_nach_int(getParameterUIOf(Core.this).getParameter_UI_Werte().o_UI_Parameter_Allgemein.Gruppenadresse_Naeherungssensor), Wert)));
				}
			}
		}
	};


	private final SensorEventListener Ligth_Sensor_listener = new SensorEventListener() {
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		public void onSensorChanged(SensorEvent event) {
			// The reading is truncated to a whole number first, so 12.7 lux becomes 12.
			float neuer_Werte = (int) event.values[0];
			neuer_Werte = neuer_Werte == 0 ? 0.01f : neuer_Werte;  //0 wird als 0.01 gesendet
			// Sends only when the change exceeds (value × percent + 50) / 100. With new 200 and 10
			// %, the limit is 20.5: last 180 gives 20 and is not sent, last 179 gives 21 and is
			// sent.
			if (Math.abs(neuer_Werte - getLastBrightnessValue(Core.this)) > ((neuer_Werte * (getParameterUIOf(Core.this).getParameter_UI_Werte().o_UI_Parameter_Allgemein.Bewegung_Sendedifferenz_Helligkeit) + 50) / 100)) {

				// The stored value is updated only when the UI accepted the message, so a refused
				// send is retried on the next reading.
				if (Allgemeine_Routienen.send_Message_to_UI.send(getMessageHelligkeit(Core.this, neuer_Werte), false)) {
					setLastBrightnessValue(Core.this, neuer_Werte);
				}
			}
		}
	};
	//</editor-fold>


	//<editor-fold defaultstate="collapsed" desc="set_Verbindungs_Status()">
	private void set_Verbindungs_Status(int Verbindungsnummer, Allgemeine_Konstanten.KNX_Bus_Status Verbindungs_Status) {
		// Ignored when zero connections are configured. The connection number must be below 10 to
		// fit m_Verbindungs_Status.
		if (m_Parameter_UI.getParameter_UI_Werte().o_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen != 0) {
			m_Verbindungs_Status[Verbindungsnummer] = Verbindungs_Status;
			Application_Main.Logger.info(TAG + " Verbinungsstatusaenderung von:{}  nach:{}   Verbindugn:{}", Verbindungs_Status.get(), Verbindungs_Status.get(), Verbindungsnummer);
			if (Verbindungs_Status.get() != Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status.Verbindung_OK) {  //Wenn die Verbindung weg ist, werden die Status aller Werte zurueckgesetzt
				// Any state other than Verbindung_OK resets the value status of all group
				// addresses on that stack.
				m_KNX_Stacks.get(Verbindungsnummer).m_KommunikationsObjekte.set_Gruppenadresse_Wert_Status_alle_nach_int();
			}

			if (Verbindungs_Status.get() == null) {
				Application_Main.Logger.warn(TAG + "status == null");
			} else {
				Allgemeine_Routienen.send_Message_to_UI.send(Message.obtain(null, 319, Verbindungsnummer, 0, Verbindungs_Status), false);
				if (m_Handler_Monitor != null) {
					m_Handler_Monitor.sendMessage(Message.obtain(null, 644,
							Verbindungsnummer, 0, Verbindungs_Status)); //Monitor anzeigen
				}
			}
		}
	}
	//</editor-fold>

	//<editor-fold defaultstate="collapsed" desc="checkBatteryState">
	private void checkBatteryState(boolean ganz) {
		// With ganz, charging or full counts as mains power. Any other status, including a missing
		// extra (-1), counts as battery.
		if (ganz) {
			int batt_status = -1;
			IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
			// registerReceiver with a null receiver returns the sticky ACTION_BATTERY_CHANGED
			// intent without registering anything.
			Intent batteryStatus = m_Context.registerReceiver(null, ifilter);

			try {
				batt_status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
				if (batt_status == BatteryManager.BATTERY_STATUS_CHARGING ||
						batt_status == BatteryManager.BATTERY_STATUS_FULL) {
					Application_Main.Logger.info(TAG + "Power on");
					m_batteriebetrieb = false;
				} else {
					Application_Main.Logger.info(TAG + "Power off");
					m_batteriebetrieb = true;
				}
			} catch (Exception e) {
				Application_Main.Logger.error(TAG + "Fehler:{}  Bei Battery Status e:{}", Allgemeine_Konstanten.Fehler.Code634, Allgemeine_Routienen.getMessage(e));
			}
		}

		if (get_m_Parameter_UI().getParameter_UI_Werte().o_UI_Parameter_Allgemein.Gruppenadresse_Batterie_Status != null || get_m_Parameter_UI().getParameter_UI_Werte().o_UI_Parameter_Allgemein.Gruppenadresse_Batterie_Temperatur != null) {
			try {
				IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
				Intent batteryStatus = m_Context.registerReceiver(null, ifilter);
				int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
				int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
				// For example, level 50 of scale 100 gives 50 × 2.551 = 127.55, sent as 127, and
				// 100 % gives 255.
				int batt_status = (int) ((level / (float) scale) * 100 * 2.551d);  //0 bis 255
				// For example, 285 is sent as 28.5 through Float2DPT9.
				int batt_temperatur = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);  // Wert *10

				if (get_m_Parameter_UI().getParameter_UI_Werte().o_UI_Parameter_Allgemein.Gruppenadresse_Batterie_Status != null && m_batterieStatus != batt_status && batt_status != -1) {
					send_Message_to_KNX_Stack(0, Message.obtain(null, 133, Allgemeine_Routienen.GruppenAdresse_nach_int(get_m_Parameter_UI().getParameter_UI_Werte().o_UI_Parameter_Allgemein.Gruppenadresse_Batterie_Status), batt_status));
				}
				if (get_m_Parameter_UI().getParameter_UI_Werte().o_UI_Parameter_Allgemein.Gruppenadresse_Batterie_Temperatur != null && m_batterieTemperatur != batt_temperatur && batt_temperatur != -1) {
					send_Message_to_KNX_Stack(0, Message.obtain(null, 132, Allgemeine_Routienen.GruppenAdresse_nach_int(get_m_Parameter_UI().getParameter_UI_Werte().o_UI_Parameter_Allgemein.Gruppenadresse_Batterie_Temperatur), Allgemeine_Routienen.Float2DPT9(batt_temperatur / 10f)));
				}

				// The last values are stored only while connection 0 is OK. Until then every
				// minute counts as a change and the values are sent again.
				if (m_Verbindungs_Status[0] != null && m_Verbindungs_Status[0].get() == Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status.Verbindung_OK) {
					m_batterieTemperatur = batt_temperatur;
					m_batterieStatus = batt_status;
				}
			} catch (Exception e) {
				Application_Main.Logger.error(TAG + "Fehler:{}  Bei Batter Status e:{}", Allgemeine_Konstanten.Fehler.Code783, Allgemeine_Routienen.getMessage(e));
			}
		}
	}//</editor-fold>


	//<editor-fold defaultstate="collapsed" desc="registerReceiver">
	private void registerReceiverKleinerToramisu(IntentFilter screenStateFilter) {
		// Registration used before API 33, without export flags.
		m_Context.registerReceiver(m_Broadcast_Receiver, screenStateFilter);
	}
	//</editor-fold>

	//<editor-fold defaultstate="collapsed" desc="unRegisterAudioKleiner24">
	@SuppressWarnings("deprecation")
	private void unRegisterAudioKleiner24() {
		AudioManager m_AudioManager = (AudioManager) m_Context.getSystemService(Context.AUDIO_SERVICE);
		// Removes the media button receiver registered by registerMediaButtonEventKleiner21.
		// Core_beenden calls it in every case, registered or not.
		m_AudioManager.unregisterMediaButtonEventReceiver(new ComponentName(m_Context, Broadcast_Receiver.class));
	}
	//</editor-fold>

	//<editor-fold defaultstate="collapsed" desc="registerMediaButtonEventKleiner21">
	@SuppressWarnings("deprecation")
	private void registerMediaButtonEventKleiner21() {
		AudioManager m_AudioManager = (AudioManager) m_Context.getSystemService(Context.AUDIO_SERVICE);
		m_AudioManager.registerMediaButtonEventReceiver(new ComponentName(m_Context, Broadcast_Receiver.class));
	}//</editor-fold>

	//<editor-fold defaultstate="collapsed" desc="getLocalKleiner24">
	@SuppressWarnings("deprecation")
	private Locale getLocalKleiner24() {
		// Locale source used before API 24 by initSprachausgabe.
		return m_Context.getResources().getConfiguration().locale;
	}
	//</editor-fold>

	//<editor-fold defaultstate="collapsed" desc="Programmiertasten_zuruecksetzen">
	private void Programmiertasten_zuruecksetzen() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(m_Context);
		SharedPreferences.Editor editor = preferences.edit();

		for (int i = 0; i < 10; i++) {  //10 Verbindungsnummern
			// Keys KEY_Verbindungen + 0 to 9, one per possible connection number.
			editor.putBoolean(Allgemeine_Konstanten.KEY_Verbindungen + i, false);
		}
		editor.apply();
	}//</editor-fold>

	//<editor-fold defaultstate="collapsed" desc="resetSzenen">
	private void resetSzenen() {
		try {
			// Replaces the scene values with an empty object, then reads them from file again. The
			// scenes (157, 221), Zeit (155) and the UI (373) are told, and the trigger addresses
			// in the stacks are updated.
			m_Parameter_UI.m_Parameter_Szenen_Werte = new Parameter_Szenen_Wert();
			Parameter_Zeit_Wert o_parameter_zeit_wert = m_Parameter_UI.m_Parameter_Szenen_Werte.parameter_Zeit_Wert;
			if (o_parameter_zeit_wert.Element_Zeit.isEmpty()) {
				o_parameter_zeit_wert.Element_Zeit.size();
			}

			m_Parameter_UI.lese_Parameter_Szene(false);
			m_Szenen.get_Handler().sendEmptyMessage(157);
			m_Zeit.get_Handler().sendEmptyMessage(155);
			m_Szenen.get_Handler().sendEmptyMessage(221);

			Allgemeine_Routienen.send_Message_to_UI.send(Message.obtain(null, 373), false);

			KommunikationsObjekteUI.Szenen_ausloesung_in_Gruppenadressliste_nach_Aenderung(m_KNX_Stacks, m_Parameter_UI);

		} catch (Exception e) {
			Application_Main.Logger.error(TAG + "Error beim Versenden einer Message1{}  what=157 {}", Allgemeine_Konstanten.Fehler.Code116, Allgemeine_Routienen.getMessage(e));
		}
	}//</editor-fold>
	//</editor-fold>

	//<editor-fold defaultstate="collapsed" desc="public_Taste_am_Kopfhoeren_gedrueckt">
	public void Taste_am_Kopfhoeren_gedrueckt(int wert) {
		switch (wert) {
			// A press (0) sends the opposite of the last reported state to stack 0 as 135, and
			// only when an address is configured. A release (1) is only logged.
			case 0:
				Application_Main.Logger.trace(TAG + " Taste gedrueckt");
				if (!m_Parameter_UI.getParameter_UI_Werte().o_UI_Parameter_Allgemein.Gruppenadresse_Kopfhoerer_Taste_Wert.isEmpty()) {
					Message m_KNX_Stack = Message.obtain();
					m_KNX_Stack.what = 135;
					m_KNX_Stack.arg1 = Allgemeine_Routienen.GruppenAdresse_nach_int(get_m_Parameter_UI().getParameter_UI_Werte().o_UI_Parameter_Allgemein.Gruppenadresse_Kopfhoerer_Taste_Wert);
					if (m_Kopfhoerer_Taste_Status) {
						m_KNX_Stack.arg2 = 0;
					} else {
						m_KNX_Stack.arg2 = 1;
					}
					send_Message_to_KNX_Stack(0, m_KNX_Stack);
				}
				break;
			case 1:
				Application_Main.Logger.trace(TAG + " Taste nicht gedruecke");
				break;
			default:
				Application_Main.Logger.error(TAG + " Unbekanter Button = {}", wert);
				break;
		}
	}//</editor-fold>

	//<editor-fold defaultstate="collapsed" desc="lese_Parameter">
	private void lese_Parameter() {
		lese_Parameter(false);
	}

	/**
	 * nur_altern true skips the step that deletes the UI and scene files left by a download from
	 * Activity_keine_Parametrierung.
	 */
	private void lese_Parameter(boolean nur_altern) {
		Application_Main.Logger.info(TAG + "lese_Parameter()");
		m_Parameter_UI = new Parameter_UI(m_Context, m_Handler_Core);

		//Loesche die Dateien falls der Download aus keine Parametrierung kam
		if (!nur_altern) {
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(m_Context);
			// The flag is cleared after the files are deleted, so the deletion happens once per
			// such download.
			if (sharedPreferences.getBoolean(Allgemeine_Konstanten.PREFERENCE__download_von_keine_Parametrierung, false)) {
				Files_sytaVik.Metoden.deleteFileSytavikUi(m_Context);
				Files_sytaVik.Metoden.deleteFileSytavikScene(m_Context);
				if (m_editor != null) {
					m_editor.putBoolean(Allgemeine_Konstanten.PREFERENCE__download_von_keine_Parametrierung, false);
					m_editor.apply();
				}
			}
		}

		//Einlesen der Oberfläche
		m_Parameter_UI.lese_Parameter_UI();
		// The scenes are read before initSprachausgabe, which searches them for speech actions.
		m_Parameter_UI.lese_Parameter_Szene(false);
		m_Parameter_UI.lese_Parameter_E_Mail();

		initSprachausgabe();

		//Ob Naeherungssensor zu verwenden ist
		if (!get_m_Parameter_UI().getParameter_UI_Werte().o_UI_Parameter_Allgemein.Gruppenadresse_Naeherungssensor.isEmpty()) {
			// The proximity listener is registered only when the feature, the sensor manager and
			// the sensor all exist. Otherwise an error is logged, and a toast is shown when the
			// feature or the sensor is missing.
			if (m_Context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_PROXIMITY)) {
				if (m_SensorManager != null) {
					Sensor Proximity_Sensor = m_SensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
					if (Proximity_Sensor != null) {
						m_SensorManager.registerListener(Proximity_Sensor_listener, Proximity_Sensor, SensorManager.SENSOR_DELAY_NORMAL);
					} else {
						Application_Main.Logger.error(TAG + "Fehler:{} Proximity_Sensor == null   ", Allgemeine_Konstanten.Fehler.Code260);
						Toast.makeText(m_Context, m_Context.getResources().getString(R.string.Sensor_Naeherungssensor_nicht_vorhanden), Toast.LENGTH_LONG).show();
					}
				} else {
					Application_Main.Logger.error(TAG + "Fehler:{} Naeherungssensor m_SensorManager == null ", Allgemeine_Konstanten.Fehler.Code259);
				}
			} else {
				Application_Main.Logger.error(TAG + "Fehler:{} Nährungssensor wrude parametriert ist aber nicht vorhanden ", Allgemeine_Konstanten.Fehler.Code261);
				Toast.makeText(m_Context, m_Context.getResources().getString(R.string.Sensor_Naeherungssensor_nicht_vorhanden), Toast.LENGTH_LONG).show();
			}
		}

		//Ob Helligkeitssensor zu verwenden ist
		if (!get_m_Parameter_UI().getParameter_UI_Werte().o_UI_Parameter_Allgemein.Gruppenadresse_Bewegung_Helligkeit.isEmpty() ||
				!get_m_Parameter_UI().getParameter_UI_Werte().o_UI_Parameter_Allgemein.Gruppenadresse_Bewegung_Dunkel.isEmpty()) {
			if (m_Context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_LIGHT)) {
				if (m_SensorManager != null) {
					Sensor m_Ligth_Sensor = m_SensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
					m_SensorManager.registerListener(Ligth_Sensor_listener, m_Ligth_Sensor, SensorManager.SENSOR_DELAY_NORMAL);
				} else {
					Toast.makeText(m_Context, m_Context.getResources().getString(R.string.Sensor_Helligkeit_nicht_vorhanden), Toast.LENGTH_LONG).show();
					Application_Main.Logger.error(TAG + "Fehler:{} Helligkeit m_SensorManager == null ", Allgemeine_Konstanten.Fehler.Code262);
				}
			} else {
				// Without a light sensor, the UI gets brightness -1.
				Allgemeine_Routienen.send_Message_to_UI.send(get_Message_Hellikeit(-1f), false);
				Application_Main.Logger.error(TAG + "Fehler: {}  Geraet ein kein Helligkeitssensor)  ", Allgemeine_Konstanten.Fehler.Code237);
				Toast.makeText(m_Context, m_Context.getResources().getString(R.string.Sensor_Helligkeit_nicht_vorhanden), Toast.LENGTH_LONG).show();
			}
		}

		//Ob etwas mit der Berechnung des Sonnenstand zu tun hat
		ArrayList<Object> roller = new ArrayList<>();

		for (UI_Element_WindowBlind_Shutter Shutter_Element : get_m_Parameter_UI().getParameter_UI_Werte().oL_UI_Element_WindowBlind_Shutter) {
			// Blinds with azimut above 0 become sun position listeners.
			if (Shutter_Element.azimut > 0) {
				roller.add(Shutter_Element);
			}
		}
		for (UI_Element_WindowBlind_Roller Roller_Element : get_m_Parameter_UI().getParameter_UI_Werte().oL_UI_Element_WindowBlind_Roller) {
			if (Roller_Element.azimut > 0) {
				roller.add(Roller_Element);
			}
		}
		// A Sonnenstand is created when any sun group address is set or any blind listens. It is
		// computed once for the current hour and minute.
		if (!get_m_Parameter_UI().getParameter_UI_Werte().o_UI_Parameter_Allgemein.gruppenadresse_Sonne_Azimut.isEmpty() ||
				!get_m_Parameter_UI().getParameter_UI_Werte().o_UI_Parameter_Allgemein.gruppenadresse_Sonne_Hoehe.isEmpty() ||
				!get_m_Parameter_UI().getParameter_UI_Werte().o_UI_Parameter_Allgemein.gruppenadresse_Sonne.isEmpty() ||
				!roller.isEmpty()) {
			m_Sonnenstand = new Sonnenstand(get_m_Parameter_UI().getParameter_UI_Werte().o_UI_Parameter_Allgemein.sonne_Latitude,
					get_m_Parameter_UI().getParameter_UI_Werte().o_UI_Parameter_Allgemein.sonne_Longitude,
					Allgemeine_Routienen.GruppenAdresse_nach_int(get_m_Parameter_UI().getParameter_UI_Werte().o_UI_Parameter_Allgemein.gruppenadresse_Sonne),
					Allgemeine_Routienen.GruppenAdresse_nach_int(get_m_Parameter_UI().getParameter_UI_Werte().o_UI_Parameter_Allgemein.gruppenadresse_Sonne_Azimut),
					Allgemeine_Routienen.GruppenAdresse_nach_int(get_m_Parameter_UI().getParameter_UI_Werte().o_UI_Parameter_Allgemein.gruppenadresse_Sonne_Hoehe));
			for (Object Element : roller) {
				m_Sonnenstand.addSonnenstandListener(Element);
			}
			Calendar calendar = Calendar.getInstance();
			m_Sonnenstand.berechne(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
		}

		// m_Graph_Daten is created only when graph elements exist. The curve client and server use
		// its handler.
		if (!get_m_Parameter_UI().getParameter_UI_Werte().oL_UI_Element_Graph.isEmpty()) {
			m_Graph_Daten = new Graph_Daten(m_Context);
		}

		//kurven_Client
		if (get_m_Parameter_UI().getParameter_UI_Werte().o_UI_Parameter_Allgemein.kurven_Client) {
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(m_Context);
			// The preference defaults to true, so the curve client starts unless the user switched
			// it off.
			if (sharedPreferences.getBoolean(m_Context.getResources().getString(R.string.key_einstellung_Graph_Client_Daten_einlesen), true)) {
				m_Kuven_Client = new Client(m_Graph_Daten.get_Handler(), get_m_Parameter_UI().getParameter_UI_Werte(), get_m_Parameter_UI().getParameter_UI_Werte().o_UI_Parameter_Allgemein.url_Kurven_Server);
			} else {
				Toast.makeText(m_Context, m_Context.getResources().getString(R.string.Tost_Keine_Kurvendaten_einlesen), Toast.LENGTH_LONG).show();
			}
		}
		// Only stored in the editor here. It is written by the next apply or commit, e.g. the one
		// at the end of goVorlauf.
		m_editor.putBoolean(Allgemeine_Konstanten.PREFERENCE_starten_nach_boot, get_m_Parameter_UI().getParameter_UI_Werte().o_UI_Parameter_Allgemein.Starten_nach_Boot);

		Message message = Message.obtain(null, 684, get_m_Parameter_UI().getParameter_UI_Werte());
		// The parameter values go to the service as 684 and are buffered while it is not bound.
		send_to_Service_Externe_Apps(message);
	}
	//</editor-fold>

	//<editor-fold defaultstate="collapsed" desc="Service externe APPs, Threads und KNX Stack starten">
	public void ggf_Service_externe_APPs_starten() {
		try {
			// Runs once per Core instance. The flag is also cleared when the notification
			// permission is missing, in which case the UI gets 629 and no foreground start
			// happens.
			if (m_Service_noch_nicht_gestartet) {
				// From API 26 the service is started as a foreground service; earlier versions use
				// startService.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(m_Context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
						ContextCompat.startForegroundService(m_Context, new Intent(m_Context, Service_externe_Apps.class));
					}
					else{
						Allgemeine_Routienen.send_Message_to_UI.send(Message.obtain(null, 629), false);
					}
				} else {
					m_Context.startService(new Intent(m_Context, Service_externe_Apps.class));
				}
				m_Service_noch_nicht_gestartet = false;

				serviceConnection = new ServiceConnection() {
					public void onServiceConnected(ComponentName className, IBinder service) {
						Application_Main.Logger.info(TAG + "connected to Service_externe_Apps");
						// onServiceConnected runs on the main thread. Posting to the Core handler
						// keeps the Messenger update and the buffer flush on the Core thread. The
						// service then gets the Core handler as 599.
						getHandlerCoreOf(Core.this).post(() -> {
							setMessengerExterneApps(Core.this, new Messenger(service));
							sendMessageToExterneApps(Core.this, Message.obtain(null, 599, getHandlerCoreOf(Core.this)));
						});
					}

					public void onServiceDisconnected(ComponentName className) {
						Application_Main.Logger.info(TAG + "disconnected to Service_externe_Apps");
						// Clears the Messenger directly, so later messages are buffered again.
						setMessengerExterneApps(Core.this, null);
					}
				};

				Bundle bundle = new Bundle();
				bundle.putString("APP_Name", m_Context.getString(R.string.app_name));


				Intent intent = new Intent(m_Context, Service_externe_Apps.class);
				intent.putExtra("extern", m_Context.getString(R.string.app_name));
				intent.putExtras(bundle);
				// BIND_AUTO_CREATE creates the service if it is not running yet. Core_beenden
				// unbinds it.
				m_Context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
			}
		} catch (Exception e) {
			Application_Main.Logger.error(TAG + "Fehler:{} beim starten vom Service externe APPS e:{}", Allgemeine_Konstanten.Fehler.Code661, Allgemeine_Routienen.getMessage(e));
		}
	}

	private void starte_Theads() {
		m_Parameter_KNX = new Parameter_KNX(m_Context, m_Parameter_UI.getParameter_UI_Werte().o_UI_Parameter_Allgemein.secure_RingKey_Password);

		// If the KNX parameters cannot be read although a ring key password is set, 682 after 2 s
		// rebuilds the secure info and restarts the stacks.
		if (!m_Parameter_KNX.lese_Parameter() && !m_Parameter_UI.getParameter_UI_Werte().o_UI_Parameter_Allgemein.secure_RingKey_Password.isEmpty()) {
			m_Handler_Core.sendEmptyMessageDelayed(682, 2000);
			Application_Main.Logger.warn(TAG + "es soll auf secure ein Password ist vorhanden aber keine Secure Informationen in den Parametern");
		}
		start_KNX_Stack();

		m_Download = new Download(m_Context, get_Handler_Core());
		// The download handler gets the KNX parameters as 379.
		m_Download.get_Handler().sendMessage(Message.obtain(null, 379, m_Parameter_KNX));

		// Each helper gets this Core and reaches the handlers and parameters through it.
		m_Szenen = new Szenen(this);
		m_Zeit = new Zeit(this);
		m_Logik = new Logik(this);
		m_PI_Regler = new PI_Regler(this);
		m_PWM = new PWM(this);
		m_Gate = new Gate(this);
		m_Arithmetik = new Arithmetik(this);
		m_Timer = new Timer_sytaVik(this);
		if (get_m_Parameter_UI().getParameter_UI_Werte().o_UI_Parameter_Allgemein.kurven_Server) {
			// Relies on m_Graph_Daten, which lese_Parameter creates only when graph elements
			// exist.
			m_Kuven_Server = new Server(m_Graph_Daten.get_Handler(), get_m_Parameter_UI().getParameter_UI_Werte());
		}

		try {
			// Alexa V1 starts only when "Amazon aufrufen" is true and V2 is false. Both default to
			// true, so V1 is off unless V2 was turned off.
			if (PreferenceManager.getDefaultSharedPreferences(m_Context).getBoolean(m_Context.getString(R.string.key_einstellung_Amazon_aufrufen), true) &&
					!PreferenceManager.getDefaultSharedPreferences(m_Context).getBoolean(m_Context.getString(R.string.key_einstellung_Amazon_V2), true)) {
				m_Amazon_Echo_Main = new Amazon_Echo_Main(this, m_Context);
			}
			if ((!get_m_Parameter_UI().getParameter_UI_Werte().oL_UI_Element_Button_Sonos.isEmpty()) ||
					(!get_m_Parameter_UI().getParameter_UI_Werte().oL_UI_Element_Seekbar_Sonos.isEmpty())) {
				m_Sonos = new Sonos_Main(this);
			}
		} catch (Exception e) {
			Application_Main.Logger.error(TAG + "Fehler:{} bei Amazon Alexa V1 oder Sonos e:{}", Allgemeine_Konstanten.Fehler.Code1254, Allgemeine_Routienen.getMessage(e));
		}
	}

	private void start_KNX_Stack() {
		int anzahl_KNX_Verbindungen = get_m_Parameter_UI().getParameter_UI_Werte().o_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen;
		boolean vorhanden;
		// Zero connections still create one stack, marked vorhanden false. With 2 connections,
		// stacks 0 and 1 are created with vorhanden true.
		if (get_m_Parameter_UI().getParameter_UI_Werte().o_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen == 0) {
			vorhanden = false;
			anzahl_KNX_Verbindungen = 1;  //mindestens ein KNX Stack
		} else {
			vorhanden = true;
		}

		// When stacks already exist, they get 127 instead of being created again.
		if (m_KNX_Stacks.isEmpty()) {
			for (int i = 0; i < anzahl_KNX_Verbindungen; i++) {
				KNX_Stack m_KNX_Stack = new KNX_Stack(this, i, vorhanden, m_Context, !get_m_Parameter_UI().getParameter_UI_Werte().oL_UI_Seiten_Parameter.isEmpty(), get_m_Parameter_UI().getParameter_UI_Werte().oL_UI_Seiten_Parameter.size(), m_Parameter_KNX);
				m_KNX_Stacks.add(m_KNX_Stack);
			}
		} else {
			for (int verbindugnsnummer = 0; verbindugnsnummer < anzahl_KNX_Verbindungen; verbindugnsnummer++) {
				send_Message_From_Core_To_KNX_Stack(verbindugnsnummer, Message.obtain(null, 127));
			}
		}
	}
	//</editor-fold>

	//<editor-fold defaultstate="collapsed" desc="starte_externe_APPs_Webserver()">
	private void starte_externe_APPs_Webserver() {
		Application_Main.Logger.info(TAG + "Starte Websersver");
		String webserver_package = Allgemeine_Routienen.getPackageName("sytaVik WebServer", m_Context);
		// Opens the web server with "Wiederanlauf" after any 187 path set the flag, otherwise with
		// "Start". If the app cannot be opened, the install dialog is requested.
		if (!Allgemeine_Routienen.openApp(m_Context, webserver_package, m_Wiederanlauf_WebServer ? "Wiederanlauf" : "Start")) {
			dialog_Install_Plugin("sytaVik WebServer");
		}
	}
	//</editor-fold>

	//<editor-fold defaultstate="collapsed" desc="starte_externe_APPs">
	private boolean starte_externe_APPs() {
		try {
			boolean App_gestartet = false;
			ArrayList<String> packageNames = new ArrayList<>();  //Liste mit den Paketnamen die gestartet werden sollen
			ArrayList<String> anzustartende_APPs = new ArrayList<>();  //Eine Liste der bereits behandelten Externen APPS
			int anzahl_Elemente = get_m_Parameter_UI().getParameter_UI_Werte().oL_UI_Element_Externes_APP.size();
			// Cache of (name, package) rows with one row more than there are elements, so a scan
			// always reaches a null row. The inner loop stops at a cached name or at the first
			// empty row, where a new lookup is stored.
			String[][] packageNames_empfangen = new String[anzahl_Elemente + 1][2];
			Application_Main.Logger.info(TAG + "starte externes APP Anzahl Elemente:{}", get_m_Parameter_UI().getParameter_UI_Werte().oL_UI_Element_Externes_APP.size());
			for (UI_Element_Externes_APP Elemente_Externes_APP : get_m_Parameter_UI().getParameter_UI_Werte().oL_UI_Element_Externes_APP) {
				String packageName = "";
				boolean bereits_abgefragt = false;
				int i = 0;
				for (; i < get_m_Parameter_UI().getParameter_UI_Werte().oL_UI_Element_Externes_APP.size(); i++) {  //in der bisher gefuellten Liste nachsehen ob der Eintrag schon vorhanden ist
					if (packageNames_empfangen[i][0] == null) {
						break;
					}
					if (packageNames_empfangen[i][0].equals(Elemente_Externes_APP.Name_Externes_APP)) {
						packageName = packageNames_empfangen[i][1];
						bereits_abgefragt = true;
						break;
					}
				}
				if (!bereits_abgefragt) {
					packageName = Allgemeine_Routienen.getPackageName(Elemente_Externes_APP.Name_Externes_APP, m_Context);
					// An empty result for "sytaVik hue" falls back to "sytaVik hue V2".
					if (packageName.isEmpty() && Elemente_Externes_APP.Name_Externes_APP.equals("sytaVik hue")) {
						packageName = Allgemeine_Routienen.getPackageName("sytaVik hue V2", m_Context);
					}
					packageNames_empfangen[i][0] = Elemente_Externes_APP.Name_Externes_APP;
					packageNames_empfangen[i][1] = packageName;
				}

				if (!packageName.isEmpty()) {
					// anzustartende_APPs holds package names and unresolved plugin names. Each
					// package is queued once and each install dialog is shown once, even when
					// several elements name the same app.
					if (!anzustartende_APPs.contains(packageName)) {
						Application_Main.Logger.info(TAG + "externes APP packageName: {} in Liste zu startender Programme eingetragen", packageName);
						packageNames.add(packageName);
						anzustartende_APPs.add(packageName);
						App_gestartet = true;  //mind. Eine APP ist vorhanden
						ggf_Service_externe_APPs_starten();
					} else {
						App_gestartet = true;  //mind. Eine APP ist vorhanden
					}
				} else {
					if (!anzustartende_APPs.contains(Elemente_Externes_APP.Name_Externes_APP)) {
						ggf_Service_externe_APPs_starten();
						dialog_Install_Plugin(Elemente_Externes_APP.Name_Externes_APP);
						anzustartende_APPs.add(Elemente_Externes_APP.Name_Externes_APP);
					}
				}
			}

			// Recreated on every call. V2 is used when both the call setting and the V2 setting
			// are true.
			alexa_main = null;

			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(m_Context);
			boolean Amazon_Alexa_Funktion_verwenden = sharedPreferences.getBoolean(m_Context.getString(R.string.key_einstellung_Amazon_aufrufen), true);
			boolean Amazon_Alexa_Funktion_V2 = sharedPreferences.getBoolean(m_Context.getString(R.string.key_einstellung_Amazon_V2), true);
			if (Amazon_Alexa_Funktion_verwenden && Amazon_Alexa_Funktion_V2) {
				alexa_main = new Alexa_Main_V2();
				if (alexa_main.hasDivices()) {
					Application_Main.Logger.info(TAG + "Alexa vorhanden:");
					String packageName = Allgemeine_Routienen.getPackageName("sytaVik Alexa", m_Context);
					if (packageName == null || packageName.isEmpty()) {
						dialog_Install_Plugin("sytaVik Alexa");
					}
					packageNames.add(Allgemeine_Routienen.getPackageName("sytaVik Alexa", m_Context));
					ggf_Service_externe_APPs_starten();
					App_gestartet = true;  //mind. Eine APP ist vorhanden
				}
			}

			//Programme verzoegert starten
			Message message_to_Handler = Message.obtain(null, 332, 0, 0, packageNames);
			// The collected package list goes to 332 after 6 s. An empty list is ignored there.
			m_Handler_Core.sendMessageDelayed(message_to_Handler, 6000);

			return App_gestartet;
		} catch (Exception e) {
			Application_Main.Logger.error(TAG + "Fehler: {} starte_externe_APPs  beim starten vom Service externe APPS e:{}", Allgemeine_Konstanten.Fehler.Code932, Allgemeine_Routienen.getMessage(e));
			return false;
		}
	}
	//</editor-fold>

	//<editor-fold defaultstate="collapsed" desc="initSprachausgabe">
	private void initSprachausgabe() {
		//Sprachausgabe erzeugen
		try {
			boolean hat_Szene_Sprachausgabe_vorhanden = false;
			for (UI_Element_Szenen ui_element_szenen : m_Parameter_UI.m_Parameter_Szenen_Werte.Element_Szenen) {
				for (UI_Szenen_Aktion ui_szenen_Aktion : ui_element_szenen.Szenen_Aktion) {
					// Speech is set up only when some scene action has a receiver with Element_Typ
					// 117.
					if (ui_szenen_Aktion.Empfaenger.Element_Typ == 117) {
						hat_Szene_Sprachausgabe_vorhanden = true;
						break;
					}
				}
				if (hat_Szene_Sprachausgabe_vorhanden) {
					break;
				}
			}

			if (hat_Szene_Sprachausgabe_vorhanden) {
				// An existing engine is stopped, and the ready flag cleared, before a new one is
				// created. The flag is set again asynchronously by the init callback.
				if (m_TextToSpeech != null) {
					m_Sprachausgabe_moeglich = false;
					m_TextToSpeech.stop();
					m_TextToSpeech.shutdown();
				}
				m_TextToSpeech = new TextToSpeech(m_Context, status -> {
					if (status != TextToSpeech.ERROR) {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
							LocaleList localeList = m_Context.getResources().getConfiguration().getLocales();
							// Uses the first configured locale, or German when the list is empty.
							// Before API 24 the deprecated single locale is used.
							if (!localeList.isEmpty()) {
								Locale locale = localeList.get(0);
								m_TextToSpeech.setLanguage(locale);
							} else {
								m_TextToSpeech.setLanguage(Locale.GERMAN);
							}
						} else {
							m_TextToSpeech.setLanguage(getLocalKleiner24());
						}
						m_Sprachausgabe_moeglich = true;
						Application_Main.Logger.info(TAG + "Sprachausgabe möglich");
					} else {
						Application_Main.Logger.error(TAG + "Fehler: Sprachausgabe ist nicht möglich{} Status:{}", Allgemeine_Konstanten.Fehler.Code366, status);
						m_Sprachausgabe_moeglich = false;
					}
				});
			}
		} catch (Exception e) {
			Application_Main.Logger.error(TAG + "Error bei Text to Speech{}  e:{}", Allgemeine_Konstanten.Fehler.Code527, Allgemeine_Routienen.getMessage(e));
		}
	}//</editor-fold>


	public void Core_beenden() {
		Application_Main.Logger.info(TAG + "beenden ###### 3");

		try {
			// These sleeps block the Core thread, so no other message is handled during them.
			Thread.sleep(100);
		} catch (InterruptedException e) {
			Application_Main.Logger.warn(TAG + "Thread.sleep e:{}", Allgemeine_Routienen.getMessage(e));
		}

		//1. APPS beenden
		Application_Main.Logger.info(TAG + "Externe APPS sind beenden");
		// Tells the external apps 369 to stop. The message is buffered while the service is not
		// bound.
		send_to_Service_Externe_Apps(Message.obtain(null, 369));

		if (serviceConnection != null) {
			// Unbinds only when ggf_Service_externe_APPs_starten has bound the service.
			m_Context.unbindService(serviceConnection);
		}

		//2. KNX Stack.
		beende_KNX_Stack();

		//3. UI beenden
		send_to_Activity_keine_Parametrierung(Message.obtain(null, 528));

		try {
			// Each helper is stopped in its own try block, so one failure does not skip the rest:
			// scenes 153, time 154, download, curve client 655 and server 657, Sonos 257, Echo
			// 303.
			if (m_Szenen != null && m_Szenen.get_Handler() != null) {
				m_Szenen.get_Handler().sendEmptyMessage(153);
			}
		} catch (Exception e) {
			Application_Main.Logger.error(TAG + "Error beim Versenden einer Message 1{}  what=153 {}", Allgemeine_Konstanten.Fehler.Code107, Allgemeine_Routienen.getMessage(e));
		}

		try {
			if (m_Zeit != null && m_Zeit.get_Handler() != null) {
				m_Zeit.get_Handler().sendEmptyMessage(154);
			}
		} catch (Exception e) {
			Application_Main.Logger.error(TAG + "Error beim Versenden einer Messag 2{}  what=154 {}", Allgemeine_Konstanten.Fehler.Code108, Allgemeine_Routienen.getMessage(e));
		}

		try {
			m_Download.beenden();
		} catch (Exception e) {
			Application_Main.Logger.error(TAG + "Error beim Versenden einer Message 3{}  what=154 {}", Allgemeine_Konstanten.Fehler.Code536, Allgemeine_Routienen.getMessage(e));
		}

		try {
			if (m_Kuven_Client != null) {
				if (m_Kuven_Client.get_Handler() != null) {
					m_Kuven_Client.get_Handler().sendEmptyMessage(655);
				}
			}
			if (m_Kuven_Server != null) {
				if (m_Kuven_Server.get_Handler() != null) {
					m_Kuven_Server.get_Handler().sendEmptyMessage(657);
				}
			}
		} catch (Exception e) {
			Application_Main.Logger.error(TAG + "Error {}  Beim beenden von Kurven Client Server {}", Allgemeine_Konstanten.Fehler.Code1285, Allgemeine_Routienen.getMessage(e));
		}


		try {
			if (m_Sonos != null && m_Sonos.get_Handler() != null) {
				m_Sonos.get_Handler().sendEmptyMessage(257);
			}
		} catch (Exception e) {
			Application_Main.Logger.error(TAG + "Error beim Versenden einer Message 4{}  what=257 {}", Allgemeine_Konstanten.Fehler.Code343, Allgemeine_Routienen.getMessage(e));
		}

		try {
			if (m_SensorManager != null) {
				Application_Main.Logger.info(TAG + "Sensoren unregister");
				m_SensorManager.unregisterListener(Proximity_Sensor_listener);
				m_SensorManager.unregisterListener(Ligth_Sensor_listener);
			}
		} catch (Exception e) {
			Application_Main.Logger.error(TAG + "Error beim senosr beenden{} {}", Allgemeine_Konstanten.Fehler.Code364, Allgemeine_Routienen.getMessage(e));
		}

		try {
			if (m_Amazon_Echo_Main != null) {
				if (m_Amazon_Echo_Main.get_Handler() != null) {
					m_Amazon_Echo_Main.get_Handler().sendEmptyMessage(303);
				}
			}
		} catch (Exception e) {
			Application_Main.Logger.error(TAG + "Error beim Versenden einer Message{}  what=303 {}", Allgemeine_Konstanten.Fehler.Code333, Allgemeine_Routienen.getMessage(e));
		}

		try {
			if (m_TextToSpeech != null) {
				m_TextToSpeech.stop();
				m_TextToSpeech.shutdown();
			}
		} catch (Exception e) {
			Application_Main.Logger.error(TAG + "Error beim Beenden von Text to Speech{} {}", Allgemeine_Konstanten.Fehler.Code363, Allgemeine_Routienen.getMessage(e));
		}

		try {
			// The receiver's link to Core is removed first. Then both the system and the local
			// registration made in goVorlauf are removed.
			m_Broadcast_Receiver.resetHandelCore();
			m_Context.unregisterReceiver(m_Broadcast_Receiver);
			LocalBroadcastManager.getInstance(m_Context).unregisterReceiver(m_Broadcast_Receiver);
		} catch (Exception e) {
			Application_Main.Logger.error(TAG + "Error {}  Fehler bei unregisterReceiver :{}", Allgemeine_Konstanten.Fehler.Code381, Allgemeine_Routienen.getMessage(e));
		}

		try {
			if (m_NetworkCallback != null) {
				((ConnectivityManager) m_Context.getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(m_NetworkCallback);
				m_NetworkCallback = null;
			}
		} catch (Exception e) {
			Application_Main.Logger.error(TAG + "Error {}  Fehler bei unregisterNetworkCallback :{}", Allgemeine_Konstanten.Fehler.Code381, Allgemeine_Routienen.getMessage(e));
		}

		unRegisterAudioKleiner24();
		// Drops all pending Core messages, including the minute tick 602, the safety timer 440 and
		// the retries 374 and 222.
		m_Handler_Core.removeCallbacksAndMessages(null);

		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			Application_Main.Logger.warn(TAG + "Thread.sleep 1 e:{}", Allgemeine_Routienen.getMessage(e));
		}
		Send_Message_to_UI send_Message_to_UI = Allgemeine_Routienen.send_Message_to_UI;
		if (send_Message_to_UI != null) {
			// Closes the UI through the shared Send_Message_to_UI, if one exists.
			send_Message_to_UI.finish();
		}
		// Tells the Vorlauf handler 341 with both flags 0 before the handler is cleared.
		send_to_Vorlauf_beenden(false, false);
		m_Handler_Core = null;

		((Application_Main) m_Context.getApplicationContext()).setCore(null);
		// quit ends the looper, and Application_Main no longer holds this Core.
		quit();
		Application_Main.Logger.info(TAG + "ist beendet ###### 4");
	}

	//<editor-fold defaultstate="collapsed" desc="statische Zugriffe">
	public static Handler getHandlerCoreOf(Core core) {
		// Static accessors let the sensor listeners and the service connection read and set
		// private fields of the enclosing Core.
		return core.m_Handler_Core;
	}

	public static float getLastBrightnessValue(Core core) {
		return core.m_letzter_Wert_Helligkeit;
	}

	public static void setLastBrightnessValue(Core core, float value) {
		core.m_letzter_Wert_Helligkeit = value;
	}

	public static void setMessengerExterneApps(Core core, Messenger messenger) {
		core.m_Messenger_Externe_Apps = messenger;
	}

	public static Message getMessageHelligkeit(Core core, float neuer_Werte) {
		return core.get_Message_Hellikeit(neuer_Werte);
	}

	public static void sendMessageToExterneApps(Core core, Message message) {
		core.send_to_Service_Externe_Apps(message);
	}

	public static Parameter_UI getParameterUIOf(Core core) {
		return core.m_Parameter_UI;
	}
	//</editor-fold>

	private void dialog_Install_Plugin(String package_name) {
		// Asks the UI, with 401, to show the install dialog for the named plugin.
		Allgemeine_Routienen.send_Message_to_UI.send(Message.obtain(null, 401, package_name), false);
	}


}
