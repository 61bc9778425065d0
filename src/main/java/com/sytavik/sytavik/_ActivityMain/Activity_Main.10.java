package com.sytavik.sytavik._ActivityMain;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceView;
import android.webkit.WebView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import com.sytavik.sytavik.Activity_E_Mail;
import com.sytavik.sytavik.Activity_Einstellungen;
import com.sytavik.sytavik.Activity_Password;
import com.sytavik.sytavik.Activity_Szene;
import com.sytavik.sytavik.Activity_Szenen_Ausloesung;
import com.sytavik.sytavik.Activity_Zeit;
import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Parameter.Common.UI_Parameter_Allgemein;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_WEB;
import com.sytavik.sytavik.Parameter.UI.Parameter_UI_Wert;
import com.sytavik.sytavik.Permissions;
import com.sytavik.sytavik.R;
import com.sytavik.sytavik.Service_externe_Apps;
import com.sytavik.sytavik._ActivityMain.CircleView.CircleView_Uhr_Event;
import com.sytavik.sytavik._Core.Core;
import com.sytavik.sytavik.motionsensor.MotionDetector;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import unnamed.MenuItemRunnable;
import unnamed.ParcelableCompat;
import unnamed.RunnableBackCallback;
import unnamed.ServiceStarter;

/**
 * Activity zur Verwaltung der Darstellung auf dem Bildschirm.
 */
@SuppressWarnings("ConstantConditions")
public class Activity_Main extends AppCompatActivity implements ComponentCallbacks2 {

    /**
     * There are ten connection menu entries, which limits the menu to ten KNX connections.
     */
    private static final int[] VerbindungsIDs = { R.id.Verbindung_0, R.id.Verbindung_1,R.id.Verbindung_2,R.id.Verbindung_3,R.id.Verbindung_4,
            R.id.Verbindung_5,R.id.Verbindung_6,R.id.Verbindung_7,R.id.Verbindung_8,R.id.Verbindung_9};

    /**
     * This state holder is static, so all instances of this activity share one value. A newer
     * instance moving through onCreate or onStart overwrites what an older instance recorded.
     */
    private static final LifeCykle lifeCykle = new LifeCykle();

    /**
     * This value picks the shutdown path in onDestroy. 0 is the default and stands for an end by
     * the system.
     */
    private int m_Neustart_durch = 0;

    /**
     * The handler runs on the main looper, so its messages are handled on the UI thread.
     */
    private Handler m_Handler = new Handler(Looper.getMainLooper(), new IncomingHandlerCallback_UI());

    private Core m_Core;

    private Parameter_UI_Wert m_Parameter_UI_Wert;

    private UI_Parameter_Allgemein m_UI_Parameter_Allgemein;
    private final Context m_context = this;

    private Seiten_Bearbeitung m_seiten_bearbeitung;

    private Menu m_menu = null;

    /**
     * This is static and shared by every instance of this activity. onDestroy notifies it when an
     * instance ends.
     */
    private static Bildschirm_manager m_Bildschirm_manager = null;

    private boolean m_andere_Activity_von_sytaVik_im_Vordergrund = false;

    private MotionDetector m_Bewegungsmelder;

    CircleView_Uhr_Event m_CircleView_Uhr_Event = null;

    private ExecutorService overlayExecutor;

    private Object backInvokedCallback;


    // Alle Activitys von sytaVik zum beenden von dieser hier
    public Activity_Einstellungen Pointer_Activity_Einstellungen = null;
    public Activity_E_Mail       Pointer_Activity_E_Mail = null;
    public Activity_Password     Pointer_Activity_Password = null;
    public Activity_Szene        Pointer_Activity_Szene = null;
    public Activity_Szenen_Ausloesung   Pointer_Activity_Szenen_Ausloesung = null;
    public Activity_Zeit         Pointer_Activity_Zeit = null;

    // Erstellt das Options Menu in der Aktionsbar

