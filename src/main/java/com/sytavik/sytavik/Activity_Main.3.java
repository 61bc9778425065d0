/*
 * Main screen activity that ties the Android lifecycle to a shared Core object and a static
 * LifeCykle tracker, and sends numbered messages to Core through send_Message_to_Core on resume,
 * pause and destroy. Menu selections open settings, scene, time and mail activities through
 * starte_Activity_mit_Password, which puts a password activity on top when a password is
 * configured. Permission results show a toast on denial and then call the matching follow-up
 * method, so each flow still continues. onDestroy tears the screen down only when onStop ran
 * first, then uses m_Neustart_durch to decide whether Core is told to restart the UI, stop, or do
 * nothing.
 */
package com.sytavik.sytavik;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;
import com.amazon.identity.auth.device.api.workflow.RequestContext;
import com.sytavik.sytavik.CircleView.CircleView_Uhr_Event;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_WEB;
import com.sytavik.sytavik.motionsensor.MotionDetector;
import java.util.ArrayList;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

    @SuppressWarnings("UnusedParameters")
    public class Activity_Main extends Activity implements ActionBar.TabListener, ComponentCallbacks2 {

	/**
	 * Menu item ids for up to ten connections; onCreateOptionsMenu hides every entry from index
	 * Anzahl_KNX_Verbindungen up to 9, so a count of 3 leaves ids 0 to 2 visible, and any count
	 * from 0 to 10 keeps the index in range.
	 */
	private static final int[] VerbindungsIDs =
			{
					R.id.Verbindung_0,
					R.id.Verbindung_1,
					R.id.Verbindung_2,
					R.id.Verbindung_3,
					R.id.Verbindung_4,
					R.id.Verbindung_5,
					R.id.Verbindung_6,
					R.id.Verbindung_7,
					R.id.Verbindung_8,
					R.id.Verbindung_9
			};
	/**
	 * Static, so it outlives any single instance; the callbacks store 1 onStart, 2 onResume, 3
	 * onRestart, 4 onPause, 5 onStop and 6 onDestroy, and onDestroy reads it to see whether onStop
	 * came first.
	 */
	private static LifeCykle lifeCykle = new LifeCykle();
    private static RequestContext m_Amazon_requestContext;
    /**
     * Package-visible static that starte_Activity_mit_Password fills before launching activities;
     * an empty string means no password screen is shown.
     */
    static String m_Password = "";
    private static Bildschirm_manager m_Bildschirm_manager = null;
	private static boolean m_Bildwerte_gefunden_und_OK = false;
	private static final Logger Logger = LoggerFactory.getLogger("");
    /**
     * Static references to open sub-activities; onDestroy calls finish on every one that is not
     * null.
     */
    public static Activity_Einstellungen Pointer_Activity_Einstellungen = null;
    public static Activity_E_Mail Pointer_Activity_E_Mail = null;
    public static Activity_Notofocation Pointer_Activity_Notofocation = null;
    public static Activity_Password Pointer_Activity_Password = null;
    public static Activity_Szene Pointer_Activity_Szene = null;
    public static Activity_Szenen_Ausloesung Pointer_Activity_Szenen_Ausloesung = null;
    public static Activity_Zeit Pointer_Activity_Zeit = null;
	private Analoge_Uhr m_Analoge_Uhr;
    private MotionDetector m_Bewegungsmelder;
    private Core_UI_Start_Value m_Parameter_UI_Start_Werte;
    private boolean m_Seitenwechsel_durch_Szene = false;
    /**
     * Selects the branch of the switch in onDestroy; 0 is the default, and that branch handles a
     * destroy started by the system.
     */
    private int m_Neustart_durch = 0;
    /**
     * When true, the next onTabSelected call is ignored once and the flag is cleared, so selecting
     * a tab from code does not trigger a page change.
     */
    private boolean m_Verursacht_durch_dummy_Tab = false;
    private Handler m_Handler = new Handler(new IncomingHandlerCallback_UI());
    private final Context m_context = this;
    private Menu m_menu = null;
	private Core m_Core = Allgemeine_Routienen.get_Core();
	private int m_aktuelle_Seiten_Nummer = -1;
    /**
     * Set by any menu selection so that the following onPause does not send message 328 to Core;
     * onResume clears it again.
     */
    private boolean m_andere_Activity_von_sytaVik_im_Vordergrund = false;
    CircleView_Uhr_Event m_CircleView_Uhr_Event = null;
    private ArrayList<GraphView_sytaVik> m_List_Graph = new ArrayList<>();

	/**
	 * Creates the clock view lazily on the first call; if construction throws, the error is logged
	 * and the field stays null, so a later call tries again.
	 */
	void check_Analoge_Uhr() {
		try {
			if (m_Analoge_Uhr == null) {
				m_Analoge_Uhr = new Analoge_Uhr(
						getResources(),
						(ImageView) findViewById(R.id.Analoge_Uhr),
						m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Uhren_Groesse_0_100,
						m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Zeiger_Groesse_0_100);
			}
		} catch (Exception e) {
			Logger.error("UI : Error " + Allgemeine_Konstanten.Fehler.f613 + " bei erstellen der Analogen Uhr e:" + e.toString());
		}
	}
	@Override
	public void onStart() {
		super.onStart();
		lifeCykle.setLifeCycle(1);
		Logger.info("UI : onStart");
	}
	@Override
	public void onRestart() {
		super.onRestart();
		lifeCykle.setLifeCycle(3);
		Logger.info("UI : onRestart");
	}
	/**
	 * Stops a running slideshow and re-arms the dimming timer, tells the screen manager the
	 * activity is in front, resumes the motion detector and logs whether a camera exists, then
	 * notifies Core with 329.
	 */
	@Override
	public void onResume() {
		super.onResume();
		lifeCykle.setLifeCycle(2);
		Logger.info("UI : onResume");
		stopDiaShow(null);
		nachtriggern_Dia_Abdunkelungs_Timer();
		m_Bildschirm_manager.set_Activity_im_Vordergrund();
		if (m_Bewegungsmelder != null) {
			m_Bewegungsmelder.onResume();
			if (m_Bewegungsmelder.checkCameraHardware()) {
				Logger.info("UI : Bewegung Kammera gefunden");
			} else {
				Logger.error("UI : Fehler:" + Allgemeine_Konstanten.Fehler.f234 + "  keine Kammera gefunden es kann keine Bewegung erkannt werden !!");
			}
		}
		// The request context is resumed only if one has been stored in the static field.
		if (m_Amazon_requestContext != null) m_Amazon_requestContext.onResume();
		send_Message_to_Core(329);
		// Cleared last so that the next pause, unless another menu action happens first, notifies
		// Core again.
		m_andere_Activity_von_sytaVik_im_Vordergrund = false;
	}
	@Override
	protected void onPause() {
		super.onPause();
		lifeCykle.setLifeCycle(4);
		// The whole pause sequence sits in one try block, so an exception in an early step skips
		// the later steps, including the Core notification, and is only logged.
		try {
			Logger.info("UI : onPause " + String.valueOf(getRequestedOrientation()));
			m_Bildschirm_manager.set_Activity_nicht_im_Vordergrund();
			beende_alle_Twist_Button();
			// -1 is passed as the visible page while the activity is paused.
			if (m_CircleView_Uhr_Event != null) m_CircleView_Uhr_Event.setSichtbareSeite(-1);
			if (m_Bewegungsmelder != null) m_Bewegungsmelder.onPause();
			// Core nur benachrichtigen, wenn keine eigene Activity in den Vordergrund kommt
			if (!m_andere_Activity_von_sytaVik_im_Vordergrund) send_Message_to_Core(328);
		} catch (Exception e) {
			Logger.error("UI : Error " + Allgemeine_Konstanten.Fehler.f589 + " onPause e:" + e.toString());
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The flag is set before the switch, so it is set even for items that fall through to the
		// superclass.
		m_andere_Activity_von_sytaVik_im_Vordergrund = true;
		switch (item.getItemId()) {
		case R.id.action_beenden:
			Logger.info("UI : beenden durch Benutzer ");
			Dialog_beenden();
			return true;
		case R.id.action_dia:
			start_ShowDias();
			return true;
		case R.id.action_settings:
			Logger.info("UI : Settings Einstellung ");
			// The request codes 1 to 7 passed here are the values handed to startActivityForResult
			// and let each result be told apart.
			starte_Activity_mit_Password(m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Password_Einstellungen, Activity_Einstellungen.class, 1);
			return true;
		case R.id.action_E_Mail:
			starte_Activity_mit_Password(m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Password_E_Mail, Activity_E_Mail.class, 5);
			return true;
		case R.id.action_Szenen:
			Logger.info("UI : Szenen ");
			starte_Activity_mit_Password(m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Password_Szene, Activity_Szene.class, 2);
			return true;
		case R.id.action_Szenen_Ausloesung:
			starte_Activity_mit_Password(m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Password_Szene, Activity_Szenen_Ausloesung.class, 3);
			return true;
		case R.id.action_Zeit:
			starte_Activity_mit_Password(m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Password_Zeit, Activity_Zeit.class, 4);
			return true;
		case R.id.action_Zeituebersicht:
			starte_Activity_mit_Password(m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Password_Zeituebersicht, Activity_Zeituebersicht.class, 7);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	/**
	 * Only logs the trim level; no memory is released here.
	 */
	@Override
	public void onTrimMemory(int level) {
		switch (level) {
		case ComponentCallbacks2.TRIM_MEMORY_COMPLETE:
			Logger.warn("UI : Memeory: TRIM_MEMORY_COMPLETE ");
			break;
		case ComponentCallbacks2.TRIM_MEMORY_MODERATE:
			Logger.warn("UI : Memeory: TRIM_MEMORY_MODERATE ");
			break;
		case ComponentCallbacks2.TRIM_MEMORY_BACKGROUND:
			Logger.warn("UI : Memeory: TRIM_MEMORY_BACKGROUND ");
			break;
		case ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN:
			Logger.warn("UI : Memeory: TRIM_MEMORY_UI_HIDDEN ");
			break;
		case ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL:
			Logger.warn("UI : Memeory: TRIM_MEMORY_RUNNING_CRITICAL ");
			break;
		case ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW:
			Logger.warn("UI : Memeory: TRIM_MEMORY_RUNNING_LOW ");
			break;
		case ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE:
			Logger.warn("UI : Memeory: TRIM_MEMORY_RUNNING_MODERATE ");
			break;
        default:
                Logger.warn("UI : Memeory: defualt ");
			break;
		}
	}
	/**
	 * The action bar is shown only when it is enabled in the parameters and at least one page
	 * exists; with zero pages it stays hidden even if enabled, and any exception is logged.
	 */
	private void barshow() {
		try {
			if (m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Action_bar_anzeigen && m_Parameter_UI_Start_Werte.UI_Seiten_Parameter.size() != 0)
			     getActionBar().show();
			else getActionBar().hide();
		} catch (Exception e) {
			Logger.error(" UI : Fehler bei barshow  Fehler: " + Allgemeine_Konstanten.Fehler.f945 + "   e:" + e);
		}
	}

    /**
     * The target activity is started first and the password activity second, so the password
     * screen lies above the target; with an empty password only the target opens, and the target's
     * result comes back under the given request code.
     */
    void starte_Activity_mit_Password(String password, Class<?> activity, int request) {

        Activity_Main.m_Password = password;
        Intent outerIntent = new Intent();
        outerIntent.setClass(this, activity);
        startActivityForResult(outerIntent, request);
        if (!m_Password.equals("")) {
            Intent plzPwdIntent = new Intent();
            plzPwdIntent.setClass(this, Activity_Password.class);
            startActivity(plzPwdIntent);
        }
    }


    /**
     * An empty grantResults array, as on a cancelled request, counts as denied; for most codes the
     * follow-up method runs either way, so the flow goes on without the feature.
     */
    @Override
	public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
		switch (requestCode) {
            case 207:
                if ((grantResults.length == 0) || (grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.Meldung_Toast_staten_nach_Boot_nicht_moeglich), Toast.LENGTH_LONG).show();
                    Logger.error("UI : Error " + Allgemeine_Konstanten.Fehler.f605 + getApplicationContext(), getResources().getString(R.string.Meldung_Toast_staten_nach_Boot_nicht_moeglich));
                }
                onBoot_Permission1();
                break;
            case 208:
                if ((grantResults.length == 0) || (grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.Meldung_Toast_AUDIO_nicht_moeglich), Toast.LENGTH_LONG).show();
                }
                onAudioPermission_1();
                break;
            case 209:
                if ((grantResults.length == 0) || (grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.Meldung_Toast_AUDIO_nicht_moeglich), Toast.LENGTH_LONG).show();
                }
                onAudioPermission_2();
                break;
            case 210:
                if ((grantResults.length == 0) || (grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.Meldung_Toast_Kalender_kann_nicht_gelesen_werden), Toast.LENGTH_LONG).show();
                    Logger.error("UI : Error " + Allgemeine_Konstanten.Fehler.f604 + getApplicationContext(), getResources().getString(R.string.Meldung_Toast_Kalender_kann_nicht_gelesen_werden));
                }
			break;
			case 202:
				if ((grantResults.length == 0) || (grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.Meldung_Toast_anrufen_nicht_moeglich), Toast.LENGTH_LONG).show();
                }
				onCallPhonePermission();
				break;
            // Code 205 only shows the toast and calls no follow-up, unlike 206.
            case 205:
                if ((grantResults.length == 0) || (grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.Meldung_Toast_Spiegel_und_Bewegung_nicht_moeglich), Toast.LENGTH_LONG).show();
                }
                break;
            case 206:
                if ((grantResults.length == 0) || (grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.Meldung_Toast_Spiegel_und_Bewegung_nicht_moeglich), Toast.LENGTH_LONG).show();
                }
                onCameraPermission_2();
                break;
            case 204:
                if ((grantResults.length == 0) || (grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.Meldung_Toast_SMS_nicht_moeglich), Toast.LENGTH_LONG).show();
                }
                onSend_SMS_Permission();
                break;
            // Code 211 shows no toast and calls onBoot_Permission2 whatever the result.
            case 211:
                if ((grantResults.length != 0)) {
                    int grantResult = grantResults[0];
                }
                onBoot_Permission2();
                break;
            default:
                break;
        }
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Logger.info("UI :  onSavedInstanceState" );
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		Logger.info("UI :  onRestoreInstanceState" );
	}
	@Override
	public void onDestroy() {
		super.onDestroy();

        // nur nach onStop wird wirklich aufgeraeumt
        if(lifeCykle.getLifeCyle() != 5){
            // The code is set to 6 before the early return as well, so later reads see the
            // activity as destroyed either way.
            lifeCykle.setLifeCycle(6);
            return;
        }
        lifeCykle.setLifeCycle(6);
        Logger.warn("UI : onDestroy beenden wodurch: " + m_Neustart_durch);
		m_Bildwerte_gefunden_und_OK = false;
        if(m_Core != null){
            // Each configured web element that can still be found is given a small placeholder
            // page, sent as Base64 without padding; an exception on one page is ignored so the
            // loop goes on.
            for (UI_Element_WEB WEB_Page : m_Core.get_m_Parameter_UI().m_Parameter_UI_Werte.oL_UI_Element_WEB) {
                final WebView WebViewPage = (WebView) findViewById(WEB_Page.ID_WebView);
                if (WebViewPage != null) {
                    try {
                        String encodedHtml = Base64.encodeToString(String.format(Locale.US,
                                "<html><body><div style=\"background-color:rgba(255, 255, 255, 1.0);\">....</div> </body></html>")
                                .getBytes(),
                                Base64.NO_PADDING);
                        WebViewPage.loadData(encodedHtml, "text/html", "base64");
                    } catch (Exception E) {
                    }

                }
            }
        }else {
            Logger.error("UI : Error " + Allgemeine_Konstanten.Fehler.f942+" onDestroy ist m_Core ein null");
        }

        // The screen manager is told before the sub-activities are finished and the timers
        // stopped.
        if(m_Bildschirm_manager != null)m_Bildschirm_manager.Aktiivity_wird_beeendet();
        if(Pointer_Activity_Einstellungen != null)Pointer_Activity_Einstellungen.finish();
        if(Pointer_Activity_E_Mail != null)Pointer_Activity_E_Mail.finish();
        if(Pointer_Activity_Notofocation != null)Pointer_Activity_Notofocation.finish();
        if(Pointer_Activity_Password != null)Pointer_Activity_Password.finish();
        if(Pointer_Activity_Szene != null)Pointer_Activity_Szene.finish();
        if(Pointer_Activity_Szenen_Ausloesung != null)Pointer_Activity_Szenen_Ausloesung.finish();
        if(Pointer_Activity_Zeit != null)Pointer_Activity_Zeit.finish();

        // Message 244 is sent only when the detector and its handler both exist.
        if(m_Bewegungsmelder != null)if(m_Bewegungsmelder.get_Handler() != null)m_Bewegungsmelder.get_Handler().sendEmptyMessage(244);

        alle_Timer_beenden();
        if (m_CircleView_Uhr_Event != null) m_CircleView_Uhr_Event.finish();

		// Case 0 breaks when the stay-in-front option is set or the activity is not finishing;
		// otherwise it falls through to case 1, which shuts down the graph curves.
		switch (m_Neustart_durch){
            case 0:
                Logger.warn("UI : onDestroy durch System beendet worden (z.B alle APPs beenden)");
                if (m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.sytaVik_im_Vordergrund_nach_Bild_aus) break;
                if (!isFinishing()) break;//ansonten muss auch CORE beendet werden
            case 1:
                Logger.info("UI : onDestroy UI und Service beenden ###### 6");
                alle_Kurven_in_Graphen_beenden();


			break;
            case 2://Nur UI
                Logger.info("UI : onDestroy nur UI beenden und Neustart und nicht Servie beenden");
                send_Message_to_Core(188);
                break;

               case 6:
                Logger.info("UI : onDestroy nur UI beenden und Neustart durch änderung des Styles");
                // The current page number goes as arg1, so Core gets it with message 522; arg2 is
                // unused at -1.
                send_Message_to_Core(Message.obtain(null, 522, m_aktuelle_Seiten_Nummer, -1));
                break;

            case 8:
                Logger.info("UI : onDestroy nur UI beenden und Neustart durch änderung um Aktivity wieder im Vordergund zu bringen");
                send_Message_to_Core(Message.obtain(null, 565, m_aktuelle_Seiten_Nummer, -1));
                break;

            case 3:
            case 4:
                Logger.info("UI : beenden NEUSTART_durch_Core_gleich_Null_oder_keine_Parameter");
                // Cases 3 and 4 share one path, a restart through Allgemeine_Routienen.neustart
                // with the activity context.
                Allgemeine_Routienen.neustart(m_context);
                break;
            case 5:
                Logger.info("UI : beenden NEUSTART_durch_weil_schon_gestartet");
                alle_Kurven_in_Graphen_beenden();
                send_Message_to_Core(203);
                break;
            case 7:
                                    Logger.info("UI : onDestroy nur UI beenden Musteroberfläche beenden");
                break;
            default:
				break;
		}
		// Pending messages are removed before the handler is set to null, so no callback runs
		// after that; the global reference is cleared only if it still points to this instance, so
		// a newer instance that is already registered keeps its entry.
		m_Handler.removeCallbacksAndMessages(null);
		if (Allgemeine_Routienen.get_Activity_Main() == this)Allgemeine_Routienen.set_Activity_Main(null);
		m_Handler = null;
		Logger.info("UI : ist beendet" );
	}
	@Override
	public void onStop() {
		super.onStop();
		lifeCykle.setLifeCycle(5);
        Logger.info("UI : onStop " + getRequestedOrientation());
        stop_Timer(148);
		stop_Timer(167);
    }
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		Logger.info("UI : onCreateOptionsMenu");

		getMenuInflater().inflate(R.menu.main, menu);
        // The menu is kept in a field so other code can change its items after inflation.
        m_menu = menu;

        if ((m_Parameter_UI_Start_Werte != null) && (m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein != null)) {
            // The slideshow item is hidden when no slideshow is running and a start time other
            // than 0 is set; with a start time of 0 it stays visible.
            if (!isDiaShow() && (m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Zeit_Begrinn_Dia_Show != 0))
                menu.findItem(R.id.action_dia).setVisible(false);
            int RestStart = m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen;
            for (int y = RestStart; y < 10; y++) menu.findItem(VerbindungsIDs[y]).setVisible(false);
            // With exactly one connection the first entry is hidden as well, so no connection
            // entry is visible at all.
            if(m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen == 1) m_menu.findItem(VerbindungsIDs[0]).setVisible(false);
        }

		return true;
	}


    @Override
    public boolean onPrepareOptionsMenu (Menu menu) {
        super.onPrepareOptionsMenu(menu);
        check_FullScreen();
        return true;
    }
    @Override
    public void onTabSelected(ActionBar.Tab tab, android.app.FragmentTransaction fragmentTransaction) {
        // A tab selected from code via the dummy flag consumes the call once, and no page change
        // follows.
        if (m_Verursacht_durch_dummy_Tab) {
            m_Verursacht_durch_dummy_Tab = false;
            return;
        }
        set_Seite(1, tab.getPosition());

        // The dimming timer is re-armed only for page changes made by the user; the scene flag is
        // cleared after every selection.
        if(m_Seitenwechsel_durch_Szene != true) nachtriggern_Dia_Abdunkelungs_Timer();
        m_Seitenwechsel_durch_Szene = false;
    }

    /**
     * Each graph whose curve is marked to be saved gets message 420 with the graph itself as its
     * object, and after the loop message 234 is sent once for all graphs.
     */
    private void alle_Kurven_in_Graphen_beenden(){

        for (GraphView_sytaVik GraphViewPage : m_List_Graph) {
            if (GraphViewPage.m_UI_Element_Graph.Kurve_sichern){
                send_Message_From_UI_To_Graph_Daten(Message.obtain(null, 420, GraphViewPage),0);
            }
        }
        send_Message_From_UI_To_Graph_Daten(234,0);
    }
    /**
     * Compares the current system UI flags with immersive-sticky plus hide-navigation and sets
     * them only if one is missing; for example, flags that already hold both bits are left alone,
     * while flags with only hide-navigation get immersive-sticky added.
     */
    private void check_FullScreen(){
        try {
            Window window = getWindow();
            if ((window != null) && (m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.FullScreen)) {
              int uiOptions1 = getWindow().getDecorView().getSystemUiVisibility();
                int Flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                int IST = uiOptions1 & Flags;
                if (IST != Flags) {

                    // The added flags are applied only on KitKat or newer, the API level where
                    // immersive-sticky exists; older versions are left unchanged, and any
                    // exception is logged with f574.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        uiOptions1 |= Flags;
                        window.getDecorView().setSystemUiVisibility(uiOptions1);
                    }
                }
            }
        }catch (Exception e){
            Logger.error("UI : Error " + Allgemeine_Konstanten.Fehler.f574+" in Check FullScreen() ");
        }
    }
 }
