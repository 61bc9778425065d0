package com.sytavik.sytavik._ActivityMain;
import android.content.ActivityNotFoundException;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.sytavik.sytavik.Activity_E_Mail;
import com.sytavik.sytavik.Activity_Einstellungen;
import com.sytavik.sytavik.Activity_Password;
import com.sytavik.sytavik.Activity_Szene;
import com.sytavik.sytavik.Activity_Szenen_Ausloesung;
import com.sytavik.sytavik.Activity_Zeit;
import com.sytavik.sytavik.Activity_Zeituebersicht;
import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Monitor.Activity_Monitor;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Parameter_Allgemein;
import com.sytavik.sytavik.Parameter.Misc.Drawables_Ein_Aus;
import com.sytavik.sytavik.Parameter.Misc.Element_Kurve;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Button_Toggle_TimeSet;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_TimeSet;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Uhr;
import com.sytavik.sytavik.R;
import com.sytavik.sytavik._Core.Core;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import unnamed.ContextDrawableLoader;
import unnamed.ActivityLauncher;

public class Activity_Main extends AppCompatActivity implements ComponentCallbacks2 {
	// region Variablen

	private static final LifeCykle lifeCykle = new LifeCykle();
	public static String m_Password = "";
	private static Bildschirm_manager m_Bildschirm_manager = null;

	private ActivityLauncher activityLauncherActivity_E_Mail;
	private ActivityLauncher activityLauncherActivity_Einstellungen;
	private ActivityLauncher activityLauncherActivity_Password;
	private ActivityLauncher activityLauncherActivity_Szene;
	private ActivityLauncher activityLauncherActivity_Szenen_Ausloesung;
	private ActivityLauncher activityLauncherActivity_Zeit;
	private ActivityLauncher activityLauncherActivity_Zeituebersicht;
	private Toast currentToast;
	private Core m_Core;
	private Handler m_HandlerCore;
	private List<Integer> m_Liste_Seiten_Aufbau;
	private UI_Parameter_Allgemein m_UI_Parameter_Allgemein;
	private ActivityLauncher m_activityLauncherActivity_NachPassword;   // Launcher, der nach erfolgreicher Passwort-Eingabe gestartet wird
	private Intent m_intentNachPassword;                                 // Intent, der nach erfolgreicher Passwort-Eingabe gestartet wird
	private TabLayout m_tabLayout;
	private int m_tabScrollx = 0;             // Scroll Position der Tabs
	private ActivityLauncher speechRecognizerLauncher;
	private final Context m_context = this;

	// endregion Variablen
	
	@Override
	public void onStop() {
		super.onStop();
		lifeCykle.setLifeCycle(5);                        // onStop
		Application_Main.Logger.info("UI : onStop {}", this.getRequestedOrientation());
		stop_Timer(148);
		stop_Timer(167);
		// The tab strip scroll position is read after the timers stop and stored in m_tabScrollx.
		// m_tabLayout must be set by then.
		m_tabScrollx = m_tabLayout.getScrollX();
	}
	
	@Override
	public void onTrimMemory(int pLevel) {
		super.onTrimMemory(pLevel);
		Application_Main.Logger.warn("UI : Memory: onTrimMemory level={}", pLevel);
		
		// 1) App moved to background: clear UI caches
		if (pLevel == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
			Application_Main.Logger.warn("UI : Memory: TRIM_MEMORY_UI_HIDDEN");
			clearUiCaches();
			return;
		}
		
		// 2) BACKGROUND or worse: drop more caches
		if (pLevel >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
			Application_Main.Logger.warn("UI : Memory: >= TRIM_MEMORY_BACKGROUND");
			trimAppCaches();
			
			// Extreme cleanup only below API 34
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
				if (pLevel >= TRIM_MEMORY_MODERATE) {
					Application_Main.Logger.warn("UI : Memory: (pre-34) >= TRIM_MEMORY_MODERATE");
					clearAlmostEverything();
				}
			}
			return;
		}
		