    /**
     * @param menu das optionsMenu
     * @return true wenn menu erstzellt wurde und dargestellt werden darf
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        Application_Main.Logger.info("UI : onCreateOptionsMenu");
        getMenuInflater().inflate(R.menu.main, menu);
        m_menu = menu;

        // Without parameters, the menu stays as inflated, with every item visible.
        if(m_UI_Parameter_Allgemein == null) return true;
        if(!isDiaShow())
        {
            menu.findItem(R.id.action_dia).setVisible(false);
        }
        // This hides the connection items from the configured count up to 9. For example, 3
        // connections hide items 3 to 9. The count must be between 0 and 10, because
        // VerbindungsIDs has exactly 10 entries.
        for(int Verbindung = m_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen ; Verbindung < 10; Verbindung++)
        {
            menu.findItem(VerbindungsIDs[Verbindung]).setVisible(false);
        }
        // With a single connection, item 0 is hidden as well, so no connection choice is offered.
        if(m_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen == 1) if(m_menu != null) m_menu.findItem(VerbindungsIDs[0]).setVisible(false);

        return true;
    }

    /**
     * **************** Beenden ******************************
     * alle aktive Timer der Activity beenden
     * Finish der anderen Activitys von sytaVik
     * je nach Grund des Beendens den Core benachrichtigen
     */