		// 3) Light trimming while still running (below API 34 only)
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
				(pLevel == TRIM_MEMORY_RUNNING_LOW ||
						pLevel == TRIM_MEMORY_RUNNING_MODERATE ||
						pLevel == TRIM_MEMORY_RUNNING_CRITICAL)) {
			Application_Main.Logger.warn("UI : Memory: (pre-34) RUNNING_*");
			trimLightly();
			return;
		}
		
		// 4) Otherwise do nothing.
		Application_Main.Logger.warn("UI : Memory: default/no-op");
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// m_Bildschirm_manager is static and starts as null. It has to be assigned before the
		// window first gets or loses focus.
		if (hasFocus) {
			Application_Main.Logger.info("UI : hat den Focus");
			m_Bildschirm_manager.set_Activity_im_Vordergrund();
		} else {
			Application_Main.Logger.info("UI : hat nicht den Focus");
			m_Bildschirm_manager.set_Activity_nicht_im_Vordergrund();
		}
	}
	
	/**
	 * startet die Spracheingabe mit der Standardsprache des Geräts
	 */
	public void promtSpeechInput() {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		// Recognition uses the device default locale, not the app language.
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getResources().getString(R.string.ui_Speech_do_it));
		try {
			starte_Speech(intent);
		} catch (ActivityNotFoundException a) {
			Toast.makeText(m_context, getResources().getString(R.string.ui_Speech_not_Supported), Toast.LENGTH_LONG).show();
			Application_Main.Logger.error("UI : Spache wird nicht unterstützt = {}Fehler{}", Locale.getDefault(),
					Allgemeine_Konstanten.Fehler.Sprache_nicht_unterstuetzt);
		}
	}
	
	public void removeSurfaceView(SurfaceView pSurfaceView) {
		// A view that is not attached has no parent, and then nothing is removed.
		ViewGroup lParent = (ViewGroup) (pSurfaceView).getParent();
		if (null != lParent)
			lParent.removeView(pSurfaceView);
	}
	
	public void startApp(boolean pIstLinkWebBrowser, String pName) {
		// true: pName is handled as a URI and passed to whatever app views it. false: pName is
		// taken as a package name.
		if (pIstLinkWebBrowser) {
			// mehr oder weniger URL
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(pName));
			startActivity(intent);
		} else {
			// möglicher Package Name
			PackageManager manger = getPackageManager();
			// getLaunchIntentForPackage returns null when the package is not installed or has no
			// launcher activity. The error branch below covers that case.
			Intent i = manger.getLaunchIntentForPackage(pName);
			if (null != i) {
				// NEW_TASK starts the app in its own task. RESET_TASK_IF_NEEDED brings an existing
				// task of that app to the front in its launch state.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				startActivity(i);
			} else {
				Application_Main.Logger.error("UI : Fehler starten vom APP Package name = {}Fehler{}", pName,
						Allgemeine_Konstanten.Fehler.Package_Name_falsch);
				Toast.makeText(m_context, getResources().getString(R.string.Fehler_in_Package_name) + " " + pName, Toast.LENGTH_LONG).show();
			}
		}
	}
	
	// region start Activitets
	
	/**
	 * Startet Activity_Szenen_Ausloesung. Ist ein Passwort gesetzt, wird zuerst Activity_Password gestartet und Activity_Szenen_Ausloesung danach.
	 *
	 * @param pPassword
	 *            das Passwort, leer wenn keines gesetzt ist
	 */
	public void starte_Activity_Szenen_Ausloesung_mit_Password(String pPassword) {
		// m_Password is static, so every instance sees the latest value. It is overwritten even
		// when empty, and pPassword must not be null.
		m_Password = pPassword;
		// With a password, the target intent and launcher are remembered, and only the latest
		// request is kept. Without one, the target starts directly and the remembered pair is left
		// as it was.
		if (!pPassword.isEmpty()) {
			Intent lIntent1 = new Intent(this, Activity_Password.class);
			activityLauncherActivity_Password.launch(lIntent1);                   // Password für Activity_Szenen_Ausloesung
			m_intentNachPassword = new Intent(this, Activity_Szenen_Ausloesung.class);    // Merke Activity_Szenen_Ausloesung für die naechste Activity
			m_activityLauncherActivity_NachPassword = activityLauncherActivity_Szenen_Ausloesung;
		} else {
			final Intent lIntent1 = new Intent(this, Activity_Szenen_Ausloesung.class); // Activity_Szenen_Ausloesung
			activityLauncherActivity_Szenen_Ausloesung.launch(lIntent1);
		}
	}
	
	/**
	 * Startet Activity_Szene. Ist ein Passwort gesetzt, wird zuerst Activity_Password gestartet und Activity_Szene danach.
	 *
	 * @param pPassword
	 *            das Passwort, leer wenn keines gesetzt ist
	 */
	public void starte_Activity_Szene_mit_Password(String pPassword) {
		m_Password = pPassword;
		if (!pPassword.isEmpty()) {
			Intent lIntent1 = new Intent(this, Activity_Password.class);
			activityLauncherActivity_Password.launch(lIntent1);                   // Password für Activity_Szene
			m_intentNachPassword = new Intent(this, Activity_Szene.class);    // Merke Activity_Szene für die naechste Activity
			m_activityLauncherActivity_NachPassword = activityLauncherActivity_Szene;
		} else {
			Intent lIntent1 = new Intent(this, Activity_Szene.class); // Activity_Szene
			activityLauncherActivity_Szene.launch(lIntent1);
		}
		
		
	}
	
	/**
	 * Startet Activity_Zeit. Ist ein Passwort gesetzt, wird zuerst Activity_Password gestartet und Activity_Zeit danach.
	 *
	 * @param pPassword
	 *            das Passwort, leer wenn keines gesetzt ist
	 */
	public void starte_Activity_Zeit_mit_Password(String pPassword) {
		m_Password = pPassword;
		if (!pPassword.isEmpty()) {
			Intent lIntent1 = new Intent(this, Activity_Password.class);
			activityLauncherActivity_Password.launch(lIntent1);                       // Password für Activity_Zeit
			m_intentNachPassword = new Intent(this, Activity_Zeit.class);            // Merke Activity_Zeit für die naechste Activity
			m_activityLauncherActivity_NachPassword = activityLauncherActivity_Zeit;
		} else {
			final Intent lIntent1 = new Intent(this, Activity_Zeit.class); // Activity_Zeit
			activityLauncherActivity_Zeit.launch(lIntent1);
		}
	}
	
	/**
	 * Startet Activity_Zeituebersicht. Ist ein Passwort gesetzt, wird zuerst Activity_Password gestartet und Activity_Zeituebersicht danach.
	 *
	 * @param pPassword
	 *            das Passwort, leer wenn keines gesetzt ist
	 */
	public void starte_Activity_Zeituebersicht_mit_Password(String pPassword) {
		m_Password = pPassword;
		if (!pPassword.isEmpty()) {
			Intent lIntent1 = new Intent(this, Activity_Password.class);
			activityLauncherActivity_Password.launch(lIntent1);       // Password für Activity_Zeituebersicht
			m_intentNachPassword = new Intent(this, Activity_Zeituebersicht.class);   // Merke Activity_Zeituebersicht für die naechste Activity
			m_activityLauncherActivity_NachPassword = activityLauncherActivity_Zeituebersicht;
		} else {
			final Intent lIntent1 = new Intent(this, Activity_Zeituebersicht.class); // Activity_Zeituebersicht
			activityLauncherActivity_Zeituebersicht.launch(lIntent1);
		}
	}
	
	/**
	 * Startet Activity_E_Mail. Ist ein Passwort gesetzt, wird zuerst Activity_Password gestartet und Activity_E_Mail danach.
	 *
	 * @param pPassword
	 *            das Passwort, leer wenn keines gesetzt ist
	 */
	public void starte_Activity_E_Mail_mit_Password(String pPassword) {
		m_Password = pPassword;
		if (!pPassword.isEmpty()) {
			// Password für Activity_E_Mail
			Intent lIntent1 = new Intent(this, Activity_Password.class);
			activityLauncherActivity_Password.launch(lIntent1);
			// Merke Activity_E_Mail für die naechste Activity
			m_intentNachPassword = new Intent(this, Activity_E_Mail.class);
			m_activityLauncherActivity_NachPassword = activityLauncherActivity_E_Mail;
		} else {
			Intent lIntent1 = new Intent(this, Activity_E_Mail.class); // Activity_E_Mail
			activityLauncherActivity_E_Mail.launch(lIntent1);
		}
	}
	
	/**
	 * Startet Activity_Einstellungen. Ist ein Passwort gesetzt, wird zuerst Activity_Password gestartet und Activity_Einstellungen danach.
	 *
	 * @param pPassword
	 *            das Passwort, leer wenn keines gesetzt ist
	 */
	public void starte_Activity_Einstellungen_mit_Password(String pPassword) {
		m_Password = pPassword;
		if (!pPassword.isEmpty()) {
			Intent lIntent1 = new Intent(this, Activity_Password.class);
			activityLauncherActivity_Password.launch(lIntent1);       // Password für Activity einstellungen
			m_intentNachPassword = new Intent(this, Activity_Einstellungen.class);  // Merke Activity_Einstellungen für die naechste Activity
			m_activityLauncherActivity_NachPassword = activityLauncherActivity_Einstellungen;
		} else {
			Intent lIntent1 = new Intent(this, Activity_Einstellungen.class);       // Activity einstellungen
			activityLauncherActivity_Einstellungen.launch(lIntent1);
		}
	}
	
	public void starte_Activity_Monitor() {
		Intent lIntent1 = new Intent(this, Activity_Monitor.class);
		activityLauncherActivity_Zeit.launch(lIntent1);
	}
	
	/**
	 * startet eine Spracherkennung
	 *
	 * @param intent
	 */
	public void starte_Speech(Intent intent) {
		try {
			speechRecognizerLauncher.launch(intent);
		} catch (ActivityNotFoundException a) {
			Toast.makeText(m_context, getResources().getString(R.string.ui_Speech_not_Supported), Toast.LENGTH_LONG).show();
			Application_Main.Logger.error("UI : Sprache wird nicht unterstützt = {} Fehler{}", Locale.getDefault(),
					Allgemeine_Konstanten.Fehler.Sprache_nicht_unterstuetzt);
		}
	}
	// endregion start Activitets
	
	public void show_Toast_Bitte_warten() {
		// A running toast is cancelled first, so repeated calls show one toast and don't queue
		// several.
		if (null != this.currentToast) {
			this.currentToast.cancel();
		}
		currentToast = Toast.makeText(m_context, getResources().getString(R.string.Text_bitte_warten), Toast.LENGTH_LONG);
		
		currentToast.show();
	}
	
	public void stopDiaShow(View view) {
		// Timers stop before the bar is shown and the page is chosen. Page 5 is selected only if
		// at least one connection is OK; otherwise the current page stays.
		feebackButton(view);
		stop_Timer(148);
		stop_Timer(149);
		stop_Timer(167);
		barshow();
		if (ist_mindenstens_ein_Verbindung_OK())
			set_Seite(5);
		
		// Polling and brightness are restored only once the general UI parameters are loaded.
		if (m_UI_Parameter_Allgemein != null) {
			if (m_UI_Parameter_Allgemein.Pollen_waehrend_nicht_Dia) {
				Message lMessage = Message.obtain();
				lMessage.what = 128;
				send_Message_From_UI_To_Core(-1, lMessage);
			}
			set_Blidschirmhelligkeit(-1.0F);  // Blidschirmhelligkeit wird zurück gesetzt
		}
	}
	
	// region Methoden
	private void send_Message_From_UI_To_Graph_Daten() {
		Message lMessage = Message.obtain();
		lMessage.what = 234;
		// Object ID 0 is used for this request.
		send_Message_From_UI_To_Graph_Daten(lMessage, 0);
	}
	
	/**
	 * * damit sich der Stack mit UI unterhalten kann
	 */
	public void send_Message_From_UI_To_Core(int pVerbindungs_Nummer, Message pMessage) {
		// No delay: same as the three-argument form with pVerzoegerung = 0.
		Allgemeine_Routienen.send_Message_From_XX_To_Core(pVerbindungs_Nummer, pMessage, 0, m_HandlerCore);
	}
	
	/**
	 * * damit sich der Stack mit UI unterhalten kann
	 */
	public void send_Message_From_UI_To_Core(int pVerbindungs_Nummer, Message pMessage, int pVerzoegerung) {
		Allgemeine_Routienen.send_Message_From_XX_To_Core(pVerbindungs_Nummer, pMessage, pVerzoegerung, m_HandlerCore);
	}
	
	/**
	 * Sende Graph Daten
	 */
	public void send_Message_From_UI_To_Graph_Daten(Message pMessage, int pObjekt_ID) {
		// pMessage goes unchanged as obj; pObjekt_ID goes in arg2. With no core handler, the
		// message is only logged, not queued.
		final Message lMessage = Message.obtain(null, 622, 0, pObjekt_ID, pMessage);
		
		if (m_HandlerCore != null)
			m_HandlerCore.sendMessage(lMessage);
		else
			Application_Main.Logger.error("UI : Error {} Meldung konnte nicht an Stack gesendet werden da m_Core = null  ",
					Allgemeine_Konstanten.Fehler.Meldung_nicht_an_Core_gesendet);
	}
	
	/**
	 * verpackt die Nachricht pStart und sendet sie an den Core
	 */
	public void send_Message_to_Amazon_Echo_Main(int pStart) {
		// m_Core must be non-null. If its handler is null, nothing is sent and nothing is logged.
		if (m_Core.get_Handler_Core() != null) {
			final Message lMessage_2 = Message.obtain(null, pStart, 0, 0);
			// pStart becomes the what of the inner message, which travels as obj of message 624.
			m_Core.get_Handler_Core().sendMessage(Message.obtain(null, 624, lMessage_2));
		}
	}
	
	/**
	 * sendet eine Message an den Core
	 */
	public void send_Message_to_Core(int pMSG_TYP) {
		Message lMessage = Message.obtain(null, pMSG_TYP, 0, 0);
		send_Message_to_Core(lMessage);
	}
	
	/**
	 * sendet eine Zeit an den Core
	 */
	public void sendeTimeSet(UI_Element_Button_Toggle_TimeSet pButton_Toggle, boolean pZustand) {
		Message lMessage = Message.obtain();
		lMessage.what = 132;
		lMessage.arg1 = pButton_Toggle.iGruppenadresse;
		// Worked example: zusendender_Tag = 2 and pZustand true gives (1 << 2) + (1 << 10) = 4 +
		// 1024 = 1028; with pZustand false only 1024 is left, so the marker bit is always sent.
		// zusendender_Tag must stay below 23 so the marker bit fits in the int.
		lMessage.arg2 = ((int) (pZustand ? 1 : 0) << pButton_Toggle.zusendender_Tag) + (1 << (pButton_Toggle.zusendender_Tag + 8));
		
		// Bit zusendender_Tag trägt den Zustand, das Bit 8 Stellen höher markiert den Tag als gesetzt
		if (null != pButton_Toggle.drawables_Ein_Aus)
			set_Overlay(pButton_Toggle.drawables_Ein_Aus.get_ID(), pButton_Toggle.drawables_Ein_Aus.get_Drawable_Ein());
		
		send_Message_From_UI_To_Core(pButton_Toggle.Allgemein.Verbindungsnummer, lMessage);
	}
	
	/**
	 * sendet eine Zeit an den Core
	 */
	public void sendTimeSet(UI_Element_TimeSet pTimeSet) {
		// Stunde im oberen, Minute im unteren Byte
		Message lMessage = Message.obtain(null, 132, pTimeSet.iGruppenadresse, (pTimeSet.stunde << 8) | pTimeSet.minute);
		// Example for the value packed above: 14:30 gives (14 << 8) | 30 = 3584 + 30 = 3614.
		// minute must stay below 256, or it runs into the hour bits.
		send_Message_From_UI_To_Core(pTimeSet.allgemein.Verbindungsnummer, lMessage);
	}
	
	/**
	 * Der Text und Icon wird für OFF und On farblich angepasst
	 *
	 * @param pView_Toogel
	 *            der Toggle-Button (TextView)
	 * @param pAllgemein
	 *            Objekt welches Allgemeine Farben beinhaltet
	 * @param pFarbe_ToogelText_Aktiv
	 *            Textfarbe im Zustand ein, Integer.MAX_VALUE wenn nicht gesetzt
	 * @param pFarbe_ToogelHG_Aktiv
	 *            Hintergrundfarbe im Zustand ein, Integer.MAX_VALUE wenn nicht gesetzt
	 * @param pDrawables_Ein_Aus
	 *            Overlay-Bilder für ein und aus, darf null sein
	 * @param pButtonZustand
	 *            true = ein
	 */
	public void setFarbeOverlayToggle(View pView_Toogel, UI_Element_Allgemein pAllgemein, int pFarbe_ToogelText_Aktiv, int pFarbe_ToogelHG_Aktiv,
	                                  Drawables_Ein_Aus pDrawables_Ein_Aus, boolean pButtonZustand) {
		// Integer.MAX_VALUE means "colour not set". The background is changed only for buttonStyle
		// 0 or 4. If neither background colour is set, the background is left untouched.
		// m_UI_Parameter_Allgemein must be non-null here.
		if (pButtonZustand) {
			if ((m_UI_Parameter_Allgemein.buttonStyle == 0)
					|| (m_UI_Parameter_Allgemein.buttonStyle == 4)) {
				if ((pFarbe_ToogelHG_Aktiv != Integer.MAX_VALUE) && (pAllgemein.farbeHintergrund != Integer.MAX_VALUE)) {
					pView_Toogel.setBackgroundColor(pFarbe_ToogelHG_Aktiv);
				} else if (pFarbe_ToogelHG_Aktiv != Integer.MAX_VALUE) {
					pView_Toogel.setBackgroundColor(pFarbe_ToogelHG_Aktiv);
				} else if (pAllgemein.farbeHintergrund != Integer.MAX_VALUE) {
					pView_Toogel.setBackgroundColor(Color.LTGRAY);
				}
			}
			if (pFarbe_ToogelText_Aktiv != Integer.MAX_VALUE) {
				// pView_Toogel must be a TextView, or the cast throws ClassCastException.
				set_Text_Color((TextView) pView_Toogel, pFarbe_ToogelText_Aktiv);
			} else {
				set_Text_Color((TextView) pView_Toogel, pAllgemein.farbeText);
			}
			
			// Drawables_Ein_Aus
			if (pDrawables_Ein_Aus != null)
				set_Overlay(pDrawables_Ein_Aus.get_ID(), pDrawables_Ein_Aus.get_Drawable_Ein());
		} else {
			if ((m_UI_Parameter_Allgemein.buttonStyle == 0)
					|| (m_UI_Parameter_Allgemein.buttonStyle == 4)) {
				if ((pAllgemein.farbeHintergrund != Integer.MAX_VALUE) && (pFarbe_ToogelHG_Aktiv != Integer.MAX_VALUE)) {
					pView_Toogel.setBackgroundColor(pAllgemein.farbeHintergrund);
				} else if (pAllgemein.farbeHintergrund != Integer.MAX_VALUE) {
					pView_Toogel.setBackgroundColor(pAllgemein.farbeHintergrund);
				} else if (pFarbe_ToogelHG_Aktiv != Integer.MAX_VALUE) {
					pView_Toogel.setBackgroundColor(Color.GRAY);
				}
			}
			// In the off-state the text always takes the general colour; no inactive text colour
			// is passed in.
			set_Text_Color((TextView) pView_Toogel, pAllgemein.farbeText);
			
			// Drawables_Ein_Aus
			if (pDrawables_Ein_Aus != null)
				set_Overlay(pDrawables_Ein_Aus.get_ID(), pDrawables_Ein_Aus.get_Drawable_Aus());
		}
	}
	
	/**
	 * Ersetzt das Bild der ImageView mit der ID pID_Slider_Icon
	 */
	public void set_Overlay(int pID_Slider_Icon, Drawable pDrawable) {
		// ID 0 means no overlay view. A missing view or a null drawable leaves the image
		// unchanged.
		if (0 != pID_Slider_Icon) {
			ImageView lImageView = (ImageView) findViewById(pID_Slider_Icon);
			if ((null != lImageView) && (null != pDrawable))
				lImageView.setImageDrawable(pDrawable);
		}
	}
	
	public void set_m_Parameter_UI_Element_Zeit_geaendert(boolean pFlag_Zeit_geaendert) {
		get_m_Parameter_UI().m_Parameter_Szenen_Werte.parameter_Zeit_Wert.Flag_Zeit_geaendert = pFlag_Zeit_geaendert;
	}
	
	public void set_m_Parameter_UI_Element_Szenen_Ausloesung_geaendert(boolean pFlag_Zeit_geaendert) {
		get_m_Parameter_UI().m_Parameter_Szenen_Werte.Flag_Szenen_Ausloesung_geaendert = pFlag_Zeit_geaendert;
	}
	
	public void set_m_Parameter_UI_Element_Szenen_geaendert(boolean pFlag_Szene_geaendert) {
		get_m_Parameter_UI().m_Parameter_Szenen_Werte.Flag_Szene_geaendert = pFlag_Szene_geaendert;
	}
	
	private void set_Programmiertaste(int pNummer, boolean pAktiv) {
		// true is passed as the default for the third argument.
		set_Programmiertaste(pNummer, pAktiv, true);
	}
	
	private void dialog_Install_Plugin(String pPlugin) {
		dialog_Install_Plugin(pPlugin, getResources().getString(R.string.Dialog_PlugIn_Title),
				getResources().getString(R.string.Dialog_PlugIn_Message));
	}
	
	private void set_Liste_Seiten_Aufbau() {
		// The list is replaced on every call, so earlier entries are dropped before it is filled
		// from the fallback page.
		m_Liste_Seiten_Aufbau = new ArrayList<>();
		set_Liste_Seiten_Aufbau(get_Rueckfallseite());
	}
	
	private void Set_Verbindungs_Status_Image(int pVerbindungs_Nummer, int pBild, String pText) {
		// Without an explicit colour, the status text uses the green app colour.
		Set_Verbindungs_Status_Image(pVerbindungs_Nummer, pBild, pText, ContextDrawableLoader.getColor(m_context, R.color.colorknXpressoGruen));
	}
	
	private void Set_Verbindungs_Status_Image(int pVerbindungs_Nummer, int pBild) {
		// No text: pText is passed as null.
		Set_Verbindungs_Status_Image(pVerbindungs_Nummer, pBild, null);
	}
	
	private void set_Seite(int pSeite, int pSeite_wenn_aufgebaut_dann_anwaehlen) {
		set_Seite(pSeite, pSeite_wenn_aufgebaut_dann_anwaehlen, false);
	}
	
	private void set_Seite(int pSeite) {
		// 0 as second argument: no page is preselected once it is built.
		set_Seite(pSeite, 0);
	}
	
	private void Set_Verbindungs_Status(int pVerbindungs_Nummer, Allgemeine_Konstanten.KNX_Bus_Status pStatus) {
		Set_Verbindungs_Status(pVerbindungs_Nummer, pStatus, "");
	}
	
	private void Einstellungen_lesen() {
		// false is passed as the default flag.
		Einstellungen_lesen(false);
	}
	// endregion Methoden
	
	
	// region Klasse
	public class IncomingHandlerCallback_UI implements Handler.Callback {
		
		private Calendar getCalendar(UI_Element_Uhr pUI_Element_Uhr) {
			Calendar lCalendar = Calendar.getInstance();
			lCalendar.set(Calendar.YEAR, pUI_Element_Uhr.dpt19.jahr);
			lCalendar.set(Calendar.MONTH, pUI_Element_Uhr.dpt19.monat - 1);         // Calendar zählt Monate ab 0
			lCalendar.set(Calendar.DATE, pUI_Element_Uhr.dpt19.tag);
			// Calendar.HOUR is the 12-hour field. With AM_PM set to AM below, the hour of day
			// equals stunde, and values above 11 carry into the afternoon under the lenient
			// default. Fields not set here, such as MILLISECOND, keep the current time from
			// getInstance().
			lCalendar.set(Calendar.HOUR, pUI_Element_Uhr.dpt19.stunde);
			lCalendar.set(Calendar.MINUTE, pUI_Element_Uhr.dpt19.minute);
			lCalendar.set(Calendar.SECOND, pUI_Element_Uhr.dpt19.sekunde);
			lCalendar.set(Calendar.AM_PM, Calendar.AM);
			return (lCalendar);
		}
		
		private LineGraphSeries<DataPoint> getDataPointLineGraphSeries(GraphView_sytaVik pGraphView_sytaVik, Element_Kurve pElement_Kurve,
		                                                               Message pMessage) {
			// pMessage.obj must hold a DataPoint[], or the cast throws ClassCastException.
			LineGraphSeries<DataPoint> lReturn = new LineGraphSeries<>((DataPoint[]) (pMessage.obj));
			lReturn.setColor(pElement_Kurve.farbeInt);
			lReturn.setThickness(pGraphView_sytaVik.m_UI_Element_Graph.Strichstaerke_Graphen);
			return (lReturn);
			
		}
		
	}
	// endregion Klasse
	
}