    @TargetApi(Build.VERSION_CODES.TIRAMISU)
    @Override
    public void onDestroy() {

        super.onDestroy();

        // Ob das UI wirklich schon aus ist.
        if(lifeCykle.getLifeCyle() != LifeCykle.onStop )
        {
            // Only a destroy that follows onStop runs the cleanup below. From any other recorded
            // state, the state is marked onDestroy and the method returns, so web views, timers,
            // child activities and the core are left untouched.
            lifeCykle.setLifeCycle(LifeCykle.onDestroy);
            return;
        }
        lifeCykle.setLifeCycle(LifeCykle.onDestroy);

        Application_Main.Logger.warn("UI : onDestroy beenden wodurch: {}", m_Neustart_durch);

        if(m_seiten_bearbeitung != null) m_seiten_bearbeitung.beenden();

        if(overlayExecutor != null) overlayExecutor.shutdownNow();

        // The runtime check is required despite @TargetApi, because the dispatcher callback exists
        // only on API 33 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (backInvokedCallback != null) {
                BackHandlerApi33.unregisterPredictiveBack(this, backInvokedCallback);
                backInvokedCallback = null;
            }
        }

        if(m_Core != null) {

            // This relies on m_Parameter_UI_Wert being set whenever m_Core is set.
            for (UI_Element_WEB UI_Element_1 : m_Parameter_UI_Wert.oL_UI_Element_WEB) {

                WebView m_webView = findViewById(UI_Element_1.ID_WebView);
                if (m_webView != null) {
                    try {
                        // Each web view gets a small local placeholder page instead of its last
                        // content. It is passed as base64 without padding and declared as base64.
                        // A failure on one view is ignored so the remaining views are still
                        // handled.
                        m_webView.loadData(Base64.encodeToString("<html><body><div style=\"background-color:rgba(255, 255, 255, 1.0);\">....</div> </body></html>".getBytes(), Base64.NO_PADDING), "text/html", "base64");
                    } catch (Exception ignored) {
                    }
                }
            }

            // Page -1 means no page is visible, which stops the RTSP player.
            setRTSP_Player(-1);
        }
        else
        {
            Application_Main.Logger.error("UI : Error {} onDestroy ist m_Core ein null",Allgemeine_Konstanten.Fehler.f942);
        }

        if(m_Bildschirm_manager != null)  m_Bildschirm_manager.Aktiivity_wird_beeendet();


        if(Pointer_Activity_Einstellungen != null)    Pointer_Activity_Einstellungen.finish();
        if(Pointer_Activity_E_Mail != null)           Pointer_Activity_E_Mail.finish();
        if(Pointer_Activity_Password != null)         Pointer_Activity_Password.finish();
        if(Pointer_Activity_Szene != null)            Pointer_Activity_Szene.finish();
        if(Pointer_Activity_Szenen_Ausloesung != null) Pointer_Activity_Szenen_Ausloesung.finish();
        if(Pointer_Activity_Zeit != null)             Pointer_Activity_Zeit.finish();

        if(m_Bewegungsmelder != null)
        {
            if(m_Bewegungsmelder.get_Handler() != null) {
                m_Bewegungsmelder.get_Handler().sendEmptyMessage(244);
            }
        }

        alle_Timer_beenden();

        if(m_CircleView_Uhr_Event != null)   m_CircleView_Uhr_Event.finish();

        // What is sent to the core depends on who requested the end. Case 0 falls through into
        // case 1 only when the activity is finishing. Cases 3 and 4 share one path, and case 9
        // falls through into case 5.
        switch(m_Neustart_durch) {

            case 0:
                Application_Main.Logger.warn("UI : onDestroy durch System beendet worden (z.B alle APPs beenden)");
                // This reads m_UI_Parameter_Allgemein without a null check, so case 0 expects the
                // parameters to be loaded.
                if (m_UI_Parameter_Allgemein.sytaVik_im_Vordergrund_nach_Bild_aus) {
                    break;
                }
                if (!isFinishing()) {
                    Application_Main.Logger.warn("UI : onDestroy durch System beendet aber nicht durch Benutzer");
                    break;
                }
                else {// die APP soll sich beenden d.h. alle Service und UI beenden
                    Application_Main.Logger.warn("UI : onDestroy durch System beendet worden und es soll das ganze APP beendet werden");
                }

            case 1:
                // UI und Service beenden
                Application_Main.Logger.info("UI : onDestroy UI und Service beenden ###### 6");

                // The screen border overlay is hidden only on the paths that end the whole app,
                // which are case 1 and a finishing case 0.
                ScreenBorderOverlay.getInstance(m_context).hide();

                alle_Kurven_in_Graphen_beenden();

                break;

            case 2:
                Application_Main.Logger.info("UI : onDestroy nur UI beenden und Neustart und nicht Servie beenden");
                // Only the UI ends here. The core gets message 188, and its services keep running.
                send_Message_to_Core(188);
                break;

            case 3:
            case 4:
                Application_Main.Logger.info("UI : beenden NEUSTART_durch_Core_gleich_Null_oder_keine_Parameter");
                // Cases 3 and 4 send message 572 with arg1 = 1.
                send_Message_to_Core(Message.obtain(null, 572, 1, 0));
                break;

            case 9:
                Application_Main.Logger.info("UI : onDestroy UI Bildschirm Dunkel  darf aber eigntlich nicht kommen");
            case 5:

                if(m_Neustart_durch == 5)
                {
                    Application_Main.Logger.warn("UI : beenden NEUSTART_durch_weil_schon_gestartet");
                }

                alle_Kurven_in_Graphen_beenden();
                // The core gets message 203 with arg1 = 1 after all graph curves have been
                // stopped.
                send_Message_to_Core(Message.obtain(null, 203, 1, 0));
                break;

            case 6:
                Application_Main.Logger.info("UI : onDestroy nur UI beenden und Neustart durch änderung des Styles");
                // The current page is clamped to at least 0, so -1 (no page) is sent as page 0.
                send_Message_to_Core(Message.obtain(null, 522, Math.max(get_aktuelle_Seite() , 0), -1));
                break;

            case 7:
                Application_Main.Logger.info("UI : onDestroy nur UI beenden Musteroberfläche beenden");
                break;

            case 8:
                Application_Main.Logger.info("UI : onDestroy nur UI beenden und Neustart durch änderung um Aktivity wieder im Vordergund zu bringen");
                send_Message_to_Core(Message.obtain(null, 565, Math.max(get_aktuelle_Seite() , 0), -1));
                break;

            default:
                break;
        }
        // Pending UI messages are dropped before the handler reference is released. Code that
        // posts to m_Handler after this point finds null.
        m_Handler.removeCallbacksAndMessages(null);
        // The application reference is cleared only if it still points at this instance. A newer
        // instance that has already registered itself keeps its registration.
        if( Application_Main.getActivity_Main() == this ) ((Application_Main) getApplicationContext()).setActivity_Main(null);

        Application_Main.finishSystemLog();

        m_Handler = null;
        // Message 540 goes to the core last, after all other cleanup.
        send_Message_to_Core(Message.obtain(null, 540, null));
        Application_Main.Logger.warn("UI : ist beendet");
    }


    // Behandlung der Menü-Taste und der Taste am Kopfhörer
    @Override
    public boolean onKeyDown(int keyCode,  KeyEvent event) {


        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                openOptionsMenu();
                break;
            case KeyEvent.KEYCODE_HEADSETHOOK:
                // The headset key is consumed here and forwarded to the core with the event's
                // action.
                m_Core.Taste_am_Kopfhoeren_gedrueckt(event.getAction());
                break;

            default:
                return super.onKeyDown(keyCode, event);
        }
        // Being here means we have consumed the event.
        return true;
    }


    /**
     *
     * @param item das ausgewählte Menu-Item
     * @return true wenn die Auswahl hier verarbeitet wurde
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // This flag is set before any action runs, including for unknown items. The following
        // onPause then skips message 328, and onResume clears the flag again.
        m_andere_Activity_von_sytaVik_im_Vordergrund = true;

        // Verarbeitet die Auswahl der Aktionsleiste
        Map<Integer, Runnable> menuActions = new HashMap();

        // Initialisiere die Map mit den Aktionen für jedes Menü-Item
        menuActions.put(R.id.action_dia, new MenuItemRunnable(this, 0));
        menuActions.put(R.id.action_E_Mail, new MenuItemRunnable(this, 1));
        menuActions.put(R.id.action_Szenen_Ausloesung, new MenuItemRunnable(this, 2));
        menuActions.put(R.id.action_Szenen, new MenuItemRunnable(this, 3));
        menuActions.put(R.id.action_Zeit, new MenuItemRunnable(this, 4));
        menuActions.put(R.id.action_Zeituebersicht, new MenuItemRunnable(this, 5));
        menuActions.put(R.id.action_settings, new MenuItemRunnable(this, 6));
        menuActions.put(R.id.action_beenden, new MenuItemRunnable(this, 7));

        // Führe die entsprechende Aktion basierend auf der Item-ID aus
        Runnable action = menuActions.get(item.getItemId());
        if (action != null) {
            action.run();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }



    /**
     * Pause der Activity: Drehknöpfe zurücksetzen, Uhr-Event und Bewegungsmelder pausieren
     * und den RTSP Player stoppen
     */
    @Override
    public void onPause()
    {
        super.onPause();
        lifeCykle.setLifeCycle(LifeCykle.onPause);

        try {
            Application_Main.Logger.info("UI : onPause {}", getRequestedOrientation());

            Allgemeine_Routienen.allActionClearTwistButton();
            // -1 means that no page is visible.
            if(m_CircleView_Uhr_Event != null)  m_CircleView_Uhr_Event.setSichtbareSeite(-1); // Keine Seite sichtbar
            if(m_Bewegungsmelder != null) m_Bewegungsmelder.onPause();

            // Message 328 tells the core the UI left the foreground. It is sent only when the
            // pause did not come from opening another sytaVik activity through the menu.
            if(!m_andere_Activity_von_sytaVik_im_Vordergrund) send_Message_to_Core(328);

            setRTSP_Player(-1);

        }catch (Exception e)
        {
            Application_Main.Logger.error("UI : Error {} onPause e:{}",Allgemeine_Konstanten.Fehler.f589,e.toString());
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        super.onPrepareOptionsMenu(menu);
        return true;
    }


    /**
     * @param requestCode  von Permission Dialog
     * @param permissions  die permission
     * @param grantResults ein Array mit den Permission
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            case 205:
                // An empty grantResults array means the request was cancelled. It is not treated
                // as a denial, so no toast is shown.
                if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // Toast für den Benuzter das Meldung nicht kommen können
                    Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(com.sytavik.sytavik.R.string.Meldung_Toast_Spiegel_und_Bewegung_nicht_moeglich), Toast.LENGTH_LONG);
                    toast.show();
                }
                break;

            case 206:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // Toast für den Benuzter das Meldung nicht kommen können
                    Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(com.sytavik.sytavik.R.string.Meldung_Toast_Spiegel_und_Bewegung_nicht_moeglich), Toast.LENGTH_LONG);
                    toast.show();
                }
                // The next camera step runs whether or not the permission was granted.
                onCameraPermission_2();
                break;

            case 207:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Application_Main.Logger.error("UI : Error: {}{}{}", Allgemeine_Konstanten.Fehler.f605, getApplicationContext(), getResources().getString(R.string.Meldung_Toast_staten_nach_Boot_nicht_moeglich));
                }
                onBoot_Permission1();
                break;

            case 219:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // Toast für den Benuzter das Meldung nicht kommen können
                    Toast toast = Toast
                            .makeText(getApplicationContext(), getResources().getString(com.sytavik.sytavik.R.string.Meldung_Toast_Notifiktion_nicht_moeglich), Toast.LENGTH_LONG);
                    toast.show();
                }
                // There is no break here, so the notification result continues into the
                // image-permission handling and then into onReadMediaVideo. That handling reads
                // the same grantResults[0].
                ServiceStarter.start(Activity_Main.this , new Intent(getApplicationContext(), Service_externe_Apps.class));
                // kein break: weiter wie bei den Bildern

            case 214:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // Toast für den Benuzter das Meldung nicht kommen können
                    Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(com.sytavik.sytavik.R.string.Meldung_Toast_Bilder_anzeigen_nicht_moeglich), Toast.LENGTH_LONG);
                    toast.show();

                } else {
                    // Core benachrichtigen, wenn auf diese Berechtigung gewartet wurde
                    if(Permissions.waitOfREAD_MEDIA_IMAGES_Permission) m_Core.get_Handler_Core().sendMessage(Message.obtain(null, 183, 0, 0));
                }
                onReadMediaVideo();
                break;

            case 208:
                if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Application_Main.Logger.error("UI : Fheler :{} Meldung_Toast_AUDIO_nicht_moeglich", com.sytavik.sytavik.Allgemeine_Konstanten.Fehler.f1223);
                }
                break;

            case 209:

                if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Application_Main.Logger.error("UI : Fheler:{} Meldung_Toast_AUDIO_nicht_moeglich", com.sytavik.sytavik.Allgemeine_Konstanten.Fehler.f1222);
                }
                onAudioPermission_2();
                break;

            case 210:
                if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(com.sytavik.sytavik.R.string.Meldung_Toast_Kalender_kann_nicht_gelesen_werden), Toast.LENGTH_LONG);
                    toast.show();
                    Application_Main.Logger.error("UI : Error: {} {}", Allgemeine_Konstanten.Fehler.f604, getResources().getString(com.sytavik.sytavik.R.string.Meldung_Toast_Kalender_kann_nicht_gelesen_werden));
                }
                break;

            case 218:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // Toast für den Benuzter das Meldung nicht kommen können
                    Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(com.sytavik.sytavik.R.string.Meldung_Toast_Videos_anzeigen_nicht_moeglich), Toast.LENGTH_LONG);
                    toast.show();
                }

                // There is no break here, so the video result continues into the audio check. That
                // check shows the audio toast based on the same grantResults[0].
                onPermissionLess33();
                // kein break: weiter wie bei Audio

            case 216:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // Toast für den Benuzter das Meldung nicht kommen können
                    Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(com.sytavik.sytavik.R.string.Meldung_Toast_Audio_nicht_moeglich), Toast.LENGTH_LONG);
                    toast.show();
                }
                break;

            case 211:

                // The overlay permission is read from Settings, not from grantResults, and the
                // boot step continues either way.
                if (!Settings.canDrawOverlays(Activity_Main.this)) {
                    Application_Main.Logger.warn("UI : REQUEST_CODE_ACTION_MANAGE_OVERLAY ist nicht genehmigt worden");
                }
                onBoot_Permission2();
                break;

            case 221:

                // Message 668 is forwarded to the core regardless of the grant result.
                send_Message_From_UI_To_Core(0 ,Message.obtain(null, 668));

                break;

            default:
                break;
        }
    }


    /**
     * Neustart der Activity, nur der Lebenszyklus wird gesetzt
     */
    @Override
    public void onRestart() {
        super.onRestart();
        lifeCykle.setLifeCycle(LifeCykle.onRestart);
        Application_Main.Logger.info("UI : onRestart");
    }


    /**
     * @param savedInstanceState wird weiterverarbeitet
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Application_Main.Logger.warn("UI :  onRestoreInstanceState");
    }

    /**
     * ************* Fortsetzen der Activity      ************************
     * Ohne Parameter wird neu gestartet, sonst werden Dia-Show, Bewegungsmelder,
     * RTSP Player und Vollbild wieder eingerichtet.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        lifeCykle.setLifeCycle(LifeCykle.onResume);
        Application_Main.Logger.info("UI : onResume");

        // Without parameters, the activity restarts and skips everything else. From here on,
        // m_Bildschirm_manager is expected to be non-null.
        if(m_UI_Parameter_Allgemein == null)
        {
            neustartKeineParameter();
            return;
        }

        // The slideshow is stopped and the dimming timer restarted on every return to the
        // foreground.
        stopDiaShow(null);
        nachtriggern_Dia_Abdunkelungs_Timer();

        m_Bildschirm_manager.set_Activity_im_Vordergrund();

        if(m_Bewegungsmelder != null) {
            m_Bewegungsmelder.onResume();

            if(m_Bewegungsmelder.checkCameraHardware()) {
                Application_Main.Logger.info("UI : Bewegung Kammera gefunden");
            }
            else
            {
                Application_Main.Logger.error("UI : Fehler:{}  keine Kammera gefunden es kann keine Bewegung erkannt werden !!",Allgemeine_Konstanten.Fehler.f234);
            }
        }

        // Message 329 reports the UI in the foreground. The flag is reset only after this, so the
        // next pause reports leaving again.
        send_Message_to_Core(329);

        m_andere_Activity_von_sytaVik_im_Vordergrund = false;

        SurfaceView m_surfaceView_Spiegel = (SurfaceView)findViewById(R.id.surfaceView_Spiegel);

        setRTSP_Player(get_aktuelle_Seite());

        boolean FullScreen = m_UI_Parameter_Allgemein.FullScreen;
        Allgemeine_Routienen.setScreen(FullScreen,FullScreen,((Activity_Main)this).getWindow());

        if(m_surfaceView_Spiegel != null)
        {
            // The mirror surface view is kept only when Wert_der_Abdunktung is -3 or -4. For every
            // other value it is removed on resume.
            if ((m_UI_Parameter_Allgemein.Wert_der_Abdunktung != -3) && (m_UI_Parameter_Allgemein.Wert_der_Abdunktung != -4)) {
                removeSurfaceView((SurfaceView) findViewById(R.id.surfaceView_Spiegel));
            }
        }
    }


    /**
     * @param savedInstanceState wird weiterverarbeitet und erhält ausrichtung und  aktuelle Seite
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState)
    {
        super.onSaveInstanceState(savedInstanceState);
        // Page and orientation are stored under keys taken from string resources. The reading side
        // must use the same resource keys.
        savedInstanceState.putInt(getString(R.string.key_SaveInstance_Activity_Main_aktuelle_seite), get_aktuelle_Seite());
        savedInstanceState.putInt(getString(R.string.key_SaveInstance_Activity_Main_Orientation), getResources().getConfiguration().orientation);

        Application_Main.Logger.info("UI :  onSavedInstanceState  Ausrichtung:{}",getResources().getConfiguration().orientation);
    }


    /**
     * Start der Activity, nur der Lebenszyklus wird gesetzt
     */
    @Override
    public void onStart() {

        super.onStart();

        lifeCykle.setLifeCycle(LifeCykle.onStart);
        Application_Main.Logger.info("UI : onStart");
    }

    /**
     * These are the lifecycle states recorded by this activity. undefiniert (-1) holds until the
     * first transition.
     */
    public static class LifeCykle
    {
        public static final int onCreate    = 0;
        public static final int onStart     = 1;
        public static final int onResume    = 2;
        public static final int onRestart   = 3;
        public static final int onPause     = 4;
        public static final int onStop      = 5;
        public static final int onDestroy   = 6;
        public static final int undefiniert = -1;

        private int lifeCycle = undefiniert;

        public int getLifeCyle() { return lifeCycle; }

        public void setLifeCycle(int neuerLifeCycele)
        {

            // The log text lists the numeric states and must match the constants above.
            Application_Main.Logger.info("######### Livecyle von: {}    nach: {}  onCreate=0; onStart=1; onResume=2; onRestart=3;onPause=4; onStop=5; onDestroy=6",
                    lifeCycle,neuerLifeCycele);
            lifeCycle = neuerLifeCycele;
        }
    }

    public static final class BackHandlerApi33 {

        private BackHandlerApi33() {
        }

        @SuppressLint({"NewApi", "ClassVerificationFailure"})
        @TargetApi(Build.VERSION_CODES.TIRAMISU)
        public static Object registerPredictiveBack(Activity activity, Runnable action) {
            // A null action throws at registration. The returned object is what
            // unregisterPredictiveBack expects later.
            RunnableBackCallback callback = new RunnableBackCallback(Objects.requireNonNull(action), 2);
            ParcelableCompat.register(activity.getOnBackInvokedDispatcher(), callback);
            return callback;
        }

        @SuppressLint({"NewApi", "ClassVerificationFailure"})
        @TargetApi(Build.VERSION_CODES.TIRAMISU)
        public static void unregisterPredictiveBack(Activity activity, Object callback) {
            // Objects that are not compat callbacks are ignored without error.
            if (ParcelableCompat.isCompatCallback(callback)) {
                activity.getOnBackInvokedDispatcher()
                        .unregisterOnBackInvokedCallback(ParcelableCompat.unwrapCallback(callback));
            }
        }
    }
}
